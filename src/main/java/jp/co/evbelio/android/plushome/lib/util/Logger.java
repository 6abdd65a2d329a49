package jp.co.evbelio.android.plushome.lib.util;

import android.util.Log;

/**
 * 例外のログ出力です。
 */
public final class Logger {

    private Logger() {
    }

    /** 例外をエラーログに残します。 */
    public static void error(final String tag, final Throwable tr) {
        Log.e(tag, String.valueOf(tr), tr);
    }

    /** {@link #error(String, Throwable)} と同じです。 */
    public static void e(final String tag, final Throwable tr) {
        error(tag, tr);
    }

    /** {@link #error(String, Throwable)} と同じです。 */
    public static void log(final String tag, final Throwable tr) {
        error(tag, tr);
    }

    /** {@link #error(String, Throwable)} と同じです。 */
    public static void logException(final String tag, final Throwable tr) {
        error(tag, tr);
    }
}
