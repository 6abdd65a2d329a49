package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

/**
 * The app's settings file: the default shared preferences (the one the settings screens and
 * PrefUtils use), under the names the callers use for it.
 */
public abstract class PreferenceHelper {

    public static SharedPreferences getPrefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static SharedPreferences get(Context context) {
        return getPrefs(context);
    }

    public static SharedPreferences defaultPrefs(Context context) {
        return getPrefs(context);
    }

    public static SharedPreferences getDefault(Context context) {
        return getPrefs(context);
    }

    public static SharedPreferences getPreferences(Context context) {
        return getPrefs(context);
    }

    public static SharedPreferences getSharedPreferences(Context context) {
        return getPrefs(context);
    }
}
