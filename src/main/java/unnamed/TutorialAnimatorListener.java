/*
 * Animator listener for the tutorial home screen. When an animation ends without being cancelled,
 * it schedules a follow-up task on the main thread after a delay read from resources.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;

import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.home.TutorialHomeFragment;

public final class TutorialAnimatorListener extends AnimatorListenerAdapter {
    public final TutorialHomeFragment fragment;
    public boolean cancelled;

    public TutorialAnimatorListener(TutorialHomeFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
        // Nothing clears this flag, so every later end event delivered to this listener is ignored
        // as well.
        this.cancelled = true;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        Resources resources;
        // Android calls onAnimationEnd after onAnimationCancel, so the flag is what keeps a
        // cancelled run from scheduling the follow-up; a null animatorSet also skips it.
        if (this.fragment.animatorSet == null || this.cancelled) {
            return;
        }
        Context context = this.fragment.getContext();
        if (context != null && (resources = context.getApplicationContext().getResources()) != null) {
            int duration = resources.getInteger(R.integer.tutorial_desc_hide_start_delay);
            // The delay from tutorial_desc_hide_start_delay is taken in milliseconds; nothing is
            // scheduled when the fragment has no context.
            new Handler(Looper.getMainLooper()).postDelayed(new DispatchRunnable6(this, 14), (long) duration);
        }
    }
}
