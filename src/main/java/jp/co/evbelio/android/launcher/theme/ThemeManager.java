package jp.co.evbelio.android.launcher.theme;

import android.content.Context;

import jp.co.evbelio.android.launcher.picasso.PicassoManager;

/**
 * The theme as the middle version's settings reload it after a part changed: ThemeLoader reads
 * the part keys anew on each load, so reloading drops the icons drawn with the old ones, as
 * ThemeChanger does after a change.
 */
public final class ThemeManager {
    private static final ThemeManager INSTANCE = new ThemeManager();

    private ThemeManager() {
    }

    public static ThemeManager getInstance() {
        return INSTANCE;
    }

    public void reload(Context context) {
        PicassoManager.getInstance().refreshSignature(context);
    }
}
