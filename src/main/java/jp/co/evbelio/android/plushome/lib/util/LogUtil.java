/*
 * Static wrappers over android.util.Log that turn a message or throwable into text with
 * String.valueOf, so a null message is logged as the text null; the short aliases only forward to
 * the full-named methods.
 */
package jp.co.evbelio.android.plushome.lib.util;

import android.util.Log;

/**
 * android.util.Log のラッパーです。
 */
public final class LogUtil {

    private LogUtil() {
    }

    /** 呼び出し元のメソッド名をデバッグログに残します。 */
    public static void trace(final String tag) {
        final StackTraceElement[] trace = new Throwable().getStackTrace();
        // Index 0 of the stack is trace itself, so index 1 is the method that called it; a stack
        // with one frame logs an empty message.
        Log.d(tag, trace.length > 1 ? trace[1].getMethodName() : "");
    }

    public static void debug(final String tag, final String message) {
        Log.d(tag, String.valueOf(message));
    }

    /** {@link #debug(String, String)} と同じです。 */
    public static void d(final String tag, final String message) {
        debug(tag, message);
    }

    public static void info(final String tag, final String message) {
        Log.i(tag, String.valueOf(message));
    }

    public static void warn(final String tag, final String message) {
        Log.w(tag, String.valueOf(message));
    }

    public static void error(final String tag, final Throwable tr) {
        Log.e(tag, String.valueOf(tr), tr);
    }

    /** {@link #error(String, Throwable)} と同じです。 */
    public static void log(final String tag, final Throwable tr) {
        error(tag, tr);
    }
}
