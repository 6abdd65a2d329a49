/*
 * Applies a finished drag of an Item to the drop area, working on the given Realm. It always moves
 * the model to the drop cell. When an app or shortcut lands on another app or shortcut,
 * FolderFactory turns the pair into a new item. When it lands on a folder, the model is put into
 * that folder and the folder thumbnail is refreshed for the home screen or the dock. In both merge
 * cases the dragged info then holds the resulting item, and the target's Realm row is deleted.
 */
package jp.co.evbelio.android.launcher.home.item;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.core.util.Pair;

import io.realm.Realm;

import jp.co.evbelio.android.launcher.LifeCycle;
import jp.co.evbelio.android.launcher.home.dock.DockFragment;
import jp.co.evbelio.android.launcher.home.drag.DragTarget;
import jp.co.evbelio.android.launcher.home.drag.DropArea;
import jp.co.evbelio.android.launcher.home.folder.FolderFactory;
import jp.co.evbelio.android.launcher.home.screen.ScreenFragment;
import jp.co.evbelio.android.launcher.model.Item;
import jp.co.evbelio.android.plushome.lib.v3.util.Log;

public class ItemDragTarget extends DragTarget
{
    public static final String TAG = ItemDragTarget.class.getCanonicalName();

    public ItemDragTarget(
            final String id,
            final View mirrorView,
            final LifeCycle lifeCycle,
            final Info info)
    {
        super(id, mirrorView, lifeCycle, info);
    }

    @Override
    public boolean update(final Realm realm, final DropArea.Info dropAreaInfo) {
        Log.d(TAG);

        final Context context = getApplicationContext();
        final Info info = getInfo();
        // The dragged model comes from the drag info; with none, false reports that nothing could
        // be applied.
        final Item model = info.getModel(Item.class);

        // model が null なら処理無し
        if (model == null) {
            return false;
        }

        // 基本的にカラム位置セットするだけ
        model.setColIndex(dropAreaInfo.colIndex);
        model.setRowIndex(dropAreaInfo.rowIndex);

        // shortcut or app かどうか
        if ("shortcut".equals(model.getType()) || "app".equals(model.getType())) {

            // ドロップ先のモデルを取得
            final Item currentModel = dropAreaInfo.getModel(Item.class);

            // ドロップ先モデルが無いなら処理無し
            if (currentModel == null) {
                return true;
            }

            // ドロップ先モデルを再ロード
            final Item modelTo = realm.where(Item.class).equalTo("uuid", currentModel.getUuid()).findFirst();

            // ドロップ先モデルが無い場合、処理無し
            if (modelTo == null) {
                return true;
            }

            // ドロップ先が shortcut or app かどうか
            if ("shortcut".equals(modelTo.getType()) || "app".equals(modelTo.getType())) {
                // Two launchable items become one new item built by changeItems; a null result
                // fails the whole update before anything is deleted.
                final FolderFactory folderFactory = new FolderFactory();
                final Item newItem = folderFactory.changeItems(context, realm, model, modelTo);
                if (newItem == null) {
                    return false;
                }
                info.setModel(newItem, Item.class);
                modelTo.deleteFromRealm();
            } else if ("folder".equals(modelTo.getType())) { // または既存のフォルダか
                // 位置をリセット
                model.setColIndex(0);
                model.setRowIndex(0);

                // フォルダに追加
                modelTo.getItems().add(model);

                // The first value of the pair names the fragment holding the folder, which picks
                // the thumbnail variant; any other or null result leaves the thumbnail unchanged.
                final Pair<String, String> idAndName = FolderFactory.findFolderUuid(realm, modelTo, false);
                if (idAndName != null && TextUtils.equals(idAndName.first, ScreenFragment.TAG)) {
                    FolderFactory.updateFolderThumbnail(context, modelTo, "home");
                } else if (idAndName != null && TextUtils.equals(idAndName.first, DockFragment.TAG)){
                    FolderFactory.updateFolderThumbnail(context, modelTo, "dock");
                }

                // The immutable copy must be taken before deleteFromRealm, because a deleted
                // managed object can no longer be read.
                info.setModel(Item.immutableItem(modelTo), Item.class);
                modelTo.deleteFromRealm();
            }

        }

        // Dragged items that are neither app nor shortcut, such as folders, only change position.
        return true;
    }
}
