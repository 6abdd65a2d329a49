package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Animator end listener. Without an owner it runs its runnable at the end (AbstractPagedView's
 * scroll end action). Kind 1: a GridPageController move animation that ended leaves its
 * runningAnimators (AnimatorEndTarget). Kind 9: the tutorial's hidden FAB (the owner) shows as its
 * scale-up starts (TutorialFragment.animateFab: "hide then scale up to show").
 */
public final class EndActionAnimatorListener extends AnimatorListenerAdapter {
    public final Object owner;
    public final int kind;
    public Runnable runnable;

    public EndActionAnimatorListener() {
        this(null, -1);
    }

    public EndActionAnimatorListener(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        if (kind == 9) {
            ((View) owner).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        switch (kind) {
            case 1:
                ((AnimatorEndTarget) owner).onAnimatorEnded(animation);
                break;
            default:
                if (runnable != null) {
                    runnable.run();
                }
                break;
        }
    }
}
