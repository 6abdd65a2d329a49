/*
 * Thin static forwarders: two event loggers that pass a string resource to LauncherHelper (the
 * bundle overload resolves the name itself) and a short toast.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

/**
 * Analytics events (through LauncherHelper) and short notices.
 */
public final class AlertUtils {

    public static void logEvent(Context context, int resId) {
        LauncherHelper.logEvent(context, resId);
    }

    public static void logEvent(Context context, int resId, Bundle bundle) {
        LauncherHelper.logAnalyticsEvent(context, context.getString(resId), bundle);
    }

    public static void show(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }
}
