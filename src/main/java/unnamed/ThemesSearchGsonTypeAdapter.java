package unnamed;

import jp.co.evbelio.android.launcher.model.gson.ThemesSearchGson;

/**
 * Empty subclass whose purpose is to fix the type argument to ThemesSearchGson.
 */
class ThemesSearchGsonTypeAdapter extends GsonTypeToken<ThemesSearchGson> {

    public ThemesSearchGsonTypeAdapter() {
    }
}
