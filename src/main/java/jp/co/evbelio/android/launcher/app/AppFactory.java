/*
 * Keeps the launcher items stored in Realm in step with the launcher activities that packages
 * provide. For each package it resolves those activities, adds new app items to the drawer,
 * refreshes existing ones, removes items for activities that no longer resolve, and updates
 * shortcuts whose intent mentions the package; when a package is removed it deletes that package's
 * app, shortcut and widget items. Each public entry point holds the instance monitor and
 * RealmLocker.LOCK, opens one Realm transaction, runs an in-transaction helper, commits and
 * reports to an RxJava emitter. On an exception it cancels the transaction, and it closes the
 * Realm in every case. Each item's search index is rebuilt from its title plus a shortened package
 * name.
 */
package jp.co.evbelio.android.launcher.app;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;

import androidx.core.util.Pair;

import io.reactivex.rxjava3.core.CompletableEmitter;
import io.reactivex.rxjava3.core.SingleEmitter;
import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmQuery;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.home.dock.DockFragment;
import jp.co.evbelio.android.launcher.home.item.ItemTable;
import jp.co.evbelio.android.launcher.home.screen.ScreenFragment;
import jp.co.evbelio.android.launcher.home.screen.ScreenShortcutFactory;
import jp.co.evbelio.android.launcher.model.Bar;
import jp.co.evbelio.android.launcher.model.Drawer;
import jp.co.evbelio.android.launcher.model.Icon;
import jp.co.evbelio.android.launcher.model.Item;
import jp.co.evbelio.android.launcher.model.Page;
import jp.co.evbelio.android.launcher.model.RealmLocker;
import jp.co.evbelio.android.launcher.search.IndexCreator;
import jp.co.evbelio.android.plushome.lib.v3.util.CompositeKey;
import jp.co.evbelio.android.plushome.lib.v3.util.Log;
import jp.co.evbelio.android.plushome.lib.v3.util.Pref;
import jp.co.evbelio.android.plushome.lib.v3.util.Res;
import jp.co.evbelio.android.plushome.lib.v3.util.Sleeper;

public class AppFactory {

    public static final String TAG = AppFactory.class.getName();

    /**
     * Returned by reference from getErrorMessages, so callers see later changes, and
     * clearErrorMessages empties this same list.
     */
    private final List<String> mErrorMessages;

    public AppFactory() {
        Log.d(TAG);
        mErrorMessages = new ArrayList<>();
    }

    /**
     * All packages share one transaction, so an exception in any package cancels the changes made
     * for earlier packages too. The emitted value is true if any package reported a change.
     */
    public synchronized void createOrUpdate(Context context, List<String> packages, SingleEmitter<Boolean> e) {
        Log.d(TAG);

        /*
         * 制限事項
         * トランザクションは1つにするためRealm.executeTransaction()は使わず
         * 独自のロック方法を使う、以下について注意のこと
         */
        synchronized (RealmLocker.LOCK) {
            boolean enabled = false;
            Realm realm = null;
            try {
                realm = Realm.getDefaultInstance();
                realm.beginTransaction();
                PackageManager pm = context.getPackageManager();
                for (String p : packages) {
                    List<ResolveInfo> infos = AppsLoader.loadApps(pm, p, Intent.CATEGORY_LAUNCHER);
                    // The helper is called before it is combined with the OR, so every package is
                    // processed even after enabled is already true.
                    boolean e2 = createOrUpdateInTransaction(context, realm, p, pm, infos);
                    enabled = enabled || e2;

                    // This pause happens between packages while the lock and the open transaction
                    // are still held.
                    Sleeper.sleep(100L);
                }
                realm.commitTransaction();
                e.onSuccess(enabled);
            } catch (Exception e2) {
                Log.e(TAG, e2);
                if (realm != null && realm.isInTransaction()) {
                    realm.cancelTransaction();
                }
            } finally {
                if (realm != null) {
                    realm.close();
                }
            }
        }
    }

    /**
     * Handles one package: the PackageManager query runs before the lock is taken, so only the
     * Realm work is serialized. Failures reach the caller through tryOnError.
     */
    synchronized void createOrUpdate(Context context, String packageName, SingleEmitter<Boolean> e) {
        Log.d(TAG);

        PackageManager pm = context.getPackageManager();
        List<ResolveInfo> infos = AppsLoader.loadApps(pm, packageName, Intent.CATEGORY_LAUNCHER);

        /*
         * 制限事項
         * トランザクションは1つにするためRealm.executeTransaction()は使わず
         * 独自のロック方法を使う、以下について注意のこと
         */
        synchronized (RealmLocker.LOCK) {
            Realm realm = null;
            try {
                realm = Realm.getDefaultInstance();
                realm.beginTransaction();
                boolean enabled = createOrUpdateInTransaction(context, realm, packageName, pm, infos);
                realm.commitTransaction();
                e.onSuccess(enabled);
            } catch (Exception e2) {
                Log.e(TAG, e2);
                e.tryOnError(e2);
                if (realm != null && realm.isInTransaction()) {
                    realm.cancelTransaction();
                }
            } finally {
                if (realm != null) {
                    realm.close();
                }
            }
        }
    }

    /**
     * Returns true when a displayed item is added, an existing app item's update reports a change,
     * leftover items are removed, or a shortcut title changes. It must run inside an open
     * transaction on the given realm.
     */
    private boolean createOrUpdateInTransaction(
            Context context, Realm realm, String packageName,
            PackageManager pm, List<ResolveInfo> infos
    ) {
        // With no Drawer stored, findFirst returns null and the next line throws, which the
        // callers turn into a cancelled transaction.
        Drawer drawer = realm.where(Drawer.class).findFirst();
        RealmList<Item> items = drawer.getItems();

        RealmResults<Item> oldItems = loadItems(realm, packageName, "app");
        // Matched entries are removed below, so whatever is left after the loop belongs to
        // activities that no longer resolve.
        Map<String, Item> itemByKey = new HashMap<>();
        for (Item item : oldItems) {
            itemByKey.put(item.getKey(), item);
        }

        boolean enabled = false;
        StringBuilder indexer = new StringBuilder();
        IndexCreator creator = new IndexCreator(context);

        Map<String, ActivityInfo> actMap = new HashMap<>();
        for (ResolveInfo res : infos) {
            ActivityInfo act = res.activityInfo;
            if (act == null) {
                continue;
            }
            String compositeKey = CompositeKey.join(act.packageName, act.name);
            actMap.put(compositeKey, act);

            Item item = itemByKey.get(compositeKey);
            if (item == null) {
                // A new item is appended to the drawer list only if it is displayed.
                String[] init = context.getResources().getStringArray(R.array.drawer_initial_hide_theme_packages);
                item = Item.createApp(context, realm, res, init);
                if (item.isDisplay()) {
                    items.add(item);
                    enabled = true;
                }
            } else {
                if (Item.updateApp(pm, act, item)) {
                    enabled = true;
                }
                itemByKey.remove(compositeKey);
            }
            // The index is rebuilt for new and existing items alike; one builder is reused for all
            // of them.
            refreshIndex(item, creator, indexer);
        }

        // items whose activities are no longer resolved
        if (itemByKey.size() > 0) {
            // Only the leftover activities go: their app items and their shortcuts. The package's
            // other activities, its shortcuts to them and its widgets stay.
            for (String key : itemByKey.keySet()) {
                clearItems(context, realm.where(Item.class).in("type", new String[]{"app", "shortcut"})
                        .equalTo("key", key).findAll());
            }
            // Any removal counts as a change even if the removed items were hidden.
            enabled = true;
        }

        // The match is a substring test on the intent, so intents naming a longer package that
        // begins with this name also match.
        RealmResults<Item> shortcuts = realm.where(Item.class)
                .equalTo("type", "shortcut")
                .contains("intent", packageName)
                .findAll();
        for (int i = 0; i < shortcuts.size(); i++) {
            Item item = shortcuts.get(i);
            // The timestamp is set on every matched shortcut, including those whose key has no
            // resolved activity.
            item.setUpdatedAt(System.currentTimeMillis());

            // actMap uses the same composite key as app items, so only shortcuts whose key equals
            // a resolved activity get their title checked.
            ActivityInfo act = actMap.get(item.getKey());
            if (act == null) {
                continue;
            }
            if (Item.updateTitleIfNeeded(pm, act, item)) {
                enabled = true;
            }
        }

        return enabled;
    }

    public List<String> getErrorMessages() {
        return mErrorMessages;
    }

    public void clearErrorMessages() {
        mErrorMessages.clear();
    }

    public synchronized void delete(Context context, String packageName, CompletableEmitter e) {
        Log.d(TAG);

        /*
         * 制限事項
         * トランザクションは1つにするためRealm.executeTransaction()は使わず
         * 独自のロック方法を使う
         */
        synchronized (RealmLocker.LOCK) {
            Realm realm = null;
            try {
                realm = Realm.getDefaultInstance();
                realm.beginTransaction();
                deleteInTransaction(context, realm, packageName);
                realm.commitTransaction();
                e.onComplete();
            } catch (Exception e2) {
                Log.e(TAG, e2);
                e.tryOnError(e2);
                if (realm != null && realm.isInTransaction()) {
                    realm.cancelTransaction();
                }
            } finally {
                if (realm != null) {
                    realm.close();
                }
            }
        }
    }

    /**
     * Removes app items, then shortcuts, then widgets, all in the caller's transaction.
     */
    private void deleteInTransaction(Context context, Realm realm, String packageName) {
        // delete app
        RealmResults<Item> items = loadItems(realm, packageName, "app");
        clearItems(context, items);

        // delete shortcut
        items = loadShortcutItems(realm.where(Item.class), packageName);
        clearItems(context, items);

        // delete widget
        clearWidgets(context, realm, packageName);
    }

    private RealmResults<Item> loadItems(Realm realm, String packageName, String type) {
        Log.d(TAG);
        // Appending "/" to the prefix keeps other packages out: "com.a/" does not match keys
        // starting with "com.ab/".
        return realm.where(Item.class)
                .equalTo("type", type)
                .beginsWith("key", packageName + "/")
                .findAll();
    }

    public RealmResults<Item> loadShortcutItems(RealmQuery<Item> q, String packageName) {
        Log.d(TAG);
        return q.equalTo("type", "shortcut")
                .contains("intent", packageName)
                .findAll();
    }

    /**
     * Returns null rather than empty results when no widget qualifies, so callers must check for
     * null.
     */
    public RealmResults<Item> loadWidgetItems(Context context, Realm realm, RealmQuery<Item> q, String packageName) {
        Log.d(TAG);

        // Widget items whose key has no "/" hold a numeric widget id as the key.
        RealmResults<Item> items = q.equalTo("type", "widget")
                .not().contains("key", "/")
                .findAll();

        List<String> uuids = new ArrayList<>();
        for (Item item : items) {
            if (isUninstalledWidgetItem(context, item, packageName)) {
                uuids.add(item.getUuid());
            }
        }
        if (uuids.size() == 0) {
            return null;
        }

        RealmQuery<Item> itemQuery = realm.where(Item.class);
        // Chains the ids as uuid == u1 OR uuid == u2 ...; the last id gets no trailing or().
        for (int i = 0; i < uuids.size(); i++) {
            if (i == uuids.size() - 1) {
                itemQuery.equalTo("uuid", uuids.get(i));
            } else {
                itemQuery.equalTo("uuid", uuids.get(i)).or();
            }
        }
        items = itemQuery.findAll();

        return items;
    }

    /**
     * NOTICE: MUST call within transaction.
     */
    public static void refreshIndex(Item item, IndexCreator creator, StringBuilder indexer) {
        String title = item.getTitle();

        // The shared builder is cleared first, so text from the previous item does not carry over.
        indexer.setLength(0);
        creator.createIndex(title, indexer);
        appendPackage(item, indexer);

        item.setIndex(indexer.toString());
    }

    private static void appendPackage(Item item, StringBuilder indexer) {
        String key = item.getKey();
        if (TextUtils.isEmpty(key)) {
            return;
        }
        String[] p = key.split("/");
        if (p.length > 0) {
            // com.*.*.****.***
            Pattern pt = Pattern.compile("^([^\\.]+\\.co\\.|[^\\.]+\\.)");
            Matcher m = pt.matcher(p[0]);
            String s = m.replaceFirst("").replace("android.", "");
            indexer.append(" ");
            indexer.append(s);
        }
    }

    /**
     * Icons are deleted while the items are still valid, because deleteAllFromRealm invalidates
     * the objects.
     */
    private void clearItems(Context context, RealmResults<Item> items) {
        Log.d(TAG);
        for (int i = 0; i < items.size(); i++) {
            Item item = items.get(i);
            if (item.getIcon() != null) {
                Icon.delete(context, item.getIcon(), true);
            }
        }
        items.deleteAllFromRealm();
    }

    private void clearWidgets(Context context, Realm realm, String packageName) {
        Log.d(TAG);
        RealmResults<Item> items = loadWidgetItems(context, realm, realm.where(Item.class), packageName);
        if (items != null) {
            items.deleteAllFromRealm();
        }
    }

    private boolean isUninstalledWidgetItem(Context context, Item item, String packageName) {
        Log.d(TAG);
        // A key that is not numeric makes parseInt throw; the exception rises to the caller, which
        // cancels the transaction.
        int appWidgetId = Integer.parseInt(item.getKey());
        AppWidgetManager awm = AppWidgetManager.getInstance(context);
        AppWidgetProviderInfo info = awm.getAppWidgetInfo(appWidgetId);
        // A widget id that AppWidgetManager no longer knows counts as removable whatever the
        // package.
        if (info == null) {
            return true;
        }
        return TextUtils.equals(info.provider.getPackageName(), packageName);
    }
}
