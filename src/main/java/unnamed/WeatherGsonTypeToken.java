/*
 * Subclasses TypeToken so that Gson can read the WeatherGson type argument at runtime.
 */
package unnamed;

import jp.co.evbelio.android.launcher.model.gson.WeatherGson;
import com.google.gson.reflect.TypeToken;

class WeatherGsonTypeToken extends TypeToken<WeatherGson> {
    public WeatherGsonTypeToken() {}
}
