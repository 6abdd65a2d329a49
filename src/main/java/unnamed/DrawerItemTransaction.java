/*
 * A Realm transaction that finds one item by uuid and changes its place relative to a folder in
 * the drawer, reporting a boolean through a shared holder. Kind 0 hides the item and takes it out
 * of the folder, then either refreshes the folder thumbnail or dissolves the folder; the holder
 * then says whether the folder was deleted. Any other kind hands the item to
 * HandlerFactory.addItemToFolder and stores its answer. If the item uuid matches nothing, the
 * holder is left untouched in both kinds.
 */
package unnamed;

import jp.co.evbelio.android.launcher.home.folder.FolderFactory;

import android.content.Context;
import android.text.TextUtils;

import io.realm.Realm;
import io.realm.RealmList;

import jp.co.evbelio.android.launcher.model.Drawer;
import jp.co.evbelio.android.launcher.model.Item;
import jp.co.evbelio.android.launcher.R;

public final class DrawerItemTransaction implements Realm.Transaction {
   public final int kind;
   public final String itemUuid;
   public final BooleanHolder result;
   public final Context context;
   public final FolderHolder folder;

   public DrawerItemTransaction(String itemUuid, BooleanHolder result, Context context, FolderHolder folder, int kind) {
      this.kind = kind;
      this.itemUuid = itemUuid;
      this.result = result;
      this.context = context;
      this.folder = folder;
   }

   @Override
   public final void execute(Realm realm) {
      switch(this.kind) {
      case 0: {
         Item item = realm.where(Item.class).equalTo("uuid", this.itemUuid).findFirst();
         if (item != null) {
            int currentIndex = HandlerFactory.currentIndex;
            Item folderItem = realm.where(Item.class).equalTo("uuid", this.folder.uuid).findFirst();
            boolean folderRemoved = false;
            if (folderItem != null) {
               Drawer drawer = realm.where(Drawer.class).findFirst();
               if (drawer != null) {
                  // The item is looked up again by its own uuid; if that finds nothing, the folder
                  // stays unchanged and the result is false.
                  Item target = realm.where(Item.class).equalTo("uuid", item.getUuid()).findFirst();
                  if (target != null) {
                     target.setDisplay(false);
                     RealmList<Item> folderItems = folderItem.getItems();
                     RealmList<Item> drawerItems = drawer.getItems();
                     // Taken before any list change, so a remaining item can take the folder's
                     // slot.
                     int folderIndex = drawerItems.indexOf(folderItem);
                     folderItems.remove(target);
                     // The folder is kept when it has a custom non-empty title or still holds more
                     // than one item, since && binds before ||. For example, a folder titled with
                     // the default folder string and one item left is dissolved, while the same
                     // folder with two items left only gets a new thumbnail.
                     if (!ObjectUtils.areEqual(this.context.getString(R.string.folder), folderItem.getTitle()) && !TextUtils.isEmpty(folderItem.getTitle()) || folderItems.size() > 1) {
                        FolderFactory.updateFolderThumbnail(this.context, folderItem, "drawer");
                     } else {
                        // Dissolve the folder: its last item goes back to the folder's place in the drawer.
                        if (folderItems.size() == 1) {
                           Item lastItem = folderItems.get(0);
                           if (lastItem != null) {
                              // If the folder isn't in the drawer list, the remaining item is
                              // appended at the end.
                              if (folderIndex != -1) {
                                 drawerItems.add(folderIndex, lastItem);
                              } else {
                                 drawerItems.add(lastItem);
                              }
                           }
                        }

                        // The folder leaves the drawer list before its object is deleted; after
                        // deleteFromRealm, folderItem can no longer be used.
                        drawerItems.remove(folderItem);
                        folderItem.deleteFromRealm();
                        folderRemoved = true;
                     }
                  }
               }
            }

            // False when the folder, the drawer or the re-queried item is missing, or when the
            // folder was kept.
            this.result.result = folderRemoved;
         }
         break;
      }
      default: {
         Item item = realm.where(Item.class).equalTo("uuid", this.itemUuid).findFirst();
         if (item != null) {
            int currentIndex = HandlerFactory.currentIndex;
            this.result.result = HandlerFactory.addItemToFolder(this.context, realm, this.folder.uuid, item);
         }
      }
      }

   }
}
