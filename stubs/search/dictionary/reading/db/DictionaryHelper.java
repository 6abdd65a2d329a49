/*
 * Stand-in for the in-house reading dictionary library (search.dictionary.reading.db), which is not
 * published: the dictionary's SQLite database, holding the WordEntry and ReadingEntry tables.
 */
package search.dictionary.reading.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

public final class DictionaryHelper extends OrmLiteSqliteOpenHelper {
    private static DictionaryHelper sInstance;

    private DictionaryHelper(Context context) {
        super(context, "reading_dictionary.db", null, 1);
    }

    public static synchronized DictionaryHelper getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new DictionaryHelper(context.getApplicationContext());
        }
        return sInstance;
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            TableUtils.createTable(connectionSource, WordEntry.class);
            TableUtils.createTable(connectionSource, ReadingEntry.class);
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
    }
}
