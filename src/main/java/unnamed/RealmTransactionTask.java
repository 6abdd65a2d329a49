/*
 * A Completable source that runs a RealmCleanupTask of kind 0 for the stored key as one
 * transaction on the default Realm and completes on success. Any exception becomes onError with a
 * message built from failed, add_the_item and try_again, and the original exception is not
 * attached.
 */
package unnamed;

import android.content.Context;
import io.reactivex.rxjava3.core.CompletableOnSubscribe;
import io.reactivex.rxjava3.core.CompletableEmitter;

import io.realm.Realm;
import jp.co.evbelio.android.launcher.R;

public final class RealmTransactionTask implements CompletableOnSubscribe {
    public final String key;
    public final Context context;

    public RealmTransactionTask(String key, Context context) {
        this.key = key;
        this.context = context;
    }

    @Override
    public final void subscribe(CompletableEmitter emitter) {
        // try-with-resources closes the Realm on both paths, and onComplete fires while the
        // instance is still open.
        try (Realm realm = Realm.getDefaultInstance()) {
            String key = this.key;
            realm.executeTransaction(new RealmCleanupTask(key, 0));
            emitter.onComplete();
        } catch (Exception e) {
            int[] formatArgs = {R.string.add_the_item, R.string.try_again};
            String errorMessage = AnimUtils.buildMessage(context, R.string.failed, formatArgs);
            emitter.onError(new Exception(errorMessage));
        }
    }
}
