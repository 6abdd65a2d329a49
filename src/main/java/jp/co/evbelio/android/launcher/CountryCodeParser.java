package jp.co.evbelio.android.launcher;

import com.google.gson.reflect.TypeToken;

import jp.co.evbelio.android.launcher.model.gson.CountryGson;

/**
 * Reads the country API's answer as a {@link CountryGson}.
 */
class CountryCodeParser extends TypeToken<CountryGson> {
}
