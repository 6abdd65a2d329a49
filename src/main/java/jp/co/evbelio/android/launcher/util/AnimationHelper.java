package jp.co.evbelio.android.launcher.util;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.support.v4.app.SettingStore;
import android.view.View;

/**
 * Fades views in and out (tab bars, menus, buttons): after a delay, over a duration. prepare
 * reads the item-animation setting once per home start; with it off, views change at once.
 * The shared library's AnimationHelper.start is this class's start.
 */
public final class AnimationHelper {

    private static boolean enabled = true;

    private AnimationHelper() {
    }

    public static void prepare(Activity activity) {
        enabled = SettingStore.getBoolean(activity.getApplicationContext(), "animation.enabled.item.updating", true);
    }

    public static void show(View view, long duration, long delay) {
        if (view == null) {
            return;
        }
        view.setVisibility(View.VISIBLE);
        if (!enabled) {
            view.setAlpha(1f);
            return;
        }
        view.setAlpha(0f);
        view.animate().alpha(1f).setDuration(duration).setStartDelay(delay).setListener(null);
    }

    public static void animateIn(View view, long duration, long delay) {
        show(view, duration, delay);
    }

    /** As animateIn; the listener hears when the view is in (at once when animations are off). */
    public static void animateIn(View view, long duration, long delay, Animator.AnimatorListener listener) {
        show(view, duration, delay);
        if (enabled) {
            view.animate().setListener(listener);
        } else if (listener != null) {
            listener.onAnimationEnd(null);
        }
    }

    public static void hide(final View view, long duration, long delay) {
        if (view == null) {
            return;
        }
        if (!enabled) {
            view.setVisibility(View.GONE);
            return;
        }
        view.animate().alpha(0f).setDuration(duration).setStartDelay(delay).setListener(null)
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        view.setVisibility(View.GONE);
                    }
                });
    }

    /** Shows (show true) or hides the view after delay ms, over the standard 250 ms. */
    public static void start(Context context, View view, int delay, boolean show) {
        if (show) {
            show(view, 250L, delay);
        } else {
            hide(view, 250L, delay);
        }
    }
}
