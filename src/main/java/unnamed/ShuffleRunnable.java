package unnamed;

import android.view.View;

import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.home.ShuffleAdView;
import jp.co.evbelio.android.launcher.home.drawer.DrawerFragment;

/**
 * Slides the drawer's shuffle-ad icon in (from the side picked when it was set up) once the
 * drawer has settled. Does nothing when the drawer view is gone.
 */
public final class ShuffleRunnable implements Runnable {
    public final DrawerFragment fragment;
    public final boolean fromRight;

    public ShuffleRunnable(DrawerFragment fragment, boolean fromRight) {
        this.fragment = fragment;
        this.fromRight = fromRight;
    }

    @Override
    public void run() {
        final View root = this.fragment.getView();
        if (root == null) {
            return;
        }
        final ShuffleAdView ad = (ShuffleAdView) root.findViewById(R.id.shuffle_ad_view);
        if (ad != null) {
            ad.setVisibility(View.VISIBLE);
            ad.startShowAnimation();
        }
    }
}
