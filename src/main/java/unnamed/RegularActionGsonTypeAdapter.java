package unnamed;

import jp.co.evbelio.android.launcher.model.gson.RegularActionGson;

/**
 * Empty subclass whose purpose is to fix the type argument to RegularActionGson.
 */
class RegularActionGsonTypeAdapter extends GsonTypeToken<RegularActionGson> {

    public RegularActionGsonTypeAdapter() {
    }
}
