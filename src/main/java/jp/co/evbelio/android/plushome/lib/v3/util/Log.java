package jp.co.evbelio.android.plushome.lib.v3.util;

/**
 * android.util.Log のラッパーです。<br>
 * タグはクラス名、メッセージは任意の値を文字列にしたものです。
 */
public final class Log {

    private Log() {
    }

    /**
     * 呼び出し元のメソッド名をデバッグログに残します。
     *
     * @param tag タグ
     */
    public static void d(final String tag) {
        android.util.Log.d(tag, callerName());
    }

    /**
     * 値をデバッグログに残します。
     *
     * @param tag   タグ
     * @param value 値（null は "null"）
     */
    public static void d(final String tag, final Object value) {
        android.util.Log.d(tag, String.valueOf(value));
    }

    /**
     * 値を警告ログに残します。
     *
     * @param tag   タグ
     * @param value 値
     */
    public static void w(final String tag, final Object value) {
        android.util.Log.w(tag, String.valueOf(value));
    }

    /**
     * 例外をエラーログに残します。
     *
     * @param tag タグ
     * @param tr  例外
     */
    public static void e(final String tag, final Throwable tr) {
        android.util.Log.e(tag, String.valueOf(tr), tr);
    }

    /**
     * メッセージをエラーログに残します。
     *
     * @param tag     タグ
     * @param message メッセージ
     */
    public static void e(final String tag, final String message) {
        android.util.Log.e(tag, String.valueOf(message));
    }

    /**
     * 計測の開始時刻を返します。
     *
     * @return 現在時刻（ミリ秒）
     */
    public static long t() {
        return System.currentTimeMillis();
    }

    /**
     * {@link #t()} からの経過時間をデバッグログに残します。
     *
     * @param tag     タグ
     * @param message メッセージ
     * @param start   {@link #t()} の戻り値
     */
    public static void t(final String tag, final String message, final long start) {
        android.util.Log.d(tag, message + (System.currentTimeMillis() - start) + "ms");
    }

    /** このクラスを呼んだメソッドの名前です。 */
    private static String callerName() {
        final StackTraceElement[] trace = new Throwable().getStackTrace();
        // [0] callerName, [1] d, [2] the caller.
        return trace.length > 2 ? trace[2].getMethodName() : "";
    }
}
