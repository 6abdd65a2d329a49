/*
 * Writes one search query into the History store off the main thread: run hands this object to
 * Completable.create, so subscribe does the database work on an io scheduler thread and its
 * outcome goes to a NoOpObserverListener. All reads and the write happen under RealmLocker.LOCK,
 * with one Realm instance that is closed on every path.
 */
package unnamed;

import android.content.Context;
import android.os.Process;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.CompletableEmitter;
import io.reactivex.rxjava3.core.CompletableOnSubscribe;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import jp.co.evbelio.android.launcher.model.History;
import jp.co.evbelio.android.launcher.model.RealmLocker;
import jp.co.evbelio.android.launcher.search.IndexCreator;
import jp.co.evbelio.android.plushome.lib.v3.util.CompositeKey;

/**
 * Posted by SearchBarController.handleSearchCompletion after the result page opened: stores the
 * web search's query as the newest "web" History row (an earlier row with the same value is
 * replaced; when the table is full, the oldest row is evicted), on the io scheduler.
 */
public final class DelayedSearchTask implements Runnable, CompletableOnSubscribe {
    public final SearchBarController controller;
    public final Context context;
    public final String query;

    public DelayedSearchTask(SearchBarController controller, Context context, String query) {
        this.controller = controller;
        this.context = context;
        this.query = query;
    }

    @Override
    public void run() {
        Completable.create(this).subscribeOn(Schedulers.io()).subscribe(new NoOpObserverListener());
    }

    @Override
    public void subscribe(CompletableEmitter emitter) {
        // This lowers the priority of the io pool thread running this call, and it stays lowered
        // for whatever runs later on that thread.
        Process.setThreadPriority(Process.THREAD_PRIORITY_LOWEST);
        synchronized (RealmLocker.LOCK) {
            Realm realm = null;
            try {
                realm = Realm.getDefaultInstance();
                // A null result means the query is new. A match is deleted below, so the same text
                // is stored once, with a fresh time.
                History latest = realm.where(History.class).equalTo("value", query).equalTo("type", "web").findFirst();
                int max = context.getResources().getInteger(jp.co.evbelio.android.launcher.R.integer.search_web_history_db_max_size);
                RealmResults<History> results = realm.where(History.class).findAll().sort("updatedAt", Sort.ASCENDING);
                // The count covers History rows of every type, sorted oldest first, so index 0 is
                // the oldest. Example: with max 50, 50 rows and no match, one row is evicted and
                // the total stays 50 after the insert; with a match, nothing is evicted because
                // the match is replaced.
                History expire = latest == null && results.size() >= max ? results.get(0) : null;
                IndexCreator creator = new IndexCreator(context);
                StringBuilder index = new StringBuilder();
                // The index is built before the transaction opens, so the transaction holds only
                // the deletes and the insert.
                creator.createIndex(query, index);
                creator.clear();
                History model = new History();
                model.setValue(query);
                model.setType("web");
                model.setUuid(CompositeKey.generate());
                model.setIndex(index.toString());
                model.setUpdatedAt(System.currentTimeMillis());
                // Both deletes and the insert commit together, so a failure before the commit
                // leaves the table unchanged.
                realm.beginTransaction();
                if (latest != null) {
                    latest.deleteFromRealm();
                }
                if (expire != null) {
                    expire.deleteFromRealm();
                }
                realm.copyToRealm(model);
                realm.commitTransaction();
                emitter.onComplete();
            } catch (Exception e) {
                // An open transaction is cancelled before the finally block closes the Realm.
                if (realm != null && realm.isInTransaction()) {
                    realm.cancelTransaction();
                }
                emitter.onError(e);
            } finally {
                if (realm != null) {
                    realm.close();
                }
            }
        }
    }
}
