package unnamed;

/**
 * Starts resizing the widget being dragged.
 */
public final class WidgetResizeEvent {
    public final PageDropTarget dragEvent;

    public WidgetResizeEvent(PageDropTarget dragEvent) {
        this.dragEvent = dragEvent;
    }
}
