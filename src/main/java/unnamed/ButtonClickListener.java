package unnamed;

import android.view.View;

import jp.co.evbelio.android.launcher.home.drawer.DrawerFragment;

/**
 * Buttons of the folder and drawer screens. In a folder (kinds 0 to 2: the areas above and below
 * it and its navigation button) a tap closes the folder. In the drawer (kind 14, the button under
 * the swiped ad) it hides the ad.
 */
public final class ButtonClickListener implements View.OnClickListener {
    public final PrefsFragment fragment;
    public final int kind;

    public ButtonClickListener(PrefsFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (this.kind == 14) {
            ((DrawerFragment) this.fragment).hideAdView();
            return;
        }
        if (this.fragment.isAdded()) {
            this.fragment.getParentFragmentManager().popBackStack();
        }
    }
}
