package unnamed;

import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.core.SingleOnSubscribe;
import io.realm.Realm;

import jp.co.evbelio.android.launcher.home.TitleEditFragment;

/**
 * Saves the title typed in a TitleEditFragment to the item with the fragment's uuid (the title
 * transaction of ActionDispatcher) and emits the new title. Fails when no item has that uuid.
 */
public final class TitleEditTask implements SingleOnSubscribe {

    public final TitleEditFragment fragment;

    public TitleEditTask(TitleEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void subscribe(SingleEmitter emitter) {
        final boolean[] result = new boolean[1];
        try (Realm realm = Realm.getDefaultInstance()) {
            realm.executeTransaction(new ActionDispatcher(26, this, result));
        }
        if (result[0]) {
            emitter.onSuccess(fragment.titleEdit.getText().toString());
        } else {
            emitter.onError(new IllegalStateException("No item " + fragment.uuid));
        }
    }
}
