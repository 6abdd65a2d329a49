/*
 * Gson target pairing a Detail, which holds one theme's numeric id, icon id, title, three image
 * strings, free, new and favorite flags, package name, url and tag list, with a pickup list of
 * ThemeInfo entries.
 */
package jp.co.evbelio.android.launcher.model.gson;

import java.util.List;

public class ThemesDetailGson {
    public static final String TAG = ThemesDetailGson.class.getName();

    public Detail detail;
    public List<ThemesGson.ThemeInfo> pickup;

    public static class Detail {
        public int id;
        public String iconId;
        public String title;
        public String image1;
        public String image2;
        public String image3;
        public boolean isFree;
        public boolean isNew;
        public boolean favorite;
        public String packageName;
        public String url;
        public List<ThemesGson.ThemeInfo> tags;
    }
}
