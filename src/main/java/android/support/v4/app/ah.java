package android.support.v4.app;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The older generation's setting store (the app's own class despite the package name): the
 * default shared preferences by string key; a(...) reads with a default, b(...) writes.
 */
public final class ah {

    private ah() {
    }

    private static SharedPreferences prefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static String a(Context context, String key, String defValue) {
        return prefs(context).getString(key, defValue);
    }

    public static boolean a(Context context, String key, boolean defValue) {
        return prefs(context).getBoolean(key, defValue);
    }

    public static int a(Context context, String key, int defValue) {
        return prefs(context).getInt(key, defValue);
    }

    public static void b(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).commit();
    }

    public static void b(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).commit();
    }

    public static void b(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).commit();
    }

    /** An old web page's address: the path on the API host, the device's base fields as its query. */
    public static String a(Context context, String path) {
        StringBuffer url = new StringBuffer(x.n(path));
        jp.co.evbelio.android.launcher.api.ParamUtil.appendBaseParams(context, url);
        return url.toString();
    }
}
