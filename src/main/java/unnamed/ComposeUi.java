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

    public static StateHolder fallbackState;

    public static final StateHolder emptyState = new StateHolder(null, null, null);

    public static final AttachedHolder getAttachedHolder(View anchor) {
        Object propsObj = anchor.getTag(2131296406);
        Reference props = null;
        // Only a WeakReference tag is read. Any other tag type, or a cleared reference, gives
        // null.
        if (propsObj instanceof WeakReference) {
            props = (WeakReference) propsObj;
        }

        return props != null ? (AttachedHolder) props.get() : null;
    }

    public static final float getEllipsisOffsetLeft(Layout receiver, int line, Paint textPaint) {
        float lineLeft = receiver.getLineLeft(line);
        ThreadLocal threadLocal = ThreadLocalHolder.threadLocal;
        // Applies only to ellipsized left-to-right lines (direction 1) that start left of x = 0.
        // All other lines get 0.
        if (receiver.getEllipsisCount(line) > 0
                && receiver.getParagraphDirection(line) == 1
                && lineLeft < 0.0F) {
            int lineStart = receiver.getLineStart(line);
            // For example, with width 100, lineLeft -20, an ellipsis start at x 60 and an ellipsis
            // width of 10, the ellipsized width is 80 + 10 = 90. Normal alignment then gives 10 +
            // 20 = 30, and centred alignment gives 5 + 20 = 25.
            float ellipsizedLeft = receiver.getPrimaryHorizontal(receiver.getEllipsisStart(line) + lineStart) - lineLeft;
            float ellipsizedWidth = textPaint.measureText("\u2026") + ellipsizedLeft;
            Layout.Alignment alignment = receiver.getParagraphAlignment(line);
            float invert;
            float offset;
            if (alignment == Layout.Alignment.ALIGN_CENTER) {
                invert = Math.abs(lineLeft);
                offset = (receiver.getWidth() - ellipsizedWidth) / 2.0F;
            } else {
                invert = Math.abs(lineLeft);
                offset = receiver.getWidth() - ellipsizedWidth;
            }
            return offset + invert;
        }
        return 0.0F;
    }

    public static final float getEllipsisOffsetRight(Layout receiver, int line, Paint textPaint) {
        ThreadLocal threadLocal = ThreadLocalHolder.threadLocal;
        if (receiver.getEllipsisCount(line) > 0) {
            // The mirror case: ellipsized right-to-left lines (direction -1) that end past the
            // layout width. rightSpace is negative here.
            if (receiver.getParagraphDirection(line) == -1 && receiver.getWidth() < receiver.getLineRight(line)) {
                int lineStart = receiver.getLineStart(line);
                float primaryHorizontal = receiver.getPrimaryHorizontal(receiver.getEllipsisStart(line) + lineStart);
                float ellipsizedRight = receiver.getLineRight(line) - primaryHorizontal;
                float ellipsizedWidth = textPaint.measureText("\u2026") + ellipsizedRight;
                Layout.Alignment alignment = receiver.getParagraphAlignment(line);
                float rightSpace;
                float offset;
                if (alignment == Layout.Alignment.ALIGN_CENTER) {
                    rightSpace = receiver.getWidth() - receiver.getLineRight(line);
                    offset = (receiver.getWidth() - ellipsizedWidth) / 2.0F;
                } else {
                    rightSpace = receiver.getWidth() - receiver.getLineRight(line);
                    offset = receiver.getWidth() - ellipsizedWidth;
                }
                return rightSpace - offset;
            }
        }
        return 0.0F;
    }

    public static final int adjustLineForOffset(Layout receiver, int offset, boolean preferStart) {
        // Offsets at or before the start clamp to line 0, and offsets at or after the end of the
        // text clamp to the last line.
        if (offset <= 0) {
            return 0;
        } else {
            CharSequence text = receiver.getText();
            if (offset >= text.length()) {
                return receiver.getLineCount() - 1;
            } else {
                int line = receiver.getLineForOffset(offset);
                int lineStart = receiver.getLineStart(line);
                int lineEnd = receiver.getLineEnd(line);
                // On a line boundary, preferStart moves an offset at the start of a line up to the
                // previous line. preferStart false moves an offset at the end of a line down to
                // the next line.
                if (lineStart == offset || lineEnd == offset) {
                    if (lineStart == offset) {
                        if (preferStart) {
                            --line;
                        }
                    } else if (!preferStart) {
                        ++line;
                    }
                }

                return line;
            }
        }
    }

    public static ComposeHolder createHolder(ComposeInvoker pa) {
        ComposeHolder hold = new ComposeHolder();
        hold.content = ViewUtils.buildContent(hold, hold, pa);
        return hold;
    }

    public static final NodeBase findFirstMatchingNode(NodeWrapper nodeWrapper, int type) {
        NodeBase node = ((NodeBase) nodeWrapper).head.child;
        // aggregateChildKindSet lets the walk be skipped when no node in the chain has a kind in
        // type.
        if (node != null && (node.aggregateChildKindSet & type) != 0) {
            for (; node != null; node = node.child) {
                int kindSet = node.kindSet;
                // A node with bit 2 set ends the search with null, even when it also matches type,
                // because this test comes first.
                if ((kindSet & 2) != 0) {
                    return null;
                }

                if ((kindSet & type) != 0) {
                    return node;
                }
            }

            return null;
        }
        return null;
    }

    public static final int findTagDepth(final int key, View leaf) {
        // Returns the depth of the highest ancestor that carries the same tag value as the first
        // tagged view, counting the leaf as depth 0. It returns Integer.MAX_VALUE when no view
        // carries the tag.
        int depth = Integer.MAX_VALUE;
        View view = leaf;
        Object foundValue = null;
        int currentDepth = 0;
        while (view != null) {
            Object value = view.getTag(key);
            if (value != null) {
                if (foundValue == null) {
                    foundValue = value;
                } else {
                    // A different tag value higher up ends the walk, and the depth found so far is
                    // returned. For example, if the leaf has A, its grandparent has A and the next
                    // ancestor has B, the result is 2.
                    if (!value.equals(foundValue)) {
                        return depth;
                    }
                }
                depth = currentDepth;
            }
            currentDepth++;
            ViewParent parent = LauncherUtils.findViewParent(view);
            view = parent instanceof View ? (View) parent : null;
        }
        return depth;
    }

    public static final View findBadgeAnchor(final View view) {
        // A detached view is returned as is, and no tags are inspected.
        if (!view.isAttachedToWindow()) {
            return view;
        }
        int lifecycleDepth = findTagDepth(R.id.view_tree_lifecycle_owner, view);
        int viewModelDepth = findTagDepth(R.id.view_tree_saved_state_registry_owner, view);
        // The walk stops at the nearer of the two owner depths. A view that already has an
        // attached holder further down is returned first.
        int p = Math.min(lifecycleDepth, viewModelDepth);
        View previous = view;
        int currentDepth = 0;
        View beforePrevious = previous;
        View current = view;
        while (current != null) {
            if (currentDepth == p) {
                // At the stop depth, the view itself is returned only when its parent is a
                // ViewGroup. Otherwise the child one level below it is returned.
                return !(current.getParent() instanceof ViewGroup) ? previous : current;
            }
            if (getAttachedHolder(current) != null) {
                return current;
            }
            ++currentDepth;
            ViewParent parent = LauncherUtils.findViewParent(current);
            View next = parent instanceof View ? (View) parent : null;
            beforePrevious = previous;
            previous = current;
            current = next;
        }
        // Reached only when the walk runs past the top. The result is the child of the topmost
        // view, or the view itself when it has no parent.
        return beforePrevious;
    }

    public static final void observeSnapshot(ObservedNode node, Func0 snapshotCallback) {
        ObserverHandle handle = node.observerHandle;
        if (handle == null) {
            handle = new ObserverHandle((ObserverScope) node);
            node.observerHandle = handle;
        }
        SnapshotObserverHolder snapshotObserver = CoreUtils.requireOwner(node).getSnapshotObserver();
        ChangeCallback onChanged = ObserverHandle.onChanged;
        snapshotObserver.observer.observeReads(handle, onChanged, snapshotCallback);
    }

    public static final void populateAutofillStructure(ViewStructure vs, TreeNode semanticsNode, AutofillId autofillId, String viewId, AutofillBridge bridge) {
        SemanticsKey contentDescriptionKey = SemanticsKeys.contentDescription;
        SemanticsKey defaultActionKey = ActionKeys.defaultAction;

        boolean sensitive = true;
        ContentDataType contentDataType = null;
        boolean hasSetTextAction = false;
        ToggleState toggleState = null;
        TextValue editableText = null;
        FillableValue fillableValue = null;
        ContentType contentType = null;
        Boolean selected = null;
        RoleValue role = null;
        boolean isPassword = false;
        Integer maxTextLength = null;
        Object extraValue = null;

        SemanticsConfig config = semanticsNode.getSemanticsConfig();
        if (config != null) {
            PropertyMap props = config.props;
            Object[] keys = props.keys;
            Object[] values = props.values;
            long[] metadata = props.metadata;
            int lastIndex = metadata.length - 2;
            if (lastIndex >= 0) {
                int group = 0;
                while (true) {
                    long slot = metadata[group];
                    if ((~slot << 7 & slot & 0x8080808080808080L) != -9187201950435737472L) {
                        int slotCount = 8 - (~(group - lastIndex) >>> 31);
                        for (int slotBit = 0; slotBit < slotCount; slotBit++) {
                            if ((slot & 0xffL) < 128L) {
                                int keyIndex = (group << 3) + slotBit;
                                Object key = keys[keyIndex];
                                Object value = values[keyIndex];
                                SemanticsKey semanticsKey = (SemanticsKey) key;
                                if (CoreUtils.areEqual(semanticsKey, SemanticsKeys.contentDataType)) {
                                    contentDataType = (ContentDataType) value;
                                } else if (CoreUtils.areEqual(semanticsKey, SemanticsKeys.contentDescription)) {
                                    String firstDescription = (String) ListHelpers.firstOrNull((List) value);
                                    if (firstDescription != null) {
                                        vs.setContentDescription(firstDescription);
                                    }
                                } else if (CoreUtils.areEqual(semanticsKey, SemanticsKeys.contentType)) {
                                    contentType = (ContentType) value;
                                } else if (CoreUtils.areEqual(semanticsKey, SemanticsKeys.fillableData)) {
                                    fillableValue = (FillableValue) value;
                                } else if (CoreUtils.areEqual(semanticsKey, SemanticsKeys.editableText)) {
                                    editableText = (TextValue) value;
                                } else if (CoreUtils.areEqual(semanticsKey, SemanticsKeys.focused)) {
                                    vs.setFocused((Boolean) value);
                                } else if (CoreUtils.areEqual(semanticsKey, SemanticsKeys.maxTextLength)) {
                                    maxTextLength = (Integer) value;
                                } else if (CoreUtils.areEqual(semanticsKey, SemanticsKeys.password)) {
                                    isPassword = true;
                                } else if (CoreUtils.areEqual(semanticsKey, SemanticsKeys.sensitiveData)) {
                                    sensitive = (Boolean) value;
                                } else if (CoreUtils.areEqual(semanticsKey, SemanticsKeys.role)) {
                                    role = (RoleValue) value;
                                } else if (CoreUtils.areEqual(semanticsKey, SemanticsKeys.selected)) {
                                    selected = (Boolean) value;
                                } else if (CoreUtils.areEqual(semanticsKey, SemanticsKeys.toggleableState)) {
                                    toggleState = (ToggleState) value;
                                } else if (CoreUtils.areEqual(semanticsKey, ActionKeys.onClick)) {
                                    vs.setClickable(true);
                                } else if (CoreUtils.areEqual(semanticsKey, ActionKeys.onLongClick)) {
                                    vs.setLongClickable(true);
                                } else if (CoreUtils.areEqual(semanticsKey, ActionKeys.requestFocus)) {
                                    vs.setFocusable(true);
                                } else if (CoreUtils.areEqual(semanticsKey, ActionKeys.setText)) {
                                    hasSetTextAction = true;
                                }
                                if (Build.VERSION.SDK_INT >= 34 && CoreUtils.areEqual(semanticsKey, ExtraSemantics.autofillExtraKey)) {
                                    extraValue = value;
                                }
                            }
                            slot >>= 8;
                        }
                        if (slotCount != 8) {
                            break;
                        }
                    }
                    if (group == lastIndex) {
                        break;
                    }
                    group++;
                }
            }
        }

        // Merge the configurations of descendants that do not merge on their own
        SemanticsConfig mergedConfig = semanticsNode.getSemanticsConfig();
        if (mergedConfig != null && mergedConfig.isMergingDescendants && !mergedConfig.isClearing) {
            mergedConfig = mergedConfig.copy();
            NodeStack queue = new NodeStack(((ChildList) semanticsNode.getChildren()).vector.content);
            queue.addAll(semanticsNode.getChildren());
            while (queue.isNotEmpty()) {
                TreeNode undergroundNode = (TreeNode) queue.removeAt(queue.size - 1);
                SemanticsConfig undergroundSemantics = undergroundNode.getSemanticsConfig();
                if (undergroundSemantics != null && !undergroundSemantics.isMergingDescendants) {
                    mergedConfig.mergeChild(undergroundSemantics);
                    if (!undergroundSemantics.isClearing) {
                        queue.addAll(undergroundNode.getChildren());
                    }
                }
            }
        }

        List textList = null;
        if (mergedConfig != null) {
            PropertyMap mergingMap = mergedConfig.props;
            Object[] mergingKeys = mergingMap.keys;
            Object[] mergingValues = mergingMap.values;
            long[] mergingState = mergingMap.metadata;
            int mergingLast = mergingState.length - 2;
            if (mergingLast >= 0) {
                int iteration = 0;
                while (true) {
                    long currentState = mergingState[iteration];
                    if ((~currentState << 7 & currentState & 0x8080808080808080L) != -9187201950435737472L) {
                        int capacity = 8 - (~(iteration - mergingLast) >>> 31);
                        for (int slotBit = 0; slotBit < capacity; slotBit++) {
                            if ((currentState & 0xffL) < 128L) {
                                int entryIndex = (iteration << 3) + slotBit;
                                Object adjKey = mergingKeys[entryIndex];
                                Object adjValue = mergingValues[entryIndex];
                                SemanticsKey adjSemanticsKey = (SemanticsKey) adjKey;
                                if (CoreUtils.areEqual(adjSemanticsKey, SemanticsKeys.disabled)) {
                                    vs.setEnabled(false);
                                } else if (CoreUtils.areEqual(adjSemanticsKey, SemanticsKeys.text)) {
                                    textList = (List) adjValue;
                                }
                            }
                            currentState >>= 8;
                        }
                        if (capacity != 8) {
                            break;
                        }
                    }
                    if (iteration == mergingLast) {
                        break;
                    }
                    iteration++;
                }
            }
        }

        Integer semanticsId = semanticsNode.semanticsId;
        if (semanticsNode.getParentNode() == null) {
            semanticsId = null;
        }
        int virtualId = (semanticsId != null) ? semanticsId : -1;

        ViewApiHelper.setAutofillId(vs, autofillId, virtualId);
        vs.setId(virtualId, viewId, null, null);

        Number autofillType;
        if (contentDataType != null) {
            autofillType = contentDataType.autofillType;
        } else if (hasSetTextAction) {
            autofillType = 1;
        } else if (toggleState != null) {
            autofillType = 2;
        } else {
            autofillType = null;
        }

        if (autofillType != null) {
            ViewApiHelper.setAutofillType(vs, autofillType.intValue());
        }

        if (editableText != null) {
            ViewApiHelper.setAutofillValue(vs, ViewApiHelper.textValue(editableText.text));
        }

        if (fillableValue != null) {
            ViewApiHelper.setAutofillValue(vs, fillableValue.autofillValue);
        }

        if (contentType != null) {
            String[] hints = ContentHints.of(contentType);
            if (hints != null) {
                ViewApiHelper.setAutofillHints(vs, hints);
            }
        }

        int nodeId = semanticsNode.semanticsId;
        TreeNode treeNode = (TreeNode) bridge.nodesById.get(nodeId);
        if (treeNode != null && treeNode.placeState != -4) {
            BoundsStore store = bridge.boundsStore;
            int index = bridge.indexOf(treeNode);
            long[] bounds = (long[]) store.data;
            long topLeft = bounds[index];
            long bottomRight = bounds[index + 1];
            int left = (int) (topLeft >> 32);
            int top = (int) topLeft;
            vs.setDimens(left, top, 0, 0, (int) (bottomRight >> 32) - left, (int) bottomRight - top);
        }

        if (selected != null) {
            vs.setSelected(selected);
        }

        if (toggleState != null) {
            vs.setCheckable(true);
            vs.setChecked(toggleState == ToggleState.On);
        } else if (selected != null) {
            vs.setCheckable(true);
            vs.setChecked(selected);
        }

        String passwordHint = (String) ArrayHelpers.firstOrNull(ContentHints.of(ContentTypes.password));
        String[] contentHints;
        boolean hasPasswordHint = contentType != null && (contentHints = ContentHints.of(contentType)) != null
                && ArrayHelpers.contains(contentHints, passwordHint);
        boolean passwordField = isPassword || hasPasswordHint;

        ViewApiHelper.setDataIsSensitive(vs, passwordField || sensitive);

        vs.setVisibility(((NodeCoordinator) semanticsNode.nodeChain.outerCoordinator).isTransparent() ? 4 : 0);

        if (textList != null) {
            int size = ((Collection) textList).size();
            String text = "";
            for (int i = 0; i < size; i++) {
                String part = ((TextValue) textList.get(i)).text;
                text = text + part + "\n";
            }
            vs.setText(text);
            vs.setClassName("android.widget.TextView");
        }

        if (((ChildList) semanticsNode.getChildren()).isEmpty() && role != null) {
            vs.setClassName("android.widget.Button");
        }

        if (hasSetTextAction) {
            vs.setClassName("android.widget.EditText");
            if (Build.VERSION.SDK_INT >= 28 && maxTextLength != null) {
                ViewStructureApi28.setMaxTextLength(vs, maxTextLength.intValue());
            }
            if (passwordField) {
                ViewApiHelper.setPasswordInputType(vs);
            }
        }

        if (Build.VERSION.SDK_INT >= 35 && extraValue != null) {
            CredentialApi.apply();
        }
    }

    public static final PixelRect toIntRect(FloatRect rect) {
        return new PixelRect(
                Math.round(rect.left),
                Math.round(rect.top),
                Math.round(rect.right),
                Math.round(rect.bottom)
        );
    }

    public static final void composeProvide(ProvidedEntry holder, ComposableBlock content, ComposerState composer, int i) {
        composer.startReplaceGroup(-149765515);
        IntStack invalidStack = composer.providersInvalidStack;
        LocalsMap scope = composer.currentLocalsScope();
        composer.startGroup(201, GroupKeys.providerKey);
        Object remembered = composer.rememberedValue();
        ValueHolder previousHolder;
        if (CoreUtils.areEqual(remembered, ComposerMarkers.EMPTY)) {
            previousHolder = null;
        } else {
            previousHolder = (ValueHolder) remembered;
        }

        LocalKey local = holder.local;
        ValueHolder newHolder = local.updatedHolder(holder, previousHolder);
        boolean isSameHolder = newHolder.equals(previousHolder);
        if (!isSameHolder) {
            composer.updateRememberedValue(newHolder);
        }

        boolean inserting = composer.inserting;
        boolean changed;
        if (inserting) {
            if (holder.canOverride || !scope.containsKey(local)) {
                scope = scope.putValue(local, newHolder);
            }
            composer.writerHasProvider = true;
            changed = false;
        } else {
            SlotReader reader = composer.reader;
            Object stored = reader.auxAt(reader.currentGroup, reader.groups);
            LocalsMap oldScope = (LocalsMap) stored;
            if (composer.isSkipping() && isSameHolder || !holder.canOverride && scope.containsKey(local)) {
                if (isSameHolder && !composer.providersInvalid || !composer.providersInvalid) {
                    scope = oldScope;
                }
            } else {
                scope = scope.putValue(local, newHolder);
            }
            changed = composer.reusing || oldScope != scope;
        }

        if (changed && !composer.inserting) {
            composer.recordProviderUpdate(scope);
        }

        invalidStack.push(composer.providersInvalid ? 1 : 0);
        composer.providersInvalid = changed;
        composer.providerCache = scope;
        composer.startGroupWithData(202, GroupKeys.providerValuesKey, 0, scope);

        content.invoke(composer, Integer.valueOf(6));

        composer.endGroup(false);
        composer.endGroup(false);

        composer.providersInvalid = invalidStack.pop() != 0;
        composer.providerCache = null;

        RestartScope restartScope = composer.endRestartGroup();
        if (restartScope != null) {
            restartScope.updateBlock = new ProvideRestarter(holder, content, i);
        }
    }

    public static final void composeProvideArray(ProvidedEntry[] elements, ComposableBlock block, ComposerState parentNode, int level) {
        parentNode.startReplaceGroup(415205898);
        IntStack invalidStack = parentNode.providersInvalidStack;

        LocalsMap parentScope = parentNode.currentLocalsScope();

        parentNode.startGroup(201, GroupKeys.providerKey);

        boolean inserting = parentNode.inserting;

        LocalsMap scope;
        boolean changed;
        if (inserting) {
            scope = parentNode.updateProviderMap(parentScope, RuntimeHooks.buildLocalsMap(elements, parentScope, LocalsMap.EMPTY));
            parentNode.writerHasProvider = true;
            changed = false;
        } else {
            SlotReader reader = parentNode.reader;
            Object value = reader.groupGet(reader.currentGroup, 0);
            LocalsMap current = (LocalsMap) value;

            SlotReader reader2 = parentNode.reader;
            Object valueB = reader2.groupGet(reader2.currentGroup, 1);
            LocalsMap previousValues = (LocalsMap) valueB;

            LocalsMap collected = RuntimeHooks.buildLocalsMap(elements, parentScope, previousValues);
            if (parentNode.isSkipping() && !parentNode.reusing && previousValues.equals(collected)) {
                int oldCount = parentNode.groupNodeCount;
                parentNode.groupNodeCount = parentNode.reader.skipGroup() + oldCount;
                scope = current;
                changed = false;
            } else {
                scope = parentNode.updateProviderMap(parentScope, collected);
                changed = parentNode.reusing || !CoreUtils.areEqual(scope, current);
            }
        }

        if (changed && !parentNode.inserting) {
            parentNode.recordProviderUpdate(scope);
        }

        invalidStack.push(parentNode.providersInvalid ? 1 : 0);

        parentNode.providersInvalid = changed;

        parentNode.providerCache = scope;

        parentNode.startGroupWithData(202, GroupKeys.providerValuesKey, 0, scope);

        block.invoke(parentNode, Integer.valueOf(level >> 3 & 14));

        parentNode.endGroup(false);
        parentNode.endGroup(false);

        parentNode.providersInvalid = invalidStack.pop() != 0;
        parentNode.providerCache = null;

        RestartScope restartScope = parentNode.endRestartGroup();
        if (restartScope != null) {
            restartScope.updateBlock = new ProvideArrayRestarter(elements, block, level);
        }
    }

    public static final StateValue wrapNullable(Object arg) {
        if (arg == null) {
            arg = Sentinels.NULL_VALUE;
        }

        return new StateValue(arg);
    }

    public static final boolean isNotMergeable(SemanticsNodeInfo $this$isNotMergeable) {
        SemanticsConfig semantics = $this$isNotMergeable.getConfig();
        SemanticsKey disabledKey = SemanticsKeys.disabled;
        return !semantics.props.containsKey(disabledKey);
    }

    public static AutofillIdHolder getAutofillId(View viewAndroid) {
        if (Build.VERSION.SDK_INT >= 26) {
            AutofillId id = ViewApiHelper.getAutofillId(viewAndroid);
            return new AutofillIdHolder(id);
        }
        return null;
    }

    public static final boolean isToggleable(SemanticsNodeInfo $this$isToggleable) {
        SemanticsConfig semantics2 = $this$isToggleable.unmergedConfig;
        SemanticsKey toggleableState = SemanticsKeys.toggleableState;
        Object temp = semantics2.props.get(toggleableState);
        ToggleState toggleableState1 = (ToggleState) temp;

        PropertyMap props = $this$isToggleable.unmergedConfig.props;

        temp = props.get(SemanticsKeys.role);
        RoleValue role1 = (RoleValue) temp;
        boolean hasToggleableState = toggleableState1 != null;

        temp = props.get(SemanticsKeys.selected);
        Boolean selected1 = (Boolean) temp;

        boolean hasSelectedState;
        if (selected1 != null) {
            hasSelectedState = true;
        } else {
            hasSelectedState = hasToggleableState;
        }

        return hasSelectedState;
    }

    public static final String getAccessibilityLabel(SemanticsNodeInfo content, Resources resources) {
        SemanticsConfig semantics = content.unmergedConfig;
        SemanticsConfig semantics2 = content.unmergedConfig;
        SemanticsKey stateDescriptionKey = SemanticsKeys.stateDescription;
        Object label = semantics.props.get(stateDescriptionKey);
        String emptyLabel = null;

        PropertyMap props = semantics2.props;
        ToggleState toggleStateValue = (ToggleState) props.get(SemanticsKeys.toggleableState);
        RoleValue roleValue = (RoleValue) props.get(SemanticsKeys.role);

        if (toggleStateValue != null) {
            int ordinal = toggleStateValue.ordinal();
            if (ordinal != 0 && ordinal != 1) {
                if (ordinal != 2) {
                    Branches.noMatch();
                    return null;
                }
                if (label == null) {
                    label = resources.getString(2131886690);
                }
            }
        }

        Boolean isSelectedOrNull = (Boolean) props.get(SemanticsKeys.selected);
        if (isSelectedOrNull != null) {
            boolean isSelected = isSelectedOrNull;
            if (label == null) {
                if (isSelected) {
                    label = resources.getString(2131887837);
                } else {
                    label = resources.getString(2131887600);
                }
            }
        }

        RangeInfo rangeInfoOrNull = (RangeInfo) props.get(SemanticsKeys.progressRange);
        if (rangeInfoOrNull != null) {
            if (rangeInfoOrNull != RangeInfo.Indeterminate) {
                if (label == null) {
                    label = resources.getString(2131887942, Integer.valueOf(0));
                }
            } else if (label == null) {
                label = resources.getString(2131886689);
            }
        }

        SemanticsKey editableTextKey = SemanticsKeys.editableText;
        if (props.containsKey(editableTextKey)) {
            PropertyMap mergedProps = new SemanticsNodeInfo(
                    content.outerNode,
                    true,
                    content.layoutNode,
                    semantics2
            ).getConfig().props;

            Collection descriptions = (Collection) mergedProps.get(SemanticsKeys.contentDescription);
            if (descriptions == null || descriptions.isEmpty()) {
                Collection texts = (Collection) mergedProps.get(SemanticsKeys.text);
                if (texts == null || texts.isEmpty()) {
                    CharSequence editableValue = (CharSequence) mergedProps.get(editableTextKey);
                    if (editableValue == null || editableValue.length() == 0) {
                        emptyLabel = resources.getString(2131887924);
                    }
                }
            }
            label = emptyLabel;
        }
        return (String) label;
    }

    public static final TextValue getFirstText(SemanticsNodeInfo $this$getFirstText) {
        SemanticsConfig semantics2 = $this$getFirstText.unmergedConfig;

        SemanticsKey textKey2 = SemanticsKeys.editableText;
        Object textValue2 = semantics2.props.get(textKey2);
        TextValue editableText = (TextValue) textValue2;
        SemanticsConfig semantics = $this$getFirstText.unmergedConfig;

        SemanticsKey textKey = SemanticsKeys.text;
        Object textValue = semantics.props.get(textKey);

        List textList = (List) textValue;
        TextValue firstText = textList != null ? (TextValue) ListHelpers.firstOrNull(textList) : null;

        return editableText == null ? firstText : editableText;
    }

    public static final boolean isNonInteractive(SemanticsNodeInfo node, Resources resources) {
        if (ByteUtils.isHidden(node)) return false;
        SemanticsConfig semantics2 = node.unmergedConfig;
        if (semantics2.isMergingDescendants) return true;
        SemanticsKey contentDescriptionKey = SemanticsKeys.contentDescription;
        List list = (List) semantics2.props.get(contentDescriptionKey);
        if ((list != null ? (String) ListHelpers.firstOrNull(list) : null) == null && getFirstText(node) == null
                && getAccessibilityLabel(node, resources) == null && !isToggleable(node)) {
            return false;
        }
        boolean noMergingAncestor;
        checkChildren:
        {
            if (!node.isRoot()) {
                List children = SemanticsNodeInfo.childrenOf(4, node);
                int size = ((Collection) children).size();
                int index = 0;
                while (true) {
                    if (index >= size) {
                        // Only counts when no ancestor merges its descendants
                        TreeNode mergingAncestor = null;
                        for (TreeNode parent = node.layoutNode.getParentNode(); parent != null; parent = parent.getParentNode()) {
                            SemanticsConfig parentSemantics = parent.getSemanticsConfig();
                            if (parentSemantics != null && parentSemantics.isMergingDescendants) {
                                mergingAncestor = parent;
                                break;
                            }
                        }
                        noMergingAncestor = mergingAncestor == null;
                        break checkChildren;
                    }
                    if (!ExtraSemantics.isPassiveChild((SemanticsNodeInfo) children.get(index))) {
                        break;
                    }
                    index++;
                }
            }
            noMergingAncestor = false;
        }
        return noMergingAncestor;
    }

   public static final ComposeOwner requireOwner(UiNode node) {
      ComposeOwner owner = node.owner;
      if (owner != null) {
         return owner;
      }
      throw GeometryUtil.newIllegalStateException("LayoutNode should be attached to an owner");
   }

   public static final float toPixels(long l, float f, Density density) {
      long type = TextUnitKt.getType(l);
      // The first unit type is scaled through the density. Above a font scale of 1.05 it is taken
      // as a ratio against f converted to sp.
      if (TextUnit.isTypeEqual(type, 4294967296L)) { // 0x100000000
         float fontScale = density.getFontScale();
         return fontScale > 1.05 ? (TextUnitKt.getValue(l) / TextUnitKt.getValue(density.dpToSp(f))) * f : density.spToDp(l);
      } else if (TextUnit.isTypeEqual(type, 8589934592L)) { // 0x200000000
         // The second unit type multiplies f: value 1.5 with f = 16 gives 24. Any other type
         // yields NaN.
         return TextUnitKt.getValue(l) * f;
      } else {
         return Float.NaN;
      }
   }

   public static final void applyFontSizeSpan(Spannable spannable, long j, Density density, int i, int i2) {
      long type = TextUnitKt.getType(j);

      if (TextUnit.isTypeEqual(type, 0x100000000L)) {
         // Size in whole pixels (dip false). Flag 33 is SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted
         // at either edge does not inherit the span. Other unit types add no span.
         spannable.setSpan(
                 new AbsoluteSizeSpan(
                         ClampUtil.roundToInt(density.spToDp(j)),
                         false
                 ),
                 i,
                 i2,
                 33
         );
         return;
      }

      if (TextUnit.isTypeEqual(type, 0x200000000L)) {
         spannable.setSpan(
                 new RelativeSizeSpan(TextUnitKt.getValue(j)),
                 i,
                 i2,
                 33
         );
      }
   }

   public static final void applyLocaleSpan(Spannable spannable, LocaleInfo localeInfo, int i, int i2) {
      if (localeInfo != null) {
         // A null localeInfo adds no span. Otherwise all locales are kept in their listed order.
         ArrayList arrayList = new ArrayList(CollectionUtils.createList(localeInfo, 10));
         for (LocaleEntry entry : (List<LocaleEntry>) localeInfo.locales) {
            arrayList.add(entry.locale);
         }
         Locale[] localeArr = (Locale[]) arrayList.toArray(new Locale[0]);
         spannable.setSpan(new LocaleSpan(new LocaleList((Locale[])Arrays.copyOf(localeArr, localeArr.length))), i, i2, 33);
      }
   }

   public static void assignHandlers(ComposeTable table, List list, HandlerSet handlers) {
      if (!((Collection)list).isEmpty()) {
         int size = list.size();
         for (int i = 0; i < size; i++) {
            int group = table.findGroup((KeyEntry) list.get(i));
            int anchorIndex = table.findIndex(table.groupStart(group), table.groups);
            int[] groups = table.groups;
            // The anchor slot is read only when it falls inside this group's slot range. Keys
            // whose slot is not a SlotHolder are skipped.
            Object obj = anchorIndex < table.endIndex(table.groupStart(group + 1), groups)
                    ? table.slots[table.nodeOffset(anchorIndex)]
                    : EmptySlots.EMPTY;
            SlotHolder holder = obj instanceof SlotHolder ? (SlotHolder) obj : null;
            if (holder != null) {
               holder.handlerSet = handlers;
            }
         }
      }
   }

   public static final Object fetchValue(ValueReader reader, ValueKey key) {
      Object obj = reader.store.get(key);
      return obj == null ? null : obj;
   }

   public static final RootNode findRootNode(RootNode rootNode) {
      UiNode root = rootNode.nodeHolder.node;
      while (true) {
         UiNode parent = root.getParentNode();
         if ((parent != null ? parent.lookaheadRoot : null) == null) {
            break;
         }
         UiNode nextParent = root.getParentNode();
         root = nextParent.lookaheadRoot;
      }
      return ((ViewOwner) root.nodeChain.outer).getRootNode();
   }

   public abstract LayoutNode getLayoutNode();

   public static final PriorityComparator pool;

   public static final DensityImpl defaultSize;

   static {
      pool = new PriorityComparator(9);
      defaultSize = new DensityImpl(1.0f, 1.0f);
   }
}
