/*
 * Sets the held view to GONE once an animation finishes, so the view stays shown while it
 * animates.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Hides the view once its hide animation has ended.
 */
public final class ViewHideListener extends AnimatorListenerAdapter {
    public final View view;
    public final int kind;

    public ViewHideListener(View view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // GONE also frees the view's layout space. Animator calls this after a cancel too.
        this.view.setVisibility(View.GONE);
    }
}
