package unnamed;

import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.core.SingleOnSubscribe;
import io.realm.Realm;

import jp.co.evbelio.android.launcher.home.diy.DiyMenuFragment;
import jp.co.evbelio.android.launcher.model.Menu;
import jp.co.evbelio.android.launcher.model.RealmLocker;

/**
 * Reads the menu for DiyMenuFragment's preview (kind 17): an unmanaged copy of the stored Menu, so
 * it can cross to the main thread. With no stored menu the emitter gets an error.
 */
public final class FragmentCallable implements SingleOnSubscribe {
    public final DiyMenuFragment fragment;
    public final int kind;

    public FragmentCallable(DiyMenuFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void subscribe(SingleEmitter emitter) {
        synchronized (RealmLocker.LOCK) {
            try (Realm realm = Realm.getDefaultInstance()) {
                Menu menu = realm.where(Menu.class).findFirst();
                if (menu == null) {
                    emitter.onError(new Exception());
                    return;
                }
                emitter.onSuccess(Menu.immutable(menu));
            }
        }
    }
}
