/*
 * Forwards a dialog cancel to its drawer fragment, asking it to show the delete dialog with the
 * flag fixed at construction; the cancelled dialog itself is not used.
 */
package unnamed;

import android.content.DialogInterface;

import jp.co.evbelio.android.launcher.home.drawer.DrawerFragment;

public final class DrawerCancelListener implements DialogInterface.OnCancelListener {
    public final DrawerFragment drawerFragment;
    public final boolean reopenOnCancel;

    @Override
    public final void onCancel(DialogInterface dialog) {
        this.drawerFragment.showDeleteDialog(this.reopenOnCancel);
    }

    public DrawerCancelListener(DrawerFragment drawerFragment, boolean reopenOnCancel) {
        this.drawerFragment = drawerFragment;
        this.reopenOnCancel = reopenOnCancel;
    }
}
