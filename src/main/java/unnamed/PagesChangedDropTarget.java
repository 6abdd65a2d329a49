package unnamed;

import io.realm.Realm;

import jp.co.evbelio.android.launcher.BusProvider;
import jp.co.evbelio.android.launcher.home.edit.screen.EditPagedView;
import jp.co.evbelio.android.launcher.model.Page;

/**
 * Drop target of the edit screen's pager: a page dropped there moves to the page now shown, and
 * the screens are told that the pages changed.
 */
public final class PagesChangedDropTarget extends DropWell {
    public final EditPagedView pagedView;

    public PagesChangedDropTarget(EditPagedView pagedView, String uuid) {
        super(pagedView, uuid);
        this.pagedView = pagedView;
    }

    @Override
    public boolean save(Realm realm, PageDropTarget target) {
        final DragItemInfo info = target.info;
        if (info == null || info.type != Page.class) {
            return false;
        }
        Page.modify(realm, info.cellX, this.pagedView.getPageIndex(), target);
        BusProvider.getInstance().post(new ScreenChangedEvent());
        return true;
    }
}
