package unnamed;

import jp.co.evbelio.android.launcher.theme.ThemeLoader.ThemeInfo;

/**
 * A theme card of the DIY selector: the installed theme it previews (null for the entry that
 * keeps the current look) and whether it is the one applied.
 */
public final class DiyThemeItem extends DiyItem {
    public final ThemeInfo theme;
    public final boolean applied;

    public DiyThemeItem(int titleResId, String tab, ThemeInfo theme, boolean applied) {
        super(false, titleResId, tab, false);
        this.theme = theme;
        this.applied = applied;
    }
}
