/*
 * Static pass-throughs to PrefUtils that read the app's default preferences by key resource id.
 * Each returns exactly what PrefUtils returns. Most take the default value directly, while the two
 * WithDefaultRes forms pass a second int on in its place.
 */
package jp.co.evbelio.android.shared.core.app.util;

import android.content.Context;

import unnamed.PrefUtils;

/** The app's default preferences, as the older screens read them (PrefUtils). */
public final class PreferenceUtils {
    /**
     * Private, so the class is used only through its static methods.
     */
    private PreferenceUtils() {
    }

    public static boolean getBoolean(Context context, int keyResId, boolean defValue) {
        return PrefUtils.getBoolean(context, keyResId, defValue);
    }

    public static String getString(Context context, int keyResId, String defValue) {
        return PrefUtils.getString(context, keyResId, defValue);
    }

    public static int getIntWithDefaultRes(Context context, int keyResId, int defIntResId) {
        return PrefUtils.getIntWithDefaultRes(context, keyResId, defIntResId);
    }

    public static boolean getBooleanWithDefaultRes(Context context, int keyResId, int defBoolResId) {
        return PrefUtils.getBooleanWithDefaultRes(context, keyResId, defBoolResId);
    }

    public static long getLong(Context context, int keyResId, long defValue) {
        return PrefUtils.getLong(context, keyResId, defValue);
    }
}
