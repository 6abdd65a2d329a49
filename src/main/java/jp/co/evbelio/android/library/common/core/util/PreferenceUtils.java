package jp.co.evbelio.android.library.common.core.util;

import android.content.Context;

import unnamed.PrefUtils;

/** The app's default preferences, as the middle version's settings read and write them (PrefUtils). */
public final class PreferenceUtils {
    private PreferenceUtils() {
    }

    public static String getString(Context context, String key) {
        return PrefUtils.prefs(context).getString(key, null);
    }

    public static void putBoolean(Context context, int keyResId, boolean value) {
        PrefUtils.putBoolean(context, keyResId, value);
    }
}
