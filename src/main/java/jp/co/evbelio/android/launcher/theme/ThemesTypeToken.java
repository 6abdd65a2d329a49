/*
 * Captures ThemesGson as a runtime generic type so Gson can parse JSON into it.
 */
package jp.co.evbelio.android.launcher.theme;

import jp.co.evbelio.android.launcher.model.gson.ThemesGson;

import com.google.gson.reflect.TypeToken;

class ThemesTypeToken
        extends TypeToken<ThemesGson> {
    public ThemesTypeToken() {}
}
