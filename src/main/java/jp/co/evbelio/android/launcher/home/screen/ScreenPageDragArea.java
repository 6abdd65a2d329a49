/*
 * Ties a home screen page's view and item table to drag handling, identified by the page UUID and
 * typed with the screen fragment's tag. When a drag finishes, the dragged view is taken out of the
 * page's container after the superclass handling. Items are read from the Page whose UUID matches
 * this area.
 */
package jp.co.evbelio.android.launcher.home.screen;

import android.view.View;
import android.view.ViewGroup;

import io.realm.Realm;
import io.realm.RealmList;

import jp.co.evbelio.android.launcher.LifeCycle;
import jp.co.evbelio.android.launcher.home.drag.DragTarget;
import jp.co.evbelio.android.launcher.home.drag.TableDragArea;
import jp.co.evbelio.android.launcher.home.item.ItemTable;
import jp.co.evbelio.android.launcher.model.Item;
import jp.co.evbelio.android.launcher.model.Page;
import jp.co.evbelio.android.plushome.lib.v3.util.Log;

public class ScreenPageDragArea extends TableDragArea {
    /**
     * ログ用タグ.
     */
    public static final String TAG = ScreenPageDragArea.class.getName();

    /**
     * コンストラクタ.
     *
     * @param uuid     ホームページのUUID
     * @param view     対象のビュー
     * @param parentLc 親ライフサイクル
     * @param table    アイテムテーブル
     */
    public ScreenPageDragArea(final String uuid,
                        final View view,
                        final LifeCycle parentLc, final ItemTable table) {
        super(uuid, view, parentLc, table);

        Log.d(TAG);
    }

    @Override
    public String getType() {
        return ScreenFragment.TAG;
    }

    @Override
    public void onComplete(final DragTarget dragTarget) {
        Log.d(TAG);

        // The superclass runs first, and the dragged view is removed only afterwards.
        super.onComplete(dragTarget);

        // ドラッグしているViewを削除する
        ViewGroup view = getView(ViewGroup.class);
        if (view == null) {
            return;
        }

        // removeViewInLayout takes the child out without requesting a new layout pass.
        view.removeViewInLayout(dragTarget.getView());
    }

    @Override
    public RealmList<Item> loadItems(final Realm realm) {
        Log.d(TAG);

        Page page = realm.where(Page.class) //
                .equalTo("uuid", getUuid()) //
                .findFirst();
        // An unknown page UUID gives null rather than an empty list, so callers must check for
        // null.
        if (page == null) {
            return null;
        } else {
            return page.getItems();
        }
    }
}
