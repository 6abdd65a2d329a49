/*
 * Sleeps the current thread; an interruption ends the wait early and is flagged again on the
 * thread instead of being thrown.
 */
package jp.co.evbelio.android.plushome.lib.v3.util;

/**
 * 現在のスレッドを止めます。
 */
public final class Sleeper {

    private Sleeper() {
    }

    /**
     * 指定時間待ちます。割り込まれたときは割り込み状態を戻して、すぐに戻ります。
     *
     * @param millis 待つ時間（ミリ秒）
     */
    public static void sleep(final long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
