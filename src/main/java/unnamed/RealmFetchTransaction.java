package unnamed;

import android.content.Context;
import android.util.Pair;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.List;

import jp.co.evbelio.android.launcher.model.Item;

/**
 * The write ContextRealmMapper runs for the notification counts: each (package, count) pair becomes
 * the badge count of every app item of that package held in Realm, and one (item key, count) pair per
 * such item, so packages the launcher shows no item for drop out. kind is the caller's tag (2: notification counts).
 */
public final class RealmFetchTransaction implements Realm.Transaction {
    public final int kind;
    public final Context context;
    public final List out;
    public final List counts;

    public RealmFetchTransaction(int kind, Context context, List out, List counts) {
        this.kind = kind;
        this.context = context;
        this.out = out;
        this.counts = counts;
    }

    @Override
    public final void execute(Realm realm) {
        for (Object o : this.counts) {
            Pair pair = (Pair) o;
            RealmResults items = LauncherItemManager.findAppItems(realm, (String) pair.first);
            for (int i = 0; i < items.size(); i++) {
                ((Item) items.get(i)).setBadgeSize((Integer) pair.second);
                this.out.add(new Pair(((Item) items.get(i)).getKey(), pair.second));
            }
        }
    }
}
