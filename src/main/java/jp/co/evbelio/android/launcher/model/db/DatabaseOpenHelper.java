/*
 * Owns the single SQLite database for the launcher's ORMLite tables, creating all of them on first
 * install and migrating older files step by step. getInstance hands out one lazily built helper,
 * and the record classes obtain their DAOs through it. onUpgrade runs each schema step whose
 * version lies after the old version and at or before the new one, in ascending order. Several
 * steps also rewrite rows through DAOs inside transactions: setting the new display flag on drawer
 * items, numbering stamp layers, and reducing duplicate "[+] Market" drawer items to one while
 * removing the others from the drawer order.
 */
package jp.co.evbelio.android.launcher.model.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.misc.TransactionManager;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;
import java.util.List;
import java.util.concurrent.Callable;

import jp.co.evbelio.android.plushome.lib.util.Logger;

/**
 * データベースの初期化やアップデートを行う。
 * 
 */
public final class DatabaseOpenHelper extends OrmLiteSqliteOpenHelper {
    /**
     * ログ用タグ。
     */
    private static final String TAG = "DatabaseOpenHelper";

    /**
     * データベース名。
     */
    private static final String DATABASE_NAME = "plushome.db";

    /**
     * データベースバージョン。
     */
    private static final int DATABASE_VERSION = 8;

    /**
     * Thresholds for the upgrade steps; the last one equals DATABASE_VERSION, so an upgrade to the
     * current schema runs every step above the old version.
     */
    private static final int OLD_DATABASE_VERSION_2 = 2;
    private static final int OLD_DATABASE_VERSION_3 = 3;
    private static final int OLD_DATABASE_VERSION_4 = 4;
    private static final int OLD_DATABASE_VERSION_5 = 5;
    private static final int OLD_DATABASE_VERSION_6 = 6;
    private static final int OLD_DATABASE_VERSION_7 = 7;
    private static final int OLD_DATABASE_VERSION_8 = 8;

    /**
     * 本クラスのシングルトンインスタンス。
     */
    private static DatabaseOpenHelper sInstance;

    /**
     * コンテキスト。
     */
    private Context mContext;

    /**
     * シングルトンインスタンス用コンストラクタ。
     * 
     * @param context コンテキスト
     */
    private DatabaseOpenHelper(Context context) {
        // Version 8 is passed to the open helper, which decides whether onCreate or onUpgrade runs
        // when the database is opened.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        mContext = context;
    }

    /**
     * シングルトンインスタンス取得。
     * 
     * @param context コンテキスト
     * @return 本クラスのインスタンス
     */
    public static synchronized DatabaseOpenHelper getInstance(Context context) {
        // Synchronized lazy creation: the first caller's context is kept for the life of the
        // process, and later contexts are ignored.
        if (sInstance == null) {
            sInstance = new DatabaseOpenHelper(context);
        }
        return sInstance;
    }

    /**
     * データベースの新規作成。
     * 
     * @param database データベース
     * @param connectionSource コネクションソース
     */
    @Override
    public final void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        // A new database gets all five tables at once, so none of the onUpgrade steps apply to it.
        // An SQLException stops the remaining creates and is only logged.
        try {
            TableUtils.createTable(getConnectionSource(), HomeItem.class);
            TableUtils.createTable(getConnectionSource(), DrawerItem.class);
            TableUtils.createTable(getConnectionSource(), DrawerOrders.class);
            TableUtils.createTable(getConnectionSource(), StampItem.class);
            TableUtils.createTable(getConnectionSource(), AppItem.class);
        } catch (SQLException e) {
            Logger.error(TAG, e);
        }
    }

    /**
     * データベースのアップデート。
     * 
     * @param database データベース
     * @param connectionSource コネクションソース
     * @param oldVersion 移行前バージョン
     * @param newVersion 移行後バージョン
     */
    @Override
    public final void onUpgrade(
            SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        String message = "onUpgrade oldVersion:" + oldVersion + " newVersion:" + newVersion;

        // Each step is guarded by oldVersion < N <= newVersion. For example, an upgrade from 4 to
        // 8 skips steps 2–4 and runs steps 5, 6, 7 and 8 in that order; an upgrade from 1 runs all
        // seven.
        if (oldVersion < OLD_DATABASE_VERSION_2 && OLD_DATABASE_VERSION_2 <= newVersion) {
            database.execSQL("ALTER TABLE DrawerItem ADD flags INTEGER DEFAULT 0");
        }

        if (oldVersion < OLD_DATABASE_VERSION_3 && OLD_DATABASE_VERSION_3 <= newVersion) {
            // Runs before the display column exists, since that column is added in the version 4
            // step.
            removePlusMarketDrawerItem();
        }

        if (oldVersion < OLD_DATABASE_VERSION_4 && OLD_DATABASE_VERSION_4 <= newVersion) {
            // The column is added before initializeDrawerItemsDisplay, because that method writes
            // the display field through the DAO.
            database.execSQL("ALTER TABLE DrawerItem ADD display BOOLEAN DEFAULT true");

            initializeDrawerItemsDisplay();
        }

        if (oldVersion < OLD_DATABASE_VERSION_5 && OLD_DATABASE_VERSION_5 <= newVersion) {
            try {
                // Failures in this step are logged and the upgrade continues to the next step.
                TableUtils.createTable(getConnectionSource(), StampItem.class);
            } catch (SQLException e) {
                Logger.error(TAG, e);
            }
        }

        if (oldVersion < OLD_DATABASE_VERSION_6 && OLD_DATABASE_VERSION_6 <= newVersion) {
            try {
                TableUtils.createTable(getConnectionSource(), AppItem.class);
            } catch (SQLException e) {
                Logger.error(TAG, e);
            }
        }

        if (oldVersion < OLD_DATABASE_VERSION_7 && OLD_DATABASE_VERSION_7 <= newVersion) {
            try {
                // The rows are cleared before the _id column is added, so the table is left empty
                // rather than holding rows that all share the default id 0.
                database.execSQL("DELETE FROM AppItem");
                database.execSQL("ALTER TABLE AppItem ADD _id INTEGER DEFAULT 0");
            } catch (Throwable th) {
                Logger.error(TAG, th);
            }
        }

        if (oldVersion < OLD_DATABASE_VERSION_8 && OLD_DATABASE_VERSION_8 <= newVersion) {
            try {
                // The layer column must exist before initializeStampItems writes it; any failure
                // in either call is caught and logged here.
                database.execSQL("ALTER TABLE StampItem ADD layer INTEGER DEFAULT 0");
                initializeStampItems();
            } catch (Throwable th) {
                Logger.error(TAG, th);
            }
        }
    }

    /**
     * DrawerItemテーブルのdisplay初期化。
     */
    private void initializeDrawerItemsDisplay() {
        // Errors are logged and swallowed, so the version 4 upgrade continues even if some rows
        // were not updated.
        try {
            final Dao<DrawerItem, Integer> dao = getDao(DrawerItem.class);
            // Running the loop in one transaction means an exception part way through rolls back
            // every row written so far.
            TransactionManager.callInTransaction(getConnectionSource(), new Callable<Void>() {
                @Override
                public Void call() throws SQLException {
                    List<DrawerItem> drawerItems = dao.queryForAll();

                    for (DrawerItem drawerItem : drawerItems) {
                        // Every existing row is set to true, matching the column default given in
                        // the ALTER statement.
                        drawerItem.display = true;
                        dao.createOrUpdate(drawerItem);
                    }
                    
                    return null;
                }
            });
        } catch (Throwable th) {
            Logger.error(TAG, th);
        }
    }

    /**
     * StampItemテーブルのlayer初期化。
     */
    private void initializeStampItems() throws SQLException {
        // Unlike the other helpers, this one lets SQLException propagate to the caller in
        // onUpgrade, which logs it.
        final Dao<StampItem, Integer> dao = getDao(StampItem.class);
        TransactionManager.callInTransaction(getConnectionSource(), new Callable<Void>() {
            @Override
            public Void call() throws SQLException {
                // Layers are numbered from 1 in the order queryForAll returns rows; for example,
                // three stamps receive layers 1, 2 and 3.
                int layer = 1;

                for (StampItem stamp : dao.queryForAll()) {
                    stamp.layer = layer++;
                    dao.createOrUpdate(stamp);
                }
                
                return null;
            }
        });
    }

    /**
     * プラスマーケットがドロワーに複数存在する場合、プラマケアイテムを１つだけ残し他は削除する。<br/>
     * 削除アイテムはオーダーからも削除される。
     */
    private void removePlusMarketDrawerItem() {
        try {
            // Both DAOs are final so the anonymous transaction callable can capture them.
            final Dao<DrawerItem, Integer> drawerBaseDao = getDao(DrawerItem.class);
            final Dao<DrawerOrders, Integer> orderBaseDao = getDao(DrawerOrders.class);

            // パッケージ名とタイトルをもとに、プラスマーケットのトレイアイテムをクエリ
            final List<DrawerItem> drawerList = drawerBaseDao.queryBuilder()
                    .where().eq(DrawerItem.COLUMN_PACKAGE_NAME, mContext.getPackageName()).and()
                    .eq(DrawerItem.COLUMN_TITLE, "[+] Market").query();

            // Nothing to clean up when there are zero or one matching items.
            if (drawerList == null || drawerList.size() <= 1) {
                return;
            }

            // オーダーリストを取得
            List<DrawerOrders> orderList = orderBaseDao.queryForEq(DrawerOrders.COLUMN_TYPE,
                    DrawerOrders.TYPE_ALL_APPLICATIONS);

            // Without an all-applications order record, the duplicates are left in place.
            if (orderList == null || orderList.size() == 0) {
                return;
            }

            // Only the first order record of that type is updated.
            final DrawerOrders drawerOrder = orderList.get(0);

            // 重複したDrawerアイテムとOrderの整理
            TransactionManager.callInTransaction(getConnectionSource(), new Callable<Void>() {
                @Override
                public Void call() throws SQLException {
                    // The overload performs every write, so the whole cleanup commits or rolls
                    // back together.
                    removePlusMarketDrawerItem(drawerBaseDao, orderBaseDao, drawerList, drawerOrder);
                    return null;
                }
            });
        } catch (Throwable th) {
            Logger.error(TAG, th);
        }
    }

    /**
     * 重複したDrawerアイテムとOrderの整理
     * 
     * @param drawerBaseDao DrawerItem用Dao
     * @param orderBaseDao DrawerOrders用Dao
     * @param drawerList 重複したDrawerアイテム
     * @param drawerOrder 更新するオーダー
     * @throws SQLException
     */
    final void removePlusMarketDrawerItem(Dao<DrawerItem, Integer> drawerBaseDao,
            Dao<DrawerOrders, Integer> orderBaseDao,
            List<DrawerItem> drawerList, DrawerOrders drawerOrder)
            throws SQLException {
        // 重複したDrawerアイテムとOrderの整理
        for (int i = 0; i < drawerList.size(); i++) {
            DrawerItem item = drawerList.get(i);

            // The first item in the query order is kept and its className is set to "portal". For
            // each later item, its Integer id is removed from orderIds by value (the
            // remove(Object) overload), the order record is saved, and the item is deleted. With
            // three matches, for example, one item is kept and two are removed, and the order
            // record is saved twice.
            if (i == 0) {
                // 最初の１つは残し、クラス名をportalに変更
                item.className = "portal";
                // createOrUpdate updates the existing row, since the queried item already has an
                // id.
                drawerBaseDao.createOrUpdate(item);
            } else {
                // 残り削除されるアイテムはオーダーから削除
                drawerOrder.orderIds.remove(item.getId());
                // オーダーを更新
                orderBaseDao.createOrUpdate(drawerOrder);

                // ドロワーアイテムも削除
                drawerBaseDao.delete(item);
            }
        }
    }
}
