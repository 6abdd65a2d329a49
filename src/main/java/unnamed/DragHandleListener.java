/*
 * Drives the folder's drag header as a DragListener. When a drag starts, the handle view becomes
 * visible. When the drag ends, the handle is set to GONE, so it takes no layout space. Finger
 * moves are ignored. Of the eight views passed in, only the handle is changed here; the add and
 * remove panels, icons and labels are only kept in fields.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import jp.co.evbelio.android.launcher.home.folder.FolderFragment;

/**
 * The drawer folder's drag header ("add to home" and "remove to drawer" buttons, DispatchWrapper
 * kind 3): shown while an item is dragged, hidden when the drag ends.
 */
public final class DragHandleListener implements DragListener {
    public final FolderFragment fragment;
    public final View handle;
    public final View addPanel;
    public final ImageView addIcon;
    public final TextView addLabel;
    public final View removePanel;
    public final ImageView removeIcon;
    public final TextView removeLabel;

    public DragHandleListener(FolderFragment fragment, View handle, View addPanel, ImageView addIcon, TextView addLabel,
                              View removePanel, ImageView removeIcon, TextView removeLabel) {
        this.fragment = fragment;
        this.handle = handle;
        this.addPanel = addPanel;
        this.addIcon = addIcon;
        this.addLabel = addLabel;
        this.removePanel = removePanel;
        this.removeIcon = removeIcon;
        this.removeLabel = removeLabel;
    }

    @Override
    public void onDragStarted(PageDropTarget target) {
        // The target being dragged is not inspected, so every drag shows the same header.
        this.handle.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDragMove(float x, float y) {
    }

    @Override
    public void onDragFinished(PageDropTarget target) {
        // GONE rather than INVISIBLE, so the views below reclaim the header's space once the drag
        // is over.
        this.handle.setVisibility(View.GONE);
    }
}
