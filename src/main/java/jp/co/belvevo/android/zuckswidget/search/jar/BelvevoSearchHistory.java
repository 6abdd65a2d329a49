/*
 * Keeps a history of search words in a SQLite table with an id, the word and a timestamp, shared
 * through the single instance that getInstance returns. open must be called before any query or
 * change, since it sets the writable database that every other method uses. deleteInstance drops
 * the helper, the database and the shared instance, so the next getInstance builds a new one.
 * Timestamps are stored as formatted strings, and ordering by them puts the newest first.
 */
package jp.co.belvevo.android.zuckswidget.search.jar;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import jp.co.belvevo.android.zuckswidget.search.jar.util.Constant;
import jp.co.belvevo.android.zuckswidget.search.jar.util.Log;

public class BelvevoSearchHistory {

    private static final String TAG = "BelvevoSearchHistory";

    private final static String DATABASE_NAME = "searchhistory.db";

    private final static int DATABASE_VERSION = 1;

    private Context mContext;

    private SQLiteDatabase mDb;

    private DatabaseHelper mDbHelper;

    private static BelvevoSearchHistory mInstance = null;

    private BelvevoSearchHistory(Context context) {
        Log.d(TAG, "BelvevoSearchHistory : ");
        mContext = context;
        mDbHelper = new DatabaseHelper(mContext);
    }

    public static BelvevoSearchHistory getInstance(Context context) {
        Log.d(TAG, "getInstance : mInstance is " + mInstance);
        // Only the first call's context is kept; contexts passed later are ignored until
        // deleteInstance clears mInstance.
        if(mInstance==null){
            mInstance = new BelvevoSearchHistory(context);
        }
        return mInstance;
    }

    /**
     * データベースを解放する
     **/
    public void close() {
        Log.d(TAG, "close : ");
        // The helper stays set after closing, so a later open can reopen the database through it.
        if (mDbHelper != null) {
            mDbHelper.close();
        }
    }

    /**
     * 検索履歴をすべて削除
     * */
    public void deleteAll() {
        // A null where clause deletes every row of the table.
        mDb.delete(Constant.TABLE_NAME, null, null);
    }

    /**
     * 検索履歴を削除する。
     * 
     * @param rowId
     *            検索履歴のid
     */
    public void deleteId(int rowId) {
        // rowId is concatenated into the where clause; an id matching no row deletes nothing.
        Log.d(TAG, "deleteId : RowId is " + rowId);
        // データベースから指定のデータを削除する
        mDb.delete(Constant.TABLE_NAME, Constant.COL_ID + "=" + rowId, null);
    }

    /**
     * インスタンスを削除する。
     * 
     */
    public void deleteInstance() {
        Log.d(TAG, "deleteInstance : ");
        if(mDbHelper != null){
            mDbHelper.close();
            mDbHelper = null;
        }

        // With mDb cleared, the other methods need open again after a new getInstance.
        mDb = null;
        mContext = null;

        mInstance = null;
    }

    /**
     * 保存できる最大数を越えたデータの削除 古いものから削除。
     * 
     * @param count
     *            検索履歴の最大保存件数
     */
    public void deleteOverCount(int count) {
        Log.d(TAG, "deleteOverCount : count is " + count);

        StringBuilder sql = new StringBuilder();
        // With count 20 the subquery picks the 20 rows with the latest datetime and every other
        // row is deleted; 20 rows or fewer delete nothing, while count 0 makes the subquery empty
        // and deletes all rows.
        sql.append("delete from ").append(Constant.TABLE_NAME).append(" WHERE");
        sql.append(" ").append(Constant.COL_ID).append(" ");
        sql.append(" NOT IN (SELECT ").append(Constant.COL_ID).append(" from ").append(Constant.TABLE_NAME);
        sql.append(" ORDER BY ").append(Constant.COL_DATETIME).append(" DESC LIMIT ").append(count)
                .append(" OFFSET 0);");
        mDb.execSQL(sql.toString());
        // vacuum rebuilds the database file to give back the space the delete freed; SQLite
        // refuses it inside a transaction.
        mDb.execSQL("vacuum");
    }

    /**
     * ワードを追加する。
     * 
     * @param word
     *            履歴保存するワード
     */
    public void insertWord(String word) {
        Log.d(TAG, "insertWord : word is " + word);
        Calendar c = Calendar.getInstance();
        // The timestamp has one-second resolution, so words added in the same second share a
        // datetime and their order among themselves is not fixed.
        SimpleDateFormat sdf = new SimpleDateFormat(Constant.DATE_FORMAT);

        // A row is added even if the word is already stored; selectWord with updateWord refreshes
        // an existing word instead. A null word breaks the NOT NULL column, and insertOrThrow then
        // throws an SQLException.
        ContentValues values = new ContentValues();
        // ワードを格納
        values.put(Constant.COL_SEARCH_WORD, word);
        // 格納日時を格納
        values.put(Constant.COL_DATETIME, sdf.format(c.getTime()));
        // 指定されたValuesのデータをデータベースに挿入する
        mDb.insertOrThrow(Constant.TABLE_NAME, null, values);
    }

    /**
     * データベースを開く
     */
    public BelvevoSearchHistory open() {
        Log.d(TAG, "open : ");
        // The helper is rebuilt if deleteInstance cleared it; getWritableDatabase runs onCreate to
        // build the table when the file has no database yet.
        if (mDbHelper == null) {
            // データベースヘルパーのインスタンスを生成
            mDbHelper = new DatabaseHelper(mContext);
        }
        // 書き込み可能なデータベースを取得する
        mDb = mDbHelper.getWritableDatabase();

        return this;
    }

    /**
     * 検索履歴をすべて取得
     * 
     * @param limitcount
     *            表示件数
     * @return 履歴カーソル
     */
    public Cursor selectAll(String limitcount) {
        Log.d(TAG, "selectAll : Limit count is " + limitcount);
        // limitcount becomes the SQL LIMIT, such as "20", and null returns every row, newest
        // first; the caller must close the cursor.
        Cursor cursor = mDb.query(Constant.TABLE_NAME, null, null, null, null, null, Constant.COL_DATETIME + " DESC",
                limitcount);

        return cursor;
    }

    /**
     * ワードを取得する。
     * 
     * @param word
     *            ワード
     * @return 履歴カーソル
     */
    public Cursor selectWord(String word) {
        Log.d(TAG, "selectWord : word is " + word);
        // The bound parameter matches the word exactly and case-sensitively; a word inserted more
        // than once yields several rows.
        Cursor cursor = mDb.query(Constant.TABLE_NAME, null, Constant.COL_SEARCH_WORD + "= ?", new String[] { word },
                null, null, null);

        return cursor;
    }

    /**
     * ワードの日時を更新する
     * 
     * @param word 日時更新するワード
     * */
    public void updateWord(String word) {
        Log.d(TAG, "updateWord : word is " + word);
        Calendar c = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat(Constant.DATE_FORMAT);

        // Every row holding the word gets the current time, which moves it to the top of
        // selectAll; with no match nothing changes.
        ContentValues values = new ContentValues();
        // 格納日時を格納
        values.put(Constant.COL_DATETIME, sdf.format(c.getTime()));

        // データベースを更新
        mDb.update(Constant.TABLE_NAME, values, Constant.COL_SEARCH_WORD + "= ?", new String[] { word });
    }

    /**
     * データベースヘルパークラス
     * 
     */
    static class DatabaseHelper extends SQLiteOpenHelper {

        // データベース作成用のクエリ
        private static final String DATABASE_CREATE_SQL = "CREATE TABLE "
                + Constant.TABLE_NAME + " ("
                + Constant.COL_ID
                + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + Constant.COL_SEARCH_WORD
                + " TEXT NOT NULL,"
                + Constant.COL_DATETIME + " TEXT NOT NULL);";

        public DatabaseHelper(Context context) {
            super(context, "searchhistory.db", null, 1);
            Log.d(TAG, "DatabaseHelper : DatabaseHelper ");
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            Log.d(TAG, "DatabaseHelper : onCreate");
            db.execSQL(DATABASE_CREATE_SQL);
        }

        /**
         * The version is fixed at 1, so this is not called.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }

    }
}
