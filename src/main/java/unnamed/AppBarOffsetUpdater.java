package unnamed;

import android.animation.ValueAnimator;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import com.google.android.material.appbar.AppBarLayout;

/**
 * Moves the app bar along with SearchBarController's animator: each step is handed to the app
 * bar's behavior as a nested pre-scroll of the distance since the previous step (starting from
 * start).
 */
public final class AppBarOffsetUpdater implements ValueAnimator.AnimatorUpdateListener {
    public float last;
    public final AppBarLayout.Behavior behavior;
    public final CoordinatorLayout coordinatorLayout;
    public final AppBarLayout appBarLayout;
    public final View target;

    public AppBarOffsetUpdater(float start, AppBarLayout.Behavior behavior, CoordinatorLayout coordinatorLayout, AppBarLayout appBarLayout, View target) {
        this.last = start;
        this.behavior = behavior;
        this.coordinatorLayout = coordinatorLayout;
        this.appBarLayout = appBarLayout;
        this.target = target;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float value = (Float) animation.getAnimatedValue();
        int dy = (int) (last - value);
        last = value;
        behavior.onNestedPreScroll(coordinatorLayout, appBarLayout, target, 0, dy, new int[2], ViewCompat.TYPE_TOUCH);
    }
}
