/*
 * Serves two roles. As a Realm transaction, it walks the home pages in index order and refreshes
 * the thumbnail of each folder item. As a Completable source, it records setup as completed in
 * preferences and then completes.
 */
package unnamed;

import jp.co.evbelio.android.launcher.home.folder.FolderFactory;

import android.content.Context;
import io.reactivex.rxjava3.core.CompletableEmitter;
import io.reactivex.rxjava3.core.CompletableOnSubscribe;

import io.realm.Realm;
import io.realm.RealmResults;

import jp.co.evbelio.android.launcher.model.Item;
import jp.co.evbelio.android.launcher.model.Page;
import jp.co.evbelio.android.launcher.R;

public final class FolderMigrationTransaction implements CompletableOnSubscribe, Realm.Transaction {
    public final Context context;

    public FolderMigrationTransaction(Context context) {
        this.context = context;
    }

    @Override
    public void execute(Realm realm) {
        // Sorting by index updates folders page by page in display order; null pages and null
        // items are skipped.
        RealmResults pages = realm.where(Page.class).findAll().sort("index");
        
        for (int i = 0; i < pages.size(); i++) {
            Page page = (Page) pages.get(i);
            if (page != null) {
                for (int i2 = 0; i2 < page.getItems().size(); i2++) {
                    Item item = page.getItems().get(i2);
                    if (item != null && "folder".equals(item.getType())) {
                        FolderFactory.updateFolderThumbnail(this.context, item, "home");
                    }
                }
            }
        }
    }

    @Override
    public void subscribe(CompletableEmitter emitter) {
        // The flag is written before onComplete, so subscribers see setup marked as done once the
        // Completable finishes.
        PrefUtils.putBoolean(this.context, R.string.key_setup_completed, true);
        emitter.onComplete();
    }
}
