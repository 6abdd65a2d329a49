package unnamed;

import android.animation.Animator;

/**
 * Keeps the animators it started until they end (EndActionAnimatorListener kind 1: GridPageController).
 */
public interface AnimatorEndTarget {
    void onAnimatorEnded(Animator animator);
}
