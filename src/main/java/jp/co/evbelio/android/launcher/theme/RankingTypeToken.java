/*
 * Captures RankingGson as a runtime generic type so Gson can parse JSON into it.
 */
package jp.co.evbelio.android.launcher.theme;

import jp.co.evbelio.android.launcher.model.gson.RankingGson;

import com.google.gson.reflect.TypeToken;

class RankingTypeToken
        extends TypeToken<RankingGson> {
    public RankingTypeToken() {}
}
