package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/**
 * Context look-ups for fragments and views. A fragment's context is its activity's application
 * context, or null while it has no live activity (detached, finishing or destroyed): callers
 * check for null and stop.
 */
public abstract class ContextUtils {

    public static Context fromFragment(Fragment fragment) {
        final FragmentActivity activity = fragment.getActivity();
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return null;
        }
        return activity.getApplicationContext();
    }

    public static Context getContext(Fragment fragment) {
        return fromFragment(fragment);
    }

    public static Context contextOf(Fragment fragment) {
        return fromFragment(fragment);
    }

    public static Context findContext(Fragment fragment) {
        return fromFragment(fragment);
    }

    public static Context getAttachedContext(Fragment fragment) {
        return fromFragment(fragment);
    }

    public static Context getContextOrNull(Fragment fragment) {
        return fromFragment(fragment);
    }

    public static Context getFragmentContext(Fragment fragment) {
        return fromFragment(fragment);
    }

    public static Context safeContext(Fragment fragment) {
        return fromFragment(fragment);
    }

    public static Context q(Fragment fragment) {
        return fromFragment(fragment);
    }

    /** The fragment's activity while it is live, else null. */
    public static Activity findActivity(Fragment fragment) {
        final FragmentActivity activity = fragment.getActivity();
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return null;
        }
        return activity;
    }

    /** The application context of an activity that is still live, else null. */
    public static Context getSafeContext(Activity activity) {
        if (activity.isFinishing() || activity.isDestroyed()) {
            return null;
        }
        return activity.getApplicationContext();
    }

    // ---- views ----

    /** A view's application context, or null when it has none. */
    public static Context fromView(View view) {
        final Context context = view.getContext();
        return context == null ? null : context.getApplicationContext();
    }

    public static Context getContext(View view) {
        return fromView(view);
    }

    public static Context findContext(View view) {
        return fromView(view);
    }

    public static Context getContextFromView(View view) {
        return fromView(view);
    }

    public static Context getViewContext(View view) {
        return fromView(view);
    }

    public static Activity findActivity(View view) {
        return findActivity(view.getContext());
    }

    // ---- contexts ----

    /** The activity a context wraps, or null. */
    public static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public static Context getActivityContext(Context context) {
        return findActivity(context);
    }

    public static Context getAppContext(Context context) {
        return context.getApplicationContext();
    }

    /** Device and app details every theme API request carries (OS, its version, model, package). */
    public static java.util.HashMap<String, Object> deviceParams(Context context) {
        java.util.HashMap<String, Object> params = new java.util.HashMap<>();
        params.put("os", "android");
        params.put("osVersion", android.os.Build.VERSION.RELEASE);
        params.put("model", android.os.Build.MODEL);
        params.put("packageName", context.getPackageName());
        return params;
    }
}
