/*
 * Subclasses TypeToken so that Gson can read ThemesSearchGson as a runtime generic type.
 */
package unnamed;

import jp.co.evbelio.android.launcher.model.gson.ThemesSearchGson;
import com.google.gson.reflect.TypeToken;

class ThemesSearchGsonTypeAdapter extends TypeToken<ThemesSearchGson> {

    public ThemesSearchGsonTypeAdapter() {
    }
}
