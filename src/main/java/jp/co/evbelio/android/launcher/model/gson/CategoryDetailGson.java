/*
 * Gson target for one page of ThemeInfo entries read from the JSON key category, with a hasNext
 * flag beside it.
 */
package jp.co.evbelio.android.launcher.model.gson;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class CategoryDetailGson {
    public static final String TAG = CategoryDetailGson.class.getName();

    // メイン
    @SerializedName("category")
    public List<ThemesGson.ThemeInfo> _category;

    public boolean hasNext;
}
