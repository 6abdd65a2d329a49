/*
 * Builds the list of launchable apps used by drawer search. It asks the package manager for
 * launcher activities and sorts them by display name. Then, inside nested transactions on the app
 * database and the dictionary database, it reconciles them with the cached AppItem rows. Rows are
 * created for new activities, title-derived reading and index data is refreshed when a title
 * changed, and rows whose activity is gone are deleted. The public load first clears a
 * changed-package setting. It then tries once, retries after a 100 ms pause, and returns an empty
 * list if both attempts fail.
 */
package jp.co.evbelio.android.launcher.drawer;

import search.dictionary.reading.db.DictionaryHelper;
import search.dictionary.reading.db.DictionaryInitializer;
import search.dictionary.reading.db.ReadingEntry;
import search.dictionary.reading.db.WordEntry;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.support.v4.app.SettingStore;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.misc.TransactionManager;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import jp.co.evbelio.android.launcher.model.db.AppItem;
import jp.co.evbelio.android.launcher.model.db.DatabaseOpenHelper;
import jp.co.evbelio.android.plushome.lib.util.Logger;

public final class DrawerSearchAppsLoader {

    private static final String TAG = "DrawerSearchAppsLoader";

    /**
     * static synchronized locks on the class, so two reconciliations never run at the same time.
     */
    private static synchronized List<AppItem> load(Context context,
            PackageManager manager, Intent intent, final List<AppItem> apps) throws SQLException {
        //表示するアプリの一覧
        final List<ResolveInfo> list = manager.queryIntentActivities(intent, 0/* flags */);
        // Without any resolved activities it returns an empty list and does not touch either
        // database.
        if (list == null) {
            return new ArrayList<AppItem>(0);
        }
        // merge walks the list in this order, so the returned apps come out sorted by display
        // name.
        Collections.sort(list, new ResolveInfo.DisplayNameComparator(manager));

        //アプリ用と辞書用の両方のトランザクション内でマージする
        final DatabaseOpenHelper instance = DatabaseOpenHelper.getInstance(context);
        final DictionaryHelper dictionaryHelper = DictionaryHelper.getInstance(context);
        // The app-database transaction is outer and the dictionary transaction is inner. An
        // SQLException from merge rolls both back. On success the inner one commits first.
        return TransactionManager.callInTransaction(instance.getConnectionSource(),
                new Callable<List<AppItem>>() {
            @Override
            public List<AppItem> call() throws SQLException {
                return TransactionManager.callInTransaction(dictionaryHelper.getConnectionSource(),
                        new Callable<List<AppItem>>() {
                    @Override
                    public List<AppItem> call() throws SQLException {
                        Dao<AppItem, Integer> dao = instance.getDao(AppItem.class);
                        return merge(context, manager, apps, list, dao, dictionaryHelper);
                    }
                });
            }
        });
    }

    public static List<AppItem> load(Context context, PackageManager manager, List<AppItem> apps) {
        //アプリの変更フラグをOFFにする
        SettingStore.putBoolean(context, "drawer.was.changed.package", false);
        // ACTION_MAIN with CATEGORY_LAUNCHER matches the activities a launcher lists.
        Intent intent = new Intent(Intent.ACTION_MAIN, null);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        //表示するアプリの一覧
        List<AppItem> cachedApps = null;
        try {
            cachedApps = load(context, manager, intent, apps);
        } catch (Throwable tr) {
            Logger.error(TAG, tr);
            //少し待機してから再度読み込みを行う。
            sleep(100);
            try {
                cachedApps = load(context, manager, intent, apps);
            } catch (Throwable tr2) {
                Logger.error(TAG, tr2);
                //読み込めない場合は空の一覧を返す
                cachedApps = new ArrayList<AppItem>(0);
            }
        }
        return cachedApps;
    }

    /**
     * When the caller passes null or an empty list, every stored row is read instead; otherwise
     * the caller's list serves as the cache.
     */
    private static List<AppItem> loadCachedApps(List<AppItem> apps, Dao<AppItem, Integer> dao)
            throws SQLException{
        if (apps == null || apps.size() == 0) {
            return dao.queryForAll();
        } else {
            return apps;
        }
    }

    static ArrayList<AppItem> merge(Context context, PackageManager manager, List<AppItem> apps,
             List<ResolveInfo> list, Dao<AppItem, Integer> dao, DictionaryHelper dictionaryHelper)
            throws SQLException {

        //表示するアプリの一覧
        final ArrayList<AppItem> cachedApps = new ArrayList<AppItem>(list.size());
        //処理済を規定するMap
        Map<String, AppItem> resolvedapps = new HashMap<String, AppItem>();
        // Keyed by packageClass; if two cached items share a key, the later one wins.
        Map<String, AppItem> appsMap = new HashMap<String, AppItem>();

        //キャッシュされているアプリアイテムごとのListを読み込み、Mapに格納する
        for (AppItem item : loadCachedApps(apps, dao)) {
            appsMap.put(item.packageClass, item);
        }

        //作業用のbuilderを生成
        StringBuilder builder = new StringBuilder();
        final Dao<ReadingEntry, Integer> readingDao = dictionaryHelper.getDao(ReadingEntry.class);
        final Dao<WordEntry, Integer> wordDao = dictionaryHelper.getDao(WordEntry.class);
        //起動可能なアクティビティごとにアプリアイテムを生成または更新する
        for (ResolveInfo info: list) {
            ActivityInfo activityInfo = info.activityInfo;
            // Entries without an activityInfo are skipped and never added to the result.
            if (activityInfo == null) {
                continue;
            }
            //packageClassをkeyにして既存アプリかどうかを判断する
            final String packageClass = AppItem.createPackageClass(activityInfo.packageName,
                    activityInfo.name);
            AppItem item = appsMap.get(packageClass);
            if (item == null) {
                item = new AppItem(info.activityInfo);
                item.refresh(context, manager, readingDao, wordDao, builder);
                // A new activity gets its title and reading data from refresh and is inserted as a
                // new row.
                dao.create(item);
            } else {
                //既存アプリの場合は最新のアプリタイトルを取得し、アプリタイトルが変更されている
                //場合はReadingとIndex情報の更新を行なう
                final String newTitle = AppItem.loadTitle(manager, activityInfo);
                // An unchanged title means no database write; only the in-memory activityInfo is
                // replaced.
                if (!item.title.equals(newTitle)) {
                    item.title = newTitle;
                    item.refreshTitle(context, readingDao, wordDao, builder);
                    dao.createOrUpdate(item);
                }
                //キャッシュしていたActivityInfoを新しくする
                item.activityInfo = activityInfo;
            }
            cachedApps.add(item);
            //処理済Mapにパッケージを格納する
            resolvedapps.put(item.packageClass, item);
        }

        //辞書リロード処理
        DictionaryInitializer.getInstance().reload();

        //appsMapとresolvedappsを比較して、DBから消す
        for (AppItem item : appsMap.values()) {
            //resolvedappには存在しない
            if (!resolvedapps.containsKey(item.packageClass)) {
                try {
                    // A failed delete is logged and swallowed, so the transactions still commit
                    // and the list is still returned.
                    dao.delete(item);//あわよくば消す
                } catch (Throwable tr) {
                    Logger.error(TAG, tr);
                }
            }
        }
        //表示するアプリの一覧を返す
        return cachedApps;
    }

    /**
     * An interrupt during the pause is logged and not re-raised. A garbage collection is requested
     * either way before the retry.
     */
    private static void sleep(final long milliseconds) {
        try {
            Thread.sleep(milliseconds);
        } catch (InterruptedException e) {
            Logger.error(TAG, e);
        }
        // GC do run
        System.gc();
    }

}
