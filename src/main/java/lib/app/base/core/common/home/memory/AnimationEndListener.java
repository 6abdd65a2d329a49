/*
 * Animator listener that calls showCompleteState on the fragment with the flag fixed at
 * construction once the animation ends.
 */
package lib.app.base.core.common.home.memory;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import jp.co.evbelio.android.launcher.home.widget.MemoryReleaseAdFragment;

/** The release's progress has faded out: the result shows. */
public final class AnimationEndListener extends AnimatorListenerAdapter {
    public final MemoryReleaseAdFragment fragment;
    public final boolean complete;

    public AnimationEndListener(MemoryReleaseAdFragment fragment, boolean complete) {
        this.fragment = fragment;
        this.complete = complete;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // AnimatorListenerAdapter's onAnimationEnd also runs after a cancel, so the result still
        // shows if the fade is cut short.
        fragment.showCompleteState(complete);
    }
}
