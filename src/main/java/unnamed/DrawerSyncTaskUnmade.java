/*
 * Runs one drawer change inside a Realm transaction, chosen by kind. Kind 2 moves a dragged item
 * within the drawer's item list. Dropping it on its target folder puts it in that folder, dropping
 * it on an app makes a folder, dropping it on a folder adds it there, and any other drop reorders
 * the list at the drop slot. The target folder is then dissolved if it has the default or an empty
 * title and holds at most one item; otherwise its thumbnail is redrawn. Any other kind saves a
 * shortcut, and dragCallback.droppedIntoFolder tells the caller that the item went into a folder.
 */
package unnamed;

// Kinds of unnamed.DrawerSyncTask's execute(Realm) moved out verbatim: kind 2 (the move inside the
// drawer; ItemDragCallback and DrawerDropTarget are in no file) and the default kind (saving a
// shortcut; ShortcutItems is in no file). No file makes a DrawerSyncTask of either kind (the only
// one made is ConsentController's kind 4, a consent listener, never run as a transaction).
// Not in the build (README, "Not in the build").

import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.text.TextUtils;

import io.realm.Realm;
import io.realm.RealmList;

import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.model.Drawer;
import jp.co.evbelio.android.launcher.model.Item;

final class DrawerSyncTaskUnmade {
    public void execute(Realm realm) {
        switch (kind) {
            // 2: ドロワー内部の移動処理
            case (2): {
                final ItemDragCallback dragCallback = (ItemDragCallback) first;
                final Item dragItem = (Item) third;
                final PageDropTarget dropTarget = (PageDropTarget) fourth;
                final Item dropItem = (Item) fifth;
                final Context context2 = (Context) second;

                // Only the first Drawer is used, and without one the kind does nothing.
                Drawer drawer2 = realm.where(Drawer.class).findFirst();
                if (drawer2 != null) {
                    RealmList<Item> items = drawer2.getItems();

                    // The stored Item is looked up by uuid so that the list operations act on the
                    // managed object; if no stored item matches, nothing changes.
                    Item dragItemMoved = realm.where(Item.class)
                            .equalTo("uuid", dragItem.getUuid()).findFirst();

                    if (dragItemMoved != null) {

                        // An empty or null folderUuid leaves parentItem null, so every folder step
                        // below is skipped.
                        uuid = ((DrawerDropTarget) dropTarget).folderUuid;
                        Item parentItem = TextUtils.isEmpty(uuid) ?
                                null :
                                realm.where(Item.class)
                                        .equalTo("uuid", uuid).findFirst();

                        // A negative slot index is clamped to 0, so it inserts at the front.
                        int position = dragCallback.dropSlot.index;

                        if (position < 0) {
                            position = 0;
                        }

                        int parentIndex = -1;
                        if (parentItem != null) {
                            parentIndex = items.indexOf(parentItem);
                        }

                        // This counts as a drop in place when the item under the finger is the
                        // target folder itself, or when nothing is under it and the slot equals
                        // the folder's index, e.g. a folder at index 3 with a drop at slot 3.
                        if ((dropItem != null && TextUtils.equals(dropItem.getUuid(), uuid))
                                || (dropItem == null && parentIndex != -1 && position == parentIndex)) {
                            // その場ドロップ
                            items.remove(dragItemMoved);
                            // The contains check keeps the item from being added to the folder
                            // twice.
                            if (parentItem != null && !parentItem.getItems().contains(dragItemMoved)) {
                                parentItem.getItems().add(dragItemMoved);
                                FolderFactory.updateFolderThumbnail(context2, parentItem, "drawer");
                            }
                            dragCallback.droppedIntoFolder = true;

                        } else {

                            if (dropItem != null && "app".equals(dropItem.getType())) {
                                // The item leaves the drawer list before it is combined with the
                                // app, so it never sits both in the list and in the new folder.
                                items.remove(dragItemMoved);
                                new FolderFactory().changeItems(context2, realm, dragItemMoved, dropItem);
                                dragCallback.droppedIntoFolder = true;

                            } else if (dropItem != null && "folder".equals(dropItem.getType())) {
                                items.remove(dragItemMoved);
                                FolderOperations.addToFolder(context2, realm, dropItem, dragItemMoved);
                                dragCallback.droppedIntoFolder = true;

                            } else {

                                // onReorder runs first whenever the sort type is anything other
                                // than custom.
                                if (!TextUtils.equals(
                                        PrefUtils.getString(context2, R.string.key_drawer_sort_type, R.string.drawer_sort_default),
                                        context2.getString(R.string.drawer_sort_custom))) {
                                    dragCallback.onReorder(realm);
                                }

                                int oldPosition = items.indexOf(dragItemMoved);
                                if (oldPosition != -1) {
                                    // The target is clamped to the last index, e.g. with 5 items a
                                    // slot of 7 becomes 4, and move runs only when the position
                                    // really changes.
                                    if (position >= items.size()) {
                                        position = items.size() - 1;
                                    }
                                    if (oldPosition != position) {
                                        items.move(oldPosition, position);
                                    }
                                } else {
                                    // ドロワー外からDragItemから移動された場合
                                    items.add(position > items.size() ? items.size() : position, dragItemMoved);
                                }
                            }

                            if (parentItem != null) {
                                if (parentItem.isValid()) {
                                    if ((context2.getString(R.string.folder).equals(
                                            parentItem.getTitle())
                                            || TextUtils.isEmpty(parentItem.getTitle()))
                                            && parentItem.getItems().size() <= 1) {

                                        // The single remaining child is inserted at the folder's
                                        // index, which pushes the folder one place down before it
                                        // is removed, so the child takes the folder's place.
                                        if (parentItem.getItems().size() == 1) {
                                            Item innerItem = parentItem.getItems().get(0);
                                            int index = items.indexOf(parentItem);
                                            if (innerItem != null && index != -1) {
                                                items.add(index, innerItem);
                                            }
                                        }
                                        items.remove(parentItem);
                                        // The icon file is read and deleted before
                                        // deleteFromRealm, because a deleted Realm object can no
                                        // longer be read.
                                        Icon icon = parentItem.getIcon();
                                        if (icon != null && !TextUtils.isEmpty(icon.getFileName())) {
                                            ActivityUtils.deleteFile(
                                                    context2,
                                                    "icons",
                                                    icon.getFileName());
                                        }
                                        parentItem.deleteFromRealm();

                                    } else {
                                        FolderFactory.updateFolderThumbnail(context2, parentItem, "drawer");
                                    }
                                }
                            }
                        }
                    }
                }
                return;
            }

            // その他: ショートカットの保存
            default:
                // The five argument slots are cast to a ShortcutInfo, a Context, a String, an
                // Intent and a String array, in that order.
                ShortcutItems.save((ShortcutInfo) first, (Context) second,
                        (String) third, (Intent) fourth, (String[]) fifth, realm);
        }
    }
}
