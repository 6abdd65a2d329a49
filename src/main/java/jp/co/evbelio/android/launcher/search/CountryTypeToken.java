/*
 * Gson type token for CountryGson, passed to the CountryResponseCallback that
 * SearchPortalFragment.getCountryCode creates.
 */
package jp.co.evbelio.android.launcher.search;

import jp.co.evbelio.android.launcher.model.gson.CountryGson;

import com.google.gson.reflect.TypeToken;

class CountryTypeToken extends TypeToken<CountryGson> {

    public CountryTypeToken() {
    }

}
