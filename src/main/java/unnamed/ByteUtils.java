package unnamed;

import android.content.Context;
import android.content.res.Resources;

import java.util.Arrays;
import java.util.HashSet;

import jp.co.evbelio.android.launcher.R;

/**
 * Static helpers merged under one name. createAdSize builds the banner size AdPresenter asks for
 * (width and height in dp), the adaptive size the ads SDK makes from a width and a height.
 */
public class ByteUtils {

    public static AdCallbacks createAdSize(int width, int height) {
        return new AdCallbacks(width, height);
    }

    /** The licensed theme packages (license_theme_packages); duplicates collapse. */
    public static HashSet loadActivityNames(Context context) {
        return new HashSet<>(Arrays.asList(context.getResources().getStringArray(R.array.license_theme_packages)));
    }

    /**
     * A theme is licensed when its package is in the set, or else when its own resources define
     * a bool ads_not_append that is true.
     */
    public static boolean containsActivities(Context context, Resources resources, String packageName, HashSet names) {
        if (names.contains(packageName)) {
            return true;
        }
        int id = resources.getIdentifier("ads_not_append", "bool", packageName);
        return id != 0 && resources.getBoolean(id);
    }
}
