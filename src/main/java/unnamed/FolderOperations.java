package unnamed;

import android.content.Context;

import io.realm.Realm;
import jp.co.evbelio.android.launcher.home.folder.FolderFactory;
import jp.co.evbelio.android.launcher.model.Item;

/**
 * Folder changes made inside a running Realm transaction (the drawer's drop on a folder).
 */
public final class FolderOperations {

    /**
     * Puts item last into the drawer folder, at 0,0 as the folder's items are, and redraws the
     * folder's thumbnail.
     */
    public static void addToFolder(Context context, Realm realm, Item folder, Item item) {
        item.setColIndex(0);
        item.setRowIndex(0);
        folder.getItems().add(item);
        FolderFactory.updateFolderThumbnail(context, folder, "drawer");
    }
}
