package jp.co.evbelio.android.launcher.dressup;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * The old drawer's shortcut icon look (its frame, theme-icon and memory settings).
 */
public class DrawerShortcutStyle extends ShortcutIconStyle {

    public DrawerShortcutStyle(Context context, boolean frame, boolean themeIcon, Bitmap.Config config) {
        super(context, frame, themeIcon, config);
    }
}
