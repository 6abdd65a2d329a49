/*
 * A Gson TypeToken subclass that captures WeatherGson as the type to deserialise into.
 */
package unnamed;

import jp.co.evbelio.android.launcher.model.gson.WeatherGson;
import com.google.gson.reflect.TypeToken;

class WeatherTypeToken extends TypeToken<WeatherGson> {
    public WeatherTypeToken() {}
}
