package jp.co.evbelio.android.plushome.lib.v3.util;

import android.content.Context;
import android.widget.Toast;

/**
 * トーストを短く表示します。
 */
public final class Toaster {

    private Toaster() {
    }

    public static void show(final Context context, final CharSequence text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void show(final Context context, final int resId) {
        show(context, context.getString(resId));
    }

    /** 書式文字列に文字列リソースを埋め込んで表示します（{@link Res#getString(Context, int, int...)}）。 */
    public static void show(final Context context, final int resId, final int... argIds) {
        show(context, Res.getString(context, resId, argIds));
    }

    /** 書式文字列に値を埋め込んで表示します。 */
    public static void show(final Context context, final int resId, final String... args) {
        show(context, Res.getString(context, resId, args));
    }
}
