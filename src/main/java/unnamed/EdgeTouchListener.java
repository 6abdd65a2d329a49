package unnamed;

/**
 * Told by a paged view (AbstractPagedView.edgeTouchListener) when a drag stops pointing at one of
 * its edges; ContainerView shows the edge's indicator while a drag waits there to turn the page.
 */
public interface EdgeTouchListener {
    void onEdgeReleased();
}
