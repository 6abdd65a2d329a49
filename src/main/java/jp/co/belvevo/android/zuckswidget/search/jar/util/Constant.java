/*
 * Constants shared by the search widget code: the history table and column names, the timestamp
 * format that its rows use, and keys, flags and limits.
 */
package jp.co.belvevo.android.zuckswidget.search.jar.util;

/**
 * 共通で使用する定数を定義。
 * 
 */
public interface Constant {
    
    // jarバージョン
    static final String JAR_VERSION = "2.3.0";
    
    // 文字コード
    static final String CHARACTER_CODE = "UTF-8";
    
    // デバックログのOn/Off
    static final boolean DEBUG_LOG = false;
    
    // 音声結果用文字列
    static final String RECOGNIZE_SPEECH_WORD = "Voice Search";
    // 履歴検索キー値用
    static final String KEY_REF_VALUE = "RefValue";
    // 履歴表示の有効/無効用評価文字列
    static final String HISTORY_ENABLED = "history.enabled";
    
    // 音声入力要求コード
    static final int REQUEST_CODE = 0;
    
    // 履歴表示or音声結果
    static final boolean TYPE_VOICE_RESULTS = false;
    /**
     * Defined as the opposite of TYPE_VOICE_RESULTS, so the two flags always differ and one
     * boolean tells a voice result from a history entry.
     */
    static final boolean TYPE_SEARCH_HISTORY = !TYPE_VOICE_RESULTS;
    
    // DATABASE_NAME用評価文字列
    static final String KEY_SEARCH_ENGINE_GOOGLE = "SearchEngineGoogle";
    static final String KEY_SEARCH_TYPE = "SearchType";
    
    // 履歴用SIMPLE DB

    public static final String TABLE_NAME = "history";
    public static final String COL_ID = "_id";
    public static final String COL_SEARCH_WORD = "searchword";
    /**
     * DATE_FORMAT runs from year down to second in fixed-width fields, so sorting this text column
     * sorts by time.
     */
    public static final String COL_DATETIME = "datetime";

    //更新除外用ワード　半角文字除外　/ 全角文字除外
    public static final String INPUT_SEARCH_TYPE_SEARCH = "search";
    public static final String INPUT_SEARCH_TYPE_VOICE = "voice";
    /**
     * These two patterns match leading and trailing runs of whitespace, including the ideographic
     * space; replacing each with an empty string trims both ends.
     */
    public static final String TWO_BYTE_CHARACTER_TRIM = "^[\\s\u3000]*";
    public static final String TWO_BYTE_CHARACTER_TRIM2 = "[\\s\u3000]*$";
    
    // 履歴表示最大件数
    public static final int SEARCH_HISTORY_MAX_COUNT = 20;
    /**
     * The same limit as text, as the query limit argument takes a string.
     */
    public static final String SEARCH_HISTORY_MAX_COUNT_STRING = "20";
    
    // DB日付文字列フォーマット
    public static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";
    
    // DB名の区切り文字
    public static final String UNDER_LINE ="_";
}
