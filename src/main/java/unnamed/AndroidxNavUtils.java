/*
 * Resolves an activity's up-navigation parent from the platform or from the manifest and turns it
 * into an intent. Both intent builders look up the parent's name, then look up the parent's own
 * parent. A top-level parent gets a launcher-style main intent, and one that has a parent of its
 * own gets a plain component intent.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.BaseBundle;
import android.os.Build;
import android.util.Log;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Copies of AndroidX core (NavUtils: parent activity intents) internals that R8 merged into unnamed.Utf8Processor (moved out verbatim); nothing in the app calls them. Not in the build (README, "Not in the build").
 */
public abstract class AndroidxNavUtils {

    @Nullable
    public static Intent getSupportParentIntent(@NonNull HostActivity hostActivity, @NonNull ComponentName componentName) throws PackageManager.NameNotFoundException {
        // No declared parent means no intent.
        String parentActivityName = getParentActivityName(hostActivity, componentName);
        if (parentActivityName == null) {
            return null;
        }
        // The parent is resolved inside the given component's package, not the host activity's.
        ComponentName parentComponent = new ComponentName(componentName.getPackageName(), parentActivityName);
        if (getParentActivityName(hostActivity, parentComponent) == null) {
            return Intent.makeMainActivity(parentComponent);
        }
        return new Intent().setComponent(parentComponent);
    }

    @Nullable
    public static String getParentActivityName(@NonNull Context context, @NonNull ComponentName componentName) throws PackageManager.NameNotFoundException {
        // The lookup flags depend on the API level, and an unknown component throws
        // NameNotFoundException to the caller.
        ActivityInfo activityInfo = context.getPackageManager()
                .getActivityInfo(componentName, Build.VERSION.SDK_INT >= 29 ? 269222528 : 787072);
        String parentActivityName = activityInfo.parentActivityName;
        // The manifest parentActivityName attribute wins over meta-data.
        if (parentActivityName != null) {
            return parentActivityName;
        }
        BaseBundle metaData = activityInfo.metaData;
        if (metaData == null) {
            return null;
        }
        String parentName = metaData.getString("android.support.PARENT_ACTIVITY");
        if (parentName == null) {
            return null;
        }
        // A leading dot marks a name relative to the caller's package: with package a.b,
        // ".Settings" becomes "a.b.Settings".
        if (parentName.charAt(0) == '.') {
            return context.getPackageName() + parentName;
        }
        return parentName;
    }

    @Nullable
    public static Intent getNavigationParentIntent(@NonNull HostActivity hostActivity) {
        // The platform's own answer is used first.
        Intent parentActivityIntent = hostActivity.getParentActivityIntent();
        if (parentActivityIntent != null) {
            return parentActivityIntent;
        }
        try {
            String parentActivityName = getParentActivityName(hostActivity, hostActivity.getComponentName());
            if (parentActivityName == null) {
                return null;
            }
            // This constructor resolves the parent name against the host activity's package.
            ComponentName componentName = new ComponentName(hostActivity, parentActivityName);
            try {
                if (getParentActivityName(hostActivity, componentName) == null) {
                    return Intent.makeMainActivity(componentName);
                }
                return new Intent().setComponent(componentName);
            } catch (PackageManager.NameNotFoundException unused) {
                Log.e("NavUtils", "getParentActivityIntent: bad parentActivityName '" + parentActivityName + "' in manifest");
                return null;
            }
        } catch (PackageManager.NameNotFoundException e2) {
            // Failing to look up the host activity itself is turned into an unchecked
            // IllegalArgumentException.
            throw new IllegalArgumentException(e2);
        }
    }
}
