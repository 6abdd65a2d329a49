package unnamed;

import android.content.DialogInterface;

import jp.co.evbelio.android.launcher.home.TutorialHomeFragment;

/**
 * Cancelling the first home-tutorial dialog (kind 2, back key or outside tap) skips the
 * default-home step, as its negative button does.
 */
public final class TutorialDialogListener implements DialogInterface.OnCancelListener {

    public final TutorialHomeFragment fragment;

    public final int kind;

    public TutorialDialogListener(TutorialHomeFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        this.fragment.advanceStep(TutorialHomeFragment.INITIAL_STEP, false);
    }
}
