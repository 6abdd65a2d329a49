package jp.co.evbelio.android.launcher.theme;

import jp.co.evbelio.android.launcher.model.gson.ThemesDetailGson;

import unnamed.GsonTypeToken;

/**
 * Fixes the type argument to ThemesDetailGson in a named GsonTypeToken subclass.
 */
class ThemesDetailTypeToken
        extends GsonTypeToken<ThemesDetailGson> {
    public ThemesDetailTypeToken() {}
}
