/*
 * Keeps the launcher's Realm-stored items in step with installed apps and user actions. Static
 * helpers delete every item tied to a package (apps, shortcuts and widgets), rebuild an item's
 * search index from its title reading and package name, and repoint an item at a new activity. The
 * instance methods add a shortcut inside a Realm transaction and refresh icons. They report
 * failures by appending to errorMessages or through an Rx completable emitter. Each opens the
 * default Realm, refreshes it to see writes from other threads, and closes it when done.
 */
package unnamed;

import android.appwidget.AppWidgetManager;
import io.reactivex.rxjava3.core.CompletableEmitter;
import androidx.core.util.Pair;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.regex.Pattern;

import jp.co.evbelio.android.launcher.model.Icon;
import jp.co.evbelio.android.launcher.model.Item;
import jp.co.evbelio.android.launcher.R;

public final class LauncherItemManager {
    /**
     * Localized failure texts appended by addShortcut; nothing here clears the list.
     */
    public final ArrayList errorMessages = new ArrayList();

    /**
     * Must run inside a Realm write transaction. Icons are deleted first because the Item objects
     * become invalid once deleteAllFromRealm runs.
     */
    public static void deleteItems(Context context, RealmResults realmResults) {
        for (int i = 0; i < realmResults.size(); i++) {
            Item item = (Item) realmResults.get(i);
            if (item.getIcon() != null) {
                Icon.delete(context, item.getIcon(), true);
            }
        }
        realmResults.deleteAllFromRealm();
    }

    public static void removePackageItems(Context context, Realm realm, String str) {
        // The package's app items are taken out of their folders one by one before they are
        // deleted.
        RealmResults appItems = findAppItems(realm, str);
        Iterator it = appItems.iterator();
        while (it.hasNext()) {
            HandlerFactory.removeFromFolder(context, realm, (Item) it.next());
        }
        deleteItems(context, appItems);
        // Matches any shortcut whose intent text contains the package name anywhere, so a longer
        // name containing it also matches.
        deleteItems(context, realm.where(Item.class).equalTo("type", "shortcut").contains("intent", str).findAll());
        // Widget items whose key has no slash hold a numeric widget id, parsed below; a
        // non-numeric key would throw NumberFormatException.
        RealmResults widgets = realm.where(Item.class).equalTo("type", "widget").not().contains("key", "/").findAll();
        ArrayList arrayList = new ArrayList();
        Iterator it2 = widgets.iterator();
        while (it2.hasNext()) {
            Item item = (Item) it2.next();
            AppWidgetProviderInfo appWidgetInfo = AppWidgetManager.getInstance(context).getAppWidgetInfo(Integer.parseInt(item.getKey()));
            // Widgets without provider info are removed as well.
            if (appWidgetInfo == null || TextUtils.equals(appWidgetInfo.provider.getPackageName(), str)) {
                arrayList.add(item.getUuid());
            }
        }
        RealmResults realmResults = null;
        // The uuids are joined into one OR query: a, b, c gives
        // equalTo(a).or().equalTo(b).or().equalTo(c), and the last term gets no or(). With no
        // matches, nothing is queried or deleted.
        if (arrayList.size() != 0) {
            RealmQuery query = realm.where(Item.class);
            for (int i = 0; i < arrayList.size(); i++) {
                if (i == arrayList.size() - 1) {
                    query.equalTo("uuid", (String) arrayList.get(i));
                } else {
                    query.equalTo("uuid", (String) arrayList.get(i)).or();
                }
            }
            realmResults = query.findAll();
        }
        if (realmResults != null) {
            realmResults.deleteAllFromRealm();
        }
    }

    public static RealmResults findAppItems(Realm realm, String str) {
        // Appending "/" limits the match to that exact package, so "com.a" does not catch keys
        // under "com.ab/".
        return realm.where(Item.class).equalTo("type", "app").beginsWith("key", str + "/").findAll();
    }

    public static void updateIndex(Item item, JapaneseReadingConverter japaneseReadingConverter, StringBuilder sb) {
        String title = item.getTitle();
        // The builder is reused across calls, so it is cleared first.
        sb.setLength(0);
        japaneseReadingConverter.appendReading(sb, title);
        String key = item.getKey();
        if (!TextUtils.isEmpty(key)) {
            String[] split = key.split("/");
            if (split.length > 0) {
                // Drops the first dotted segment, or a leading "x.co." pair, from the package, so
                // "com.example.app" becomes "example.app" and "jp.co.foo.bar" becomes "foo.bar".
                // Every "android." is then removed.
                String replaceFirst = Pattern.compile("^([^\\.]+\\.co\\.|[^\\.]+\\.)").matcher(split[0]).replaceFirst("");
                sb.append(" ");
                sb.append(replaceFirst.replace("android.", ""));
            }
        }
        item.setIndex(sb.toString());
    }

    public static boolean updateComponent(Item item, String str, ActivityInfo activityInfo) {
        // Returns false and leaves the item untouched when its key already equals str. Otherwise
        // it writes the new key, a MAIN launch intent for the activity and the update time, and
        // returns true.
        if (TextUtils.equals(item.getKey(), str)) {
            return false;
        }
        item.setKey(str);
        Intent intent = new Intent("android.intent.action.MAIN");
        intent.setComponent(new ComponentName(activityInfo.packageName, activityInfo.name));
        item.setIntent(intent.toUri(0));
        item.setUpdatedAt(System.currentTimeMillis());
        return true;
    }

    /**
     * str and str2 give the target package and class, str3 the label, and str4 an optional value
     * that defaults to empty. str5 names the destination fragment class and must be the home
     * screen or dock fragment. Returns null on every failure; otherwise returns a pair of i and an
     * immutable copy of the new item.
     */
    public final Pair addShortcut(Context context, int i, int i2, int i3, int i4, int i5, String str, String str2, String str3, String str4, String str5) {
        PackageManager packageManager = context.getPackageManager();
        Intent intent = new Intent();
        intent.setClassName(str, str2);
        // An empty label is replaced with the app's own label; if that is empty too, the add fails
        // with a retry message.
        if (TextUtils.isEmpty(str3)) {
            String label = AppHelper.getAppLabel(context, packageManager, str, str2);
            if (TextUtils.isEmpty(label)) {
                this.errorMessages.add(AnimUtils.formatMessage(context, R.string.failed, R.string.add_the_item, R.string.try_again));
                return null;
            }
            str3 = label;
        }
        if (!TextUtils.equals(str5, "jp.co.evbelio.android.launcher.home.screen.ScreenFragment") && !TextUtils.equals(str5, "jp.co.evbelio.android.launcher.home.dock.DockFragment")) {
            return null;
        }
        if (str4 == null) {
            str4 = "";
        }
        try (Realm realm = Realm.getDefaultInstance()) {
            realm.refresh();
            // One-element arrays let the transaction hand back the new item's uuid and a no-space
            // flag.
            String[] strArr = {null};
            boolean[] zArr = {false};
            int[] iArr = {i};
            realm.executeTransaction(new AddShortcutTransaction(null, i, str5, i2, i3, i4, i5, zArr, intent, str3, str4, strArr));
            // The transaction found no free cell, so the user is told there is no empty space.
            if (zArr[0]) {
                this.errorMessages.add(context.getString(R.string.no_empty_space, context.getString(R.string.app), str3));
                return null;
            }
            if (strArr[0] == null) {
                return null;
            }
            // After executeTransaction commits, the new item is re-read by uuid from this Realm.
            Item item = realm.where(Item.class).equalTo("uuid", strArr[0]).findFirst();
            return item != null ? new Pair(Integer.valueOf(iArr[0]), Item.immutableItem(item)) : null;
        } catch (Exception e) {
            this.errorMessages.add(context.getString(R.string.failed, context.getString(R.string.add), ""));
            return null;
        }
    }

    /**
     * Synchronized, so refreshes through the same manager run one at a time. The Realm is closed
     * on both the success and the failure path. Any Exception, including one rethrown after
     * closing, reaches the emitter as onError unless the subscriber has disposed.
     */
    public final synchronized void refreshIcons(Context context, String str, CompletableEmitter emitter) {
        try {
            Realm realm = Realm.getDefaultInstance();
            try {
                realm.refresh();
                realm.executeTransaction(new RefreshIconsTransaction(this, context, str));
                if (!emitter.isDisposed()) {
                    emitter.onComplete();
                }
            } catch (Throwable th) {
                if (realm != null) {
                    try {
                        realm.close();
                    } catch (Throwable th2) {
                        th.addSuppressed(th2);
                    }
                }
                throw th;
            }
            realm.close();
        } catch (Exception e) {
            if (!emitter.isDisposed()) {
                emitter.onError(e);
            }
        }
    }
}
