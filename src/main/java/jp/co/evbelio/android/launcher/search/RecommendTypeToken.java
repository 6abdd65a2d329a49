/*
 * Gson type token for RecommendGson, passed to the FragmentResponseCallback that
 * SearchPortalFragment.loadRecommend creates.
 */
package jp.co.evbelio.android.launcher.search;

import jp.co.evbelio.android.launcher.model.gson.RecommendGson;

import com.google.gson.reflect.TypeToken;

class RecommendTypeToken extends TypeToken<RecommendGson> {

    public RecommendTypeToken() {
    }

}
