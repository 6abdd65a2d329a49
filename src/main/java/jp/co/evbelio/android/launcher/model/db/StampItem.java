/*
 * Maps one stamp to a row of the StampItem table: its pack, its resource, position, size, scale,
 * rotation and layer. The drawable and rect are kept in memory only, since they have no
 * DatabaseField. The static put and queryForAll reach the table through the shared
 * DatabaseOpenHelper and log SQL errors instead of throwing them. set updates all placement fields
 * together and recomputes rect through refreshRect.
 */
package jp.co.evbelio.android.launcher.model.db;

import android.content.Context;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import jp.co.evbelio.android.plushome.lib.util.Logger;

/**
 * スタンプアイテムの情報を格納するモデルクラスです。
 * 
 */
@DatabaseTable(tableName = "StampItem")
public final class StampItem implements Serializable {

    /**
     * デバッグ用TAGです。
     */
    private static final String TAG = "DecoItem";

    /**
     * シリアルバージョンIDです。
     */
    private static final long serialVersionUID = 8518559646568005064L;

    /**
     * テーブル列名：_ID
     */
    @DatabaseField(columnName = "_id", unique = true, generatedId = true)
    private Integer _id;

    /**
     * テーブル列名：パッケージ名(スタンプパック)
     */
    @DatabaseField(columnName = "packageName")
    public String packageName = null;

    /**
     * テーブル列名：リソース名(パック内の画像ID)
     */
    @DatabaseField(columnName = "resourceName")
    public String resourceName = null;

    /**
     * x座標
     */
    @DatabaseField(columnName = "x", defaultValue = "0", canBeNull = false)
    public Integer x = 0;

    /**
     * y座標
     */
    @DatabaseField(columnName = "y", defaultValue = "0", canBeNull = false)
    public Integer y = 0;

    /**
     * 大きさ
     */
    @DatabaseField(columnName = "size", defaultValue = "0", canBeNull = false)
    public Integer size = 0;

    /**
     * スケール
     */
    @DatabaseField(columnName = "scale", defaultValue = "1", canBeNull = false)
    public Float scale = 1.0F;

    /**
     * 回転角
     */
    @DatabaseField(columnName = "radian", defaultValue = "0", canBeNull = false)
    public Float radian = 0.0F;

    /**
     * レイヤー
     */
    @DatabaseField(columnName = "layer", defaultValue = "0", canBeNull = false)
    public Integer layer = 0;

    /**
     * スタンプ
     */
    public BitmapDrawable drawable = null;

    /**
     * 該当する領域
     */
    public RectF rect = new RectF();

    /**
     * デフォルトコンストラクタです。
     */
    public StampItem() {
    }

    /**
     * オブジェクトをデータベースに格納します。
     * 
     * @param context
     *            コンテキスト
     * @param item
     *            アイテム
     */
    public static void put(final Context context, StampItem item) {
        // アイテムがない場合は処理を中断
        if (item == null) {
            // A null item is ignored without logging.
            return;
        }

        final DatabaseOpenHelper helper = DatabaseOpenHelper
                .getInstance(context);
        try {
            final Dao<StampItem, Integer> dao = helper
                    .getDao(StampItem.class);
            // Inserts when no row has this item's id and updates the matching row otherwise.
            dao.createOrUpdate(item);

        } catch (final SQLException tr) {
            Logger.error(TAG, tr);
        }
    }

    /**
     * レイヤー順に並んだ全スタンプアイテムを返します。
     * 
     * @param context
     *            コンテキスト
     * @return 全スタンプアイテム
     */
    public static List<StampItem> queryForAll(final Context context) {
        // Stays null only when the query failed.
        List<StampItem> results = null;

        final DatabaseOpenHelper helper = DatabaseOpenHelper
                .getInstance(context);
        try {
            // Ascending layer order returns the lowest layer first.
            final Dao<StampItem, Integer> stampDao = helper
                    .getDao(StampItem.class);

            // QueryBuilderの作成
            results = stampDao.queryBuilder()
                    .orderBy("layer", true).query();

        } catch (final SQLException tr) {
            Logger.error(TAG, tr);
        }

        // エラーならEmptyの結果を返す
        if (results == null) {
            // On failure an empty list is returned, so callers always get a list they can iterate,
            // never null.
            results = new ArrayList<StampItem>(0);
            return results;
        }

        return results;
    }

    /**
     * IDを返します。
     * 
     * @return ID
     */
    public Integer getId() {
        return _id;
    }

    /**
     * スタンプに該当する領域を更新します。
     */
    public void refreshRect() {
        // Half the scaled size is truncated to an int and one is added. For example, size 100 and
        // scale 1.5 give 75 + 1 = 76, so a stamp at (200, 300) covers (124, 224) to (276, 376).
        // Rotation is not taken into account.
        final int offset = (int) (size * scale / 2) + 1;
        // rect is a public field and may have been set to null, so it is recreated before use.
        if (rect == null) {
            rect = new RectF();
        }
        rect.set(x - offset, y - offset, x + offset, y + offset);
    }

    /**
     * 位置・大きさ・スケール・回転角・レイヤーを設定します。
     * 
     * @param x
     *            x座標
     * @param y
     *            y座標
     * @param size
     *            大きさ
     * @param scale
     *            スケール
     * @param radian
     *            回転角
     * @param layer
     *            レイヤー
     */
    public void set(final int x, final int y, final int size,
            final float scale, final float radian, final int layer) {
        // Assigning through set keeps rect in step with the new values. Writing the public fields
        // directly does not update rect until refreshRect is called.
        this.x = x;
        this.y = y;
        this.size = size;
        this.scale = scale;
        this.radian = radian;
        this.layer = layer;

        // 領域を更新
        refreshRect();
    }

    /**
     * IDを設定します。
     * 
     * @param id
     *            ID
     */
    public void setId(final Integer id) {
        _id = id;
    }

    /**
     * この{@link StampItem}の情報を文字列表現にして返します。
     * 
     * @return 文字列表現
     */
    @Override
    public String toString() {
        // Leaves out size, drawable and rect.
        return "DecoItem{_id:"
                + _id + "," + "packageName:" + packageName + "," +
                "resourceName:" + resourceName + "," +
                "x:" + x + "," + "y:" + y + "," + "scale:" + scale + ","
                + "radian:" + radian + "," + "layer:" + layer
                + "}";
    }
}
