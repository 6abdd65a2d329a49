/*
 * Gives callers here one call for setting a view's background, passed straight on to the shared
 * library's ViewCompat.
 */
package jp.co.evbelio.android.library.common.core.util;

import android.graphics.drawable.Drawable;
import android.view.View;

import jp.co.evbelio.android.plushome.lib.v3.util.ViewCompat;

public final class ViewUtils {

    private ViewUtils() {
    }

    public static void setBackground(View view, Drawable background) {
        ViewCompat.setBackground(view, background);
    }
}
