/*
 * Manages the launcher.db SQLite file through ORMLite at schema version 5, creating the favorites,
 * packageClasses and packages tables when the file is first created. onUpgrade applies the version
 * 3 changes when an upgrade crosses version 3, and drops the old tables only on an upgrade from
 * exactly 4 to 5. dropOldTables removes the three ORMLite tables and the gestures table, and can
 * also be called from outside with just the helper.
 */
package jp.co.evbelio.android.launcher.model.db.old;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

import jp.co.evbelio.android.plushome.lib.util.Logger;

/**
 * <p/>
 * DBヘルパー
 */
public final class OldDatabaseOpenHelper extends OrmLiteSqliteOpenHelper {

    private static final String TAG = "DatabaseOpenHelper";

    // DB名
    private static final String DATABASE_NAME = "launcher.db";

    // DBバージョン
    private static final int DATABASE_VERSION = 5;

    // 古いDBバージョン
    private static final int DATABASE_VERSION_OLD_3 = 3;
    private static final int DATABASE_VERSION_OLD_4 = 4;

    /**
     * コンストラクタ
     *
     * @param context コンテキスト
     */
    public OldDatabaseOpenHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * 旧データを消す
     *
     * @param helper ヘルパー
     */
    public static void dropOldTables(OldDatabaseOpenHelper helper) {
        dropOldTables(helper, null);
    }

    /**
     * When database is null, the helper's writable database is opened. onUpgrade passes the
     * database it was given, so the helper is not asked for a database while that database is
     * still being opened.
     */
    private static void dropOldTables(OldDatabaseOpenHelper helper, SQLiteDatabase database) {
        try {
            // The ORMLite drops pass ignoreErrors true. The raw DROP TABLE gestures has no IF
            // EXISTS, so a missing table throws, which the catch below only logs.
            TableUtils.dropTable(helper.getConnectionSource(), OldFavorites.class, true);
            TableUtils.dropTable(helper.getConnectionSource(), OldPackages.class, true);
            TableUtils.dropTable(helper.getConnectionSource(), OldPackageClasses.class, true);
            SQLiteDatabase db = database != null ? database : helper.getWritableDatabase();
            db.execSQL("DROP TABLE gestures");
        } catch (Throwable e) {
            Logger.error(TAG, e);
        }
    }

    /**
     * 各テーブルの作成.
     * <p/>
     * DBの作成時に呼び出される
     *
     * @param sqLiteDatabase  sqLiteDatabase
     * @param connectionSource connectionSource
     */
    @Override
    public final void onCreate(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource) {

        try {
            TableUtils.createTable(getConnectionSource(), OldFavorites.class);
            TableUtils.createTable(getConnectionSource(), OldPackageClasses.class);
            TableUtils.createTable(getConnectionSource(), OldPackages.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 各データベースのバージョンアップ処理.
     * <p/>
     * DBがバージョンアップした時に呼び出される
     *
     * @param sqLiteDatabase  sqLiteDatabase
     * @param connectionSource connectionSource
     * @param oldVersion       oldVersion
     * @param newVersion       newVersion
     */
    @Override
    public final void onUpgrade(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource, int oldVersion,
                                int newVersion) {
        // ver3へのアップデート処理
        if (oldVersion < DATABASE_VERSION_OLD_3 && DATABASE_VERSION_OLD_3 <= newVersion) {
            sqLiteDatabase.execSQL("DROP TABLE IF EXISTS drawerFolder");
            sqLiteDatabase.execSQL("DROP TABLE IF EXISTS drawerFolderDetail");
            // These statements add the orderNo and title columns that OldPackageClasses maps.
            sqLiteDatabase.execSQL("ALTER TABLE packageClasses add orderNo INTEGER");
            sqLiteDatabase.execSQL("ALTER TABLE packageClasses add title TEXT");
        }
        // Only an exact 4 to 5 upgrade drops the tables: 2 to 5 runs just the version 3 block, and
        // 3 to 5 runs neither.
        if (oldVersion == DATABASE_VERSION_OLD_4 && newVersion == DATABASE_VERSION) {
            dropOldTables(this, sqLiteDatabase);
        }
    }
}
