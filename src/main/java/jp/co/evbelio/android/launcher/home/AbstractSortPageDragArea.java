/*
 * Helpers for drag areas whose items are kept in a sorted list, letting subclasses detach a
 * dragged item from both the view tree and the stored list. removeSortedView takes the target's
 * view out of this area's ViewGroup with removeViewInLayout, which does not request a layout pass,
 * and does nothing when either view is missing. removeRelationForSortedItem checks that the
 * target's colIndex lies inside the list, finds the Item by uuid, removes it from the list and
 * stores it in the target's info.
 */
package jp.co.evbelio.android.launcher.home;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import io.realm.Realm;
import io.realm.RealmList;

import jp.co.evbelio.android.launcher.LifeCycle;
import jp.co.evbelio.android.launcher.home.drag.DragArea;
import jp.co.evbelio.android.launcher.home.drag.DragTarget;
import jp.co.evbelio.android.launcher.model.Item;

/**
 * 並び替え可能なアイテムを格納するドラッグエリア
 */
public abstract class AbstractSortPageDragArea extends DragArea {
    public static final String TAG = AbstractSortPageDragArea.class.getName();

    public AbstractSortPageDragArea(@NonNull String uuid, @NonNull View view, @NonNull LifeCycle lifeCycle) {
        super(uuid, view, lifeCycle);
    }

    public AbstractSortPageDragArea(@NonNull String uuid, @NonNull String parent, @NonNull View view, @NonNull LifeCycle lifeCycle) {
        super(uuid, parent, view, lifeCycle);
    }

    protected void removeSortedView(DragTarget target) {
        ViewGroup intervalGroup =
                getView(ViewGroup.class);
        if (intervalGroup == null) {
            return;
        }
        View targetView = target.getView();
        if (targetView == null) {
            return;
        }
        intervalGroup.removeViewInLayout(targetView);
    }

    protected boolean removeRelationForSortedItem(@NonNull Realm realm, @NonNull DragTarget target, @NonNull RealmList<Item> items) {
        int intervalIndex = target.getInfo().colIndex;
        // With 3 items, only colIndex 0 to 2 proceeds; the index serves only as a bounds check,
        // since the removal itself goes by uuid.
        if (intervalIndex < 0 || intervalIndex >= items.size()) {
            return false;
        }
        Item item = realm.where(Item.class)
                .equalTo("uuid", target.getUuid())
                .findFirst();
        if (item == null) {
            return false;
        }
        // Changing a RealmList needs an open write transaction on realm, so callers must be inside
        // one.
        items.remove(item);
        // The found item is handed to the drag info, and true tells the caller the list was
        // changed.
        target.getInfo().setModel(item, Item.class);
        return true;
    }

}
