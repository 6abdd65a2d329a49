package unnamed;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import jp.co.evbelio.android.launcher.home.edit.EditFragment;

/**
 * Builds a fragment that takes the given Bundle as its arguments. Kind 1: the edit screen
 * (EditFragment), opened by the edit tool action with MainActivity's screen state.
 */
public final class BundleFragmentLauncher extends FragmentProvider {

    public final Bundle arguments;

    public final int kind;

    public BundleFragmentLauncher(Bundle arguments, int kind) {
        this.arguments = arguments;
        this.kind = kind;
    }

    @Override
    public final Fragment createFragment() {
        switch (this.kind) {
            default:
                final EditFragment fragment = new EditFragment();
                fragment.setArguments(this.arguments);
                return fragment;
        }
    }
}
