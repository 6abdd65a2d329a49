package unnamed;

import android.view.View;

import jp.co.evbelio.android.launcher.ads.RewardFloatingButton;
import jp.co.evbelio.android.launcher.theme.HomeFragment;

/**
 * Kind 0 starts the reward button's animation; any other kind hides the button and then stops it.
 * If the button is null, the run does nothing.
 */
public final class UiUpdateRunnable implements Runnable {
    public final int kind;
    public final HomeFragmentCallback owner;

    public UiUpdateRunnable(HomeFragmentCallback callback, int i) {
        this.kind = i;
        this.owner = callback;
    }

    @Override
    public final void run() {
        int i = this.kind;
        HomeFragmentCallback callback = this.owner;
        switch (i) {
            case 0:
                RewardFloatingButton rewardFloatingButton = callback.fragment.rewardButton;
                if (rewardFloatingButton != null) {
                    rewardFloatingButton.startAnimation();
                    return;
                }
                return;
            default:
                HomeFragment homeFragment = callback.fragment;
                View view = homeFragment.rewardButton;
                if (view != null) {
                    view.setVisibility(8);
                    homeFragment.rewardButton.stopAnimation();
                    return;
                }
                return;
        }
    }
}
