package unnamed;

import java.util.List;

import jp.co.evbelio.android.launcher.model.gson.ThemesGson;

/**
 * A theme-home row with its layout type (the section it sits in, or the ad type of an ad slot),
 * its index in that section and the thumbnail size (0 keeps the layout's size).
 */
public final class ThemeItem extends AdItem {
    public final int layoutType;
    public int position;
    public int width;
    public int height;

    public ThemeItem(int viewType, ThemesGson.ThemeInfo themeInfo, int layoutType, int spanSize, int position, int width, int height) {
        super(viewType, themeInfo, null, spanSize);
        this.layoutType = layoutType;
        this.position = position;
        this.width = width;
        this.height = height;
    }

    public ThemeItem(int viewType, int layoutType, List<ThemesGson.ThemeInfo> themes) {
        super(viewType, null, themes, 1);
        this.layoutType = layoutType;
    }
}
