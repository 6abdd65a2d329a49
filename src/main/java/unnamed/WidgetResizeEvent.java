package unnamed;

/**
 * Starts resizing the widget being dragged.
 */
public final class WidgetResizeEvent {
    public final DragEvent2 dragEvent;

    public WidgetResizeEvent(DragEvent2 dragEvent) {
        this.dragEvent = dragEvent;
    }
}
