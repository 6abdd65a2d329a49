package unnamed;

import android.content.DialogInterface;

import jp.co.evbelio.android.launcher.home.TutorialHomeFragment;

/**
 * Buttons of the first home-tutorial dialog ("use this app as home"): kind 1 (positive) goes on to
 * the default-home step 2, kind 0 (negative) skips it to step 3.
 */
public final class TutorialDialogClickListener implements DialogInterface.OnClickListener {

    public final TutorialHomeFragment fragment;

    public final int kind;

    public TutorialDialogClickListener(TutorialHomeFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.fragment.advanceStep(TutorialHomeFragment.INITIAL_STEP, this.kind == 1);
    }
}
