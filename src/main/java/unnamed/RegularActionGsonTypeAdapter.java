/*
 * Subclasses TypeToken so that Gson can read RegularActionGson as the captured type argument at
 * runtime.
 */
package unnamed;

import jp.co.evbelio.android.launcher.model.gson.RegularActionGson;
import com.google.gson.reflect.TypeToken;

class RegularActionGsonTypeAdapter extends TypeToken<RegularActionGson> {

    public RegularActionGsonTypeAdapter() {
    }
}
