package android.support.v4.app;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The older generation's setting store (the app's own class despite the package name): the
 * default shared preferences by string key; get...(...) reads with a default, put...(...) writes.
 */
public final class SettingStore {

    private SettingStore() {
    }

    private static SharedPreferences prefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static String getString(Context context, String key, String defValue) {
        return prefs(context).getString(key, defValue);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return prefs(context).getBoolean(key, defValue);
    }

    public static int getInt(Context context, String key, int defValue) {
        return prefs(context).getInt(key, defValue);
    }

    /** The old API's page url of path (OldHelpers.apiUrl) with the device and app fields as its query, as the old requests send them. */
    public static String apiPageUrl(Context context, String path) {
        return OldHelpers.apiUrl(path) + "?" + jp.co.evbelio.android.launcher.home.HomeController.buildQueryParams(context);
    }

    public static void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).commit();
    }

    public static void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).commit();
    }

    public static void putInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).commit();
    }
}
