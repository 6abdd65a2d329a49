package jp.co.evbelio.android.launcher.theme;

import jp.co.evbelio.android.launcher.model.gson.ThemesGson;

import unnamed.GsonTypeToken;

/**
 * Fixes the type argument to ThemesGson in a named GsonTypeToken subclass.
 */
class ThemesTypeToken
        extends GsonTypeToken<ThemesGson> {
    public ThemesTypeToken() {}
}
