/*
 * Fills resource format strings: text arguments go to Res.getString, int arguments are boxed into
 * an Object array for Context.getString.
 */
package jp.co.evbelio.android.library.common.core.util;

import android.content.Context;

import jp.co.evbelio.android.plushome.lib.v3.util.Res;

/** Format strings from resources filled with texts or numbers. */
public final class StringFormatter {

    private StringFormatter() {
    }

    public static String format(Context context, int resId, String[] args) {
        return Res.getString(context, resId, args);
    }

    public static String formatNumbers(Context context, int resId, int[] numbers) {
        // Passing the int[] itself would make one argument; {3, 12} becomes Object[]{3, 12},
        // filling %1$d and %2$d.
        final Object[] args = new Object[numbers.length];
        for (int i = 0; i < numbers.length; i++) {
            args[i] = numbers[i];
        }
        return context.getString(resId, args);
    }
}
