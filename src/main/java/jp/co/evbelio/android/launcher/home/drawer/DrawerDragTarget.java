/*
 * Drags an item out of the app drawer. Outside edit mode, update turns the drop into a stored
 * shortcut. While dragging, the item view's shake animation is held and restarted after a
 * cancelled drag. update reads the drawer item by uuid and creates a shortcut at the drop area's
 * cell. If the drop area recorded an item under the cursor, it merges with it. A shortcut or app
 * becomes a new folder, and a folder receives the shortcut inside, with its thumbnail rebuilt. The
 * drag model is then swapped to the merged result.
 */
package jp.co.evbelio.android.launcher.home.drawer;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;

import androidx.core.util.Pair;

import io.realm.Realm;

import jp.co.evbelio.android.launcher.LifeCycle;
import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.home.dock.DockFragment;
import jp.co.evbelio.android.launcher.home.drag.DragTarget;
import jp.co.evbelio.android.launcher.home.drag.DropArea;
import jp.co.evbelio.android.launcher.home.folder.FolderFactory;
import jp.co.evbelio.android.launcher.home.screen.ScreenFragment;
import jp.co.evbelio.android.launcher.model.Item;
import jp.co.evbelio.android.plushome.lib.v3.util.Log;
import jp.co.evbelio.android.plushome.lib.v3.util.Starter;

public class DrawerDragTarget extends DragTarget {
    public static final String TAG = DrawerDragTarget.class.getName();

    /**
     * When true, update changes nothing and reports success.
     */
    private boolean mEditMode;

    /**
     * Animation captured in onBegin so onCancel can restart it.
     */
    private Animation mRunningAnimation;

    DrawerDragTarget(
            String name,
            View view,
            LifeCycle lifeCycle,
            final DragTarget.Info info,
            boolean editMode
    ) {
        super(name, view, lifeCycle, info);

        Log.d(TAG);

        mEditMode = editMode;
    }

    public boolean isEditMode() {
        return mEditMode;
    }

    /**
     * {@inheritDoc}
     *
     * @param target {@inheritDoc}
     */
    @Override
    public void onBegin(DragTarget target) {
        Log.d(TAG);

        super.onBegin(target);

        View targetView = target.getView();
        if (targetView == null) {
            return;
        }

        // Kept before clearing, because after clearAnimation the view no longer holds it.
        mRunningAnimation = targetView.getAnimation();
        targetView.clearAnimation();
    }

    /**
     * {@inheritDoc}
     *
     * @param target {@inheritDoc}
     */
    @Override
    public void onCancel(final DragTarget target) {

        super.onCancel(target);

        if (target == null) {

            return;
        }

        do {
            // Nothing was running at drag start, so nothing is restarted.
            if (mRunningAnimation == null) {
                break;
            }

            final View targetView = target.getView();
            if (targetView == null) {
                break;
            }

            // 揺れるアニメーションをいったん停止した後 (アニメーション待ちの為待つ)
            // ドラックアンドドロップで戻ってきたとき再開する
            targetView.postDelayed(new Runnable() {
                                 @Override
                                 public void run() {
                                     Log.d(TAG);
                                     mRunningAnimation.reset();
                                     targetView.startAnimation(mRunningAnimation);
                                 }
                             },
                    this.getApplicationContext().getResources().getInteger(R.integer.duration_long));
        } while (false);
    }

    /**
     * {@inheritDoc}
     *
     * @param realm {@inheritDoc}
     * @param info  {@inheritDoc}
     */
    @Override
    public boolean update(final Realm realm, final DropArea.Info info) {
        Log.d(TAG);

        // 編集モードの場合は何もしない。
        if (mEditMode) {
            return true;
        }

        do {
            Context context = this.getApplicationContext();

            DragTarget.Info dragTargetInfo = getInfo();

            if (TextUtils.isEmpty(dragTargetInfo.uuid)) {
                break;
            }

            Item item = realm.where(Item.class)
                    .equalTo("uuid", dragTargetInfo.uuid).findFirst();
            // A shortcut needs the title, the icon and its file name; if any is missing the method
            // returns false.
            if (item == null
                    || item.getTitle() == null
                    || item.getIcon() == null || item.getIcon().getFileName() == null) {
                break;
            }

            Intent intent = Starter.parseIntent(item.getIntent());
            if (intent == null) {
                break;
            }

            Item createdItem = null;
            // Folders pass their stored icon file name with the first flag false; all others pass
            // true with an empty name.
            if (TextUtils.equals("folder", item.getType())) {
                // フォルダの場合、独自アイコンの処理が異なる
                createdItem = Item.createShortcut(realm, intent,
                        info.colIndex, info.rowIndex,
                        item.getTitle(),
                        false, item.getIcon().getFileName(),
                        true, true
                );
            } else {
                createdItem = Item.createShortcut(realm, intent,
                        info.colIndex, info.rowIndex,
                        item.getTitle(),
                        true, "",
                        true, true
                );
            }

            Item otherItem = info.getModel(Item.class);
            // No item under the drop, so the new shortcut becomes the drag model as it is.
            if (otherItem == null) {
                dragTargetInfo.setModel(createdItem, Item.class);

                return true;
            }

            // The model is a detached copy, so the live object is fetched again; if it has gone,
            // the drop is treated as plain.
            otherItem = realm.where(Item.class)
                    .equalTo("uuid", otherItem.getUuid()).findFirst();
            if (otherItem == null) {
                dragTargetInfo.setModel(createdItem, Item.class);

                return true;
            }

            // Two plain items merge into a new folder that replaces the model, and the old item is
            // deleted; if the folder can't be made the method returns false.
            if ("shortcut".equals(otherItem.getType()) || "app".equals(otherItem.getType())) {
                FolderFactory folderFactory = new FolderFactory();
                Item folder = folderFactory.changeItems(context, realm, createdItem, otherItem);
                if (folder == null) {
                    break;
                }
                dragTargetInfo.setModel(folder, Item.class);
                otherItem.deleteFromRealm();
                return true;
            } else {
                // only other item is folder
                if (!"folder".equals(otherItem.getType())) {
                    return true;
                }
            }

            // フォルダの中に追加する
            createdItem.setRowIndex(0);
            createdItem.setColIndex(0);
            otherItem.getItems().add(createdItem);

            // サムネイルの再生成
            Pair<String, ?> folder = FolderFactory.findFolderUuid(
                    realm, otherItem, false);
            if (folder != null
                    && TextUtils.equals(folder.first, ScreenFragment.TAG)) {
                FolderFactory.updateFolderThumbnail(
                        context, otherItem, "home"

                );
            } else if (folder != null
                    && TextUtils.equals(folder.first, DockFragment.TAG)) {
                FolderFactory.updateFolderThumbnail(
                        context, otherItem, "dock"
                );
            }

            // ドロップ先のホーム画面のアイテム情報をドラッグ中のアイテム情報に置き換えます。
            Item immutableItem = Item.immutableItem(otherItem);
            dragTargetInfo.setModel(immutableItem, Item.class);

            otherItem.deleteFromRealm();

            return true;
        } while (false);

        return false;
    }
}
