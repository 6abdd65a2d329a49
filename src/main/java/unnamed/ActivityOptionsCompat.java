/*
 * Wraps a platform ActivityOptions and sets its rule for background activity starts from pending
 * intents according to the running API level, returning itself so that calls can chain.
 */
package unnamed;

import android.app.ActivityOptions;
import android.os.Build;

public final class ActivityOptionsCompat extends androidx.core.app.ActivityOptionsCompat {
    public final ActivityOptions options;

    public ActivityOptionsCompat(ActivityOptions options) {
        this.options = options;
    }

    public final ActivityOptionsCompat setBackgroundStartMode(int mode) {
        int i = Build.VERSION.SDK_INT;
        ActivityOptions activityOptions = this.options;
        // On API 34 and up the mode is passed through unchanged.
        if (i >= 34) {
            activityOptions.setPendingIntentBackgroundActivityStartMode(mode);
            return this;
        } else if (i >= 33) {
            // API 33 has only a yes/no flag, so mode 2 maps to false and any other mode maps to
            // true. Below 33 the options are left unchanged.
            activityOptions.setPendingIntentBackgroundActivityLaunchAllowed(mode != 2);
            return this;
        } else {
            return this;
        }
    }
}
