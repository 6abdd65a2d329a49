/*
 * Builds plain-http web page URLs through Api.createUrl with the same fixed host as the API
 * builder; the two-argument form adds the query after "?" as given, without encoding.
 */
package jp.co.evbelio.android.plushome.lib.web;

import android.content.Context;

import jp.co.evbelio.android.plushome.lib.v3.web.Api;

/**
 * マーケットの Web ページの URL。スキームとドメインはシステムプロパティ api.base（既定はこの端末のサーバー）。
 */
public class WebUrlBuilder {

    public static String build(Context context, String path) {
        return Api.createUrl("127.0.0.1:8080", path, false);
    }

    /** query（"key=value&..."）を付けた URL */
    public static String build(String path, String query) {
        return Api.createUrl("127.0.0.1:8080", path, false) + "?" + query;
    }
}
