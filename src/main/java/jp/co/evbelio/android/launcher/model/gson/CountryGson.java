/*
 * Gson target carrying a single code string read from the JSON key code.
 */
package jp.co.evbelio.android.launcher.model.gson;

public class CountryGson {
    public static final String TAG = CountryGson.class.getName();

    public String code;

}
