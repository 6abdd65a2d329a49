package jp.co.evbelio.android.launcher.model.db.old;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * <p/>
 * パッケージ-クラスマッピングテーブル
 */
@DatabaseTable(tableName = "packageClasses")
public class OldPackageClasses {

    /** DB上の主キー */
    @DatabaseField(generatedId = true, unique = true, columnName = "")
    private Integer _id;

    /** タイトル */
    @DatabaseField(columnName = "title")
    public String title;

    /** パッケージ(名) */
    @DatabaseField(columnName = "package")
    public String packageName;

    /** クラス(名) */
    @DatabaseField(columnName = "class")
    public String className;

    /** 起動回数 */
    @DatabaseField(columnName = "startingCount")
    public Integer startingCount = 0;

    /** 最終起動時刻 */
    @DatabaseField(columnName = "lastStartTime")
    public Long lastStartTime = 0L;

    /** ドロアのアプリ並び順 */
    @DatabaseField(columnName = "orderNo")
    private Integer orderNo = 0;

    /**
     * IDの取得
     *
     * @return ID
     */
    public int getId() { return _id; }
}
