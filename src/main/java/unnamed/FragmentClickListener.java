package unnamed;

import android.view.View;

import androidx.fragment.app.Fragment;

/**
 * A tap on a screen's background (kind 23: the plus-icon picker) closes that screen.
 */
public final class FragmentClickListener implements View.OnClickListener {
    public final Fragment fragment;
    public final int kind;

    public FragmentClickListener(Fragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (this.fragment.isAdded()) {
            this.fragment.getParentFragmentManager().popBackStack();
        }
    }
}
