package unnamed;

import jp.co.evbelio.android.launcher.theme.ThemeLoader.ThemeInfo;

/**
 * A theme was chosen in the DIY selection screen; null reloads.
 */
public final class DiyThemeSelectEvent {
    public final ThemeInfo theme;

    public DiyThemeSelectEvent(ThemeInfo theme) {
        this.theme = theme;
    }
}
