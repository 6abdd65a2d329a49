package unnamed;

import android.content.DialogInterface;

import jp.co.evbelio.android.launcher.home.drawer.DrawerFragment;

/**
 * Cancel button of the drawer's delete confirmation: the item is kept and the next queued
 * delete, if any, is asked about (as DrawerCancelListener does for a cancelled dialog).
 */
public final class DeleteCancelListener implements DialogInterface.OnClickListener {
    public final DrawerFragment fragment;
    public final boolean resetEditMode;
    public final int kind;

    public DeleteCancelListener(DrawerFragment fragment, boolean resetEditMode, int kind) {
        this.fragment = fragment;
        this.resetEditMode = resetEditMode;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.fragment.showDeleteDialog(this.resetEditMode);
    }
}
