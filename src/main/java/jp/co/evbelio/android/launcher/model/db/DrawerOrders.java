/*
 * Maps the DrawerOrders table, whose rows hold the drawer's app order as a serialized list of
 * DrawerItem ids for a given type. The lookup returns the first row of a type, or builds a new,
 * unsaved record of that type when there is none. The context-based helpers reach the table
 * through the DatabaseOpenHelper singleton, and put must be called to persist changes made to
 * orderIds.
 */
package jp.co.evbelio.android.launcher.model.db;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.sql.SQLException;
import java.util.LinkedList;
import java.util.List;

import jp.co.evbelio.android.plushome.lib.util.Logger;

/**
 * ドロワーのapp順序のデータベースレコード。
 * 
 */
@DatabaseTable(tableName = "DrawerOrders")
public class DrawerOrders {
    /**
     * ログ用タグ。
     */
    private static final String TAG = "DrawerOrders";

    /**
     * テーブルのカラム定義。
     */
    @DatabaseField(columnName = "_id", generatedId = true, unique = true)
    private Integer _id;
    @DatabaseField(columnName = "type", canBeNull = false, defaultValue = "-1")
    public Integer type = -1;
    /**
     * The whole list is stored as one serialized value in a single column, so changes made to it
     * in memory persist only when the record is saved.
     */
    @DatabaseField(columnName = "orderIds", dataType = DataType.SERIALIZABLE)
    public LinkedList<Integer> orderIds = new LinkedList<Integer>();
    @DatabaseField(columnName = "mergedAt", canBeNull = false, defaultValue = "0")
    public Long mergedAt = 0L;

    /**
     * カラム名定義。
     */
    public static final String COLUMN_TYPE = "type";
    /**
     * The only type constant defined here; the upgrade cleanup in DatabaseOpenHelper also selects
     * records by it.
     */
    public static final int TYPE_ALL_APPLICATIONS = 1;

    /**
     * 検索。
     * 
     * @param context コンテキスト
     * @param type 種別（検索には常にTYPE_ALL_APPLICATIONSを使用）
     * @return typeがTYPE_ALL_APPLICATIONSの最初のレコード、取得失敗時はnull
     */
    public static DrawerOrders get(Context context, int type) {
        // Stays null if the DAO or the query throws, since the failure is only logged.
        DrawerOrders orders = null;

        DatabaseOpenHelper databaseOpenHelper = DatabaseOpenHelper.getInstance(context);
        try {
            Dao<DrawerOrders, ?> dao = databaseOpenHelper.getDao(DrawerOrders.class);
            // The lookup passes TYPE_ALL_APPLICATIONS whatever value the type argument holds.
            orders = get(dao, TYPE_ALL_APPLICATIONS);
        } catch (SQLException e) {
            Logger.error(TAG, e);
        }

        return orders;
    }

    /**
     * 検索。
     * 
     * @param dao DrawerOrders用Dao
     * @param type 種別
     * @return typeが一致する最初のレコード、なければ新規レコード
     */
    // CHECKSTYLE:OFF
    public static DrawerOrders get(Dao<DrawerOrders, ?> dao, int type) throws SQLException {
        // CHECKSTYLE:ON
        DrawerOrders orders;
        // Matches on the type column only; the first matching row is returned.
        List<DrawerOrders> orderList = dao.queryForEq(COLUMN_TYPE, type);

        // With no match, a new record of the requested type is returned with an empty order list;
        // it has no id and is not saved until put is called.
        if (orderList == null || orderList.size() == 0) {
            orders = new DrawerOrders();
            orders.type = type;
        } else {
            orders = orderList.get(0);
        }

        return orders;
    }

    /**
     * 登録。
     * 
     * @param context コンテキスト
     * @param orders DrawerOrders
     */
    public static void put(Context context, DrawerOrders orders) {
        // Null is ignored; a record without an id is inserted, one with an id is updated.
        if (orders != null) {
            DatabaseOpenHelper databaseOpenHelper = DatabaseOpenHelper.getInstance(context);
            try {
                databaseOpenHelper.getDao(DrawerOrders.class).createOrUpdate(orders);
            } catch (SQLException e) {
                Logger.error(TAG, e);
            }
        }
    }

    /**
     * コンストラクタ。
     */
    public DrawerOrders() {
    }

    /**
     * IDの取得
     * 
     * @return id
     */
    public Integer getId() {
        // Null for a record built by get(dao, type) until it has been saved.
        return _id;
    }

    @Override
    public String toString() {
        return new StringBuilder("DrawerOrders")
                .append("{")
                .append("_id:").append(_id).append(",")
                .append("type:").append(type).append(",")
                .append("orderIds:").append(orderIds).append(",")
                .append("mergedAt:").append(mergedAt)
                .append("}")
                .toString();
    }
}
