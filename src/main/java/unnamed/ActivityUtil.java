package unnamed;

import android.app.Activity;
import android.view.ViewGroup;
import android.webkit.WebView;

/** Whether an activity can still be used, and releasing a WebView when its screen goes. */
public final class ActivityUtil {

    /** Read by a few screens only to load this class; never changed. */
    public static int mode;
    public static int state;
    public static int version;

    private ActivityUtil() {
    }

    /** True when there is no activity or it is finishing or destroyed. */
    public static boolean isGone(Activity activity) {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }

    public static boolean isInvalid(Activity activity) {
        return isGone(activity);
    }

    public static boolean isUnavailable(Activity activity) {
        return isGone(activity);
    }

    public static boolean isUnusable(Activity activity) {
        return isGone(activity);
    }

    /** Stops the WebView, takes it out of its parent and destroys it. */
    public static void release(WebView webView) {
        if (webView == null) {
            return;
        }
        webView.stopLoading();
        if (webView.getParent() instanceof ViewGroup) {
            ((ViewGroup) webView.getParent()).removeView(webView);
        }
        webView.destroy();
    }
}
