/*
 * Acts as a Completable source. Under RealmLocker.LOCK it opens the default Realm and finds the
 * first Drawer. In one transaction it walks the event's key-to-Boolean map against the drawer's
 * item list. Completion is signalled only after the Realm is closed and the lock released. A
 * missing drawer ends the stream with an error instead, and nothing is written.
 */
package unnamed;

import io.reactivex.rxjava3.core.CompletableEmitter;
import io.reactivex.rxjava3.core.CompletableOnSubscribe;
import io.realm.Realm;
import io.realm.RealmList;

import java.util.Map;

import jp.co.evbelio.android.launcher.home.drawer.DrawerFragment;
import jp.co.evbelio.android.launcher.model.Drawer;
import jp.co.evbelio.android.launcher.model.Item;
import jp.co.evbelio.android.launcher.model.RealmLocker;

/**
 * Applies the apps chosen for display in the drawer: an unchecked app leaves the drawer, a checked
 * app that is not in it is added at the end.
 */
public final class DrawerLoadTask implements CompletableOnSubscribe {
    public final DrawerFragment fragment;
    public final CatalogEvent event;

    public DrawerLoadTask(DrawerFragment fragment, CatalogEvent event) {
        this.fragment = fragment;
        this.event = event;
    }

    @Override
    public void subscribe(CompletableEmitter emitter) {
        synchronized (RealmLocker.LOCK) {
            try (Realm realm = Realm.getDefaultInstance()) {
                final Drawer drawer = realm.where(Drawer.class).findFirst();
                if (drawer == null) {
                    // The return skips onComplete, so the emitter receives exactly one terminal
                    // signal.
                    emitter.onError(new IllegalStateException("Drawer not found"));
                    return;
                }
                realm.executeTransaction(r -> {
                    final RealmList<Item> items = drawer.getItems();
                    // Each entry scans the list linearly; 3 entries over 50 items cost up to 150
                    // key comparisons.
                    for (Map.Entry<String, Boolean> entry : this.event.values.entrySet()) {
                        final String key = entry.getKey();
                        Item shown = null;
                        for (Item item : items) {
                            // The map key is the receiver, so an item with a null key simply fails
                            // to match. The break keeps only the first match, so a duplicate key
                            // further on stays after an uncheck.
                            if (key.equals(item.getKey())) {
                                shown = item;
                                break;
                            }
                        }
                        // A null value counts as unchecked, because only Boolean.TRUE passes this
                        // test.
                        if (!Boolean.TRUE.equals(entry.getValue())) {
                            if (shown != null) {
                                items.remove(shown);
                            }
                        } else if (shown == null) {
                            // Only an app record with the same key is added; when none exists the
                            // entry is skipped silently.
                            final Item app = r.where(Item.class).equalTo("type", "app").equalTo("key", key).findFirst();
                            if (app != null) {
                                // Appending keeps the order of apps already in the drawer.
                                items.add(app);
                            }
                        }
                    }
                });
            }
        }
        emitter.onComplete();
    }
}
