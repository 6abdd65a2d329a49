/*
 * Gson target for a recommend list of ThemeInfo entries, plus an integer count and a hasNext flag.
 */
package jp.co.evbelio.android.launcher.model.gson;

import java.util.List;

public class MyPageRecommendGson {
    public static final String TAG = MyPageRecommendGson.class.getName();

    public List<ThemesGson.ThemeInfo> recommend;
    public int count;
    public boolean hasNext;

}
