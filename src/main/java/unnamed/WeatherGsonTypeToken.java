package unnamed;

import jp.co.evbelio.android.launcher.model.gson.WeatherGson;

/**
 * The subclass fixes WeatherGson as the type argument of its generic superclass.
 */
class WeatherGsonTypeToken extends GsonTypeToken<WeatherGson> {
    public WeatherGsonTypeToken() {}
}
