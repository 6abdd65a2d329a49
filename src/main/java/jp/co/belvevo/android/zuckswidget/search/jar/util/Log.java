/*
 * Static-only pass-through to android.util.Log in which each call checks Constant.DEBUG_LOG before
 * it writes anything.
 */
package jp.co.belvevo.android.zuckswidget.search.jar.util;

/**
 * android.util.Log のラッパー。Constant.DEBUG_LOG が false の間は d / v / i を出さない。
 */
public final class Log {

    /**
     * The private constructor means the class is used only through its static methods.
     */
    private Log() {
    }

    public static void d(final String tag, final String msg) {
        if (Constant.DEBUG_LOG) {
            android.util.Log.d(tag, msg);
        }
    }

    public static void v(final String tag, final String msg) {
        if (Constant.DEBUG_LOG) {
            android.util.Log.v(tag, msg);
        }
    }

    public static void i(final String tag, final String msg) {
        if (Constant.DEBUG_LOG) {
            android.util.Log.i(tag, msg);
        }
    }

    /**
     * Errors skip the DEBUG_LOG check, so they are written whatever the flag is.
     */
    public static void e(final String tag, final String msg) {
        android.util.Log.e(tag, msg);
    }
}
