package unnamed;

import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentManager;

import io.realm.Realm;

/**
 * Hover target over the drawer's edit bar: an item dragged there leaves edit mode (EditModeEvent,
 * without ending the drag) and closes the drawer so it can be dropped on the home screen behind
 * it. Nothing is saved here.
 */
public final class WaitingViewHolder extends HoverWell {
    public final java.util.Map actionHandler;
    public final FragmentManager fragmentManager;

    public WaitingViewHolder(String tag, View tabs, java.util.Map actionHandler, FragmentManager fragmentManager) {
        super(tabs, tag);
        this.actionHandler = actionHandler;
        this.fragmentManager = fragmentManager;
    }

    @Override
    public GridCell getDestination() {
        return new GridCell();
    }

    @Override
    public void onHoverEnter(int x, int y, PageDropTarget target, ImageView image) {
        if (!this.fragmentManager.isStateSaved()) {
            jp.co.evbelio.android.launcher.BusProvider.getInstance().post(new EditModeEvent(false));
            this.fragmentManager.popBackStack();
        }
    }

    @Override
    public boolean save(Realm realm, PageDropTarget target) {
        return false;
    }
}
