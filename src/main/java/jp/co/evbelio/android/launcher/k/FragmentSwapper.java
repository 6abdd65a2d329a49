package jp.co.evbelio.android.launcher.k;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import jp.co.evbelio.android.launcher.R;

import unnamed.FragmentProvider;

/**
 * Puts the fragment a subclass builds into the activity's container (R.id.container) in place of
 * what it holds, with the four animations and a back-stack entry, unless one with the tag is there.
 */
public abstract class FragmentSwapper {

    protected abstract Fragment createFragment();

    public void swapFragment(FragmentManager fragmentManager, String tag, int enter, int exit,
            int popEnter, int popExit, String backStackName) {
        if (fragmentManager.findFragmentByTag(tag) != null) {
            return;
        }
        new FragmentProvider() {
            @Override
            public Fragment createFragment() {
                return FragmentSwapper.this.createFragment();
            }
        }.show(fragmentManager, R.id.container, tag, true, enter, exit, popEnter, popExit, backStackName, false);
    }
}
