/*
 * Gson target for a ranking list of ThemeInfo entries and a hasNext flag.
 */
package jp.co.evbelio.android.launcher.model.gson;

import java.util.List;

public class RankingGson {
    public static final String TAG = RankingGson.class.getName();

    public List<ThemesGson.ThemeInfo> ranking;
    public boolean hasNext;
}
