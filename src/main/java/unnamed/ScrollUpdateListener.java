package unnamed;

import android.animation.ValueAnimator;
import android.view.View;

/**
 * Animator update listener: kind 0 scrolls a paged view to the animated x (AbstractPagedView's
 * scroll animator); kind 1 scales the header ad overlay of an AdHeaderOverlayBehavior to the
 * animated value.
 */
public final class ScrollUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final Object owner;
    public final int kind;

    public ScrollUpdateListener(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        switch (kind) {
            case 0: {
                View view = (View) owner;
                view.scrollTo((int) (float) (Float) animation.getAnimatedValue(), 0);
                view.invalidate();
                break;
            }
            case 1: {
                View overlay = ((jp.co.evbelio.android.launcher.AdHeaderOverlayBehavior) owner).findOverlayView(null);
                if (overlay != null) {
                    float scale = (Float) animation.getAnimatedValue();
                    overlay.setScaleX(scale);
                    overlay.setScaleY(scale);
                }
                break;
            }
            default:
                break;
        }
    }
}
