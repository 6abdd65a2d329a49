/*
 * Process-wide singleton that caches the animation setting and reports whether the device counts
 * as low spec.
 */
package jp.co.evbelio.android.launcher;

import android.content.Context;

import jp.co.evbelio.android.plushome.lib.v3.util.Pref;

public class PerformanceController {

    public static final String TAG = PerformanceController.class.getName();

    private static PerformanceController sInstance;

    private final Context mContext;
    private boolean mAnimation;

    public static synchronized PerformanceController getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new PerformanceController(context);
        }
        return sInstance;
    }

    private PerformanceController(Context context) {
        // Keeps the application context, not the caller's, since the instance lives in a static
        // field.
        mContext = context.getApplicationContext();
        refresh();
    }

    public void refresh() {
        // Read once and cached; call refresh after the pref changes, or isAnimation stays stale.
        mAnimation = Pref.b(mContext, R.string.key_animation_show, mContext.getResources().getBoolean(R.bool.animation_show_default));
    }

    public boolean isLowSpec() {
        // Only one available core counts as low spec.
        return Runtime.getRuntime().availableProcessors() == 1;
    }

    public boolean isAnimation() {
        return mAnimation;
    }

}
