package unnamed;

import android.view.View;

import jp.co.evbelio.android.launcher.SwipedAdGroup;

/**
 * Posted to the drawer's swiped ad group by AdSwipeListener.showView once the ad is shown. When the
 * drawer had room for the swipe button under the ad (fits), the button is shown and tagged TRUE,
 * the reverse of what a failed load does to it (AdFailureHandler kinds 13, 26, 27). Kind 0 is the
 * only kind made.
 */
public final class AdSwipeTask implements Runnable {
    public final View swipeView;
    public final boolean fits;

    public AdSwipeTask(AdSwipeListener listener, View adView, SwipedAdGroup group, View swipeView, boolean fits, int kind) {
        this.swipeView = swipeView;
        this.fits = fits;
    }

    @Override
    public void run() {
        if (fits) {
            swipeView.setVisibility(View.VISIBLE);
            swipeView.setTag(Boolean.TRUE);
        }
    }
}
