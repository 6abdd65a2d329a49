package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.rxjava3.functions.Function;
import io.realm.Realm;
import jp.co.evbelio.android.launcher.app.AppChangedReceiver;
import jp.co.evbelio.android.launcher.model.Item;

/**
 * On the io thread, takes every package name gathered in AppChangedReceiver.packageNames (under
 * its lock) and brings the stored items of those packages up to date with their activities
 * (Item.updateApp). Returns the names it took.
 */
public final class PackageCollector implements Function<Object, List<String>> {

    @Override
    public List<String> apply(Object event) {
        final List<String> names;
        synchronized (AppChangedReceiver.packageNames) {
            names = new ArrayList<>(AppChangedReceiver.packageNames);
            AppChangedReceiver.packageNames.clear();
        }
        final Context context = AppChangedReceiver.appContext;
        if (context == null || names.isEmpty()) {
            return names;
        }
        final PackageManager pm = context.getPackageManager();
        try (Realm realm = Realm.getDefaultInstance()) {
            realm.executeTransaction(r -> {
                for (Item item : r.where(Item.class).findAll()) {
                    String packageName = Item.getItemPackageName(item);
                    if (packageName == null || !names.contains(packageName)) {
                        continue;
                    }
                    try {
                        ActivityInfo info = pm.getActivityInfo(Intent.parseUri(item.getIntent(), 0).getComponent(), 0);
                        Item.updateApp(pm, info, item);
                    } catch (Exception ignored) {
                    }
                }
            });
        }
        return names;
    }
}
