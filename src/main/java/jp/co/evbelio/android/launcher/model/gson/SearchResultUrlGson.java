/*
 * Gson target holding a single redirect string from the response.
 */
package jp.co.evbelio.android.launcher.model.gson;

/**
 * 検索ページ遷移用の url を含むレスポンス
 */

public class SearchResultUrlGson {
    public static final String TAG = SearchResultUrlGson.class.getName();

    public String redirect;

}
