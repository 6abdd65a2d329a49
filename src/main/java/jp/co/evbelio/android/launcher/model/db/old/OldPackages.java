package jp.co.evbelio.android.launcher.model.db.old;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * <p/>
 * パッケージテーブル
 */
@DatabaseTable(tableName = "packages")
public class OldPackages {

    /** DB上の主キー */
    @DatabaseField(generatedId = true, unique = true, columnName = "_id")
    Integer _id;

    /** パッケージ名 */
    @DatabaseField(columnName = "package")
    public String packageName;

    /** インストール時間 */
    @DatabaseField(columnName = "installTime")
    public Long installTime;

    /**
     * IDの取得
     *
     * @return ID
     */
    public int getId() { return _id; }
}
