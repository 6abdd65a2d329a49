/*
 * Maps one row of the DrawerItem table, describing an app entry in the drawer by package, class,
 * key, title, launch statistics, flags and a display flag. Static helpers reach the table through
 * the DatabaseOpenHelper singleton to look up an item by key, save an item, and list the displayed
 * items. SQLExceptions are logged rather than thrown, except by the DAO-based lookup. As a
 * DragItem, each record reports type 0, a 1-by-1 size and the drawer container value.
 */
package jp.co.evbelio.android.launcher.model.db;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import jp.co.evbelio.android.launcher.home.drag.DragItem;
import jp.co.evbelio.android.plushome.lib.util.Logger;

/**
 * ドロワーテーブルのレコード。
 * 
 */
@DatabaseTable(tableName = "DrawerItem")
public class DrawerItem implements DragItem {

    /**
     * ログ用タグ。
     */
    private static final String TAG = "DrawerItem";

    /**
     * テーブルのカラム定義。
     */
    @DatabaseField(columnName = "_id", generatedId = true, unique = true)
    private Integer _id;
    @DatabaseField(columnName = "packageName")
    public String packageName = null;
    @DatabaseField(columnName = "className")
    public String className = null;
    @DatabaseField(columnName = "key")
    public String key = null;
    @DatabaseField(columnName = "title")
    public String title = null;
    /**
     * Java-side initial values match the column defaults, so a new object and a row inserted
     * without these columns both start at 0 or true.
     */
    @DatabaseField(columnName = "installedAt", defaultValue = "0")
    public Long installedAt = 0L;
    @DatabaseField(columnName = "startedAt", defaultValue = "0")
    public Long startedAt = 0L;
    @DatabaseField(columnName = "startingCount", defaultValue = "0")
    public Integer startingCount = 0;
    @DatabaseField(columnName = "flags", defaultValue = "0")
    public Integer flags = 0;
    /**
     * queryForDisplay returns only rows where this is true.
     */
    @DatabaseField(columnName = "display", defaultValue = "true")
    public Boolean display = true;

    /**
     * カラム名定義。
     */
    public static final String COLUMN_PACKAGE_NAME = "packageName";
    public static final String COLUMN_TITLE = "title";
    public static final String COLUMN_KEY = "key";
    public static final String COLUMN_DISPLAY = "display";
    public static final String COLUMN_MAY_DELETED = "mayDeleted";
    /**
     * Container value returned by getContainer for every drawer item.
     */
    public static final int CONTAINER_DRAWER = -800;

    /**
     * キー生成。
     * 
     * @param packageName パッケージ名
     * @param className クラス名
     * @return キー
     */
    public static String createKey(String packageName, String className) {
        // String.valueOf and StringBuilder.append both render a null as "null", so a null part
        // never throws; for example, createKey("com.example", null) yields "com.example/null".
        StringBuilder key = new StringBuilder(String.valueOf(packageName)).append("/").append(className);
        return key.toString();
    }

    /**
     * 検索。
     * 
     * @param context コンテキスト
     * @param key パッケージ名 + "/" + クラス名
     * @return パッケージ名/クラス名が一致する最初のレコード
     */
    public static DrawerItem get(Context context, String key) {
        DrawerItem item = null;

        // A null key returns null without opening the database; a query failure is logged and also
        // yields null.
        if (key != null) {
            DatabaseOpenHelper databaseOpenHelper = DatabaseOpenHelper.getInstance(context);
            try {
                Dao<DrawerItem, ?> dao = databaseOpenHelper.getDao(DrawerItem.class);
                item = get(dao, key);
            } catch (SQLException e) {
                Logger.error(TAG, e);
            }
        }

        return item;
    }

    /**
     * 検索。
     * 
     * @param dao DrawerItem用Dao
     * @param key パッケージ名 + "/" + クラス名
     * @return パッケージ名/クラス名が一致する最初のレコード
     */
    // CHECKSTYLE:OFF
    public static DrawerItem get(Dao<DrawerItem, ?> dao, String key) throws SQLException {
        // CHECKSTYLE:ON
        List<DrawerItem> items = dao.queryForEq(COLUMN_KEY, key);
        // Empty or null results map to null; if several rows share the key, the first one returned
        // is used.
        DrawerItem item = items == null || items.size() == 0 ? null : items.get(0);
        return item;
    }

    /**
     * 登録。
     * 
     * @param context コンテキスト
     * @param item DrawerItem
     */
    public static void put(Context context, DrawerItem item) {
        // A null item is ignored; otherwise the row is inserted when it has no id yet and updated
        // when it does.
        if (item != null) {
            DatabaseOpenHelper databaseOpenHelper = DatabaseOpenHelper.getInstance(context);
            try {
                databaseOpenHelper.getDao(DrawerItem.class).createOrUpdate(item);
            } catch (SQLException e) {
                Logger.error(TAG, e);
            }
        }
    }

    /**
     * 表示リスト取得。
     * 
     * @param context コンテキスト
     * @return 表示リスト
     */
    public static List<DrawerItem> queryForDisplay(Context context) {
        // Returns the rows whose display column is true, in the order the query returns them.
        List<DrawerItem> items = null;
        DatabaseOpenHelper databaseOpenHelper = DatabaseOpenHelper.getInstance(context);
        try {
            Dao<DrawerItem, Integer> dao = databaseOpenHelper.getDao(DrawerItem.class);
            items = dao.queryForEq(COLUMN_DISPLAY, true);
        } catch (SQLException e) {
            Logger.error(TAG, e);

            // On failure, callers receive an empty list rather than null.
            items = new ArrayList<DrawerItem>(0);
        }
        return items;
    }

    /**
     * コンストラクタ。
     */
    public DrawerItem() {
    }

    /**
     * IDの取得
     * 
     * @return id
     */
    public Integer getId() {
        // Null until the record is first saved, since the id is generated by the database.
        return _id;
    }

    @Override
    public int getType() {
        // Every drawer item reports type 0 and occupies one row and one column.
        return 0;
    }

    @Override
    public int getRowSize() {
        return 1;
    }

    @Override
    public int getColSize() {
        return 1;
    }

    @Override
    public String toString() {
        // Lists every mapped column value, with nulls shown as "null".
        return new StringBuilder("DrawerItem")
                .append("{")
                .append("_id:").append(_id).append(",")
                .append("packageName:").append(packageName).append(",")
                .append("className:").append(className).append(",")
                .append("key:").append(key).append(",")
                .append("title:").append(title).append(",")
                .append("installedAt:").append(installedAt).append(",")
                .append("startedAt:").append(startedAt).append(",")
                .append("startingCount:").append(startingCount).append(",")
                .append("flags:").append(flags).append(",")
                .append("display:").append(display)
                .append("}")
                .toString();
    }

    @Override
    public int getContainer() {
        // Always the fixed drawer container constant, unlike any database value.
        return CONTAINER_DRAWER;
    }

}
