package unnamed;

import java.util.List;

import jp.co.evbelio.android.launcher.model.gson.ThemesGson;

/**
 * One row of the theme lists: a view type (6 = theme, 1-4 and 9 = ad slots, 7 = footer, 8/110 =
 * color grid, ...), its theme (null for ads) and, for grid rows, the themes it shows.
 */
public class AdItem {
    public int viewType;
    public ThemesGson.ThemeInfo themeInfo;
    public List<ThemesGson.ThemeInfo> themes;
    public int spanSize;

    public AdItem(int viewType, ThemesGson.ThemeInfo themeInfo) {
        this(viewType, themeInfo, null, 1);
    }

    public AdItem(int viewType, ThemesGson.ThemeInfo themeInfo, List<ThemesGson.ThemeInfo> themes, int spanSize) {
        this.viewType = viewType;
        this.themeInfo = themeInfo;
        this.themes = themes;
        this.spanSize = spanSize;
    }
}
