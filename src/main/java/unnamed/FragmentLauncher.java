/*
 * Gives FragmentProvider's transactions a new DiyFragment on each createFragment call, with
 * arguments copied from the activity's current intent at that moment.
 */
package unnamed;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import jp.co.evbelio.android.launcher.home.diy.DiyActivity;
import jp.co.evbelio.android.launcher.home.diy.DiyFragment;

/**
 * Builds DiyActivity's DiyFragment. Its arguments are the activity intent's extras ("action",
 * "screenPageIndex", ...), with whether the DIY screen opened itself.
 */
public final class FragmentLauncher extends FragmentProvider {
    public final DiyActivity activity;
    public final boolean actionFromSelf;
    public final int kind;

    public FragmentLauncher(DiyActivity activity, boolean actionFromSelf, int kind) {
        this.activity = activity;
        this.actionFromSelf = actionFromSelf;
        this.kind = kind;
    }

    @Override
    public final Fragment createFragment() {
        DiyFragment fragment = new DiyFragment();
        Bundle extras = activity.getIntent().getExtras();
        // With no extras, the fragment still gets a Bundle that holds only the actionFromSelf
        // flag.
        Bundle arguments = extras == null ? new Bundle() : new Bundle(extras);
        // The flag is written after the copy, so it overrides any "actionFromSelf" extra the
        // intent carried.
        arguments.putBoolean("actionFromSelf", actionFromSelf);
        fragment.setArguments(arguments);
        return fragment;
    }
}
