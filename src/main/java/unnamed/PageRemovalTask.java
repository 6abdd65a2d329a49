package unnamed;

import android.util.SparseArray;

import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.core.SingleOnSubscribe;
import io.realm.Realm;
import io.realm.RealmList;
import jp.co.evbelio.android.launcher.home.folder.FolderFragment;
import jp.co.evbelio.android.launcher.model.Item;

/**
 * After an item left a folder page, reads the folder's children again from the position of the
 * removed item (page startPage, slot index) to the end, so the items that moved up come back with
 * their new column; the result maps each position to its item.
 */
public final class PageRemovalTask implements SingleOnSubscribe<SparseArray<Item>> {
    public final int startPage;
    public final int index;
    public final FolderFragment fragment;

    public PageRemovalTask(int startPage, int index, FolderFragment fragment) {
        this.startPage = startPage;
        this.index = index;
        this.fragment = fragment;
    }

    @Override
    public void subscribe(SingleEmitter<SparseArray<Item>> emitter) {
        final SparseArray<Item> result = new SparseArray<>();
        try (Realm realm = Realm.getDefaultInstance()) {
            realm.beginTransaction();
            final Item folder = realm.where(Item.class).equalTo("uuid", fragment.folderUuid).findFirst();
            if (folder != null) {
                final RealmList<Item> items = folder.getItems();
                for (int i = startPage * fragment.itemsPerPage + index; i < items.size(); i++) {
                    final Item item = items.get(i);
                    if (item != null) {
                        item.setColIndex(i % fragment.colSize);
                        item.setRowIndex(0);
                        result.put(i, Item.immutableItem(item));
                    }
                }
            }
            realm.commitTransaction();
        } catch (Exception e) {
            emitter.onError(e);
            return;
        }
        emitter.onSuccess(result);
    }
}
