package unnamed;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import jp.co.evbelio.android.launcher.home.diy.DiyFragment;

/**
 * Loads the DIY bottom panel (the selector, or the seek bar panel) for DiyFragment. The panel
 * gets the action's key as "tag", its id, and its kind as "action" (the step the panel then runs).
 */
public final class SelectFragmentLoader extends FragmentLoader {
    public final int id;
    public final String key;
    public final int actionKind;

    public SelectFragmentLoader(DiyFragment fragment, int kind) {
        this(fragment, 0, null, 0, kind);
    }

    public SelectFragmentLoader(DiyFragment fragment, int id, String key, int actionKind, int kind) {
        super(fragment, kind);
        this.id = id;
        this.key = key;
        this.actionKind = actionKind;
    }

    @Override
    public Fragment createFragment(FragmentManager fragmentManager, String className) {
        Fragment fragment = super.createFragment(fragmentManager, className);
        if (key != null) {
            Bundle arguments = new Bundle();
            arguments.putString("tag", key);
            arguments.putInt("id", id);
            arguments.putInt("action", actionKind);
            fragment.setArguments(arguments);
        }
        return fragment;
    }
}
