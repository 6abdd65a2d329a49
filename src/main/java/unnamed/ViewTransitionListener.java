/*
 * Animator update listener that passes each frame's animated fraction to the transition, together
 * with the start and end views.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.View;

public final class ViewTransitionListener implements ValueAnimator.AnimatorUpdateListener {
    public final View endView;

    public final ViewTransition transition;

    public final View startView;

    public ViewTransitionListener(ViewTransition transition, View startView, View endView) {
        this.transition = transition;
        this.startView = startView;
        this.endView = endView;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        ViewTransition transition = this.transition;
        View view = this.startView;
        View view2 = this.endView;

        // Uses the interpolated fraction rather than the animated value, so any value range set on
        // the animator has no effect here.
        float animatedFraction = valueAnimator.getAnimatedFraction();
        transition.update(view, view2, animatedFraction);
    }
}
