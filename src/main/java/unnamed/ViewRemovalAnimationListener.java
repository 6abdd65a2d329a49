package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

/**
 * The deco menu's exit animation (AdFailureHandler kind 7, after the stamps are saved): the menu is
 * taken out of the decor layout as the animation starts, as the old Decorator's fade-down did.
 * Kind 0 is the only kind made. (R8 gave this class the name ViewAnimationListener too, which the
 * app's view-animator callback interface holds.)
 */
public final class ViewRemovalAnimationListener implements Animation.AnimationListener {
    public final View view;
    public final ViewGroup group;

    public ViewRemovalAnimationListener(View view, int kind, ViewGroup group) {
        this.view = view;
        this.group = group;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        group.removeView(view);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
