package unnamed;

import android.content.Context;
import android.content.ContextWrapper;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * A context that keeps its own FirebaseAnalytics instance, made on first use while analytics is
 * enabled (SearchBarController.handleSearchCompletion).
 */
public abstract class AnalyticsHost extends ContextWrapper {
    public static final int DEFAULT_STATE = 0;

    public FirebaseAnalytics firebaseAnalytics;
    public boolean analyticsEnabled;

    public AnalyticsHost(Context base) {
        super(base);
    }
}
