package unnamed;

import android.content.Context;

import com.google.gson.Gson;

import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.core.SingleOnSubscribe;

import java.util.Map;

import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.model.gson.WeatherGson;
import jp.co.evbelio.android.launcher.weather.Weather;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Fetches the forecast for the stored place (kind 3: WeatherFragment): the place is geocoded to
 * latitude and longitude, which the weather API takes as "lat" and "log", as the search portal's
 * weather card asks. A place that does not geocode, a failed call or an empty answer is an error.
 */
public final class WeatherSource implements SingleOnSubscribe {
    public final Context context;
    public final int kind;
    public final String place;

    public WeatherSource(Context context, int kind, String place) {
        this.context = context;
        this.kind = kind;
        this.place = place;
    }

    @Override
    public final void subscribe(SingleEmitter emitter) throws Exception {
        Map<String, String> location = Weather.getLocation(context, place);
        if (location == null) {
            emitter.onError(new Exception("no location: " + place));
            return;
        }
        String url = NetworkClient.buildHttpsUrl(context.getString(R.string.api_host_d), context.getString(R.string.path_get_weather))
                + "?lat=" + NetworkClient.urlEncode(location.get("latitude"))
                + "&log=" + NetworkClient.urlEncode(location.get("longitude"));
        Request request = new Request.Builder().url(url).build();
        try (Response response = NetworkClient.getInstance(context).client.newCall(request).execute()) {
            WeatherGson weather = response.isSuccessful() ? new Gson().fromJson(response.body().string(), WeatherGson.class) : null;
            if (weather == null || weather.weekly == null || weather.weekly.isEmpty()) {
                emitter.onError(new Exception("no weather"));
                return;
            }
            emitter.onSuccess(weather);
        }
    }
}
