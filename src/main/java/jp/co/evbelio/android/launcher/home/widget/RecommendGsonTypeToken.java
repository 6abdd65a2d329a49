/*
 * Captures RecommendGson as a Gson TypeToken, so its full type can be handed to Gson.
 */
package jp.co.evbelio.android.launcher.home.widget;

import jp.co.evbelio.android.launcher.model.gson.RecommendGson;

import com.google.gson.reflect.TypeToken;

class RecommendGsonTypeToken extends TypeToken<RecommendGson> {
  public RecommendGsonTypeToken() {}
}
