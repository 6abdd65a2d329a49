package unnamed;

import android.content.res.Resources;

import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.Calendar;
import java.util.Map;

import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.model.gson.WeatherGson;
import jp.co.evbelio.android.launcher.search.SearchPortalFragment;
import jp.co.evbelio.android.launcher.weather.Weather;
import okhttp3.Call;

/**
 * Weather for the search portal's card, asked for by the weather consumer (CacheDispatchHub kind 1)
 * with the location the stored city geocodes to. Today's entry fills the card under the place's
 * name; a failed or empty answer shows the retry title with "-" temperatures, as loadWeather does
 * when no city is stored.
 */
public final class LocationResultCallback extends GsonCallback {

    public final CacheDispatchHub consumer;
    public final Map location;

    public LocationResultCallback(CacheDispatchHub consumer, TypeToken typeToken, Map location) {
        super(typeToken);
        this.consumer = consumer;
        this.location = location;
    }

    /** The day line, built as loadWeather builds it: month, date and weekday name. */
    private String today() {
        Calendar calendar = (Calendar) consumer.cached;
        Resources resources = (Resources) consumer.secondary;
        String[] weekdays = (String[]) consumer.tertiary;
        int month = calendar.get(Calendar.MONTH) + 1;
        int date = calendar.get(Calendar.DATE);
        int week = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        return resources.getString(R.string.date, String.valueOf(month), String.valueOf(date), weekdays[week]);
    }

    @Override
    public final void handleFailure(Call call, IOException e) {
        SearchPortalFragment fragment = (SearchPortalFragment) consumer.quaternary;
        if (!fragment.isAdded()) {
            return;
        }
        fragment.updateWeatherCard(null, today(), fragment.getString(R.string.weather_retry_title), "-", "-", "-", null);
    }

    @Override
    public final void onResponse(Object data) {
        WeatherGson gson = (WeatherGson) data;
        if (gson == null || gson.weekly == null || gson.weekly.isEmpty()) {
            handleFailure(null, null);
            return;
        }
        WeatherGson.Weekly day = gson.weekly.get(0);
        WeatherGson.WeatherDetail detail = Weather.getActiveTimeRange(day, 0);
        SearchPortalFragment fragment = (SearchPortalFragment) consumer.quaternary;
        fragment.updateWeatherCard(((Calendar) consumer.cached).getTime(), today(), (String) location.get("name"),
                detail.tempC, day.maxTempC, day.minTempC, detail.weatherCode);
    }
}
