package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Analytics events and short notices, and the drawer's label colour refresh.
 */
public final class AlertUtils {

    public static void logAnalyticsEvent(Context context, String name, Bundle bundle) {
        LauncherHelper.logAnalyticsEvent(context, name, bundle);
    }

    public static void send(Context context, String name, Bundle bundle) {
        LauncherHelper.logAnalyticsEvent(context, name, bundle);
    }

    public static void logEvent(Context context, int resId) {
        LauncherHelper.logEvent(context, resId);
    }

    public static void logEvent(Context context, int resId, Bundle bundle) {
        LauncherHelper.logAnalyticsEvent(context, context.getString(resId), bundle);
    }

    public static void show(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    /**
     * Recolours every label on the pager's pages with the text colour of the given theme part.
     */
    public static void updateFromPreferences(Context context, ViewGroup pager, int partKeyId) {
        updateSingleView(context, pager, AppHelper2.getInstance(context).getColorById(partKeyId, 2131887115), partKeyId);
    }

    /**
     * Gives every label under the view the colour value.
     */
    public static void updateSingleView(Context context, View view, int value, int partKeyId) {
        if (view instanceof TextView) {
            ((TextView) view).setTextColor(value);
        } else if (view instanceof ViewGroup) {
            final ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                updateSingleView(context, group.getChildAt(i), value, partKeyId);
            }
        }
    }
}
