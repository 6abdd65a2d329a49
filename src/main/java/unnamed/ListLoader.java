package unnamed;

import io.reactivex.rxjava3.core.CompletableEmitter;
import io.reactivex.rxjava3.core.CompletableOnSubscribe;
import io.realm.Realm;

/**
 * Deletes the profile of a row of the profile list (its confirm dialog), then completes; the
 * observer then tells the list to reload.
 */
public final class ListLoader implements CompletableOnSubscribe {
    public final WidgetListAdapter adapter;
    public final ListSource source;

    public ListLoader(WidgetListAdapter adapter, ListSource source) {
        this.adapter = adapter;
        this.source = source;
    }

    @Override
    public void subscribe(CompletableEmitter emitter) {
        Realm realm = Realm.getDefaultInstance();
        try {
            realm.executeTransaction(new ProfileWriter(source, 10));
        } finally {
            realm.close();
        }
        emitter.onComplete();
    }
}
