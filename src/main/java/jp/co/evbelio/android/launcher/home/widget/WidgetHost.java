/*
 * Hosts app widgets for the launcher under a fixed host id. It creates WidgetHostView instances
 * tagged with a key built from the provider's component, and it logs failures from starting or
 * stopping listening instead of letting them propagate.
 */
package jp.co.evbelio.android.launcher.home.widget;

import android.appwidget.AppWidgetHost;
import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Context;

import jp.co.evbelio.android.plushome.lib.v3.util.CompositeKey;
import jp.co.evbelio.android.plushome.lib.v3.util.Log;

public class WidgetHost extends AppWidgetHost {
    public static final String TAG = WidgetHost.class.getName();

    /**
     * The platform associates allocated widget ids with this host id, so it must stay the same for
     * existing widgets to keep updating.
     */
    private static final int HOST_ID = 1024;

    public WidgetHost(Context context) {
        super(context, HOST_ID);
    }

    @Override
    protected AppWidgetHostView onCreateView(Context context, int appWidgetId
            , AppWidgetProviderInfo appWidget) {
        WidgetHostView view = new WidgetHostView(context);
        // A view is still returned when the provider info is null, but it gets no key.
        if (appWidget == null) {
            return view;
        }
        ComponentName componentName = appWidget.provider;
        if (componentName != null) {
            // The key joins the provider's package and class names with CompositeKey, so all
            // instances of one provider share the same key.
            view.setWidgetKey(CompositeKey.join(
                    componentName.getPackageName(), componentName.getClassName()));

        }
        return view;
    }

    @Override
    public void startListening() {
        // Throwables from the platform call are logged and swallowed, so lifecycle code that calls
        // this does not crash.
        try {
            super.startListening();
        } catch (Throwable throwable) {
            Log.e(TAG, throwable);
        }
    }

    @Override
    public void stopListening() {
        try {
            super.stopListening();
        } catch (Throwable throwable) {
            Log.e(TAG, throwable);
        }
    }
}
