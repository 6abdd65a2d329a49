/*
 * Gson target for weather data: current is a single string, and weekly holds per-period entries,
 * each with max and min temperature strings and a list of WeatherDetail readings whose wind, code,
 * description, icon url, temperature and rain chance values are all strings.
 */
package jp.co.evbelio.android.launcher.model.gson;

import java.util.List;

public class WeatherGson {
    public static final String TAG = WeatherGson.class.getName();

    public class WeatherDetail {

        public String windSpeedKmph;
        public String windDirDegree;
        public String windDir16point;
        public String weatherCode;
        public String weatherDesc;
        public String weatherIconUrl;
        public String tempC;
        public String chanceOfRain;

    }

    public class Weekly {
        public List<WeatherDetail> weather;
        public String maxTempC;
        public String minTempC;
    }
    public String current;
    public List<Weekly> weekly;
}
