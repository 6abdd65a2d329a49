package unnamed;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

/**
 * Loads a DIY preview fragment (kind 0 home, 1 drawer, 2 folder, 3 menu) drawn at the given
 * scale, passed as the "itemScale" argument.
 */
public final class PreviewTransition extends FragmentLoader {
    public final float scale;

    public PreviewTransition(float scale, int kind) {
        super(null, kind);
        this.scale = scale;
    }

    @Override
    public Fragment createFragment(FragmentManager fragmentManager, String className) {
        Fragment fragment = super.createFragment(fragmentManager, className);
        Bundle arguments = new Bundle();
        arguments.putFloat("itemScale", scale);
        fragment.setArguments(arguments);
        return fragment;
    }

    public final void attachPreviewFragment(FragmentManager fragmentManager, int containerId, String tag, boolean addToBackStack, int enter, int exit, int popEnter, int popExit, String backStackName, boolean unused) {
        attach(fragmentManager, containerId, tag, addToBackStack, enter, exit, popEnter, popExit, backStackName, tag);
    }
}
