/*
 * ORMLite mapping of the favorites table, one row per item, holding its title, placement
 * (container, screen, cell and span), type, icon data and launch fields. The Java field
 * initialisers give the values a new row starts with. getId unboxes _id, which ORMLite fills only
 * once the row has been created.
 */
package jp.co.evbelio.android.launcher.model.db.old;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "favorites")
public class OldFavorites {

    /** DB上の主キー */
    @DatabaseField(generatedId = true, unique = true, columnName = "_id")
    private Integer _id;

    @DatabaseField(columnName = "title")
    public String title;

    // コンテナ
    @DatabaseField(columnName = "container")
    public Integer container = -1;

    // スクリーン
    @DatabaseField(columnName = "screen")
    public Integer screen = 0;

    // セルX
    @DatabaseField(columnName = "cellX")
    public Integer cellX = -1;

    // セルY
    @DatabaseField(columnName = "cellY")
    public Integer cellY = -1;

    // スパンX
    @DatabaseField(columnName = "spanX")
    public Integer spanX = 1;

    // スパンY
    @DatabaseField(columnName = "spanY")
    public Integer spanY = 1;

    @DatabaseField(columnName = "itemType")
    public Integer itemType = -1;

    /**
     * dataType is given explicitly so the icon bytes are stored as a raw byte array column.
     */
    @DatabaseField(dataType = DataType.BYTE_ARRAY, columnName = "icon")
    public byte[] icon;

    @DatabaseField(columnName = "iconResource")
    public String iconResource;

    /**
     * canBeNull false together with defaultValue -1 makes the column itself NOT NULL with a -1
     * default, which matches the Java default.
     */
    @DatabaseField(columnName = "appWidgetId", canBeNull = false, defaultValue = "-1")
    public Integer appWidgetId = -1;

    @DatabaseField(columnName = "uri")
    public String uri;

    @DatabaseField(columnName = "displayMode")
    public Integer displayMode = -1;

    @DatabaseField(columnName = "intent")
    public String intent;

    @DatabaseField(columnName = "iconPackage")
    public String iconPackage;

    @DatabaseField(columnName = "isShortcut")
    public Integer isShortcut = -1;

    /**
     * IDの取得
     *
     * @return ID
     */
    public int getId() { return _id; }
}
