package unnamed;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import jp.co.evbelio.android.launcher.home.diy.DiyActivity;

/**
 * Shows DiyActivity's DiyFragment. The fragment's arguments are the activity intent's extras
 * ("action", "screenPageIndex", ...), with whether the DIY screen opened itself.
 */
public final class FragmentLauncher extends FragmentLoader {
    public final boolean actionFromSelf;

    public FragmentLauncher(DiyActivity activity, boolean actionFromSelf, int kind) {
        super(activity, kind);
        this.actionFromSelf = actionFromSelf;
    }

    @Override
    public Fragment createFragment(FragmentManager fragmentManager, String className) {
        Fragment fragment = super.createFragment(fragmentManager, className);
        Bundle extras = ((DiyActivity) target).getIntent().getExtras();
        Bundle arguments = extras == null ? new Bundle() : new Bundle(extras);
        arguments.putBoolean("actionFromSelf", actionFromSelf);
        fragment.setArguments(arguments);
        return fragment;
    }

    public final void showFragment(FragmentManager fragmentManager, int containerId, String tag) {
        attachFragment(fragmentManager, containerId, tag);
    }
}
