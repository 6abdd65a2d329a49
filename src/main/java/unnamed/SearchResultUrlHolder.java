/*
 * Subclass of Gson's TypeToken that captures SearchResultUrlGson as its type argument.
 */
package unnamed;

import jp.co.evbelio.android.launcher.model.gson.SearchResultUrlGson;
import com.google.gson.reflect.TypeToken;

class SearchResultUrlHolder extends TypeToken<SearchResultUrlGson> {
    public SearchResultUrlHolder() {
    }
}
