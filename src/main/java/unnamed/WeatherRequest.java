package unnamed;

import android.content.Context;

import java.io.IOException;
import java.util.Map;

import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.core.SingleOnSubscribe;
import jp.co.evbelio.android.launcher.weather.Weather;

/**
 * Looks up the stored weather city (Weather.getLocation: latitude, longitude and name) for the
 * portal's weather section; a city the geocoder cannot place ends in an error.
 */
public final class WeatherRequest implements SingleOnSubscribe<Map<String, String>> {
    public final Context context;
    public final String cityCode;

    public WeatherRequest(Context context, String cityCode) {
        this.context = context;
        this.cityCode = cityCode;
    }

    @Override
    public void subscribe(SingleEmitter<Map<String, String>> emitter) {
        Map<String, String> location = Weather.getLocation(context, cityCode);
        if (location == null) {
            emitter.onError(new IOException("No location for " + cityCode));
        } else {
            emitter.onSuccess(location);
        }
    }
}
