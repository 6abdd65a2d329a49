package unnamed;

import android.view.View;

/**
 * Told when a view's animation starts, ends or is cancelled (as androidx's
 * ViewPropertyAnimatorListener).
 */
public interface ViewAnimationListener {
    void onStart(View view);

    void onEnd(View view);

    void onCancel(View view);
}
