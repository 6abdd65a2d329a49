/*
 * Receives position updates and attach and detach notices that involve a PageDropTarget.
 */
package unnamed;

public interface TransformListener {
    void onTranslate(float posX, float posY);
    void onAttached(PageDropTarget pageDropTarget);
    void onDetached(PageDropTarget pageDropTarget);
}
