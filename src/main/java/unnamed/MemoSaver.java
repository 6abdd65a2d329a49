package unnamed;

import io.realm.Realm;
import io.reactivex.rxjava3.core.CompletableOnSubscribe;
import io.reactivex.rxjava3.core.CompletableEmitter;

import jp.co.evbelio.android.launcher.memo.MemoEditFragment;
import jp.co.evbelio.android.launcher.model.Memo;

public final class MemoSaver implements CompletableOnSubscribe {

    public final MemoEditFragment fragment;

    public final String text;

    @Override
    public final void subscribe(CompletableEmitter emitter) {
        // The Realm is closed on every path. Any exception is passed to the emitter, so a failed save
        // signals an error.
        try (Realm realm = Realm.getDefaultInstance()) {
            Memo memo = new Memo();
            memo.setText(this.text);
            memo.setUuid(this.fragment.uuid);
            // The update time is wall-clock milliseconds at save time.
            memo.setUpdatedAt(System.currentTimeMillis());

            realm.executeTransaction(new ProfileWriter(memo, 7));
            emitter.onComplete();
        } catch (Exception e) {
            emitter.tryOnError(e);
        }
    }

    public MemoSaver(MemoEditFragment fragment, String text) {
        this.fragment = fragment;
        this.text = text;
    }

}
