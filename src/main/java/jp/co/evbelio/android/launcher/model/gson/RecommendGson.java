/*
 * Gson target with a title, an updateAt long and a result list whose entries hold packageName,
 * url, image and title strings.
 */
package jp.co.evbelio.android.launcher.model.gson;

import java.util.List;

/**
 * おすすめショートカットのレスポンスを Gson をコンバートするためのクラス
 */

public class RecommendGson {
    public static final String TAG = RecommendGson.class.getName();

    public String title;
    public List<Result> result;
    public static class Result{
        public String packageName;

        public String url;
        public String image;
        public String title;
    }
    public long updateAt;
}
