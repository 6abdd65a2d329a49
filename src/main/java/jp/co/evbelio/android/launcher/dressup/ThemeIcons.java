package jp.co.evbelio.android.launcher.dressup;

import android.graphics.drawable.Drawable;

/**
 * The chosen theme's icon frame, one per process: the images drawn behind (backIcon) and over
 * (frontIcon) each shortcut icon. LauncherMain loads them again on every home layout.
 */
public final class ThemeIcons {

    private static ThemeIcons instance;

    public Drawable backIcon;
    public Drawable frontIcon;

    private ThemeIcons() {
    }

    public static synchronized ThemeIcons getInstance() {
        if (instance == null) {
            instance = new ThemeIcons();
        }
        return instance;
    }
}
