/*
 * Ends the nested scroll on the app bar's behavior once an animator finishes. It pairs with the
 * per-step pre-scrolls that AppBarOffsetUpdater sends during the same animation.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import com.google.android.material.appbar.AppBarLayout;

/**
 * Ends the nested scroll AppBarOffsetUpdater drove once SearchBarController's animator ends, so
 * the app bar settles.
 */
public final class AppBarAnimationEndListener extends AnimatorListenerAdapter {
    /**
     * All four are fixed at construction and handed unchanged to the behavior when the animation
     * ends.
     */
    public final CoordinatorLayout coordinatorLayout;
    public final AppBarLayout appBarLayout;
    public final AppBarLayout.Behavior behavior;
    public final View target;

    public AppBarAnimationEndListener(CoordinatorLayout coordinatorLayout, AppBarLayout appBarLayout, AppBarLayout.Behavior behavior, View target) {
        this.coordinatorLayout = coordinatorLayout;
        this.appBarLayout = appBarLayout;
        this.behavior = behavior;
        this.target = target;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // TYPE_TOUCH matches the type AppBarOffsetUpdater passes to onNestedPreScroll, so this
        // stop closes the same scroll those steps fed.
        behavior.onStopNestedScroll(coordinatorLayout, appBarLayout, target, ViewCompat.TYPE_TOUCH);
    }
}
