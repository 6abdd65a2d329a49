package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Rect;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.runtime.tooling.DiagnosticComposeException;
import androidx.compose.ui.platform.AndroidViewsHandler;
import androidx.compose.ui.viewinterop.AndroidViewHolder;
import com.google.protobuf.InvalidProtocolBufferException;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.net.URISyntaxException;
import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import jp.co.evbelio.android.plushome.lib.v3.DummyLauncher;
import kotlinx.serialization.json.internal.JsonEncodingException;

/**
 * Copies of Jetpack Compose (ui focus, semantics, interop views, runtime diagnostics, animation vectors) internals that R8 merged into unnamed.Utf8Processor (moved out verbatim); nothing in the app calls them. Not in the build (README, "Not in the build").
 */
public abstract class ComposeUi {

    public static final int ZERO;

    public static final Vector1 POSITIVE_INFINITY_1D;

    public static final Vector2 POSITIVE_INFINITY_2D;

    public static final Vector3 POSITIVE_INFINITY_3D;

    public static final Vector4 POSITIVE_INFINITY_4D;

    public static final Vector1 NEGATIVE_INFINITY_1D;

    public static final Vector2 NEGATIVE_INFINITY_2D;

    public static final Vector3 NEGATIVE_INFINITY_3D;

    public static final Vector4 NEGATIVE_INFINITY_4D;

    public static final Size UNIT_SIZE;

    /**
     * True only when the layout reference exists and its UI node is both focusable and a focus
     * target.
     */
    public static final boolean isInFocusedState(FocusModifierNode focusModifierNode) {
        LayoutNodeRef layoutNodeRef = focusModifierNode.layoutRef;
        if (layoutNodeRef != null) {
            UiNode uiNode = layoutNodeRef.uiNode;
            if (uiNode != null && uiNode.isFocusable()) {
                LayoutNodeRef layoutNodeRef2 = focusModifierNode.layoutRef;
                if (layoutNodeRef2 != null) {
                    UiNode uiNode2 = layoutNodeRef2.uiNode;
                    if (uiNode2 != null && uiNode2.isFocusTarget()) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Attaches diagnostics from function0 to th as a suppressed exception, at most once. If th
     * already carries a DiagnosticComposeException, function0 is not called and false is returned.
     */
    public static final boolean suppressComposeErrors(Throwable th, Lambda0 function0) {
        try {
            th.getClass();
            Integer sdkInt = AndroidVersion.SDK_INT;
            Throwable th2 = null;
            List list;
            // Below SDK 19 the suppressed list is read through reflection; a missing method or a
            // null result gives an empty list.
            if (sdkInt != null && sdkInt.intValue() < 19) {
                Method method = SuppressedAccess.getSuppressedMethod;
                if (method != null) {
                    Object invoke = method.invoke(th, (Object[]) null);
                    if (invoke != null) {
                        list = Arrays.asList((Throwable[]) invoke);
                    } else {
                        list = EmptyLists.INSTANCE;
                    }
                } else {
                    list = EmptyLists.INSTANCE;
                }
            } else {
                Throwable[] suppressed = th.getSuppressed();
                list = Arrays.asList(suppressed);
            }
            int size = list.size();
            for (int i = 0; i < size; i++) {
                if (((Throwable) list.get(i)) instanceof DiagnosticComposeException) {
                    return false;
                }
            }
            boolean z2 = false;
            DiagnosticResult diagnosticResult;
            try {
                diagnosticResult = (DiagnosticResult) function0.invoke();
                if (diagnosticResult != null) {
                    List entries = diagnosticResult.entries;
                    // A fatal result adds nothing and returns false. A non-fatal result with
                    // entries is wrapped, attached, and returns true. If function0 itself throws,
                    // that throwable is attached instead and false is returned.
                    if (diagnosticResult.fatal) {
                        int entryCount = entries.size();
                        for (int i = 0; i < entryCount; i++) {
                            ((DiagnosticItem) entries.get(i)).getClass();
                        }
                    } else if (!entries.isEmpty()) {
                        z2 = true;
                    }
                }
                if (z2) {
                    th2 = new DiagnosticComposeException(Objects.requireNonNull(diagnosticResult));
                }
            } catch (Throwable th3) {
                th2 = th3;
            }
            if (th2 != null) {
                SerializationKind.addSuppressed(th, th2);
            }
            return z2;
        } catch (Throwable thrown) {
            // Anything thrown during the whole step is rethrown unchanged, whether checked or not.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Returns the owner's active child only while it is attached.
     */
    public static final FocusModifierNode getFocusedChild(FocusModifierNode focusModifierNode) {
        FocusModifierNode activeChild = ((FocusOwnerState) DomainUtils.getOwner(focusModifierNode).getFocusOwner()).getActiveChild();
        if (activeChild != null && activeChild.isAttached) {
            return activeChild;
        }
        return null;
    }

    /**
     * Returns the first entry with a matching id, or null.
     */
    @Nullable
    public static final NodeEntry findNodeById(int id, @NonNull ArrayList<NodeEntry> arrayList) {
        int size = arrayList.size();
        for (int i = 0; i < size; i++) {
            NodeEntry nodeEntry = arrayList.get(i);
            if (nodeEntry.id == id) {
                return arrayList.get(i);
            }
        }
        return null;
    }

    /**
     * Returns the holder of the first layout node with the given id, or null.
     */
    public static final AndroidViewHolder findViewHolder(AndroidViewsHandler androidViewsHandler, int id) {
        Object obj;
        Iterator it = androidViewsHandler.getLayoutNodeToHolder().entrySet().iterator();
        while (true) {
            if (!it.hasNext()) {
                obj = null;
                break;
            }
            obj = it.next();
            if (((UiNode) ((Map.Entry) obj).getKey()).id == id) {
                break;
            }
        }
        Map.Entry entry = (Map.Entry) obj;
        if (entry != null) {
            return (AndroidViewHolder) entry.getValue();
        }
        return null;
    }

    /**
     * Returns EMPTY when the node or its coordinates are detached. A non-default focus rect is
     * mapped into the node's local space; otherwise the node's layout bounds are used.
     */
    public static final FocusRect getLayoutBounds(FocusModifierNode focusModifierNode) {
        if (focusModifierNode.isAttached) {
            LayoutNodeRef layoutNodeRef = focusModifierNode.layoutRef;
            if (layoutNodeRef != null) {
                LayoutCoordinatesRef coordinates = SerializationKind.getCoordinates(layoutNodeRef);
                if (!coordinates.isAttached()) {
                    coordinates = null;
                }
                if (coordinates != null) {
                    FocusRect focusRect = focusModifierNode.getFocusProperties().properties;
                    if (focusRect != FocusDefaults.DEFAULT_BOUNDS) {
                        return focusRect.toRect(coordinates.toLocalPosition(DomainUtils.getLayoutSize(focusModifierNode), 0L));
                    }
                    return coordinates.calculateBounds(DomainUtils.getLayoutSize(focusModifierNode), false);
                }
            }
        }
        return FocusRect.EMPTY;
    }

    /**
     * Depth-first search below the node for the first attached FocusModifierNode whose focus state
     * ordinal is 0 to 2. Ordinal 3 is skipped, and any other ordinal ends the search with null. A
     * detached node returns null.
     */
    public static final FocusModifierNode findNearestFocusTarget(FocusModifierNode focusModifierNode) {
        boolean isAttached = focusModifierNode.node.isAttached;
        if (isAttached) {
            if (!isAttached) {
                ComposeChecks.fail("visitChildren called on an unattached node");
            }
            NodeVector stack = new NodeVector(new ModifierNode[16]);
            ModifierNode root = focusModifierNode.node;
            ModifierNode firstChild = root.child;
            if (firstChild == null) {
                DomainUtils.addChildren(stack, root);
            } else {
                stack.add(firstChild);
            }
            while (true) {
                int size = stack.size;
                if (size == 0) {
                    return null;
                }
                size--;
                ModifierNode current = (ModifierNode) stack.removeAt(size);
                // When bit 0x400 appears nowhere in this chain, its children are queued instead.
                if ((current.aggregateChildKindSet & 0x400) == 0) {
                    DomainUtils.addChildren(stack, current);
                    continue;
                }
                for (; current != null; current = current.child) {
                    if ((current.kindSet & 0x400) != 0) {
                        NodeVector pending = null;
                        while (current != null) {
                            if (current instanceof FocusModifierNode) {
                                FocusModifierNode target = (FocusModifierNode) current;
                                if (target.node.isAttached) {
                                    int ordinal = target.getFocusState().ordinal();
                                    if (ordinal == 0 || ordinal == 1 || ordinal == 2) {
                                        return target;
                                    }
                                    if (ordinal != 3) {
                                        WhenErrors.noBranchMatched();
                                        return null;
                                    }
                                }
                            } else if ((current.kindSet & 0x400) != 0 && current instanceof DelegatingNodeBase) {
                                // A delegating node with exactly one matching delegate continues
                                // with that delegate directly. With several, they are collected in
                                // pending and visited from there.
                                ModifierNode delegate = ((DelegatingNodeBase) current).delegate;
                                int matchCount = 0;
                                for (; delegate != null; delegate = delegate.child) {
                                    if ((delegate.kindSet & 0x400) != 0) {
                                        if (++matchCount == 1) {
                                            current = delegate;
                                        } else {
                                            if (pending == null) {
                                                pending = new NodeVector(new ModifierNode[16]);
                                            }
                                            if (current != null) {
                                                pending.add(current);
                                                current = null;
                                            }
                                            pending.add(delegate);
                                        }
                                    }
                                }
                                if (matchCount == 1) {
                                    continue;
                                }
                            }
                            current = DomainUtils.pop(pending);
                        }
                        break;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Invokes the text layout action to fill the list and returns the first element only when the
     * action reports true. A true result with an empty list throws IndexOutOfBoundsException.
     */
    public static final TextLayoutInfo findFirstMatch(SemanticsConfig semanticsConfig) {
        ArrayList list = new ArrayList<>();
        SemanticsKey key = SemanticsActionKeys.GET_TEXT_LAYOUT_RESULT;
        Object value = semanticsConfig.values.getOrNull(key);
        AccessibilityActionEntry actionEntry = (AccessibilityActionEntry) (value == null ? null : value);
        if (actionEntry != null) {
            Lambda1 action = (Lambda1) actionEntry.action;
            if (action != null && (Boolean) action.invoke(list)) {
                return (TextLayoutInfo) list.get(0);
            }
        }
        return null;
    }

    static {
        ZERO = 0;
        POSITIVE_INFINITY_1D = new Vector1(Float.POSITIVE_INFINITY);
        POSITIVE_INFINITY_2D = new Vector2(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY);
        POSITIVE_INFINITY_3D = new Vector3(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY);
        POSITIVE_INFINITY_4D = new Vector4(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY);
        NEGATIVE_INFINITY_1D = new Vector1(Float.NEGATIVE_INFINITY);
        NEGATIVE_INFINITY_2D = new Vector2(Float.NEGATIVE_INFINITY, Float.NEGATIVE_INFINITY);
        NEGATIVE_INFINITY_3D = new Vector3(Float.NEGATIVE_INFINITY, Float.NEGATIVE_INFINITY, Float.NEGATIVE_INFINITY);
        NEGATIVE_INFINITY_4D = new Vector4(Float.NEGATIVE_INFINITY, Float.NEGATIVE_INFINITY, Float.NEGATIVE_INFINITY, Float.NEGATIVE_INFINITY);
        UNIT_SIZE = new Size(1.0f, 1.0f);
    }
}
