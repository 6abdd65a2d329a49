package jp.co.evbelio.android.launcher.model.gson;

import java.util.List;

import unnamed.JsonName;

public class CategoryDetailGson {
    public static final String TAG = CategoryDetailGson.class.getName();

    // メイン
    @JsonName("category")
    public List<ThemesGson.ThemeInfo> _category;

    public boolean hasNext;
}
