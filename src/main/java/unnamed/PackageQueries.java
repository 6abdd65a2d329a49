package unnamed;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import java.util.List;

/**
 * Package manager look-ups: the launcher-component registry (CacheDispatchHub) asks which of its
 * candidate activities resolve, the drawer's edit badge whether an item's package is installed.
 */
public final class PackageQueries {
    /** Flags of the activity queries: none, so only enabled activities match. */
    public static final int flags = 0;

    public static List queryActivities(PackageManager pm, Intent intent) {
        return pm.queryIntentActivities(intent, flags);
    }

    /**
     * True for this app's own package and for any package the package manager knows.
     */
    public static boolean isInstalled(PackageManager pm, String packageName, String ownPackageName) {
        if (TextUtils.equals(packageName, ownPackageName)) {
            return true;
        }
        try {
            pm.getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
