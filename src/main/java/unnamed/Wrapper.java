package unnamed;

import android.app.Activity;

import com.google.firebase.analytics.FirebaseAnalytics;

/** The analytics instance of a screen: turns analytics collection on or off for the app. */
public final class Wrapper {
    public final FirebaseAnalytics analytics;

    public Wrapper(Activity activity) {
        this.analytics = FirebaseAnalytics.getInstance(activity);
    }

    public final void setEnabled(boolean enabled) {
        analytics.setAnalyticsCollectionEnabled(enabled);
    }
}
