/*
 * Static helpers for Android views and windows. They check whether an activity can still be used,
 * detach drawables and children from a view tree before it is dropped, read system bar heights
 * from the framework's dimension resources, compare the display's real size with the app area, and
 * tear down a WebView. The methods share no state, and each works only on the arguments it
 * receives.
 */
package jp.co.evbelio.android.plushome.lib.v3.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * View まわりの処理です。
 */
public final class ViewCompat {

    /**
     * Private, so the class is used only through its static methods.
     */
    private ViewCompat() {
    }

    /**
     * アクティビティが使えないとき true です。
     *
     * @param activity アクティビティ（null 可）
     * @return null か破棄済みなら true
     */
    public static boolean isDestroyed(final Activity activity) {
        // Null is checked first, so isDestroyed is never called on a null reference; a null
        // activity and a destroyed one both count as unusable.
        return activity == null || activity.isDestroyed();
    }

    public static void setBackground(final View view, final Drawable background) {
        view.setBackground(background);
    }

    public static void removeGlobalOnLayoutListener(final ViewTreeObserver observer,
            final ViewTreeObserver.OnGlobalLayoutListener listener) {
        // A ViewTreeObserver that is no longer alive throws IllegalStateException on use, so the
        // listener is removed only while the observer is alive; otherwise nothing happens.
        if (observer.isAlive()) {
            observer.removeOnGlobalLayoutListener(listener);
        }
    }

    /**
     * View ツリーから画像とリスナーを外して、子 View を取り除きます（破棄時のメモリ解放用）。
     *
     * @param view ルート（null なら何もしません）
     */
    public static void unbindWithAllViews(final View view) {
        if (view == null) {
            return;
        }
        final Drawable background = view.getBackground();
        if (background != null) {
            // Clearing the callback drops the drawable's reference back to this view, so a
            // drawable that outlives the view no longer keeps the view in memory.
            background.setCallback(null);
        }
        if (view instanceof ImageView) {
            final ImageView imageView = (ImageView) view;
            final Drawable drawable = imageView.getDrawable();
            if (drawable != null) {
                drawable.setCallback(null);
            }
            // Setting the image to null makes the view release its own hold on the drawable.
            imageView.setImageDrawable(null);
        }
        if (view instanceof ViewGroup) {
            final ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                // The recursion is depth-first, and a child is unbound without being removed from
                // this group, so getChildCount stays the same during the loop and each descendant
                // is visited once.
                unbindWithAllViews(group.getChildAt(i));
            }
            // AdapterView throws UnsupportedOperationException from removeAllViews, so its
            // children are unbound but left in place.
            if (!(view instanceof AdapterView)) {
                group.removeAllViews();
            }
        }
    }

    /**
     * テーマの selectableItemBackground が効くように、アクティビティのインフレーターを返します。
     */
    public static LayoutInflater getSelectableItemBackgroundInflater(final Activity activity) {
        return activity.getLayoutInflater();
    }

    /** 書体を既定に戻します。 */
    public static void resetTypeFace(final TextView textView) {
        textView.setTypeface(Typeface.DEFAULT);
    }

    public static int getStatusBarHeight(final Context context) {
        return getSystemDimension(context, "status_bar_height");
    }

    public static int getNavigationBarHeight(final Context context) {
        return getSystemDimension(context, "navigation_bar_height");
    }

    private static int getSystemDimension(final Context context, final String name) {
        final Resources resources = context.getResources();
        // getIdentifier returns 0 when the android package has no dimension with this name; 0 is
        // then returned as the height instead of letting getDimensionPixelSize throw
        // Resources.NotFoundException.
        final int id = resources.getIdentifier(name, "dimen", "android");
        return id == 0 ? 0 : resources.getDimensionPixelSize(id);
    }

    /**
     * ナビゲーションバーが画面に出ているかを、画面の実寸とアプリ領域の差で判定します。
     */
    public static boolean hasNavigationBarOnDisplay(final Context context, final Display display,
            final Resources resources) {
        final Point real = new Point();
        final Point size = new Point();
        display.getRealSize(real);
        display.getSize(size);
        // For example, a real size of 1080x2340 and an app area of 1080x2214 differ in height, so
        // the result is true; equal sizes give false.
        return real.x != size.x || real.y != size.y;
    }

    /**
     * 画面（アプリ領域）の大きさです。
     *
     * @return 幅と高さ（px）
     */
    public static Point getSize(final Context context) {
        final WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        final Point point = new Point();
        // The size is written into the new Point by the display; each call returns a fresh
        // instance.
        windowManager.getDefaultDisplay().getSize(point);
        return point;
    }

    /** WebView を止めて、親から外して破棄します。 */
    public static void destroyWebView(final WebView webView) {
        if (webView == null) {
            return;
        }
        // Loading is stopped and the view is removed from its parent before destroy, because
        // WebView.destroy is meant for a view that is no longer attached.
        webView.stopLoading();
        final ViewParent parent = webView.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(webView);
        }
        webView.removeAllViews();
        webView.destroy();
    }

    public static int generateViewId() {
        return View.generateViewId();
    }

    /**
     * 文字の始まり側に画像を置きます（呼び出し側が決めた大きさ setBounds のまま）。
     *
     * @param isRtl 右から左に書く言語のとき true（右に置きます）
     */
    public static void setCompoundDrawablesToStart(final TextView view, final Drawable drawable, final boolean isRtl) {
        if (isRtl) {
            view.setCompoundDrawables(null, null, drawable, null);
        } else {
            view.setCompoundDrawables(drawable, null, null, null);
        }
    }
}
