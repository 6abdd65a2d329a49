package unnamed;

import jp.co.evbelio.android.launcher.home.drawer.DrawerFragment;

/**
 * Drag listener of the drawer: when a drag ends the drawer reloads its items, which picks up a
 * new order or a removed item.
 */
public final class PageRefreshCallback implements DragListener {
    public final DrawerFragment fragment;

    public PageRefreshCallback(DrawerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDragStarted(PageDropTarget target) {
    }

    @Override
    public void onDragMove(float x, float y) {
    }

    @Override
    public void onDragFinished(PageDropTarget target) {
        if (this.fragment.getView() != null) {
            this.fragment.reloadItems();
        }
    }
}
