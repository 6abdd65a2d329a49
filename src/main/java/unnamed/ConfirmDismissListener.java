package unnamed;

import android.content.DialogInterface;

import jp.co.evbelio.android.launcher.home.ContainerView;

/**
 * Kind 0: ContainerView's drop confirmation was dismissed; a drag neither confirmed nor cancelled
 * (back key, touch outside) ends as a cancelled one.
 */
public final class ConfirmDismissListener implements DialogInterface.OnDismissListener {
    public final ContainerView container;
    public final int kind;

    public ConfirmDismissListener(ContainerView container, int kind) {
        this.container = container;
        this.kind = kind;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        container.mAlertDialog = null;
        container.scheduleFinishDrag();
    }
}
