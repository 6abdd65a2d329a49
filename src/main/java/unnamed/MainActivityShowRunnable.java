/*
 * Runnable that carries out one MainActivity action when run, chosen by the code given to the
 * constructor.
 */
package unnamed;

import android.os.Bundle;

import jp.co.evbelio.android.launcher.home.MainActivity;

public final class MainActivityShowRunnable implements Runnable {

    public final int action;
    public final MainActivity activity;

    public MainActivityShowRunnable(MainActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Codes 0, 1 and 2 map to the shuffle ad, the menu and the drawer. Any other value,
        // negatives included, opens the reward bottom sheet.
        switch (action) {
            case 0: activity.showShuffleAd();
                    break;
            case 1: activity.showMenu();
                    break;
            case 2: activity.showDrawer();
                    break;
            default: int i = MainActivity.defaultValue;
                     // The sheet's arguments set source to notification, and it is shown on the
                     // activity's support fragment manager under the tag
                     // RewardBottomSheetFragment.
                     RewardBottomSheetFragment rewardBottomSheetFragment = new RewardBottomSheetFragment();
                     Bundle bundle = new Bundle();
                     bundle.putString("source", "notification");
                     rewardBottomSheetFragment.setArguments(bundle);
                     rewardBottomSheetFragment.show(activity.getSupportFragmentManager(), "RewardBottomSheetFragment");
                     break;
        }
    }
}
