/*
 * Moves launcher data from the old database into the new schema inside one transaction. Old
 * favorites become HomeItem rows, and old package classes become DrawerItem rows plus one
 * DrawerOrders record that lists their new ids in the old orderNo order. The public
 * shiftTo2(Context) runs shiftHomeItems and then shiftDrawerItems through callInTransaction on the
 * new connection source. It drops the old tables only when that call returns normally, and it
 * closes the old helper in every case. Each row passes through rewrite steps (type, intent, class
 * name, install time) before it is created. Container links are remapped only after every home row
 * exists, because new ids are known only once rows are created.
 */
package jp.co.evbelio.android.launcher.model.db;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.support.v4.app.OldHelpers;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.misc.TransactionManager;

import java.sql.SQLException;
import java.util.List;
import java.util.concurrent.Callable;

import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.model.db.old.OldDatabaseOpenHelper;
import jp.co.evbelio.android.launcher.model.db.old.OldFavorites;
import jp.co.evbelio.android.launcher.model.db.old.OldPackageClasses;
import jp.co.evbelio.android.launcher.model.db.old.OldPackages;
import jp.co.evbelio.android.plushome.lib.util.Logger;

/**
 * モデル移行ヘルパークラスです。
 * 
 */
public final class ModelShifter {

    /**
     * デバッグ用タグです。
     */
    private static final String TAG = "ModelShifter";

    /**
     * コンストラクタです。
     */
    private ModelShifter() {
    }

    /**
     * 旧ポータルURLか否かを判定します。
     * 
     * @param context
     *            コンテキスト
     * @param oldClassName
     *            旧クラス名
     * @return 旧ポータルURLの場合は{@code true}
     */
    private static boolean isOldPortalUrl(final Context context,
            final String oldClassName) {
        final Resources res = context.getResources();
        // This is a prefix match, not equality, so any class name that begins with either resource
        // string counts as an old portal. Both callers check the name for null before calling,
        // because startsWith is invoked on it.
        final boolean isOlderPortalUrl1 = oldClassName.startsWith(res
                .getString(R.string.model_shift_old_portal_url1));
        final boolean isOldPortalUrl2 = oldClassName.startsWith(res
                .getString(R.string.model_shift_old_portal_url2));
        return isOlderPortalUrl1 || isOldPortalUrl2;
    }

    /**
     * クラス名を移行します。
     * 
     * @param context
     *            コンテキスト
     * @param item
     *            {@link DrawerItem}
     */
    private static void shiftClassName(final Context context,
            final DrawerItem item) {
        // クラス名の移行処理
        if (item.className != null) {
            // An old portal entry is renamed to the fixed class name "portal". The information
            // title is replaced only when it is exactly "Information"; any other title the user
            // kept stays as it was.
            if (isOldPortalUrl(context, item.className)) {
                item.className = "portal";

            } else if ("information".equals(item.className)
                    && "Information".equals(item.title)) {
                // タイトルを適正化します。
                item.title = context.getString(R.string.shortcut_infomation);
            }
        }
    }

    /**
     * コンテナを再設定します。
     * 
     * @param dao
     *            {@link Dao}
     * @throws SQLException
     *             更新例外
     */
    private static void shiftContainer(final Dao<HomeItem, Integer> dao)
            throws SQLException {
        // Works on one in-memory list. Only container changes here, and matching reads oldId,
        // which never changes, so the order of updates cannot affect the result.
        final List<HomeItem> items = dao.queryForAll();
        for (final HomeItem item : items) {
            // A container of 0 or more held an old favorites id. Negative containers are left
            // untouched.
            if (item.container >= 0) {
                for (final HomeItem tempItem : items) {
                    // The first row whose oldId equals the container supplies the new id. For
                    // example, if old folder 12 was created with new id 3, a child with container
                    // 12 becomes 3. With no match, the old value stays.
                    if (item.container == tempItem.oldId) {
                        item.container = tempItem.getId();
                        dao.update(item);
                        break;
                    }
                }
            }
        }
    }

    /**
     * ドロワアイテムを移行します。
     * 
     * @param context
     *            コンテキスト
     * @param oldHelper
     *            旧データベースヘルパー {@link OldDatabaseOpenHelper}
     * @param newHelper
     *            新データベースヘルパー {@link DatabaseOpenHelper}
     * @throws SQLException
     *             移行エラー発生時
     */
    static void shiftDrawerItems(final Context context,
            final OldDatabaseOpenHelper oldHelper,
            final DatabaseOpenHelper newHelper) throws SQLException {
        final Dao<OldPackageClasses, Integer> oldClassesDao = oldHelper
                .getDao(OldPackageClasses.class);
        final Dao<OldPackages, Integer> oldPackageDao = oldHelper
                .getDao(OldPackages.class);
        final Dao<DrawerItem, Integer> itemDao = newHelper
                .getDao(DrawerItem.class);
        final Dao<DrawerOrders, Integer> ordersDao = newHelper
                .getDao(DrawerOrders.class);

        // 旧クラスを取得
        List<OldPackageClasses> classes = oldClassesDao.queryBuilder()
                .orderBy("orderNo", true).query();
        // Packages are loaded once so that shiftInstalledAt can search them in memory for every
        // class row.
        final List<OldPackages> packages = oldPackageDao.queryForAll();

        // ドロワテーブルの初期化
        itemDao.delete(itemDao.deleteBuilder().prepare());

        // ドロワの順序データの取得
        DrawerOrders orders = DrawerOrders.get(context, DrawerOrders.TYPE_ALL_APPLICATIONS);
        // Counts this app's own "[+] Market" entries. Only the first one is migrated. With three
        // such rows the counter reaches 1, 2 and 3, and the second and third are skipped: they are
        // neither created nor added to the order.
        int startAtIndex = 0;

        // Rows arrive sorted by orderNo ascending, so appending each new id keeps the old drawer
        // order.
        for (final OldPackageClasses item : classes) {
            final DrawerItem newItem = new DrawerItem();

            newItem.packageName = item.packageName;
            newItem.className = item.className;
            // The key is built from the old package and class names before shiftClassName runs.
            newItem.key = DrawerItem.createKey(item.packageName,
                    item.className);
            newItem.title = item.title;
            newItem.startedAt = item.lastStartTime;
            newItem.startingCount = item.startingCount;

            // The comparison is made on getPackageName(), so a null packageName on the old row is
            // simply not equal.
            if (context.getPackageName().equals(newItem.packageName)
                    && "[+] Market".equals(newItem.title)) {
                // マーケットの追加は２回目以降は無視
                startAtIndex++;
                if (startAtIndex > 1) {
                    continue;
                }
            }

            // クラス名の移行処理
            shiftClassName(context, newItem);

            // インストール日付の移行処理
            shiftInstalledAt(context, newItem, packages);

            // DrawerItemへ保存
            itemDao.create(newItem);

            // 順序を保持
            orders.orderIds.add(newItem.getId());
        }
        // mergedAt is set only when at least one item was migrated. The orders record is created
        // even when it is empty.
        if (orders.orderIds.size() != 0) {
            // 移行日時を設定
            orders.mergedAt = System.currentTimeMillis();
        }
        // DrawerOrdersへ保存
        ordersDao.create(orders);
    }

    /**
     * ホームアイテムを移行します。
     * 
     * @param context
     *            コンテキスト
     * @param oldHelper
     *            旧データベースヘルパー {@link OldDatabaseOpenHelper}
     * @param newHelper
     *            新データベースヘルパー {@link DatabaseOpenHelper}
     * @throws SQLException
     *             移行エラー発生時
     */
    static void shiftHomeItems(final Context context,
            final OldDatabaseOpenHelper oldHelper,
            final DatabaseOpenHelper newHelper) throws SQLException {
        final Dao<OldFavorites, Integer> oldFavoritesDao = oldHelper
                .getDao(OldFavorites.class);
        final Dao<HomeItem, Integer> itemdao = newHelper
                .getDao(HomeItem.class);

        // 旧お気に入りを取得
        final List<OldFavorites> favorites = oldFavoritesDao.queryForAll();

        // 新HomeItemTableの初期化
        itemdao.delete(itemdao.deleteBuilder().prepare());

        // 新お気に入りへの登録
        for (final OldFavorites item : favorites) {
            // Old grid fields map across as cellX to col, cellY to row, spanX to colSize and spanY
            // to rowSize. The new table was emptied above, so only migrated rows exist when
            // shiftContainer matches oldIds.
            final HomeItem newItem = new HomeItem();

            // Keeps the old favorites id so that shiftContainer can translate container references
            // into new ids afterwards.
            newItem.oldId = item.getId();
            newItem.screen = item.screen;
            newItem.col = item.cellX;
            newItem.row = item.cellY;
            newItem.colSize = item.spanX;
            newItem.rowSize = item.spanY;
            newItem.title = item.title;
            newItem.type = item.itemType;
            newItem.container = item.container;
            newItem.widgetId = item.appWidgetId;
            newItem.intent = item.intent;
            newItem.iconPackage = item.iconPackage;
            newItem.iconResource = item.iconResource;
            newItem.icon = item.icon;

            // タイプの移行
            shiftType(newItem);

            // intentの移行処理
            shiftIntent(context, newItem);

            // 登録
            itemdao.create(newItem);
        }

        // container再設定
        shiftContainer(itemdao);
    }

    /**
     * インストール日時を移行します。
     * 
     * @param context
     *            コンテキスト
     * @param item
     *            {@link DrawerItem}
     * @param packages
     *            パッケージリスト
     */
    private static void shiftInstalledAt(final Context context,
            final DrawerItem item, final List<OldPackages> packages) {
        // Linear search where the first package with an equal name wins. A null packageName or no
        // match leaves installedAt unset.
        for (final OldPackages pack : packages) {
            if (item.packageName != null
                    && item.packageName.equals(pack.packageName)) {
                item.installedAt = pack.installTime;
                break;
            }
        }
    }

    /**
     * intentを移行します。
     * 
     * @param context
     *            コンテキスト
     * @param item
     *            {@link HomeItem}
     */
    private static void shiftIntent(final Context context, final HomeItem item) {
        // Only intents with an explicit component are rewritten. Unparsable intents or intents
        // without a component are stored unchanged.
        Intent intent = OldHelpers.parseIntentUri(item.intent);
        if (intent != null && intent.getComponent() != null) {
            final ComponentName componentName = intent.getComponent();
            final String packageName = componentName.getPackageName();
            final String className = componentName.getClassName();
            if (packageName != null && className != null) {
                // The three cases are exclusive: an old portal becomes "portal", information only
                // gets its title fixed, and the dress-up activity becomes "dressup". Any other
                // class keeps its intent.
                if (isOldPortalUrl(context, className)) {
                    // 旧ポータルは、インテントの指定をポータルに変更
                    intent.setComponent(new ComponentName(packageName, "portal"));
                    // The rewritten intent is stored back as a URI string through toUri(0), the
                    // same form ModelInitializer uses.
                    item.intent = intent.toUri(0);
                } else if ("information".equals(className)) {
                    // インフォメーションは、タイトルを適切に移行
                    if ("Information".equals(item.title)) {
                        item.title = context.getString(R.string.shortcut_infomation);
                    }
                } else if ("jp.co.evbelio.android.launcher.DressUpActivity"
                        .equals(className)) {
                    // インテントの指定をドレスアップに変更
                    intent.setComponent(new ComponentName(packageName,
                            "dressup"));
                    item.intent = intent.toUri(0);
                }
            }
        }

    }

    /**
     * バージョン2にデータを移行します。
     * 
     * @param context
     *            コンテキスト
     * @param oldHelper
     *            旧データベースヘルパー {@link OldDatabaseOpenHelper}
     * @param newHelper
     *            新データベースヘルパー {@link DatabaseOpenHelper}
     * @throws SQLException
     *             移行エラー発生時
     */
    private static void shiftTo2(final Context context,
            final OldDatabaseOpenHelper oldHelper,
            final DatabaseOpenHelper newHelper) throws SQLException {

        // トランザクション処理
        TransactionManager.callInTransaction(newHelper.getConnectionSource(),
                new Callable<Void>() {

                    /*
                     * (非 Javadoc)
                     * <span class="ja">呼び出し可能なタスクを実行し、その結果を返します。</span>
                     * <span lang="en">Computes a result, or throws an exception if unable to do so.</span>
                     * @return 計算された結果
                     * @throws SQLException
                     * @see java.util.concurrent.Callable#call()
                     */
                    @Override
                    public Void call() throws SQLException {

                        // ホーム画面のアイテムを移行します。
                        shiftHomeItems(context, oldHelper, newHelper);

                        // ドロワのアイテムを移行します。
                        shiftDrawerItems(context, oldHelper, newHelper);

                        // Void requires null as the result. Any SQLException thrown above makes
                        // callInTransaction roll back the writes to the new database.
                        return null;
                    }
                });
    }

    /**
     * バージョン2にデータを移行します。
     * 
     * @param context
     *            コンテキスト
     * @return 移行に成功した場合は{@code true}
     */
    public static boolean shiftTo2(final Context context) {
        // A fresh old-database helper is opened for each call and closed in the finally block,
        // even when migration fails.
        final OldDatabaseOpenHelper oldHelper = new OldDatabaseOpenHelper(
                context);
        final DatabaseOpenHelper newHelper = DatabaseOpenHelper
                .getInstance(context);

        try {
            shiftTo2(context, oldHelper, newHelper);
            // Reached only when the transaction completed without an exception, so the old tables
            // survive any failed migration.
            OldDatabaseOpenHelper.dropOldTables(oldHelper);
            return true;

        } catch (final SQLException ex) {
            // Failures are logged and reported as false rather than thrown.
            Logger.error(TAG, ex);
            return false;

        } finally {
            oldHelper.close();
        }
    }

    /**
     * タイプを移行します。
     * 
     * @param item
     *            {@link HomeItem}
     */
    private static void shiftType(final HomeItem item) {
        // Old types 1000 and 1001 become type 5, and the old type moves into widgetId. For
        // example, type 1001 becomes type 5 with widgetId 1001, the same shape createPlusWidget
        // builds.
        if (item.type == 1000
                || item.type == 1001) {
            item.widgetId = item.type;
            item.type = 5;
        }
    }
}
