package unnamed;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import jp.co.evbelio.android.launcher.home.folder.FolderFragment;

/**
 * Builds the folder screen (kind 1: FolderFragment) for a folder item's uuid, marked as opened
 * from the drawer or not (the "uuid" and "fromDrawer" arguments FolderFragment reads).
 */
public final class FolderFragmentLauncher extends FragmentProvider {

    public final String uuid;

    public final boolean fromDrawer;

    public final int kind;

    public FolderFragmentLauncher(String uuid, boolean fromDrawer, int kind) {
        this.uuid = uuid;
        this.fromDrawer = fromDrawer;
        this.kind = kind;
    }

    @Override
    public final Fragment createFragment() {
        switch (this.kind) {
            default:
                final Bundle bundle = new Bundle();
                bundle.putString("uuid", this.uuid);
                bundle.putBoolean("fromDrawer", this.fromDrawer);
                final FolderFragment fragment = new FolderFragment();
                fragment.setArguments(bundle);
                return fragment;
        }
    }

    /**
     * Adds the folder with the four animations and a back-stack entry under backStackName. With
     * hideBelow, the fragment under backStackName is hidden in the same transaction, so only the
     * folder shows over it.
     */
    public final void open(FragmentManager fragmentManager, int containerId, String tag, int enter, int exit,
            int popEnter, int popExit, String backStackName, boolean hideBelow) {
        final Fragment below = hideBelow ? fragmentManager.findFragmentByTag(backStackName) : null;
        if (below == null) {
            show(fragmentManager, containerId, tag, enter, exit, popEnter, popExit, backStackName);
            return;
        }
        beginTransaction(fragmentManager, enter, exit, popEnter, popExit).hide(below).add(containerId, createFragment(), tag).addToBackStack(backStackName).commit();
    }
}
