package unnamed;

import android.content.Context;
import io.reactivex.rxjava3.core.CompletableOnSubscribe;
import io.reactivex.rxjava3.core.CompletableEmitter;

import io.realm.Realm;

public final class RealmTransactionTask implements CompletableOnSubscribe {
    public final String key;
    public final Context context;

    public RealmTransactionTask(String key, Context context) {
        this.key = key;
        this.context = context;
    }

    /**
     * try-with-resources closes the Realm on both paths. Any failure reaches the emitter as a new
     * localized error that does not carry the original exception.
     */
    @Override
    public final void subscribe(CompletableEmitter emitter) {
        try (Realm realm = Realm.getDefaultInstance()) {
            String key = this.key;
            realm.executeTransaction(new RealmCleanupTask(key, 0));
            emitter.onComplete();
        } catch (Exception e) {
            int[] formatArgs = {2131888213, 2131887760};
            String errorMessage = AnimUtils.buildMessage(context, 2131886601, formatArgs);
            Exception exception = new Exception(errorMessage);
            emitter.onError(exception);
        }
    }
}
