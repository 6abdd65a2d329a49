package unnamed;

import android.view.View;

import io.realm.Realm;
import io.realm.RealmList;

import jp.co.evbelio.android.launcher.model.Item;

/**
 * Drop target that takes an item out of the group it was dragged from: when the drop matches and is
 * saved, the item's view leaves the page and the screen refreshes.
 */
public abstract class ItemRemover extends DropWell {

    public ItemRemover(View view, String uuid) {
        super(view, uuid);
    }

    public abstract void refresh(HostActivity activity, PageDropTarget target);

    public abstract void removeView(PageDropTarget target);

    public abstract boolean matches(Realm realm, PageDropTarget target);

    /** This target's view, or its nearest ancestor, of the given class. */
    public final Object findView(Class cls) {
        return ViewUtils.findParent(getView(), cls);
    }

    /** Whether the dragged item is one of the items. */
    public static boolean containsItem(Realm realm, PageDropTarget target, RealmList items) {
        if (items == null || target.info == null) {
            return false;
        }
        for (Object item : items) {
            if (target.info.uuid.equals(((Item) item).getUuid())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean save(Realm realm, PageDropTarget target) {
        return matches(realm, target);
    }

    /** A saved drop: the dragged view leaves the page once the well it was dropped on shows the item (as ScreenDropTarget's). */
    @Override
    public void onDrop(PageDropTarget target) {
        removeView(target);
    }

    @Override
    public void onOtherDrop(BaseActivity activity, PageDropTarget target) {
        refresh(activity, target);
    }
}
