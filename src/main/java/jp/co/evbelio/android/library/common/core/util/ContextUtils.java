package jp.co.evbelio.android.library.common.core.util;

import android.content.Context;
import android.preference.Preference;

import jp.co.evbelio.android.plushome.lib.v3.util.ContextGetter;

/** The application context behind a screen part, or null once there is none (as ContextGetter). */
public final class ContextUtils {

    private ContextUtils() {
    }

    public static Context resolve(Context context) {
        return ContextGetter.get(context);
    }

    public static Context fromPreference(Preference preference) {
        return preference == null ? null : resolve(preference.getContext());
    }
}
