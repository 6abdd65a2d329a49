/*
 * Captures IconSetDetailGson as a runtime generic type so Gson can deserialize JSON into it.
 */
package jp.co.evbelio.android.launcher.theme;

import jp.co.evbelio.android.launcher.model.gson.IconSetDetailGson;

import com.google.gson.reflect.TypeToken;

class IconSetDetailTypeToken
        extends TypeToken<IconSetDetailGson> {
    public IconSetDetailTypeToken() {}
}
