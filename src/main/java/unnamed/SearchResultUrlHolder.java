package unnamed;

import com.google.gson.reflect.TypeToken;

import jp.co.evbelio.android.launcher.model.gson.SearchResultUrlGson;

/**
 * The type of the search-URL answer SearchBarController asks for.
 */
public class SearchResultUrlHolder extends TypeToken<SearchResultUrlGson> {
}
