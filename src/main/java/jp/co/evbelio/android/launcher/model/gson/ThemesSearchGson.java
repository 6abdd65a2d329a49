package jp.co.evbelio.android.launcher.model.gson;

import java.util.List;

public class ThemesSearchGson {
    public static final String TAG = ThemesSearchGson.class.getName();

    /**
     * Search results reuse ThemesGson.ThemeInfo. Unlike the other list responses, there is no
     * hasNext flag.
     */
    public List<ThemesGson.ThemeInfo> themes;


}
