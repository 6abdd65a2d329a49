/*
 * Folder drag target that defers to the item drag target's update, but only once the dragged item
 * has left the folder's drop area.
 */
package jp.co.evbelio.android.launcher.home.folder;

import android.view.View;

import io.realm.Realm;

import jp.co.evbelio.android.launcher.LifeCycle;
import jp.co.evbelio.android.launcher.home.drag.DragTarget;
import jp.co.evbelio.android.launcher.home.drag.DropArea;
import jp.co.evbelio.android.launcher.home.item.ItemDragTarget;

class FolderDragTarget extends ItemDragTarget {

    public static final String TAG = FolderDragTarget.class.getName();

    FolderDragTarget(
            final String tag,
            final View view,
            final LifeCycle lifeCycle,
            final DragTarget.Info info) {
        super(tag, view, lifeCycle, info);
    }

    /**
     * Because of the short-circuit, super.update never touches the Realm while outedFolderDropArea
     * is false; after leaving, its result is returned unchanged.
     */
    @Override
    public boolean update(
            final Realm realm,
            final DropArea.Info info) {
        // フォルダのDropAreaから出ていない場合は更新せずに成功扱い
        return !getInfo().outedFolderDropArea
            || super.update(realm, info);
    }
}
