/*
 * Serves as a Completable's source. In one Realm transaction it walks every stored Item, parses
 * its intent URI and, for URIs that name a component, looks up that activity's label and passes it
 * to ActionReceiver.updateItemTitle. Success or the first exception goes to the emitter.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;

import io.reactivex.rxjava3.core.CompletableEmitter;
import io.reactivex.rxjava3.core.CompletableOnSubscribe;
import io.realm.Realm;
import jp.co.evbelio.android.launcher.ActionReceiver;
import jp.co.evbelio.android.launcher.model.Item;

/**
 * After a locale change, every stored item that starts an activity takes that activity's label in
 * the new locale as its default title (ActionReceiver.updateItemTitle).
 */
public final class LocaleChangeTask implements CompletableOnSubscribe {
    public final ActionReceiver receiver;
    public final Context context;

    public LocaleChangeTask(ActionReceiver receiver, Context context) {
        this.receiver = receiver;
        this.context = context;
    }

    @Override
    public void subscribe(CompletableEmitter emitter) {
        final PackageManager pm = context.getPackageManager();
        try (Realm realm = Realm.getDefaultInstance()) {
            // executeTransaction commits only if the loop finishes; an exception thrown inside
            // cancels the whole transaction and reaches the catch below.
            realm.executeTransaction(r -> {
                for (Item item : r.where(Item.class).findAll()) {
                    ComponentName component = componentOf(item.getIntent());
                    if (component == null) {
                        continue;
                    }
                    try {
                        // For a package that is no longer installed, NameNotFoundException leaves
                        // that item's title unchanged and the loop continues.
                        ActivityInfo info = pm.getActivityInfo(component, 0);
                        ActionReceiver.updateItemTitle(item, info.loadLabel(pm).toString());
                    } catch (PackageManager.NameNotFoundException ignored) {
                    }
                }
            });
            emitter.onComplete();
        } catch (Exception e) {
            emitter.onError(e);
        }
    }

    /**
     * Returns null when the URI is null, fails to parse or has no explicit component, and the
     * caller then skips the item.
     */
    private static ComponentName componentOf(String uri) {
        if (uri == null) {
            return null;
        }
        try {
            return Intent.parseUri(uri, 0).getComponent();
        } catch (Exception e) {
            return null;
        }
    }
}
