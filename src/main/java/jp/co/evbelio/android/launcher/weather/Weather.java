/*
 * Static helpers for the weather screen that build a short place label from an Address, geocode a
 * place name into latitude and longitude strings, pick one time slot from a weekly forecast, and
 * add a percent sign to a rain chance. getLocation passes its first geocoder match through
 * getSimpleAddress, with the country hidden, to fill its "name" entry. The label's word order
 * depends on the device locale's country through isJapanStyle. The methods keep no shared state
 * and read only the default locale, the clock and their arguments.
 */
package jp.co.evbelio.android.launcher.weather;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.text.TextUtils;

import androidx.collection.ArrayMap;

import java.io.IOException;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import jp.co.evbelio.android.launcher.model.gson.WeatherGson;
import jp.co.evbelio.android.plushome.lib.v3.util.Log;

public class Weather {

    /** ログング用。 */
    public static final String TAG = Weather.class.getName();

    /** 緯度のクエリー名称。 */
    public static final String QUERY_LATITUDE = "lat";

    /** 経度のクエリー名称。 */
    public static final String QUERY_LONGITUDE = "log";

    /**
     * Addressの国表記。
     *
     * @param address Address
     * @param showCountry 国の表示の有無
     * @param fullWidthSpace 全角スペース使用
     * @return 住所表記
     */
    public static String getSimpleAddress(Address address, boolean showCountry, boolean fullWidthSpace) {
        Log.d(TAG);
        // The layout is chosen by the device locale's country, lowercased to match isJapanStyle,
        // not by the address's own country; a device set to Japan puts a foreign address in
        // Japanese order too.
        String tag = Locale.getDefault().getCountry().toLowerCase();
        String countryName = address.getCountryName();
        // The country is blanked when it is missing or showCountry is false; because of the check
        // below, a country is never returned on its own.
        if (TextUtils.isEmpty(countryName) || !showCountry) {
            countryName = "";
        }
        String adminArea = address.getAdminArea();
        if (TextUtils.isEmpty(adminArea)) {
            adminArea = "";
        }
        String locality = address.getLocality();
        if (TextUtils.isEmpty(locality)) {
            locality = "";
        }

        // With neither region nor city there is nothing useful to show, so even a known country
        // gives an empty string.
        if (TextUtils.isEmpty(adminArea) && TextUtils.isEmpty(locality)) {
            return "";
        }

        if (isJapanStyle(tag)) {
            String addressLine = "";
            // Japanese order runs from largest to smallest; without fullWidthSpace the parts
            // touch, e.g. no country, admin "Tokyo", locality "Shibuya" gives "TokyoShibuya".
            String separator = fullWidthSpace ? " " : "";
            addressLine += countryName;
            if (TextUtils.isEmpty(addressLine)) {
                addressLine += adminArea;
            } else {
                addressLine += separator + adminArea;
            }
            if (TextUtils.isEmpty(addressLine)) {
                addressLine += locality;
            } else {
                addressLine += separator + locality;
            }
            return addressLine;
        } else {
            // Western order runs from smallest to largest and skips empty parts, e.g. locality
            // "Paris", admin "Ile-de-France", country "France" gives "Paris, Ile-de-France,
            // France".
            String addressLine = "";
            String separator = ", ";
            addressLine += locality;
            if (TextUtils.isEmpty(addressLine)) {
                addressLine += adminArea;
            } else if (!TextUtils.isEmpty(adminArea)) {
                addressLine += separator + adminArea;
            }
            if (TextUtils.isEmpty(addressLine)) {
                addressLine += countryName;
            } else if (!TextUtils.isEmpty(countryName)) {
                addressLine += separator + countryName;
            }
            return addressLine;
        }
    }

    /**
     * 日本式の住所フォーマットを使用する国かを判定します。
     *
     * <p>
     *     [国名][adminArea][locality]という順で書く国である場合は {@code true} を返します。
     * </p>
     *
     * @param country 国名(2文字)
     * @return 日本式の住所表記の場合 {@code true}
     */
    private static boolean isJapanStyle(String country) {
        Log.d(TAG);
        // Matches only exact lowercase two-letter codes, which is why the caller lowercases the
        // locale country first.
        String[] countrys = {"jp", "cn", "kr", "tw"};
        for (String s : countrys) {
            if (TextUtils.equals(country, s)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Mapからlatitude(緯度)及びlongitude(経度)を取得します。
     *
     * @param context コンテキスト
     * @param name 名称
     * @return 指定したlatitude(緯度)及びlongitude(経度)のセット。存在しない場合は{@code null}
     */
    public static Map<String, String> getLocation(Context context, String name) {
        Log.d(TAG);
        // On success the map holds the string keys "latitude", "longitude" and "name", and its
        // values are text made by String.valueOf.
        Map<String, String> locationMap = new ArrayMap<>();
        Geocoder geocoder = new Geocoder(context, Locale.getDefault());
        try {
            // Asks for at most one match; only the first result is used.
            List<Address> addressList = geocoder.getFromLocationName(name, 1);
            if (addressList != null && addressList.size() >= 1) {
                Address address = addressList.get(0);

                double latitude = address.getLatitude();
                double longitude = address.getLongitude();

                locationMap.put("latitude", String.valueOf(latitude));
                locationMap.put("longitude", String.valueOf(longitude));
                // The name never includes the country, and its format follows the device locale as
                // described in getSimpleAddress.
                locationMap.put("name", getSimpleAddress(address, false, false));
            } else {
                // No match and a geocoder IOException both return null rather than an empty map,
                // so callers must null-check.
                return null;
            }
        } catch (IOException e) {
            Log.e(TAG, e);
            return null;
        }
        return locationMap;
    }

    /**
     * 対象時刻を取得します。
     *
     * @return 対象時刻(HOUR_OF_DAY)
     */
    public static int getTargetTime() {
        Log.d(TAG);
        // Gives 0 to 23 in the default time zone; getActiveTimeRange uses it as the slot for
        // today.
        return Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
    }

    /**
     * 有効なタイムレンジを取得します。
     *
     * @param gson 週間天気情報
     * @param days 適用日数
     * @return WeatherDetail
     */
    public static WeatherGson.WeatherDetail getActiveTimeRange(WeatherGson.Weekly gson, int days) {
        Log.d(TAG);
        // For today (days 0) the current hour picks the entry, e.g. at 15:40 it is entry 15; for
        // any other day the fixed entry 12 is used.
        if (days == 0) {
            return gson.weather.get(getTargetTime());
        } else {
            return gson.weather.get(12);
        }
    }

    /**
     * フォーマットします。
     *
     * @param value 値
     * @return フォーマットされた値
     */
    public static String formatChanceOfRain(String value) {
        Log.d(TAG);
        // Null or empty input gives "" rather than a lone "%"; e.g. "30" becomes "30%".
        if (TextUtils.isEmpty(value)) {
            return "";
        }
        return value.concat("%");
    }
}
