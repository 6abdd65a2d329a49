package unnamed;

import android.content.Context;

import io.realm.Realm;
import io.realm.RealmResults;

import jp.co.evbelio.android.launcher.model.Icon;
import jp.co.evbelio.android.launcher.model.Item;

/**
 * The transaction LauncherItemManager.refreshIcons runs for one package: each app item of the
 * package gets its icon back to the default file (Icon.reset) and a new update time, so the views
 * holding it redraw.
 */
public final class RefreshIconsTransaction implements Realm.Transaction {
    public final LauncherItemManager manager;
    public final Context context;
    public final String packageName;

    public RefreshIconsTransaction(LauncherItemManager manager, Context context, String packageName) {
        this.manager = manager;
        this.context = context;
        this.packageName = packageName;
    }

    @Override
    public final void execute(Realm realm) {
        RealmResults items = LauncherItemManager.findAppItems(realm, this.packageName);
        for (int i = 0; i < items.size(); i++) {
            Item item = (Item) items.get(i);
            Icon icon = item.getIcon();
            if (icon != null) {
                Icon.reset(this.context, icon);
            }
            item.setUpdatedAt(System.currentTimeMillis());
        }
    }
}
