package unnamed;

import android.text.TextUtils;

import java.util.List;

import jp.co.evbelio.android.launcher.model.gson.WeatherGson;

/** Weather forecast text: a day's representative hourly entry and a rain chance as "NN%". */
public final class WeatherUtils {

    /** The hourly entry that stands for the whole day: midday. */
    public static final int MIDDAY_INDEX = 12;

    private WeatherUtils() {
    }

    public static String formatChanceOfRain(String chanceOfRain) {
        if (TextUtils.isEmpty(chanceOfRain)) {
            return "";
        }
        return chanceOfRain + "%";
    }

    /** The day's midday entry (the last one when the day has fewer entries); dayIndex is the day shown. */
    public static WeatherGson.WeatherDetail pickDetail(WeatherGson.Weekly weekly, int dayIndex) {
        final List<WeatherGson.WeatherDetail> details = weekly.weather;
        return details.get(Math.min(MIDDAY_INDEX, details.size() - 1));
    }
}
