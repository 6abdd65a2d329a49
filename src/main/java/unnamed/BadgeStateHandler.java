/*
 * Runs inside a Single. Under RealmLocker.LOCK it opens the default Realm, takes the highest badge
 * count among items keyed by the linked component, and writes that count onto every item keyed
 * componentKey in one transaction. It emits true only if some item's count actually changed. Any
 * exception cancels an open transaction and goes to onError.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;

import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.core.SingleOnSubscribe;
import io.realm.Realm;
import io.realm.RealmResults;

import jp.co.evbelio.android.launcher.model.Item;
import jp.co.evbelio.android.launcher.model.RealmLocker;

/**
 * LauncherHelper.refreshBadgeState's background step, after one of this app's own components
 * (componentName, item key componentKey) was linked to another app: the items with that key take
 * the badge count of the linked app's items, or 0 when badges are off for it (state false). Emits
 * whether any item changed, as BadgeUpdater kind 0 does.
 */
public final class BadgeStateHandler implements SingleOnSubscribe<Boolean> {
    public final Context context;
    public final String componentName;
    public final String componentKey;
    public final boolean state;

    public BadgeStateHandler(Context context, String componentName, String componentKey, boolean state) {
        this.context = context;
        this.componentName = componentName;
        this.componentKey = componentKey;
        this.state = state;
    }

    @Override
    public void subscribe(SingleEmitter<Boolean> emitter) {
        boolean modified = false;
        // The lock serializes this Realm write with other code holding RealmLocker.LOCK.
        synchronized (RealmLocker.LOCK) {
            Realm realm = null;
            try {
                realm = Realm.getDefaultInstance();
                // Stays 0 when state is false, when no component is linked or when no linked item
                // exists, so the items' badges are cleared.
                int count = 0;
                ComponentName linked = CacheDispatchHub.getInstance(this.context).getFirstComponent(this.componentName);
                if (this.state && linked != null) {
                    RealmResults apps = realm.where(Item.class)
                            .equalTo("key", AnimUtils.joinStrings(linked.getPackageName(), linked.getClassName()))
                            .findAll();
                    for (int i = 0; i < apps.size(); i++) {
                        // The largest count wins: linked items with counts 3 and 5 give 5.
                        count = Math.max(count, ((Item) apps.get(i)).getBadgeSize());
                    }
                }
                RealmResults items = realm.where(Item.class).equalTo("key", this.componentKey).findAll();
                realm.beginTransaction();
                for (int i = 0; i < items.size(); i++) {
                    Item item = (Item) items.get(i);
                    // Only differing counts are written, so modified reports a real change.
                    if (item.getBadgeSize() != count) {
                        item.setBadgeSize(count);
                        modified = true;
                    }
                }
                realm.commitTransaction();
            } catch (Exception e) {
                // Rolls back a partial write so no half-updated counts are committed before the
                // Realm closes.
                if (realm != null && realm.isInTransaction()) {
                    realm.cancelTransaction();
                }
                emitter.onError(e);
                // Returning here keeps onSuccess from being called after onError, and finally
                // still closes the Realm.
                return;
            } finally {
                if (realm != null) {
                    realm.close();
                }
            }
        }
        emitter.onSuccess(modified);
    }
}
