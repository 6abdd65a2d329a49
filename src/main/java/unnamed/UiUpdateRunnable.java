package unnamed;

import android.view.View;

import jp.co.evbelio.android.launcher.ads.RewardFloatingButton;
import jp.co.evbelio.android.launcher.theme.HomeFragment;

/**
 * Kind 0 starts the reward button's animation; any other kind hides the button and then stops it.
 * If the button is null, the run does nothing. The owner is the theme home's scroll listener
 * (PaginationScrollListener made with the HomeFragment).
 */
public final class UiUpdateRunnable implements Runnable {
    public final int kind;
    public final PaginationScrollListener owner;

    public UiUpdateRunnable(PaginationScrollListener callback, int i) {
        this.kind = i;
        this.owner = callback;
    }

    @Override
    public final void run() {
        int i = this.kind;
        PaginationScrollListener callback = this.owner;
        switch (i) {
            case 0:
                RewardFloatingButton rewardFloatingButton = ((HomeFragment) callback.fragment).rewardButton;
                if (rewardFloatingButton != null) {
                    rewardFloatingButton.startAnimation();
                    return;
                }
                return;
            default:
                HomeFragment homeFragment = (HomeFragment) callback.fragment;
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
