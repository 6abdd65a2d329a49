/*
 * Lists the services a UI owner hands to its node tree: layout direction and density, focus, text
 * input and fonts, autofill, accessibility, semantics, clipboard, drag and drop, snapshot
 * observation, drawing, and a coroutine context, plus the root node.
 */
package unnamed;

public interface ComposeOwner {

    /**
     * showLayoutBounds is the only property with a setter; every other member here is read-only.
     */
    boolean getShowLayoutBounds();
    void setShowLayoutBounds(boolean showLayoutBounds);
    RectManager getRectManager();
    WindowInfo getWindowInfo();
    FocusOwner getFocusOwner();
    TextInputService getTextInputService();
    FontFamilyResolver getFontFamilyResolver();
    FontLoader getFontLoader();
    LayoutDirection getLayoutDirection();
    Density getDensity();
    HapticFeedback getHapticFeedBack();
    InputModeManager getInputModeManager();
    ClipboardManagerWrapper getClipboardManager();
    AccessibilityManagerWrapper getAccessibilityManager();
    TextToolbar getTextToolbar();
    MinimumSizeProvider getViewConfiguration();
    SoftwareKeyboardController getSoftwareKeyboardController();
    PointerIconService getPointerIconService();
    AutofillManagerHelper getAutofillManager();
    AutofillTree getAutofillTree();
    PlacementScope getPlacementScope();
    AutofillHelper getAutofill();
    DragAndDropManager getDragAndDropManager();
    LocaleList getLocaleList();
    SemanticsOwner getSemanticsOwner();
    SnapshotObserverHolder getSnapshotObserver();
    UiNode getRoot();
    Clipboard getClipboard();
    RetainedValuesStore getRetainedValuesStore();
    SharedDrawScope getSharedDrawScope();
    Slot getGraphicsContext();
    CoroutineContext getCoroutineContext();

}
