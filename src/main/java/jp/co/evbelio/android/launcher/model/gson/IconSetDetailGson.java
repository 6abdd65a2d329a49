/*
 * Gson target pairing one Detail, which holds an icon set's title, ids, set image and three lists
 * of icon strings, with a pickup list of ThemeInfo entries.
 */
package jp.co.evbelio.android.launcher.model.gson;

import java.util.List;

public class IconSetDetailGson {
    public static final String TAG = IconSetDetailGson.class.getName();

    public Detail detail;
    public List<ThemesGson.ThemeInfo> pickup;

    public static class Detail {
        public String title;
        public String id;
        public String themeId;
        public String setIconImage;
        public List<String> icons;
        public List<String> freeIcons;
        public List<String> premiumIcons;
    }
}
