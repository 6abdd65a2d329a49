package jp.co.evbelio.android.launcher.search;

import jp.co.evbelio.android.launcher.model.gson.RecommendGson;

import unnamed.JsonTypeToken;

/**
 * Carries the RecommendGson type for parsing recommend responses.
 */
class RecommendTypeToken extends JsonTypeToken<RecommendGson> {

    public RecommendTypeToken() {
    }

}
