/*
 * Drag source for items picked up from an open folder page. The outedFolderDropArea flag, set when
 * the drag leaves the outside drop area, decides what both callbacks do. If the flag is not set,
 * removal and completion go to the base class's sort handling. Otherwise removeRelation, inside
 * the caller's Realm, detaches the item from the folder and stores it in the drag info. A folder
 * with a default or empty title is collapsed if one child is left. onComplete then opens its own
 * transaction to refresh the folder thumbnail and post the event that closes the folder fragment
 * when the item ended up away from the folder.
 */
package jp.co.evbelio.android.launcher.home.folder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;

import jp.co.evbelio.android.launcher.LifeCycle;
import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.home.AbstractSortPageDragArea;
import jp.co.evbelio.android.launcher.home.drag.DragTarget;
import jp.co.evbelio.android.launcher.model.Item;
import jp.co.evbelio.android.launcher.model.Page;
import jp.co.evbelio.android.plushome.lib.v3.util.Log;

public class FolderPageDragArea extends AbstractSortPageDragArea {

	public static final String TAG = FolderPageDragArea.class.getName();

	public FolderPageDragArea(
			// UUID
			@NonNull String uuid,
			// タグ
			@NonNull String tag,
			// viewParent
			@NonNull View viewParent,
			// LifeCycle
			@NonNull LifeCycle lifeCycle) {
		super(uuid, tag, viewParent, lifeCycle);
		Log.d(TAG);
	}

	/**
	 * Returns false when the drag has no UUID or the folder record is missing, and true on the
	 * leave-the-folder path even if no child matched.
	 */
	@Override
	public boolean removeRelation(Realm realm, DragTarget dragTarget) {
		Log.d(TAG);
		Context context = getApplicationContext();

		@SuppressWarnings("UnnecessaryLocalVariable")
		DragTarget.Info dragTargetInfo = dragTarget.getInfo();

		if (TextUtils.isEmpty(dragTargetInfo.uuid)) {
			return false;
		}

		RealmQuery<Item> itemRealmQuery = realm.where(Item.class);
		// This area's own UUID identifies the folder item whose children are being dragged.
		itemRealmQuery.equalTo("uuid", getUuid());
		Item parentItem = itemRealmQuery.findFirst();
		if (parentItem == null) {
			return false;
		}
		RealmList<Item> items = parentItem.getItems();

		// The item was released inside the folder, so this is a reorder.
		if (!dragTargetInfo.outedFolderDropArea) {
			// フォルダ用のDragAreaからタッチアップした場合
			return removeRelationForSortedItem(realm, dragTarget, items);
		}
		// フォルダ用のDragAreaからはずれた場合
		Item removeTarget = null;
		// There is no break, so with duplicate UUIDs the last match is the one removed.
		for (Item item : items) {
			if (TextUtils.equals(dragTargetInfo.uuid, item.getUuid())) {
				removeTarget = item;
			}
		}
		if (removeTarget != null) {
			items.remove(removeTarget);
			// The detached item is stored in the drag info so onComplete can read it back with
			// getModel.
			dragTargetInfo.setModel(removeTarget, Item.class);
		}

		// フォルダ名が既定のままか空のときはフォルダ削除を試みる
		if (context.getString(R.string.folder).equals(parentItem.getTitle()) ||
				TextUtils.isEmpty(parentItem.getTitle())) {
			removeFolder(parentItem);
		}
		return true;
	}

	@Override
	public void onComplete(DragTarget dragTarget) {
		Log.d(TAG);
		super.onComplete(dragTarget);

		Context context = getApplicationContext();

		DragTarget.Info info = dragTarget.getInfo();
		// Same branch test as removeRelation: a drop inside the folder only removes the sorted
		// view.
		if (!info.outedFolderDropArea) {
			// フォルダ用のDragAreaからタッチアップした場合
			removeSortedView(dragTarget);
			return;
		}
		Realm realm = null;
		try {
			// フォルダ用のDragAreaからはずれた場合
			realm = Realm.getDefaultInstance();
			realm.beginTransaction();

			RealmQuery<Item> query = realm.where(Item.class);
			query.equalTo("uuid", getUuid());
			// The folder record; f and model are compared below by UUID and by grid cell.
			Item f = query.findFirst();
			if (f == null) {
				realm.cancelTransaction();
				return;
			}
			Item model = info.getModel(Item.class);
			if (model == null) {
				realm.cancelTransaction();
				return;
			}
			// フォルダとドロップしたアイテムを含むページを探す
			boolean containFolder = false;
			boolean containModel = false;
			// Pages are walked by ascending index and the loop stops at the first page holding
			// either the folder or the item. The flags therefore describe that page only; if no
			// page holds either, both are false.
			RealmResults<Page> pageRealmResults = realm.where(Page.class).findAll()
					.sort("index", Sort.ASCENDING);
			for(Page page : pageRealmResults) {
				RealmList<Item> items = page.getItems();
				containFolder = false;
				containModel = false;
				for(Item item : items) {
					if (item.getUuid().equals(f.getUuid())) { containFolder = true; }
					if (item.getUuid().equals(model.getUuid())) { containModel = true; }
				}
				if (containFolder || containModel) {
					break;
				}
			}

			// The thumbnail is refreshed only while the record is still typed "folder".
			if (f.getType() != null && f.getType()
					.equals("folder")) {
				FolderFactory.updateFolderThumbnail(context, f,
						"home");
			}

			// Example: folder on page 0 and item dropped on page 1; page 0 holds only the folder,
			// so the else branch posts the close event. If both sit on one page in the same column
			// and row, nothing is posted.
			if (containFolder && containModel) {
				if (f.getColIndex() != model.getColIndex() ||
						f.getRowIndex() != model.getRowIndex()) {
					// 移動したとき
					FolderFragment.postEventToRemoveFolderFragment(
							realm, f);
				}
			} else {
				// フォルダとアイテムが同じページにない場合
				FolderFragment.postEventToRemoveFolderFragment(
						realm, f);
			}

			realm.commitTransaction();
		} catch (Exception e) {
			Log.e(TAG, e);
			if (realm != null) {
				// Any failure rolls back the whole transaction, thumbnail update included.
				realm.cancelTransaction();
			}
		} finally {
			if (realm != null) {
				realm.close();
			}
		}
	}


	/**
	 * Acts only when exactly one child remains: it calls Item.rewrite with the child and the
	 * folder, then deletes the child record, so the folder record stays in place. With zero or
	 * several children nothing changes.
	 */
	private void removeFolder(final Item folder) {
		Log.d(TAG);
		RealmList<Item> items = folder.getItems();

		if (items.size() != 1) {
			// アイテムが１つ以外のときはなにも処理しない
			return;
		}
		// フォルダを残しアイテムのみを削除する
		Item item = folder.getItems().get(0);
		Item.rewrite(item, folder);
		item.deleteFromRealm();
	}
}
