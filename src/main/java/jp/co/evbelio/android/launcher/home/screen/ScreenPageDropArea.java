/*
 * Handles drops onto a home screen page, a view that holds its items in a table. A dropped item is
 * turned into a view through a short-lived ScreenItemViewFactory. That factory is told the page's
 * position among the LoopingPagedView's children, and the new view is added to the page. Hover
 * feedback for a non-folder item builds a folder-style preview on the hovered view through a
 * ScreenShortcutViewFactory and clears that factory right away. Items come from the Page with this
 * area's UUID. The no-empty-space warning is always enabled.
 */
package jp.co.evbelio.android.launcher.home.screen;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import io.realm.Realm;
import io.realm.RealmList;

import jp.co.evbelio.android.launcher.LifeCycle;
import jp.co.evbelio.android.launcher.LifeCycleActivity;
import jp.co.evbelio.android.launcher.home.LoopingPagedView;
import jp.co.evbelio.android.launcher.home.ViewFinder;
import jp.co.evbelio.android.launcher.home.drag.DragTarget;
import jp.co.evbelio.android.launcher.home.drag.DropArea;
import jp.co.evbelio.android.launcher.home.drag.TableDropArea;
import jp.co.evbelio.android.launcher.home.item.ItemTable;
import jp.co.evbelio.android.launcher.home.item.OnLoopingPagedItemLongClickListener;
import jp.co.evbelio.android.launcher.model.Item;
import jp.co.evbelio.android.launcher.model.Page;
import jp.co.evbelio.android.plushome.lib.v3.util.Log;

public class ScreenPageDropArea extends TableDropArea {
    /**
     * ログ用タグ.
     */
    public static final String TAG = ScreenPageDropArea.class.getName();

    /**
     * コンストラクタ.
     *
     * @param uuid              ホームページのUUID
     * @param parent            親ビュー
     * @param parentLc          親ライフサイクル
     * @param table             アイテムテーブル
     * @param info              初期情報
     * @param longClickListener 長押し用のリスナー
     */
    public ScreenPageDropArea(final String uuid,
                        final ViewGroup parent,
                        final LifeCycle parentLc,
                        final ItemTable table,
                        final DropArea.Info info,
                        final OnLoopingPagedItemLongClickListener longClickListener) {
        super(uuid, parent, parentLc, table, info, longClickListener);

        Log.d(TAG);
    }

    @Override
    public String getType() {
        return ScreenFragment.TAG;
    }

    @Override
    public void onComplete(final DragTarget dragTarget) {
        Log.d(TAG);

        // The hovered view is removed only after the superclass has finished its own completion
        // handling.
        super.onComplete(dragTarget);

        // ドラッグしているViewを削除する
        ScreenPageView view = getView(ScreenPageView.class);
        if (view == null) {
            return;
        }

        // Nothing is removed when no view is being hovered.
        View childView = getFindHoveredView();
        if (childView != null) {
            view.removeViewInLayout(childView);
        }
    }

    @Override
    public View addView(final LifeCycleActivity activity, final DragTarget dragTarget) {
        Log.d(TAG);

        // ViewGroupを取得する
        ScreenPageView home = getView(ScreenPageView.class);
        // If the area's view is not a ScreenPageView, no view is built and null is returned.
        if (home == null) {
            return null;
        }

        // The factory is built with added and skipAnim both true, which means no widget add
        // animation, and with a scale of 1.
        DragTarget.Info info = dragTarget.getInfo();

        // アイテムファクトリーを取得する
        ScreenItemViewFactory factory = new ScreenItemViewFactory( //
                this.getApplicationContext(), //
                getLongClickListener(), //
                true, //
                true, //
                1.0f //
        );

        // ページ番号を設定する
        LoopingPagedView pagedView = (LoopingPagedView) ViewFinder.findParent(home, LoopingPagedView.class);
        // With no LoopingPagedView ancestor, or if this page is not one of its children, both page
        // indices stay -1.
        if (pagedView != null) {
            View screenPageView;
            for (int i = 0; i < pagedView.getChildCount(); i = i + 1) {
                screenPageView = pagedView.getChildAt(i);
                if (screenPageView.equals(home)) {
                    // The page index is this page's position among the pager's children. For
                    // example, the third child gives 2, sent together with the pager's current
                    // page index.
                    factory.setPageIndex(i, pagedView.getPageIndex());
                    break;
                }
            }
        }

        // アイテムのチェックを行う
        Item item = info.getModel(Item.class);
        // A drag without an Item model adds nothing and returns null.
        if (item == null) {
            return null;
        }

        // アイテムから対象のViewを構築する
        View v = factory.create(activity, item, home);

        // 作成したViewを追加する
        home.addView(v);

        // ファクトリーのライフサイクルを終了する
        factory.clear();

        // The factory is cleared before returning, so the returned view is the only thing kept
        // from this call.
        return v;
    }

    @Override
    public RealmList<Item> loadItems(final Realm realm) {
        Log.d(TAG);

        Page page = realm.where(Page.class) //
                .equalTo("uuid", getUuid()) //
                .findFirst();
        if (page == null) {
            return null;
        } else {
            return page.getItems();
        }
    }

    @Override
    public void showCenterOfAnimated(View view, Item item) {
        Log.d(TAG);

        // The superclass runs even when the view is null. Only the preview step below is skipped.
        super.showCenterOfAnimated(view, item);

        if (view == null) {
            return;
        }

        // A folder being dragged gets no preview. Any other item type gets the folder preview on
        // the hovered view.
        if ("folder".equals(item.getType())) {
            // フォルダの場合は処理を行わない
            return;
        }

        // フォルダのアイコン画像を構築する
        Context context = getApplicationContext();
        // A new factory is created per call, with added true and skipAnim false, and is cleared as
        // soon as the preview is built.
        ScreenShortcutViewFactory factory = new ScreenShortcutViewFactory( //
                context, //
                getLongClickListener(), //
                true, //
                false //
        );
        // true builds the preview for the hover-in state. hideCenterOfAnimated makes the same call
        // with false.
        factory.createForPreviewFolder(context, item, view, true);
        factory.clear();
    }

    @Override
    public void hideCenterOfAnimated(View view, Item item) {
        Log.d(TAG);

        super.hideCenterOfAnimated(view, item);

        if (view == null) {
            return;
        }

        if ("folder".equals(item.getType())) {
            // フォルダの場合は処理を行わない
            return;
        }

        // フォルダのアイコン画像を構築する
        Context context = getApplicationContext();
        ScreenShortcutViewFactory factory = new ScreenShortcutViewFactory( //
                context, //
                getLongClickListener(), //
                true, //
                false //
        );
        // false builds the preview for the hover-out state, which mirrors showCenterOfAnimated.
        factory.createForPreviewFolder(context, item, view, false);
        factory.clear();
    }

    @Override
    protected boolean isShowNoEmptySpaceWarning() {
        // The no-empty-space warning is turned on for every drop on a home screen page.
        return true;
    }
}
