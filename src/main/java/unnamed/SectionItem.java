package unnamed;

import java.util.List;

import jp.co.evbelio.android.launcher.model.gson.ThemesGson;

/** A titled theme section (type 108) shown as a nested row of cards of the given size. */
public final class SectionItem extends AdItem {
    public final String title;
    public final String actionText;
    public final int width;
    public final int height;

    public SectionItem(List<ThemesGson.ThemeInfo> themes, String title, String actionText, int width, int height) {
        super(108, null, themes, 1);
        this.title = title;
        this.actionText = actionText;
        this.width = width;
        this.height = height;
    }
}
