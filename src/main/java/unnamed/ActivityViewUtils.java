package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ImageView;

/**
 * Activity and view helpers: whether a host can still be used, taking views out of their parent
 * and releasing their drawables, and the system bar sizes and the screen size.
 */
public final class ActivityViewUtils {
    /** Read by callers only to load this class; the value carries no meaning. */
    public static final int mode = 0;
    public static final int value = 0;
    public static final int initMarker = 0;
    public static final int FLAGS = 0;
    public static final int DEFAULT_STATE = 0;
    /** The platform API level. */
    public static final int sdkInt = Build.VERSION.SDK_INT;
    public static final int sdkVersion = Build.VERSION.SDK_INT;
    public static final int apiLevel = Build.VERSION.SDK_INT;
    public static final int version = Build.VERSION.SDK_INT;

    private ActivityViewUtils() {
    }

    /**
     * True when there is no host, or the host is an activity that is finishing or destroyed. A
     * context that is not an activity is usable.
     */
    public static boolean isInvalid(Context context) {
        if (context == null) return true;
        if (!(context instanceof Activity)) return false;
        Activity activity = (Activity) context;
        return activity.isFinishing() || activity.isDestroyed();
    }

    public static boolean isUnavailable(Context context) {
        return isInvalid(context);
    }

    public static boolean isUnusable(Context context) {
        return isInvalid(context);
    }

    public static boolean isGone(Context context) {
        return isInvalid(context);
    }

    public static boolean isFinishingOrDestroyed(Context context) {
        return isInvalid(context);
    }

    public static boolean isDestroyed(Activity activity) {
        return activity == null || activity.isDestroyed();
    }

    public static boolean isFinishing(Activity activity) {
        return activity == null || activity.isFinishing();
    }

    public static void removeFromParent(View view) {
        if (view == null) return;
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    /**
     * Unhooks the drawables of the view and its descendants from their views and empties the
     * groups, so a destroyed screen's bitmaps can be collected.
     */
    public static void releaseView(View view) {
        if (view == null) return;
        Drawable background = view.getBackground();
        if (background != null) {
            background.setCallback(null);
        }
        if (view instanceof ImageView) {
            Drawable drawable = ((ImageView) view).getDrawable();
            if (drawable != null) {
                drawable.setCallback(null);
            }
        }
        // An AdapterView does not support removeAllViews.
        if (view instanceof ViewGroup && !(view instanceof AdapterView)) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                releaseView(group.getChildAt(i));
            }
            group.removeAllViews();
        }
    }

    /**
     * Stops the page, takes the view out of the layout and destroys it. Nothing happens for null.
     */
    public static void destroyWebView(WebView webView) {
        if (webView == null) return;
        webView.stopLoading();
        removeFromParent(webView);
        webView.removeAllViews();
        webView.destroy();
    }

    public static int getStatusBarHeight(Context context) {
        return getSystemDimension(context, "status_bar_height");
    }

    /** The status bar height, used when the window insets are not known yet. */
    public static int getTopInset(Activity activity) {
        return getSystemDimension(activity, "status_bar_height");
    }

    /** The navigation bar height, used when the window insets are not known yet. */
    public static int getBottomInset(Activity activity) {
        return getSystemDimension(activity, "navigation_bar_height");
    }

    private static int getSystemDimension(Context context, String name) {
        Resources resources = context.getResources();
        int id = resources.getIdentifier(name, "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    /** The full size of the default display, system bars included. */
    public static Point getScreenSize(Context context) {
        Point point = new Point();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getRealSize(point);
        return point;
    }
}
