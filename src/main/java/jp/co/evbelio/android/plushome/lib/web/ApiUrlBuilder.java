/*
 * Builds plain-http API URLs from a path through Api.createUrl, with a fixed host and port that
 * api.base overrides.
 */
package jp.co.evbelio.android.plushome.lib.web;

import jp.co.evbelio.android.plushome.lib.v3.web.Api;

/**
 * API の URL。スキームとドメインはシステムプロパティ api.base（既定はこの端末のサーバー）。
 */
public class ApiUrlBuilder {

    public static String build(String path) {
        return Api.createUrl("127.0.0.1:8080", path, false);
    }
}
