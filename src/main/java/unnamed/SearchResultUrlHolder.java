package unnamed;

import jp.co.evbelio.android.launcher.model.gson.SearchResultUrlGson;

/**
 * Exists only to fix SearchResultUrlGson as the type argument of its superclass.
 */
class SearchResultUrlHolder extends GsonTypeToken<SearchResultUrlGson> {
    public SearchResultUrlHolder() {
    }
}
