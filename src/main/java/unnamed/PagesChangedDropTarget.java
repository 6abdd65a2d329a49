package unnamed;

import io.realm.Realm;

import jp.co.evbelio.android.launcher.BusProvider;
import jp.co.evbelio.android.launcher.home.edit.screen.EditPagedView;
import jp.co.evbelio.android.launcher.model.Page;

/**
 * Drop well of the edit screen's pager, where a page drag starts: on the drop the dragged page is
 * handed on in the drag info (ScreenPageDragHandler moves it), and the screens are told that the
 * pages changed.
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
        final Page page = realm.where(Page.class).equalTo("uuid", info.uuid).findFirst();
        if (page == null) {
            return false;
        }
        info.put(Page.class, page);
        BusProvider.getInstance().post(new ScreenChangedEvent());
        return true;
    }
}
