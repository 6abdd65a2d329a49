package jp.co.evbelio.android.launcher.model.db;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.stmt.SelectArg;
import com.j256.ormlite.table.DatabaseTable;

import java.sql.SQLException;
import java.util.Locale;

import search.dictionary.reading.db.ReadingEntry;
import search.dictionary.reading.db.WordEntry;

/**
 * ドロワー検索用のアプリのレコード。
 * The title and its search index are cached here, so the drawer search needs no label loading.
 */
@DatabaseTable(tableName = "AppItem")
public class AppItem {

    /**
     * テーブルのカラム定義。
     */
    @DatabaseField(columnName = "_id", generatedId = true)
    private Integer _id;
    @DatabaseField(columnName = "packageClass")
    public String packageClass = null;
    @DatabaseField(columnName = "packageName")
    public String packageName = null;
    @DatabaseField(columnName = "className")
    public String className = null;
    @DatabaseField(columnName = "title")
    public String title = null;
    /**
     * The lower-case title followed by the dictionary readings of the words in it, separated by
     * spaces; the drawer search looks the typed text up in it.
     */
    @DatabaseField(columnName = "searchIndex")
    public String index = "";

    /**
     * Not stored: the search ranking and the activity as last resolved.
     */
    public long priority;
    public ActivityInfo activityInfo;

    public AppItem() {
    }

    public AppItem(ActivityInfo activityInfo) {
        this.activityInfo = activityInfo;
        this.packageName = activityInfo.packageName;
        this.className = activityInfo.name;
        this.packageClass = createPackageClass(activityInfo.packageName, activityInfo.name);
    }

    /**
     * The key the drawer's launch histories are stored under: package name, a space, class name.
     */
    public static String createPackageClass(String packageName, String className) {
        return packageName + " " + className;
    }

    public static String loadTitle(PackageManager manager, ActivityInfo activityInfo) {
        return String.valueOf(activityInfo.loadLabel(manager));
    }

    /**
     * Loads the title from the activity, then rebuilds the index.
     */
    public void refresh(Context context, PackageManager manager, Dao<ReadingEntry, Integer> readingDao,
                        Dao<WordEntry, Integer> wordDao, StringBuilder builder) throws SQLException {
        this.title = loadTitle(manager, this.activityInfo);
        refreshTitle(context, readingDao, wordDao, builder);
    }

    /**
     * Rebuilds the index from the title: a title holding the dictionary word "設定" with the
     * reading "せってい" gives "設定 せってい".
     */
    public void refreshTitle(Context context, Dao<ReadingEntry, Integer> readingDao,
                             Dao<WordEntry, Integer> wordDao, StringBuilder builder) throws SQLException {
        builder.setLength(0);
        builder.append(this.title.toLowerCase(Locale.ROOT));
        for (WordEntry word : wordDao.queryForAll()) {
            if (word.word == null || !this.title.contains(word.word)) {
                continue;
            }
            for (ReadingEntry reading : readingDao.queryBuilder().where()
                    .eq(ReadingEntry.COLUMN_WORD, new SelectArg(word.word)).query()) {
                builder.append(' ').append(reading.reading);
            }
        }
        this.index = builder.toString();
    }
}
