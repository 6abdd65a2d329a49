package unnamed;

import androidx.fragment.app.FragmentManager;

import jp.co.evbelio.android.launcher.setting.SettingActivity;

/**
 * Back-stack listener of the screens that keep their last back-stack size in backStackCount.
 * Kind 0: a ThemeDetailActivity (a pop restores the previous title, a push hides home-up on a
 * detail screen, an empty stack refreshes the screen's own navigation). Kind 1: a SettingActivity
 * (home-up follows the stack).
 */
public final class BackStackListener implements FragmentManager.OnBackStackChangedListener {
    public final int kind;
    public final Object target;

    public BackStackListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onBackStackChanged() {
        switch (this.kind) {
            case 0: {
                ThemeDetailActivity activity = (ThemeDetailActivity) this.target;
                int count = activity.getSupportFragmentManager().getBackStackEntryCount();
                if (count == 0) {
                    activity.refreshContent();
                } else if (count < activity.backStackCount) {
                    activity.restoreActionBarTitle();
                } else if (count > activity.backStackCount) {
                    activity.hideHomeUp();
                }
                activity.backStackCount = count;
                return;
            }
            default: {
                SettingActivity activity = (SettingActivity) this.target;
                activity.refreshToolBarTitle();
                activity.backStackCount = activity.getSupportFragmentManager().getBackStackEntryCount();
            }
        }
    }
}
