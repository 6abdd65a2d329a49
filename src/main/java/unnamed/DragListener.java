package unnamed;

/**
 * Told of every home drag by ContainerView (registered with replaceListener): its start, each
 * move of the finger and its end.
 */
public interface DragListener {
    void onDragStarted(PageDropTarget target);

    void onDragMove(float x, float y);

    void onDragFinished(PageDropTarget target);
}
