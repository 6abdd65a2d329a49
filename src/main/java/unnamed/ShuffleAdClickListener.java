/*
 * Handles a click by checking the clicked view's context and, when that context is the home
 * activity, asking it to show the shuffle ad.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import jp.co.evbelio.android.launcher.home.MainActivity;
import jp.co.evbelio.android.launcher.home.ShuffleAdView;

/**
 * A click on the shuffle-ad icon opens the shuffle ad on the home screen.
 */
public final class ShuffleAdClickListener implements View.OnClickListener {
    public final ShuffleAdView view;
    public final int srcId;
    public final FragmentManager childManager;
    public final FragmentManager host;

    public ShuffleAdClickListener(ShuffleAdView view, int srcId, FragmentManager childManager, FragmentManager host) {
        this.view = view;
        this.srcId = srcId;
        this.childManager = childManager;
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        final Context context = v.getContext();
        // Only a MainActivity context is acted on; a click whose view context is anything else,
        // such as a wrapper around the activity, is ignored.
        if (context instanceof MainActivity) {
            ((MainActivity) context).showShuffleAd();
        }
    }
}
