/*
 * Gson target holding three ThemeInfo lists, read from the JSON keys categories, color and tags.
 */
package jp.co.evbelio.android.launcher.model.gson;

import java.util.List;

public class CategoryGson {
    public static final String TAG = CategoryGson.class.getName();

    // メイン
    public List<ThemesGson.ThemeInfo> categories;

    // メイン
    public List<ThemesGson.ThemeInfo> color;

    public List<ThemesGson.ThemeInfo> tags;


}
