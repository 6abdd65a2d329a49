package jp.co.evbelio.android.launcher.home.theme;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * Drawables of an old theme part.
 */
public final class ThemeResources {

    private ThemeResources() {
    }

    /** The background of the part's items (the drawer's shortcut cells), as ThemeBackgrounds gives it. */
    public static Drawable getDrawable(Context context, String part) {
        return ThemeBackgrounds.getItemBackground(context, part);
    }
}
