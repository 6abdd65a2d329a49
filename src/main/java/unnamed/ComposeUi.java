/*
 * Static helpers for a Jetpack Compose UI layer: focus lookup over modifier node chains, semantics
 * and accessibility labels, filling an autofill ViewStructure, ellipsis offsets and spans for text
 * layout, providing composition locals, observing snapshot reads, small array and slot-table
 * edits, and a Card composable. Most methods stand alone and share no state beyond the constants
 * fixed by the two static blocks. Some build on each other: findBadgeAnchor uses findTagDepth and
 * getAttachedHolder, isNonInteractive combines getFirstText, getAccessibilityLabel and
 * isToggleable, applyCollectionInfo calls isMonotonicDecreasing, and removeLocationsBefore builds
 * on searchLocation.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Paint;
import android.os.Build;
import android.os.LocaleList;
import android.text.Layout;
import android.text.Spannable;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.LocaleSpan;
import android.text.style.RelativeSizeSpan;
import android.view.DragEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewStructure;
import android.view.autofill.AutofillId;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.runtime.tooling.DiagnosticComposeException;
import androidx.compose.ui.platform.AndroidViewsHandler;
import androidx.compose.ui.viewinterop.AndroidViewHolder;
import com.tiktok.R;
import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

/**
 * Copies of Jetpack Compose (ui focus, semantics, interop views, runtime diagnostics, animation vectors) internals that R8 merged into unnamed.LauncherHelper, unnamed.Utf8Processor, unnamed.AppHelper, unnamed.LauncherUtils, unnamed.UiUtils, unnamed.ClampUtil (moved out verbatim); nothing in the app calls them. Not in the build (README, "Not in the build").
 */
public abstract class ComposeUi {

    /**
     * ZERO and the vector and size constants below are assigned once in the first static block, so
     * they are set before any static method of the class runs, and being final they cannot change
     * afterwards.
     */
    public static final int ZERO;

    /**
     * Each infinity vector has every component set to the same infinity, from one up to four
     * components; the negative set below mirrors the positive one.
     */
    public static final Vector1 POSITIVE_INFINITY_1D;

    public static final Vector2 POSITIVE_INFINITY_2D;

    public static final Vector3 POSITIVE_INFINITY_3D;

    public static final Vector4 POSITIVE_INFINITY_4D;

    public static final Vector1 NEGATIVE_INFINITY_1D;

    public static final Vector2 NEGATIVE_INFINITY_2D;

    public static final Vector3 NEGATIVE_INFINITY_3D;

    public static final Vector4 NEGATIVE_INFINITY_4D;

    /**
     * UNIT_SIZE has width 1 and height 1.
     */
    public static final Size UNIT_SIZE;

    /**
     * True only when the layout reference exists and its UI node is both focusable and a focus
     * target.
     */
    public static final boolean isInFocusedState(FocusModifierNode focusModifierNode) {
        // layoutRef is read a second time for the focus-target test instead of reusing
        // layoutNodeRef, so each test goes through the field as it is at that moment; a null from
        // either read, or a null UI node, gives false.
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
            // getClass() makes a null th fail with NullPointerException straight away, and the
            // outer catch passes that on unchanged.
            th.getClass();
            // A null SDK_INT does not count as old, so it takes the getSuppressed branch just like
            // any SDK of 19 or above.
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
            // Only the direct suppressed entries of th are checked; a diagnostic exception nested
            // deeper, inside one of those entries, does not stop the work.
            int size = list.size();
            for (int i = 0; i < size; i++) {
                if (((Throwable) list.get(i)) instanceof DiagnosticComposeException) {
                    return false;
                }
            }
            // z2 is the return value. It becomes true only for a non-null, non-fatal result with
            // at least one entry; a null result leaves it false and attaches nothing.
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
                        // For a fatal result each entry is only touched with getClass(), so a null
                        // entry throws here; that throwable is caught below and attached to th
                        // instead of a diagnostic exception.
                        int entryCount = entries.size();
                        for (int i = 0; i < entryCount; i++) {
                            ((DiagnosticItem) entries.get(i)).getClass();
                        }
                    } else if (!entries.isEmpty()) {
                        z2 = true;
                    }
                }
                if (z2) {
                    // requireNonNull cannot fail at this point, because z2 is set only after
                    // diagnosticResult was checked for null.
                    th2 = new DiagnosticComposeException(Objects.requireNonNull(diagnosticResult));
                }
            } catch (Throwable th3) {
                th2 = th3;
            }
            if (th2 != null) {
                // Whatever was built or caught is attached once, so each call adds at most one
                // suppressed exception to th.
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
        // The active child comes from the owner's focus state, not from focusModifierNode; the
        // argument only leads to that owner, so the result need not lie below it. A detached
        // active child is treated as none.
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
        // The list is scanned from index 0, so with duplicate ids the lowest index wins; an empty
        // list returns null at once.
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
        // Entries are checked in the map's own iteration order, so if two layout nodes share the
        // id, which holder comes back depends on that order.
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
        // obj is null only when the loop ran out of entries, which gives a null result.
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
        // All three conditions must hold: the node attached, layoutRef present and its coordinates
        // attached. Failing any one of them falls through to FocusRect.EMPTY.
        if (focusModifierNode.isAttached) {
            LayoutNodeRef layoutNodeRef = focusModifierNode.layoutRef;
            if (layoutNodeRef != null) {
                LayoutCoordinatesRef coordinates = SerializationKind.getCoordinates(layoutNodeRef);
                if (!coordinates.isAttached()) {
                    coordinates = null;
                }
                if (coordinates != null) {
                    FocusRect focusRect = focusModifierNode.getFocusProperties().properties;
                    // The test is by reference, so only the DEFAULT_BOUNDS instance itself takes
                    // the layout-bounds branch; any other rect, even an equal one, is mapped
                    // through toLocalPosition with a zero offset.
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
            // stack holds the nodes still to visit, starting from a 16-slot array.
            NodeVector stack = new NodeVector(new ModifierNode[16]);
            ModifierNode root = focusModifierNode.node;
            // When root has a child, only that child is pushed and its chain is walked below;
            // without one, addChildren fills the stack from root.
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
                // Removing at size - 1 pops the most recently pushed node, so the search runs
                // depth first.
                ModifierNode current = (ModifierNode) stack.removeAt(size);
                // When bit 0x400 appears nowhere in this chain, its children are queued instead.
                if ((current.aggregateChildKindSet & 0x400) == 0) {
                    DomainUtils.addChildren(stack, current);
                    continue;
                }
                // Only the first node in this child chain whose own kindSet has bit 0x400 is
                // handled; the break after the inner while ends the chain walk once that node and
                // its delegates are done.
                for (; current != null; current = current.child) {
                    if ((current.kindSet & 0x400) != 0) {
                        NodeVector pending = null;
                        while (current != null) {
                            if (current instanceof FocusModifierNode) {
                                FocusModifierNode target = (FocusModifierNode) current;
                                // A detached FocusModifierNode is passed over without its focus
                                // state being read.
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
                                            // When a second match turns up, the first one, still
                                            // held in current, is moved into pending before the
                                            // new one, so both are kept in order and current is
                                            // cleared.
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
                            // With no single delegate to follow, the next node comes from pending;
                            // the inner loop ends when that yields null, and the outer loop then
                            // pops the stack again.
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
        // The action fills list as a side effect. A missing entry for the key or a null action
        // returns null without calling anything, and a false answer returns null even if list was
        // filled.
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
        // Runs once when the class is initialised. The infinities fill every component of each
        // vector.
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

    /**
     * Neither final nor assigned anywhere in this class, so it stays null until other code sets
     * it.
     */
    public static StateHolder fallbackState;

    /**
     * emptyState is built with all three constructor arguments null.
     */
    public static final StateHolder emptyState = new StateHolder(null, null, null);

    public static final AttachedHolder getAttachedHolder(View anchor) {
        // The tag under this fixed id is expected to be a WeakReference to an AttachedHolder; a
        // referent of another class would fail the cast below with ClassCastException.
        Object propsObj = anchor.getTag(2131296406);
        Reference props = null;
        // Only a WeakReference tag is read. Any other tag type, or a cleared reference, gives
        // null.
        if (propsObj instanceof WeakReference) {
            props = (WeakReference) propsObj;
        }

        // A cleared reference yields null from get(), which is returned as it is.
        return props != null ? (AttachedHolder) props.get() : null;
    }

    public static final float getEllipsisOffsetLeft(Layout receiver, int line, Paint textPaint) {
        // lineLeft is negative when the line starts left of x = 0, which is the only case this
        // method corrects.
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
            // Both branches add |lineLeft|; they differ only in the free-space term, which is
            // halved for centred alignment.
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
                // Example: width 100, lineRight 120, ellipsis start at x 50 and ellipsis width 10
                // give ellipsizedRight 70 and ellipsizedWidth 80. rightSpace is 100 - 120 = -20;
                // normal alignment gives offset 20 and a result of -40, centred gives offset 10
                // and a result of -30.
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
                // For empty text any positive offset lands here and returns getLineCount() - 1.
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
        // hold is passed in two roles to buildContent and the result is stored back into
        // hold.content, so the holder comes back with its content already built from pa.
        hold.content = ViewUtils.buildContent(hold, hold, pa);
        return hold;
    }

    public static final NodeBase findFirstMatchingNode(NodeWrapper nodeWrapper, int type) {
        // The walk starts at head.child, so head itself is never tested.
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

                // Example: type 8 over kindSets 1, 4 and 8 returns the third node. If the second
                // node had 2 | 8 instead, the walk would stop there with null.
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
                // depth is updated at every view carrying the first value, so it ends at the
                // highest such view seen before a different value or the top of the tree.
                depth = currentDepth;
            }
            currentDepth++;
            ViewParent parent = LauncherUtils.findViewParent(view);
            // The walk climbs through findViewParent and stops as soon as the parent found is not
            // a View.
            view = parent instanceof View ? (View) parent : null;
        }
        return depth;
    }

    public static final View findBadgeAnchor(final View view) {
        // A detached view is returned as is, and no tags are inspected.
        if (!view.isAttachedToWindow()) {
            return view;
        }
        // Each depth is Integer.MAX_VALUE when its tag is missing on the whole path, so with
        // neither tag present the stop depth is never reached and the walk runs to the top.
        int lifecycleDepth = findTagDepth(R.id.view_tree_lifecycle_owner, view);
        int viewModelDepth = findTagDepth(R.id.view_tree_saved_state_registry_owner, view);
        // The walk stops at the nearer of the two owner depths. A view that already has an
        // attached holder further down is returned first.
        int p = Math.min(lifecycleDepth, viewModelDepth);
        View previous = view;
        int currentDepth = 0;
        View beforePrevious = previous;
        View current = view;
        // Example: with p = 2 and no attached holders, the loop visits the view at depth 0, its
        // parent at 1 and its grandparent at 2; the grandparent is returned when its own parent is
        // a ViewGroup, otherwise the parent is.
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
            // previous and beforePrevious trail current by one and two steps, which gives the
            // fallback results both at the stop depth and past the top.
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
        // The handle is created on first use and stored on the node, so later calls reuse the same
        // handle as the key for the observed reads.
        if (handle == null) {
            handle = new ObserverHandle((ObserverScope) node);
            node.observerHandle = handle;
        }
        SnapshotObserverHolder snapshotObserver = CoreUtils.requireOwner(node).getSnapshotObserver();
        ChangeCallback onChanged = ObserverHandle.onChanged;
        // The reads made by snapshotCallback are recorded against handle, with the shared
        // onChanged callback to run when they change.
        snapshotObserver.observer.observeReads(handle, onChanged, snapshotCallback);
    }

    public static final void populateAutofillStructure(ViewStructure vs, TreeNode semanticsNode, AutofillId autofillId, String viewId, AutofillBridge bridge) {
        SemanticsKey contentDescriptionKey = SemanticsKeys.contentDescription;
        SemanticsKey defaultActionKey = ActionKeys.defaultAction;

        // sensitive starts true, so the data counts as sensitive unless a sensitiveData property
        // says false. The other locals stay null or false when their property is absent.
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

        // This first pass reads only the node's own, unmerged configuration; disabled and text are
        // read from the merged one further down.
        SemanticsConfig config = semanticsNode.getSemanticsConfig();
        if (config != null) {
            PropertyMap props = config.props;
            Object[] keys = props.keys;
            Object[] values = props.values;
            long[] metadata = props.metadata;
            // lastIndex is metadata.length - 2, so with fewer than two metadata words the scan is
            // skipped and no property is read.
            int lastIndex = metadata.length - 2;
            if (lastIndex >= 0) {
                int group = 0;
                while (true) {
                    long slot = metadata[group];
                    // A group word is skipped only when every one of its bytes has the top bit set
                    // and the lowest bit clear; otherwise its bytes are checked one by one.
                    if ((~slot << 7 & slot & 0x8080808080808080L) != -9187201950435737472L) {
                        // Example: before lastIndex, group - lastIndex is negative, its complement
                        // is non-negative and the shift gives 0, so slotCount is 8; at group ==
                        // lastIndex, ~0 is -1 and -1 >>> 31 is 1, so slotCount is 7.
                        int slotCount = 8 - (~(group - lastIndex) >>> 31);
                        for (int slotBit = 0; slotBit < slotCount; slotBit++) {
                            // A low byte below 128 marks a slot to read, at index group * 8 +
                            // slotBit in keys and values; because of the else-if chain each key
                            // sets at most one of the fields below.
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
                                // This is a separate check, so on SDK 34 and above the extra key
                                // is looked at whatever the chain above matched.
                                if (Build.VERSION.SDK_INT >= 34 && CoreUtils.areEqual(semanticsKey, ExtraSemantics.autofillExtraKey)) {
                                    extraValue = value;
                                }
                            }
                            // Shifting by 8 brings the next slot's byte into the low position.
                            slot >>= 8;
                        }
                        // A word that covered fewer than 8 slots is the last one, so the scan ends
                        // there.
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
        // Descendants are merged only for a node that merges them and does not clear; mergedConfig
        // is replaced by copy() before any child is merged into it.
        if (mergedConfig != null && mergedConfig.isMergingDescendants && !mergedConfig.isClearing) {
            mergedConfig = mergedConfig.copy();
            NodeStack queue = new NodeStack(((ChildList) semanticsNode.getChildren()).vector.content);
            queue.addAll(semanticsNode.getChildren());
            // Popping from the end makes this depth first. A child that merges its own descendants
            // is skipped along with its subtree, and a clearing child is merged but its children
            // are not queued.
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

        // The second scan uses the same byte layout as the first but reacts only to disabled and
        // text.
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
        // A node without a parent gets virtual id -1 even if it carries a semantics id.
        if (semanticsNode.getParentNode() == null) {
            semanticsId = null;
        }
        int virtualId = (semanticsId != null) ? semanticsId : -1;

        ViewApiHelper.setAutofillId(vs, autofillId, virtualId);
        vs.setId(virtualId, viewId, null, null);

        Number autofillType;
        // contentDataType wins over a setText action (type 1), which wins over a toggle state
        // (type 2); with none of them no autofill type is set.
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

        // This runs after the editable-text value, so when both are present the fillable value is
        // the one left on the structure.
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
        // Dimensions are set only for a node found in nodesById whose placeState is not -4.
        if (treeNode != null && treeNode.placeState != -4) {
            BoundsStore store = bridge.boundsStore;
            int index = bridge.indexOf(treeNode);
            long[] bounds = (long[]) store.data;
            // Each node owns two longs: left and top packed in the first (high and low 32 bits),
            // right and bottom in the second. Example: (10 << 32) | 20 and (110 << 32) | 70 give
            // left 10, top 20, width 100 and height 50.
            long topLeft = bounds[index];
            long bottomRight = bounds[index + 1];
            int left = (int) (topLeft >> 32);
            int top = (int) topLeft;
            vs.setDimens(left, top, 0, 0, (int) (bottomRight >> 32) - left, (int) bottomRight - top);
        }

        if (selected != null) {
            vs.setSelected(selected);
        }

        // A toggle state takes priority over selected for the checkable and checked flags;
        // selected alone still makes the node checkable.
        if (toggleState != null) {
            vs.setCheckable(true);
            vs.setChecked(toggleState == ToggleState.On);
        } else if (selected != null) {
            vs.setCheckable(true);
            vs.setChecked(selected);
        }

        // The password content type's first hint is the marker; the node is a password field if it
        // has the password property or its own hints contain that marker.
        String passwordHint = (String) ArrayHelpers.firstOrNull(ContentHints.of(ContentTypes.password));
        String[] contentHints;
        boolean hasPasswordHint = contentType != null && (contentHints = ContentHints.of(contentType)) != null
                && ArrayHelpers.contains(contentHints, passwordHint);
        boolean passwordField = isPassword || hasPasswordHint;

        ViewApiHelper.setDataIsSensitive(vs, passwordField || sensitive);

        // 4 and 0 are View.INVISIBLE and View.VISIBLE, chosen by whether the outer coordinator is
        // transparent.
        vs.setVisibility(((NodeCoordinator) semanticsNode.nodeChain.outerCoordinator).isTransparent() ? 4 : 0);

        // Every part is followed by a newline, so parts "a" and "b" give "a\nb\n". Class names are
        // set in the order TextView, Button, EditText, and a later one replaces an earlier one.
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

        // Only a leaf node with a role is reported as a Button.
        if (((ChildList) semanticsNode.getChildren()).isEmpty() && role != null) {
            vs.setClassName("android.widget.Button");
        }

        if (hasSetTextAction) {
            vs.setClassName("android.widget.EditText");
            // The maximum length is set only for nodes with a setText action, and only from SDK
            // 28.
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
        // Math.round rounds halves up, so 1.5 becomes 2 and -1.5 becomes -1; values beyond the int
        // range clamp to Integer.MIN_VALUE or Integer.MAX_VALUE.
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
        // The provider group 201 and the values group 202 opened below are closed by the two
        // endGroup(false) calls after content has run.
        composer.startGroup(201, GroupKeys.providerKey);
        Object remembered = composer.rememberedValue();
        ValueHolder previousHolder;
        // The EMPTY marker means nothing is remembered yet, which is treated as no previous
        // holder.
        if (CoreUtils.areEqual(remembered, ComposerMarkers.EMPTY)) {
            previousHolder = null;
        } else {
            previousHolder = (ValueHolder) remembered;
        }

        LocalKey local = holder.local;
        ValueHolder newHolder = local.updatedHolder(holder, previousHolder);
        boolean isSameHolder = newHolder.equals(previousHolder);
        // The remembered slot is written only when the holder changed, so an equal holder leaves
        // it alone.
        if (!isSameHolder) {
            composer.updateRememberedValue(newHolder);
        }

        boolean inserting = composer.inserting;
        boolean changed;
        if (inserting) {
            // While inserting, a non-overriding local is added only when the scope lacks it;
            // changed is false here, and the recordProviderUpdate check below also excludes
            // inserting.
            if (holder.canOverride || !scope.containsKey(local)) {
                scope = scope.putValue(local, newHolder);
            }
            composer.writerHasProvider = true;
            changed = false;
        } else {
            SlotReader reader = composer.reader;
            // The scope stored with the current group at the last composition is read back to
            // decide whether anything changed.
            Object stored = reader.auxAt(reader.currentGroup, reader.groups);
            LocalsMap oldScope = (LocalsMap) stored;
            if (composer.isSkipping() && isSameHolder || !holder.canOverride && scope.containsKey(local)) {
                if (isSameHolder && !composer.providersInvalid || !composer.providersInvalid) {
                    scope = oldScope;
                }
            } else {
                scope = scope.putValue(local, newHolder);
            }
            // Scopes are compared by reference, so a new map instance counts as a change even with
            // equal contents; reusing always counts as a change.
            changed = composer.reusing || oldScope != scope;
        }

        if (changed && !composer.inserting) {
            composer.recordProviderUpdate(scope);
        }

        // The outer providersInvalid flag is pushed before being replaced and popped back after
        // content runs, so nested providers leave it as they found it.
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
            // The restart block keeps holder, content and i so this scope can be recomposed on its
            // own.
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
            // Slot 0 of the current group holds the scope built last time and slot 1 the values
            // that were provided then.
            Object value = reader.groupGet(reader.currentGroup, 0);
            LocalsMap current = (LocalsMap) value;

            SlotReader reader2 = parentNode.reader;
            Object valueB = reader2.groupGet(reader2.currentGroup, 1);
            LocalsMap previousValues = (LocalsMap) valueB;

            LocalsMap collected = RuntimeHooks.buildLocalsMap(elements, parentScope, previousValues);
            // When skipping, not reusing and the collected values equal the old ones, the whole
            // group is skipped, its node count is added to groupNodeCount and the old scope is
            // kept.
            if (parentNode.isSkipping() && !parentNode.reusing && previousValues.equals(collected)) {
                int oldCount = parentNode.groupNodeCount;
                parentNode.groupNodeCount = parentNode.reader.skipGroup() + oldCount;
                scope = current;
                changed = false;
            } else {
                scope = parentNode.updateProviderMap(parentScope, collected);
                // changed uses areEqual here, unlike the reference test in composeProvide, so an
                // equal new scope is not a change unless reusing.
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

        // level >> 3 & 14 moves bits 4 to 6 of level down to bits 1 to 3. Example: level 112 gives
        // 14, and level 8 gives 0.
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
        // Null becomes the NULL_VALUE sentinel, so the StateValue never wraps null itself.
        if (arg == null) {
            arg = Sentinels.NULL_VALUE;
        }

        return new StateValue(arg);
    }

    public static final boolean isNotMergeable(SemanticsNodeInfo $this$isNotMergeable) {
        SemanticsConfig semantics = $this$isNotMergeable.getConfig();
        SemanticsKey disabledKey = SemanticsKeys.disabled;
        // Returns true exactly when the disabled key is absent from the config; its value is never
        // read.
        return !semantics.props.containsKey(disabledKey);
    }

    public static AutofillIdHolder getAutofillId(View viewAndroid) {
        // Below SDK 26 there is no autofill id and null is returned.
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
        // Only presence is tested, so a selected value of false or any toggle state still makes
        // the result true.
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
        // A state description, when present, always wins: each default below is used only while
        // label is still null.
        Object label = semantics.props.get(stateDescriptionKey);
        String emptyLabel = null;

        PropertyMap props = semantics2.props;
        ToggleState toggleStateValue = (ToggleState) props.get(SemanticsKeys.toggleableState);
        RoleValue roleValue = (RoleValue) props.get(SemanticsKeys.role);

        if (toggleStateValue != null) {
            int ordinal = toggleStateValue.ordinal();
            // Toggle ordinals 0 and 1 get no default here. Ordinal 2 gets a string resource, and
            // any other ordinal returns null at once.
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
                // selected true and false map to two different string resources; the value is
                // unboxed only after the null check above.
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
                    float start = rangeInfoOrNull.range.getStart().floatValue();
                    // Example: range 0 to 200 with current 50 gives 0.25, and 25 is passed to the
                    // string. Equal bounds give NaN, and Math.round(NaN) is 0.
                    float progress = (rangeInfoOrNull.current - start) / (rangeInfoOrNull.range.getEndInclusive().floatValue() - start);
                    label = resources.getString(2131887942, Integer.valueOf(Math.round(progress * 100)));
                }
            } else if (label == null) {
                label = resources.getString(2131886689);
            }
        }

        SemanticsKey editableTextKey = SemanticsKeys.editableText;
        if (props.containsKey(editableTextKey)) {
            // The merged config comes from a second SemanticsNodeInfo built over the same nodes
            // with true as its second argument.
            PropertyMap mergedProps = new SemanticsNodeInfo(
                    content.outerNode,
                    true,
                    content.layoutNode,
                    semantics2
            ).getConfig().props;

            Collection descriptions = (Collection) mergedProps.get(SemanticsKeys.contentDescription);
            // The empty-text label applies only when content description, text and editable value
            // are all missing or empty.
            if (descriptions == null || descriptions.isEmpty()) {
                Collection texts = (Collection) mergedProps.get(SemanticsKeys.text);
                if (texts == null || texts.isEmpty()) {
                    CharSequence editableValue = (CharSequence) mergedProps.get(editableTextKey);
                    if (editableValue == null || editableValue.length() == 0) {
                        emptyLabel = resources.getString(2131887924);
                    }
                }
            }
            if (label == null) {
                label = emptyLabel;
            }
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

        // The editable text is preferred and the first entry of the text list is the fallback;
        // both missing gives null.
        return editableText == null ? firstText : editableText;
    }

    public static final boolean isNonInteractive(SemanticsNodeInfo node, Resources resources) {
        // Hidden nodes are never counted, and a node merging its descendants always is, before any
        // other property is read.
        if (ByteUtils.isHidden(node)) return false;
        SemanticsConfig semantics2 = node.unmergedConfig;
        if (semantics2.isMergingDescendants) return true;
        SemanticsKey contentDescriptionKey = SemanticsKeys.contentDescription;
        List list = (List) semantics2.props.get(contentDescriptionKey);
        // Without a description, text, label or toggle state there is nothing to announce, so the
        // result is false.
        if ((list != null ? (String) ListHelpers.firstOrNull(list) : null) == null && getFirstText(node) == null
                && getAccessibilityLabel(node, resources) == null && !isToggleable(node)) {
            return false;
        }
        boolean noMergingAncestor;
        checkChildren:
        {
            // A root node ends up false. So does any node with a child that is not passive,
            // because that break skips the ancestor search and leaves noMergingAncestor false.
            if (!node.isRoot()) {
                List children = SemanticsNodeInfo.childrenOf(4, node);
                int size = ((Collection) children).size();
                int index = 0;
                while (true) {
                    if (index >= size) {
                        // Only counts when no ancestor merges its descendants
                        TreeNode mergingAncestor = null;
                        // The first merging ancestor found ends the climb; only when none exists
                        // up to the top is the result true.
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
      // A detached node throws IllegalStateException instead of returning null.
      throw GeometryUtil.newIllegalStateException("LayoutNode should be attached to an owner");
   }

   public static final float toPixels(long l, float f, Density density) {
      long type = TextUnitKt.getType(l);
      // The first unit type is scaled through the density. Above a font scale of 1.05 it is taken
      // as a ratio against f converted to sp.
      if (TextUnit.isTypeEqual(type, 4294967296L)) { // 0x100000000
         float fontScale = density.getFontScale();
         // Example: at font scale 1.0 the result is spToDp(l); since the test is a strict >, a
         // scale of exactly 1.05 also takes that path.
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
         // RelativeSizeSpan scales the text by the value, so 1.5 draws it at one and a half times
         // the surrounding size.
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
         // Each LocaleEntry contributes its locale, in list order.
         for (LocaleEntry entry : (List<LocaleEntry>) localeInfo.locales) {
            arrayList.add(entry.locale);
         }
         Locale[] localeArr = (Locale[]) arrayList.toArray(new Locale[0]);
         spannable.setSpan(new LocaleSpan(new LocaleList((Locale[])Arrays.copyOf(localeArr, localeArr.length))), i, i2, 33);
      }
   }

   public static void assignHandlers(ComposeTable table, List list, HandlerSet handlers) {
      // An empty list leaves every holder as it is.
      if (!((Collection)list).isEmpty()) {
         int size = list.size();
         for (int i = 0; i < size; i++) {
            // Each key's group is looked up and its anchor slot index found; groupStart(group + 1)
            // marks where this group's slots end.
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
         // Each step jumps to the lookahead root of the current node's parent, and the climb stops
         // when the parent is null or has no lookahead root.
         if ((parent != null ? parent.lookaheadRoot : null) == null) {
            break;
         }
         UiNode nextParent = root.getParentNode();
         root = nextParent.lookaheadRoot;
      }
      // The root node comes from the outer node of the final node's chain, which must be a
      // ViewOwner.
      return ((ViewOwner) root.nodeChain.outer).getRootNode();
   }

   public abstract LayoutNode getLayoutNode();

   public static final PriorityComparator pool;

   public static final DensityImpl defaultSize;

   static {
      // pool and defaultSize are fixed once in this second static block; defaultSize has both
      // values set to 1.
      pool = new PriorityComparator(9);
      defaultSize = new DensityImpl(1.0f, 1.0f);
   }

    /**
     * Both fields are built at class load with fixed constructor arguments.
     */
    public static final ContentSlot cache = new ContentSlot(-1131826196, false, new FunctionWrapper(3));

    public static final LambdaWrapper lambdaPool = new LambdaWrapper(13);

    /**
     * Sums the absolute x and y gaps between neighbouring node offsets (x in the high 32 bits, y
     * in the low). Returns true only when the total y spread is strictly below the total x spread.
     * NaN totals return false; fewer than two nodes return true.
     */
    public static final boolean isMonotonicDecreasing(
        ArrayList<LayoutNode> nodes
    ) {
        if (nodes.size() >= 2) {
            List difference_list;
            if (nodes.size() <= 1) {
                difference_list = EmptyListHolder.INSTANCE;
            } else {
                // Absolute offset deltas between neighbouring nodes
                ArrayList differences = new ArrayList();
                LayoutNode previous_node = nodes.get(0);
                int last = nodes.size() - 1;
                int i = 0;
                while (i < last) {
                    i++;
                    LayoutNode current_node = nodes.get(i);
                    // Example: offsets (0, 0), (10, 2) and (20, 5) give gaps (10, 2) and (10, 3),
                    // summed to (20, 5); 5 < 20, so the result is true. Offsets (0, 0) and (1, 4)
                    // give the single gap (1, 4) and false.
                    float delta_x = Math.abs(
                        Float.intBitsToFloat((int) (previous_node.getOffset().packedValue() >> 32))
                        - Float.intBitsToFloat((int) (current_node.getOffset().packedValue() >> 32)));
                    float delta_y = Math.abs(
                        Float.intBitsToFloat((int) (previous_node.getOffset().packedValue() & 0xffffffffL))
                        - Float.intBitsToFloat((int) (current_node.getOffset().packedValue() & 0xffffffffL)));
                    // Each gap is packed back the same way, x bits high and y bits low, so the sum
                    // below works on the packed form.
                    long packed_delta =
                        ((long) Float.floatToRawIntBits(delta_x) << 32) |
                        (Float.floatToRawIntBits(delta_y) & 0xffffffffL);
                    differences.add(new Offset(packed_delta));
                    previous_node = current_node;
                }
                difference_list = differences;
            }

            long final_accumulated_difference;
            if (difference_list.size() == 1) {
                final_accumulated_difference = ((Offset) CollectionUtils.first(difference_list)).packedValue;
            } else {
                if (difference_list.isEmpty()) {
                    UnsupportedOps.fail("Empty collection can't be reduced.");
                }
                Object accumulator_value = CollectionUtils.first(difference_list);
                int last_index = difference_list.size() - 1;
                if (1 <= last_index) {
                    int index = 1;
                    while (true) {
                        long difference_packed =
                            ((Offset) difference_list.get(index)).packedValue;
                        // The reduction folds the gaps left to right through Offset.plus, starting
                        // from the first gap.
                        long combined_difference =
                            Offset.plus(
                                ((Offset) accumulator_value).packedValue,
                                difference_packed);
                        accumulator_value =
                            new Offset(combined_difference);
                        if (index == last_index) {
                            break;
                        }
                        index++;
                    }
                }
                final_accumulated_difference = ((Offset) accumulator_value).packedValue;
            }

            float delta_x = Float.intBitsToFloat(
                (int) (final_accumulated_difference >> 32));
            float delta_y = Float.intBitsToFloat(
                (int) (final_accumulated_difference & 0xffffffffL));

            if (!(delta_y < delta_x)) {
                return false;
            }
        }

        return true;
    }

    // Binary search by location; returns -(insertion point + 1) when not found
    public static final int searchLocation(int location, List list) {
        int high = list.size() - 1;
        int low = 0;
        while (low <= high) {
            // The + binds tighter than >>>, so this is (low + high) >>> 1. The unsigned shift
            // keeps mid non-negative even if the sum overflows int.
            int mid = low + high >>> 1;
            // The list must be sorted by location in ascending order. Example: locations 2, 5, 9
            // and a search for 5 return 1; a search for 6 ends with low 2 and returns -3.
            int cmp = CompareUtils.compare(((LocationEntry) list.get(mid)).location, location);
            if (cmp < 0) {
                low = mid + 1;
                continue;
            }
            if (cmp <= 0) {
                return mid;
            }
            high = mid - 1;
        }
        // Not found: low is the insertion point. For low = 2 this returns -3.
        low++;
        return -low;
    }

    // Packs the drag position as two float bit patterns (x high, y low)
    public static final long getDragPosition(DragEventWrapper wrapper) {
        DragEvent event = (DragEvent) wrapper.event;
        float x = event.getX();
        float y = event.getY();
        // x lands in the high 32 bits and y in the low; masking y stops its sign bits from
        // spreading into the x half.
        return (long) Float.floatToRawIntBits(x) << 32 | Float.floatToRawIntBits(y) & 0xffffffffL;
    }

    public static final int indexSegment(int hash, int shift) {
        // Selects a 5-bit slice of the hash, always in 0..31. Example: hash 0x3E0 with shift 5
        // gives 31.
        return hash >> shift & 0x1f;
    }

    public static final Object[] insertEntry(Object[] entries, int index, Object key, Object value) {
        // The result is two slots longer. key and value land at index and index+1.
        Object[] result = new Object[entries.length + 2];
        // Entries before index keep their place and the rest move two places right. Example: [k0,
        // v0, k1, v1] with index 2 gives [k0, v0, key, value, k1, v1].
        ArrayCopier.copyRangeDefault(0, index, 6, entries, result);
        ArrayCopier.copyRange(index + 2, index, entries.length, entries, result);
        result[index] = key;
        result[index + 1] = value;
        return result;
    }

    /**
     * Reuses the current thread's transparent snapshot after clearing its read observer; otherwise
     * creates a new one and makes it current. Undo it with restoreSnapshot, passing the same pair.
     */
    public static StateSnapshot takeTransparentSnapshot(StateSnapshot snapshot) {
        if (snapshot instanceof TransparentMutableSnapshot) {
            TransparentMutableSnapshot transparent = (TransparentMutableSnapshot) snapshot;
            // Reuse requires the snapshot to belong to the calling thread; another thread's
            // transparent snapshot falls through and gets a new one created over it.
            if (transparent.threadId == ThreadIds.currentThreadId()) {
                transparent.readObserver = null;
                return snapshot;
            }
        }
        if (snapshot instanceof TransparentReadonlySnapshot) {
            TransparentReadonlySnapshot transparent = (TransparentReadonlySnapshot) snapshot;
            if (transparent.threadId == ThreadIds.currentThreadId()) {
                transparent.readObserver = null;
                return snapshot;
            }
        }
        StateSnapshot created = SnapshotKernel.createTransparentSnapshot(snapshot, null, false);
        // The new snapshot stays current until restoreSnapshot makes the previous one current
        // again.
        created.makeCurrent();
        return created;
    }

    public static final float pickExtreme(ValueMeasurer measurer, boolean pickLarger, MeasureTarget[] targets, float fallback) {
        // NaN marks "nothing yet", so the first measured value is always taken. When pickLarger is
        // false, an equal later value replaces the earlier one. An empty array returns fallback.
        float best = Float.NaN;
        for (MeasureTarget target : targets) {
            // Example: measured values 3, 7 and 5 give 7 when pickLarger is true and 3 when it is
            // false.
            float value = measurer.measure(target);
            if (Float.isNaN(best) || pickLarger == value > best) {
                best = value;
            }
        }
        if (Float.isNaN(best)) {
            return fallback;
        }
        return best;
    }

    public static Object observeReads(ReadObserverFn observer, ValueBlock block) {
        StateSnapshot current = (StateSnapshot) SnapshotKernel.currentSnapshot.get();
        // On the calling thread's own transparent mutable snapshot the observer is merged in
        // place, and no new snapshot is created.
        if (current instanceof TransparentMutableSnapshot) {
            TransparentMutableSnapshot transparent = (TransparentMutableSnapshot) current;
            if (transparent.threadId == ThreadIds.currentThreadId()) {
                ObserverFn previousRead = transparent.readObserver;
                ObserverFn previousWrite = transparent.writeObserver;
                // Both observers are restored in finally, so an exception from the block cannot
                // leave the merged observer installed.
                try {
                    ((TransparentMutableSnapshot) current).readObserver = SnapshotKernel.mergeObservers(observer, previousRead, true);
                    ((TransparentMutableSnapshot) current).writeObserver = previousWrite;
                    return block.invoke();
                } finally {
                    transparent.readObserver = previousRead;
                    transparent.writeObserver = previousWrite;
                }
            }
        }
        StateSnapshot snapshot;
        // A current snapshot that is not mutable gets a nested snapshot carrying the observer;
        // with none, or with a mutable one, a transparent mutable snapshot is made around it.
        if (current != null && !(current instanceof MutableStateSnapshot)) {
            snapshot = current.takeNestedSnapshot(observer);
        } else {
            snapshot = new TransparentMutableSnapshot(current instanceof MutableStateSnapshot ? (MutableStateSnapshot) current : null, observer, null, true, false);
        }
        Object result;
        // The nested finally blocks restore the previous snapshot before disposal, and disposal
        // runs even if restoring throws.
        try {
            StateSnapshot previous = snapshot.makeCurrent();
            try {
                result = block.invoke();
            } finally {
                StateSnapshot.restoreCurrent(previous);
            }
        } finally {
            snapshot.dispose();
        }
        return result;
    }

    public static final void closeToParent(GroupWriter writer, TreeApplier applier, int group) {
        while (true) {
            int parent = writer.parentGroup;
            // Keeps ending groups until group lies strictly inside the current parent, or both are
            // the root 0. moveUp keeps the applier level with each closed node group.
            if (group > parent && group < writer.currentGroupEnd || parent == 0 && group == 0) {
                return;
            }
            // Example: if the parent is 3 and currentGroupEnd is 10, group 5 returns at once,
            // while group 12 makes the loop end group 3 and test again against the next parent
            // out.
            writer.skipToGroupEnd();
            if (writer.isNodeGroup(writer.parentGroup)) {
                applier.moveUp();
            }
            writer.endGroup();
        }
    }

    public static final Object[] removeEntry(int index, Object[] entries) {
        // The inverse of insertEntry: the pair at index and index + 1 is dropped and later entries
        // move two places left, so [k0, v0, k1, v1] with index 0 gives [k1, v1]. An array shorter
        // than 2 throws NegativeArraySizeException.
        Object[] result = new Object[entries.length - 2];
        ArrayCopier.copyRangeDefault(0, index, 6, entries, result);
        ArrayCopier.copyRange(index, index + 2, entries.length, entries, result);
        return result;
    }

    public static final Object[] removeCell(int index, Object[] cells) {
        // Drops the single cell at index and closes the gap, so [a, b, c] with index 1 gives [a,
        // c]. An empty array throws NegativeArraySizeException.
        Object[] result = new Object[cells.length - 1];
        ArrayCopier.copyRangeDefault(0, index, 6, cells, result);
        ArrayCopier.copyRange(index, index + 1, cells.length, cells, result);
        return result;
    }

    public static final void removeLocationsBefore(ArrayList list, int start, int end) {
        // A negative result r is turned back into the insertion point -(r + 1). For example r = -3
        // gives index 2. Entries whose location lies in [start, end) are then removed in place.
        int index = searchLocation(start, list);
        if (index < 0) {
            index++;
            index = -index;
        }
        // The list must be sorted by location. Removal happens at the same index each time,
        // because each removal shifts the next entry into it.
        while (index < list.size() && ((LocationEntry) list.get(index)).location < end) {
            list.remove(index);
        }
    }

    public static final void clearRange(int from, int to, Object[] array) {
        // Nulls [from, to) so the array stops holding those references. from >= to does nothing.
        for (; from < to; from++) {
            array[from] = null;
        }
    }

    public static void restoreSnapshot(StateSnapshot previous, StateSnapshot snapshot, ObserverFn observer) {
        // The same instance means it was reused by takeTransparentSnapshot, so only the observer
        // is put back and nothing is disposed.
        if (previous == snapshot) {
            if (previous instanceof TransparentMutableSnapshot) {
                ((TransparentMutableSnapshot) previous).readObserver = observer;
                return;
            }
            if (previous instanceof TransparentReadonlySnapshot) {
                ((TransparentReadonlySnapshot) previous).readObserver = observer;
                return;
            }
            // A reused snapshot of neither transparent type is reported and left as it is, with
            // nothing restored or disposed.
            ErrorReporter.reportWithValue(previous, "Non-transparent snapshot was reused: ");
            return;
        }
        // For a different snapshot, previous becomes current again first, and only then is the one
        // made by takeTransparentSnapshot disposed.
        StateSnapshot.restoreCurrent(previous);
        snapshot.dispose();
    }

    public static final void applyCollectionInfo(LayoutNode node, NodeInfoWrapper info) {
        SemanticsConfig config = node.getConfig();
        PropertyKey infoKey = PropertyKeys.INFO_KEY;
        Object infoValue = config.properties.getOrNull(infoKey);
        // Collection info is built only when INFO_KEY is absent. Only children carrying ITEM_KEY
        // count, and only under a node with GROUP_KEY. With no such children nothing is set.
        if (infoValue == null) {
            ArrayList list = new ArrayList<>();
            SemanticsConfig groupConfig = node.getConfig();
            PropertyKey groupKey = PropertyKeys.GROUP_KEY;
            Object groupValue = groupConfig.properties.getOrNull(groupKey);
            if (groupValue != null) {
                List children = LayoutNode.childrenOf(4, node);
                int size = children.size();
                for (int i = 0; i < size; i++) {
                    LayoutNode child = (LayoutNode) children.get(i);
                    SemanticsConfig childConfig = child.getConfig();
                    PropertyKey itemKey = PropertyKeys.ITEM_KEY;
                    if (childConfig.properties.contains(itemKey)) {
                        list.add(child);
                    }
                }
            }
            if (!list.isEmpty()) {
                // When true, the list size goes in the second argument and 1 in the first;
                // otherwise the two are swapped.
                boolean decreasing = isMonotonicDecreasing(list);
                info.setCollectionInfo(CollectionInfoFactory.obtain(decreasing ? 1 : list.size(), decreasing ? list.size() : 1, 0, false));
            }
            return;
        }
        // With INFO_KEY present nothing is computed here and InfoFallback.handle runs instead.
        InfoFallback.handle();
    }

    public static final void collectNodes(GroupReader reader, ArrayList list, int group) {
        boolean isNode = reader.isNode(group);
        int[] groups = reader.groups;
        // A node group is collected as a whole; its subtree is not searched for further nodes.
        if (isNode) {
            list.add(reader.node(group));
            return;
        }
        // Each group record has 5 ints; slot 3 holds the group size
        int end = groups[group * 5 + 3] + group;
        // Each group record's size includes the group itself. Children start at group + 1 and each
        // step skips the child's whole subtree. Example: group 2 of size 4 spans 2..5.
        for (int child = group + 1; child < end; child += groups[child * 5 + 3]) {
            collectNodes(reader, list, child);
        }
    }

    public static final long resolveColorLong(int resourceId, UiComposer composer) {
        // Context and Resources both come from composition locals; the theme comes from the
        // context and the color from the resources.
        Context context = (Context) composer.consume(AndroidCompositionLocals.localContext);
        Resources resources = (Resources) composer.consume(AndroidCompositionLocals.localResources);
        Resources.Theme theme = context.getTheme();
        // The int ARGB goes into the high 32 bits and the low half stays zero, which is the packed
        // form Compose uses for sRGB colors.
        long color = (long) resources.getColor(resourceId, theme) << 32;
        return color;
    }

    // Card-style container: colors and elevation follow the enabled state and are provided to the content
    public static final void Card(ClickAction onClick, UiModifier modifier, boolean enabled, ShapeSpec shape,
            CardColorSet colors, CardElevationSpec elevation, BorderSpec border, ComposableContent content,
            UiComposer composer, int changed) {
        composer.startRestartGroup(-1310015664);
        // Each of onClick, modifier, shape and colors adds one of two values depending on whether
        // it changed; 0x180 and 0x6d90000 are ORed in whatever the other arguments are.
        int dirty = changed | (composer.changedInstance(onClick) ? 4 : 2) | (composer.changed(modifier) ? 32 : 16) | 0x180
                | (composer.changed(shape) ? 2048 : 1024) | (composer.changed(colors) ? 16384 : 8192) | 0x6d90000;
        BorderSpec border1;
        CardElevationSpec elevation1;
        // When shouldExecute declines, the whole body is skipped, and the passed elevation and
        // border go to the restart block unchanged.
        if (composer.shouldExecute(dirty & 1, (0x12492493 & dirty) != 306783378)) {
            composer.startGroup(-127, null, 0, null);
            CardElevationSpec elevation2;
            defaults: {
                // The defaults are skipped only during a skipping recomposition whose scope lacks
                // flag 4. In that case the passed elevation and border are kept.
                if ((changed & 1) != 0 && composer.skipping() && !composer.inserting) {
                    ScopeRecord scope = composer.currentScope();
                    if (scope == null || (scope.flags & 4) == 0) {
                        composer.skipToGroupEnd();
                        elevation2 = elevation;
                        border1 = border;
                        break defaults;
                    }
                }
                float defaultElevation = ElevationTokens.cardElevation;
                elevation2 = new CardElevationSpec(defaultElevation);
                border1 = CardStyleDefaults.defaultBorder;
                // Applying defaults replaces the passed elevation and border and also sets enabled
                // to true, so every value below sees the defaults.
                enabled = true;
            }
            composer.end(false);
            ScopeRecord scope = composer.currentScope();
            if (scope != null) {
                int flags = scope.flags;
                // A scope with flag 1 set also gets flag 2 here.
                if ((flags & 1) != 0) {
                    scope.flags = 2 | flags;
                }
            }
            composer.startReplaceGroup(1691738187);
            // Each remembered value is created only when its slot is still empty, so it survives
            // recomposition.
            Object remembered = composer.rememberedValue();
            Sentinel empty = ComposerConstants.EMPTY;
            if (remembered == empty) {
                remembered = new InteractionSourceImpl();
                composer.updateRememberedValue(remembered);
            }
            InteractionSourceImpl interactionSource = (InteractionSourceImpl) remembered;
            composer.end(false);
            long containerColor;
            if (enabled) {
                // Container and content colors are picked by enabled from the two matching pairs
                // in colors.
                containerColor = colors.containerColor;
            } else {
                containerColor = colors.disabledContainerColor;
            }
            long contentColor;
            if (enabled) {
                contentColor = colors.contentColor;
            } else {
                contentColor = colors.disabledContentColor;
            }
            AnimationStateHolder elevationState;
            // With no elevation spec nothing is animated, and the animated elevation below stays
            // 0.
            if (elevation2 == null) {
                composer.startReplaceGroup(1691921830);
                composer.end(false);
                elevation1 = elevation2;
                elevationState = null;
            } else {
                composer.startReplaceGroup(-499611205);
                Object rememberedList = composer.rememberedValue();
                if (rememberedList == empty) {
                    rememberedList = new InteractionList();
                    composer.updateRememberedValue(rememberedList);
                }
                InteractionList interactions = (InteractionList) rememberedList;
                boolean sourceChanged = composer.changed(interactionSource);
                Object rememberedCollector = composer.rememberedValue();
                // The collector is rebuilt when the interaction source changes, and on first
                // composition.
                if (sourceChanged || rememberedCollector == empty) {
                    rememberedCollector = new InteractionCollector(interactionSource, interactions, null, 3);
                    composer.updateRememberedValue(rememberedCollector);
                }
                EffectRunner.launch((SuspendBlock) rememberedCollector, composer, interactionSource);
                UserInteraction interaction = (UserInteraction) CollectionUtils.lastOrNull(interactions);
                float target;
                // The elevation target is the default elevation only while enabled and the latest
                // interaction is a hover. Otherwise it is 0.
                if (!enabled || interaction instanceof PressEvent || !(interaction instanceof HoverEvent)) {
                    target = 0.0F;
                } else {
                    target = elevation2.defaultElevation;
                }
                Object rememberedAnimatable = composer.rememberedValue();
                if (rememberedAnimatable == empty) {
                    // The animatable starts at the first target and is kept across recompositions;
                    // later targets reach it through the animation block.
                    rememberedAnimatable = new AnimatableHolder(new DpValue(target), ConverterTable.dp, null, 12);
                    composer.updateRememberedValue(rememberedAnimatable);
                }
                AnimatableHolder animatable = (AnimatableHolder) rememberedAnimatable;
                DpValue targetDp = new DpValue(target);
                boolean inputsChanged = composer.changedInstance(animatable) | composer.changedFloat(target)
                        | composer.changed(elevation2) | composer.changedInstance(interaction);
                Object rememberedAnimation = composer.rememberedValue();
                // The animation block is rebuilt whenever the animatable, target, elevation spec
                // or latest interaction changes.
                if (!inputsChanged && rememberedAnimation != empty) {
                    elevation1 = elevation2;
                } else {
                    ElevationAnimationBlock animationBlock = new ElevationAnimationBlock(animatable, target, enabled,
                            elevation1 = elevation2, interaction, null);
                    composer.updateRememberedValue(animationBlock);
                    rememberedAnimation = animationBlock;
                }
                EffectRunner.launch((SuspendBlock) rememberedAnimation, composer, targetDp);
                elevationState = animatable.state;
                composer.end(false);
            }
            // The current animated value is read from the state on each composition.
            float animatedElevation = elevationState != null ? ((DpValue) elevationState.valueState.getValue()).value : 0.0F;
            Object rememberedSemantics = composer.rememberedValue();
            if (rememberedSemantics == empty) {
                rememberedSemantics = new SemanticsBlock((byte) 0, 8);
                composer.updateRememberedValue(rememberedSemantics);
            }
            ModifierBlock semantics = (ModifierBlock) rememberedSemantics;
            UiModifier surfaceModifier = modifier.then(new SemanticsElement(semantics));
            ComposableContent body = MiscUtils.composableLambda(-535639973, new CardContentBlock(contentColor, border1, content), composer);
            if (interactionSource == null) {
                composer.startReplaceGroup(-1701037204);
                Object rememberedSource = composer.rememberedValue();
                if (rememberedSource == empty) {
                    rememberedSource = new InteractionSourceImpl();
                    composer.updateRememberedValue(rememberedSource);
                }
                interactionSource = (InteractionSourceImpl) rememberedSource;
                composer.end(false);
            } else {
                composer.startReplaceGroup(2023337163);
                composer.end(false);
            }
            ProvidedLocal[] provided = new ProvidedLocal[2];
            // The content color and the absolute elevation are provided together, so everything
            // inside the surface sees both.
            CompositionLocalKey elevationLocal = ElevationLocals.absoluteElevation;
            // Content sees the parent's absolute elevation unchanged, plus 0.
            float absoluteElevation = ((DpValue) composer.consume(elevationLocal)).value + 0.0F;
            provided[0] = ContentColorLocals.contentColor.provides(new ColorValue(contentColor));
            provided[1] = elevationLocal.provides(new DpValue(absoluteElevation));
            LocalProvider.provide(provided, MiscUtils.composableLambda(849208527, new SurfaceContentBlock(surfaceModifier, shape,
                    containerColor, absoluteElevation, interactionSource, enabled, onClick, animatedElevation, body), composer),
                    composer, 56);
        } else {
            composer.skipToGroupEnd();
            elevation1 = elevation;
            border1 = border;
        }
        ScopeRecord scope = composer.endRestartGroup();
        if (scope != null) {
            // The restart block captures the resolved elevation and border, so a restart reuses
            // them instead of the raw arguments.
            scope.updateBlock = new CardRestartBlock(onClick, modifier, enabled, shape, colors, elevation1, border1, content, changed);
        }
    }
}
