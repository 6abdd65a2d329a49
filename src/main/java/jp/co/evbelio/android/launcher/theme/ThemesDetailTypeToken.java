/*
 * Captures ThemesDetailGson as a runtime generic type so Gson can deserialize JSON into it.
 */
package jp.co.evbelio.android.launcher.theme;

import jp.co.evbelio.android.launcher.model.gson.ThemesDetailGson;

import com.google.gson.reflect.TypeToken;

class ThemesDetailTypeToken
        extends TypeToken<ThemesDetailGson> {
    public ThemesDetailTypeToken() {}
}
