package jp.co.evbelio.android.launcher.theme;

import jp.co.evbelio.android.launcher.model.gson.IconSetDetailGson;

import unnamed.GsonTypeToken;

/**
 * Fixes the type argument to IconSetDetailGson in a named GsonTypeToken subclass.
 */
class IconSetDetailTypeToken
        extends GsonTypeToken<IconSetDetailGson> {
    public IconSetDetailTypeToken() {}
}
