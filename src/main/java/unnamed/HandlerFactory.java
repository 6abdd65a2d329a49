package unnamed;

import android.content.Context;

import io.realm.Realm;

import jp.co.evbelio.android.launcher.home.folder.FolderFactory;
import jp.co.evbelio.android.launcher.model.Drawer;
import jp.co.evbelio.android.launcher.model.Icon;
import jp.co.evbelio.android.launcher.model.Item;

/**
 * Folder membership changes made inside a running Realm transaction (drawer drops and the app
 * sync): putting an item into a folder found by uuid, and taking an item out of the folder that
 * holds it. The folder's thumbnail is redrawn for the place the folder lives in.
 */
public final class HandlerFactory {

    /** Read by DrawerItemTransaction before its work (the class's initialisation); not used. */
    public static final int currentIndex = 0;

    private HandlerFactory() {
    }

    /**
     * Moves item into the folder with folderUuid (out of the drawer's top level if it is there).
     * False when no such folder exists.
     */
    public static boolean addItemToFolder(Context context, Realm realm, String folderUuid, Item item) {
        Item folder = realm.where(Item.class).equalTo("uuid", folderUuid).findFirst();
        if (folder == null) {
            return false;
        }
        Drawer drawer = realm.where(Drawer.class).findFirst();
        if (drawer != null) {
            drawer.getItems().remove(item);
        }
        FolderOperations.addToFolder(context, realm, folder, item);
        return true;
    }

    /** Takes item out of the folder that holds it, if any, and redraws that folder. */
    public static void removeFromFolder(Context context, Realm realm, Item item) {
        for (Item folder : realm.where(Item.class).equalTo("type", "folder").findAll()) {
            if (folder.getItems().remove(item)) {
                Drawer drawer = realm.where(Drawer.class).findFirst();
                String group = drawer != null && drawer.getItems().contains(folder) ? "drawer" : "home";
                FolderFactory.updateFolderThumbnail(context, folder, group);
                return;
            }
        }
    }

    /**
     * Deletes an item's record: it leaves the folder that holds it, if any, its icon is deleted
     * (as LauncherItemManager.deleteItems does), then the row goes.
     */
    public static void deleteItemRecord(Context context, Realm realm, Item item) {
        removeFromFolder(context, realm, item);
        if (item.getIcon() != null) {
            Icon.delete(context, item.getIcon(), true);
        }
        io.realm.RealmObject.deleteFromRealm(item);
    }
}
