package unnamed;

import jp.co.evbelio.android.launcher.model.gson.WeatherGson;

/**
 * A concrete subclass keeps the WeatherGson type argument available at runtime.
 */
class WeatherTypeToken extends GsonTypeToken<WeatherGson> {
    public WeatherTypeToken() {}
}
