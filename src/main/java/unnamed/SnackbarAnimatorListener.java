/*
 * An animator listener whose type decides how it reacts when a bar animation starts and ends. On
 * end, types 0 and 2 report hide finished and every other type reports show finished. On start,
 * type 1 fades the content children in so they finish with the bar animation, type 2 fades them
 * out at once, and other types do nothing extra.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.ViewPropertyAnimator;

import com.google.android.material.snackbar.SnackbarContentLayout;

public final class SnackbarAnimatorListener extends AnimatorListenerAdapter {
    public final int type;
    public final TransientBar bar;

    public SnackbarAnimatorListener(TransientBar bar, int i) {
        this.type = i;
        this.bar = bar;
    }

    /**
     * The middle int is ignored; only the last argument becomes type.
     */
    public SnackbarAnimatorListener(TransientBar bar, int i, int type) {
        this.type = type;
        this.bar = bar;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        switch (this.type) {
            case 0:
            case 2:
                this.bar.onHideFinished();
                return;
            default:
                this.bar.onShowFinished();
                return;
        }
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        int i = this.type;
        TransientBar transientBar = this.bar;
        switch (i) {
            case 1:
                SnackbarContentLayout snackbarContentLayout = transientBar.contentLayout;
                int animationDuration = transientBar.animationDuration;
                int fadeInDuration = transientBar.fadeInDuration;
                snackbarContentLayout.a.setAlpha(0.0f);
                long duration = (long) fadeInDuration;
                // The delay is the bar duration minus the fade duration, so the fade ends when the
                // bar animation does; for example, 250 and 150 give a 100 ms delay.
                long startDelay = animationDuration - fadeInDuration;
                snackbarContentLayout.a.animate().alpha(1.0f).setDuration(duration).setInterpolator(snackbarContentLayout.d).setStartDelay(startDelay).start();
                // The second child is animated only when visible (0 is View.VISIBLE).
                if (snackbarContentLayout.b.getVisibility() == 0) {
                    snackbarContentLayout.b.setAlpha(0.0f);
                    snackbarContentLayout.b.animate().alpha(1.0f).setDuration(duration).setInterpolator(snackbarContentLayout.d).setStartDelay(startDelay).start();
                    return;
                }
                return;
            case 2:
                SnackbarContentLayout snackbarLayout = transientBar.contentLayout;
                int fadeOutDuration = transientBar.fadeOutDuration;
                // Alpha is set to 1 first, so the fade-out starts fully opaque whatever its
                // current value.
                snackbarLayout.a.setAlpha(1.0f);
                long outDuration = (long) fadeOutDuration;
                long noDelay = 0;
                snackbarLayout.a.animate().alpha(0.0f).setDuration(outDuration).setInterpolator(snackbarLayout.d).setStartDelay(noDelay).start();
                if (snackbarLayout.b.getVisibility() == 0) {
                    snackbarLayout.b.setAlpha(1.0f);
                    snackbarLayout.b.animate().alpha(0.0f).setDuration(outDuration).setInterpolator(snackbarLayout.d).setStartDelay(noDelay).start();
                    return;
                }
                return;
            default:
                // Other types fall back to the adapter's default, which does nothing.
                super.onAnimationStart(animator);
                return;
        }
    }
}
