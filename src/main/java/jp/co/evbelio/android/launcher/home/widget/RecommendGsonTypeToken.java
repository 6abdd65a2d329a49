package jp.co.evbelio.android.launcher.home.widget;

import jp.co.evbelio.android.launcher.model.gson.RecommendGson;

import unnamed.GsonTypeToken;

/**
 * Fixes the type argument to RecommendGson so it is still readable at runtime despite erasure.
 */
class RecommendGsonTypeToken extends GsonTypeToken<RecommendGson> {
  public RecommendGsonTypeToken() {}
}
