package unnamed;

import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentManager;

import io.realm.Realm;

import jp.co.evbelio.android.launcher.home.drag.DragTarget;
import jp.co.evbelio.android.launcher.home.folder.FolderFragment;

/**
 * A region around an open folder (above or below it, or the drawer folder's header buttons): an
 * item dragged onto it closes the folder, leaving the drag running so the item can be dropped
 * behind it. Nothing is saved here.
 */
public final class RegionDropTarget extends HoverWell {
    public final BaseActivity activity;

    public RegionDropTarget(String tag, String folderUuid, View region, BaseActivity activity) {
        super(tag, folderUuid, region);
        this.activity = activity;
    }

    @Override
    public GridCell getDestination() {
        return new GridCell();
    }

    @Override
    public void onHoverEnter(int x, int y, PageDropTarget target, ImageView image) {
        // the item is out of its folder (FolderOutsideDropArea's rule): its page lets it go rather than sort it
        DragTarget drag = (DragTarget) target.info.get(DragTarget.class);
        if (drag != null) {
            drag.getInfo().outedFolderDropArea = true;
        }
        FragmentManager manager = this.activity.getSupportFragmentManager();
        FolderFragment folderFragment = (FolderFragment) manager.findFragmentByTag(FolderFragment.TAG);
        if (folderFragment == null || manager.isStateSaved()) {
            return;
        }
        folderFragment.setDraggingItemOutsideFolder();
        manager.popBackStack();
    }

    @Override
    public boolean save(Realm realm, PageDropTarget target) {
        return false;
    }
}
