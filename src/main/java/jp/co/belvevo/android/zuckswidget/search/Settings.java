package jp.co.belvevo.android.zuckswidget.search;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 設定値操作用クラス
 */
public final class Settings {

    /**
     * この class の instance を作らせない.
     */
    private Settings() { }

    /**
     * 設定値共有を取得する.
     *
     * @param  key           設定KEY
     * @param  defaultValue  デフォルト値
     * @return  設定値
     */
    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        // A key stored with a different type throws ClassCastException instead of returning the
        // default.
        return getSharedPreferences(context).getBoolean(key, defaultValue);
    }

    /**
     * 設定値共有を取得する.
     *
     * @param  key           設定KEY
     * @param  defaultValue  デフォルト値
     * @return  設定値
     */
    public static int getInt(Context context, String key, int defaultValue) {
        return getSharedPreferences(context).getInt(key, defaultValue);
    }

    /**
     * 設定値共有を取得する.
     *
     * @return  設定値共有
     */
    public static SharedPreferences getSharedPreferences(Context ctx) {
        // All values live in one private preference file named after the app's package.
        return ctx.getSharedPreferences(ctx.getPackageName(), Context.MODE_PRIVATE);
    }

    /**
     * 設定値共有を取得する.
     *
     * @param  key           設定KEY
     * @param  defaultValue  デフォルト値
     * @return  設定値
     */
    public static String getString(Context context, String key, String defaultValue) {
        return getSharedPreferences(context).getString(key, defaultValue);
    }

    /**
     * メモリ不足時のコミットのリトライ処理
     * @param editor Editor
     */
    private static void retryCommit(SharedPreferences.Editor editor) {
        // Requests a garbage collection before the single retry. A second failure of any kind is
        // dropped, so the value may go unsaved.
        System.gc();

        try {
            editor.commit();
        } catch (Throwable e2) {
            // 諦める
        }
    }

    /**
     * 設定値を保存する.
     *
     * @param  key    設定KEY
     * @param  value  設定値
     */
    public static void setBoolean(Context context, String key, boolean value) {
        // commit writes synchronously. Only OutOfMemoryError triggers a retry; other errors
        // propagate to the caller.
        SharedPreferences.Editor editor = getSharedPreferences(context).edit();
        editor.putBoolean(key, value);
        try {
            editor.commit();
        } catch (OutOfMemoryError e) {
            retryCommit(editor);
        }
    }

    /**
     * 設定値を保存する.
     *
     * @param  key    設定KEY
     * @param  value  設定値
     */
    public static void setInt(Context context, String key, int value) {
        // Same commit-and-retry rule as setBoolean.
        SharedPreferences.Editor editor = getSharedPreferences(context).edit();
        editor.putInt(key, value);
        try {
            editor.commit();
        } catch (OutOfMemoryError e) {
            retryCommit(editor);
        }
    }

    /**
     * 設定値を保存する.
     *
     * @param  key    設定KEY
     * @param  value  設定値
     */
    public static void setString(Context context, String key, String value) {
        // Same commit-and-retry rule as setBoolean.
        SharedPreferences.Editor editor = getSharedPreferences(context).edit();
        editor.putString(key, value);
        try {
            editor.commit();
        } catch (OutOfMemoryError e) {
            retryCommit(editor);
        }
    }

    /**
     * 検索設定(shared preference)のキー値.
     */
    public static final class Search {

        /**
         * この class の instance を作らせない.
         */
        private Search() { }

        /** 履歴表示設定KEY */
        public static final String HISTORY_ENABLED = "history.enabled";
    }
}
