package jp.co.evbelio.android.launcher.search;

import jp.co.evbelio.android.launcher.model.gson.CountryGson;

import unnamed.JsonTypeToken;

/**
 * Carries the CountryGson type for parsing country responses.
 */
class CountryTypeToken extends JsonTypeToken<CountryGson> {

    public CountryTypeToken() {
    }

}
