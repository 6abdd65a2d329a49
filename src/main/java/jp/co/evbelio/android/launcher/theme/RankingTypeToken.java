package jp.co.evbelio.android.launcher.theme;

import jp.co.evbelio.android.launcher.model.gson.RankingGson;

import unnamed.GsonTypeToken;

/**
 * Fixes the type argument to RankingGson in a named GsonTypeToken subclass.
 */
class RankingTypeToken
        extends GsonTypeToken<RankingGson> {
    public RankingTypeToken() {}
}
