/*
 * Saves a profile as a Completable source: opens the default Realm, refreshes it, runs
 * ProfileWriter in one transaction and then signals completion. Any exception, including one from
 * opening the Realm, reaches onError after any opened Realm is closed.
 */
package unnamed;

import io.realm.Realm;
import io.reactivex.rxjava3.core.CompletableOnSubscribe;
import io.reactivex.rxjava3.core.CompletableEmitter;

import jp.co.evbelio.android.launcher.model.Profile;

/**
 * Realm トランザクションでプロフィールを保存し、結果を emitter に通知する。
 */
public final class ProfileSaver implements CompletableOnSubscribe {

    public final Profile profile;

    public ProfileSaver(Profile profile) {
        this.profile = profile;
    }

    @Override
    public final void subscribe(CompletableEmitter emitter) {
        try (Realm realm = Realm.getDefaultInstance()) {
            realm.refresh();
            realm.executeTransaction(new ProfileWriter(profile, 11));
            emitter.onComplete();
        } catch (Exception e) {
            emitter.onError(e);
        }
    }

}
