package unnamed;

import io.reactivex.rxjava3.core.CompletableEmitter;
import io.reactivex.rxjava3.core.CompletableOnSubscribe;
import io.realm.Realm;

/**
 * Deletes the memo with the given uuid (the memo list's confirm dialog), then completes.
 */
public final class MemoRequest implements CompletableOnSubscribe {
    public final String uuid;

    public MemoRequest(String uuid) {
        this.uuid = uuid;
    }

    @Override
    public void subscribe(CompletableEmitter emitter) {
        Realm realm = Realm.getDefaultInstance();
        try {
            realm.executeTransaction(new RealmCleanupTask(uuid, 5));
        } finally {
            realm.close();
        }
        emitter.onComplete();
    }
}
