package unnamed;

import android.content.Context;

/**
 * isPresent: whether the app's preferences hold a value under the key string resource keyResId.
 */
public final class CoroutineUtils {

    private CoroutineUtils() {
    }

    public static boolean isPresent(Context context, int keyResId) {
        return PreferenceHelper.getPreferences(context).contains(context.getString(keyResId));
    }
}
