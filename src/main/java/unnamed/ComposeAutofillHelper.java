/*
 * Bridges a Compose view's semantics nodes to platform autofill. The constructor marks the view as
 * important for autofill and requires its AutofillId. combine reports tree changes to the
 * AddItemCallback: when an autofillable node leaves, its removal is reported, and when one
 * arrives, its bounds are read from the layout tree and reported. applyAutofillValues goes the
 * other way, routing each filled value by node id to that node's set-text and set-value semantics
 * actions.
 */
package unnamed;

import android.graphics.Rect;
import android.util.SparseArray;
import android.view.autofill.AutofillId;
import android.view.autofill.AutofillValue;

import androidx.compose.ui.platform.AndroidComposeView;

public final class ComposeAutofillHelper extends AutofillHelperBase implements AutofillDelegate, PairCombiner {
    public final AddItemCallback callbackHandler;
    public final AndroidComposeView view;
    public final OwnerSnapshot ownerSnapshot;
    public final LayoutTree layoutTree;
    public final String viewName;
    public final AutofillId autofillId;
    public boolean hasPendingAutofill;
    public final SwissIntSet pendingViews;

    public ComposeAutofillHelper(AddItemCallback callbackHandler, OwnerSnapshot ownerSnapshot, AndroidComposeView view, LayoutTree layoutTree, String viewName) {
        this.callbackHandler = callbackHandler;
        this.ownerSnapshot = ownerSnapshot;
        this.view = view;
        this.layoutTree = layoutTree;
        this.viewName = viewName;
        new Rect();
        // 1 is View.IMPORTANT_FOR_AUTOFILL_YES, so the platform treats this view as important for
        // autofill.
        view.setImportantForAutofill(1);
        AutofillId autofillId = null;
        AutofillIdHolder autofillIdHolder = ClampUtil.getAutofillIdHolder(view);
        if (autofillIdHolder != null) {
            autofillId = (AutofillId) autofillIdHolder.value;
        }
        // Construction fails with a null-value error when ClampUtil finds no holder for the view
        // or the holder's value is null.
        if (autofillId == null) {
            throw JsonUtils2.nullValueError("Required value was null.");
        }
        this.autofillId = autofillId;
        this.pendingViews = new SwissIntSet();
    }

    @Override
    public final void combine(LayoutNode oldNode, LayoutNode newNode) {
        // Removal is reported first, using the old node's id, and only when its semantics mark it
        // autofillable.
        if (oldNode != null) {
            UiNode oldUiNode = NodeUtils.getUiNode(oldNode);
            if (oldUiNode != null) {
                SemanticsConfig oldConfig = oldUiNode.getSemanticsConfig();
                if (oldConfig != null && SharedHelpers.isAutofillable(oldConfig)) {
                    this.callbackHandler.onNodeRemoved(this.view, oldUiNode.id);
                }
            }
        }
        if (newNode != null) {
            UiNode newUiNode = NodeUtils.getUiNode(newNode);
            if (newUiNode != null) {
                SemanticsConfig newConfig = newUiNode.getSemanticsConfig();
                if (newConfig != null && SharedHelpers.isAutofillable(newConfig)) {
                    // Bounds come from the layout tree's own entry for this id, not from the
                    // incoming node; ids missing from the tree, or entries whose index is -4, get
                    // no bounds report.
                    int uiNodeId = newUiNode.id;
                    UiNode treeNode = (UiNode) this.layoutTree.nodes.get(uiNodeId);
                    if (treeNode != null && treeNode.index != -4) {
                        int position = this.layoutTree.positionOf(treeNode);
                        long[] positions = (long[]) this.layoutTree.positions.payload;
                        // Each bound is packed as two ints in one long: high half first, low half second
                        long topLeft = positions[position];
                        long bottomRight = positions[position + 1];
                        // Example: topLeft = (10L << 32) | 20 and bottomRight = (110L << 32) | 70
                        // give Rect(left 10, top 20, right 110, bottom 70), since each int cast
                        // keeps the low 32 bits.
                        this.callbackHandler.onBoundsChanged(this.view, uiNodeId, new Rect((int) (topLeft >> 32), (int) topLeft, (int) (bottomRight >> 32), (int) bottomRight));
                    }
                }
            }
        }
    }

    public final void applyAutofillValues(SparseArray sparseArray) {
        int size = sparseArray.size();
        // Each key is a semantics node id looked up in the owner snapshot; ids with no node, and
        // nodes without a semantics config, are skipped silently.
        for (int i = 0; i < size; i++) {
            int key = sparseArray.keyAt(i);
            AutofillValue value = AutofillValueConverter.toAutofillValue(sparseArray.get(key));
            UiNode uiNode = (UiNode) this.ownerSnapshot.nodeMap.get(key);
            if (uiNode != null) {
                SemanticsConfig config = uiNode.getSemanticsConfig();
                if (config != null) {
                    ObjectQueue properties = config.properties;
                    Object setTextProperty = properties.get(SemanticsProperties.SET_TEXT);
                    if (setTextProperty == null) {
                        setTextProperty = null;
                    }
                    AccessibilityAction setTextAction = (AccessibilityAction) setTextProperty;
                    if (setTextAction != null) {
                        Continuation6 setText = (Continuation6) setTextAction.action;
                        if (setText != null) {
                            // The set-text action receives the value's text, so a node with this
                            // action needs a text AutofillValue, because getTextValue throws
                            // IllegalStateException for other kinds; the Boolean result is not
                            // used.
                            Boolean textHandled = (Boolean) setText.invoke(new TextValueWrapper(value.getTextValue().toString()));
                        }
                    }
                    // Set-value runs independently of set-text, so a node exposing both actions
                    // receives the value twice: once as text and once wrapped whole.
                    Object setValueProperty = properties.get(SemanticsProperties.SET_VALUE);
                    if (setValueProperty == null) {
                        setValueProperty = null;
                    }
                    AccessibilityAction setValueAction = (AccessibilityAction) setValueProperty;
                    if (setValueAction != null) {
                        Continuation6 setValue = (Continuation6) setValueAction.action;
                        if (setValue != null) {
                            Boolean valueHandled = (Boolean) setValue.invoke(new AutofillValueWrapper(value));
                        }
                    }
                }
            }
        }
    }
}
