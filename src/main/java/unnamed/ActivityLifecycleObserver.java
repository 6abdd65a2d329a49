/*
 * Forwards activity resume and pause events to a ForegroundTracker so it can tell whether an
 * activity is in the foreground. Every other lifecycle callback only null-checks its arguments.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public final class ActivityLifecycleObserver implements Application.ActivityLifecycleCallbacks {
    public final ForegroundTracker listener;

    public ActivityLifecycleObserver(ForegroundTracker foregroundTracker) {
        // getClass() works as a null check here. A null tracker throws NullPointerException when
        // the observer is built, not later on the first pause or resume.
        foregroundTracker.getClass();
        this.listener = foregroundTracker;
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle bundle) {
        activity.getClass();
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
        activity.getClass();
    }

    @Override
    public final void onActivityPaused(Activity activity) {
        activity.getClass();
        this.listener.onPaused();
    }

    @Override
    public final void onActivityResumed(Activity activity) {
        activity.getClass();
        this.listener.onResumed();
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        activity.getClass();
        bundle.getClass();
    }

    @Override
    public final void onActivityStarted(Activity activity) {
        activity.getClass();
    }

    @Override
    public final void onActivityStopped(Activity activity) {
        activity.getClass();
    }
}
