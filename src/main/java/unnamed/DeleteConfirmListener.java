/*
 * Handles the confirming click of the drawer's delete dialog. It sends the item's package to the
 * system uninstall screen and then hands control back to DrawerFragment.showDeleteDialog with the
 * stored flag.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import jp.co.evbelio.android.launcher.home.drawer.DrawerFragment;
import jp.co.evbelio.android.launcher.model.Item;

/**
 * OK button of the drawer's delete confirmation: asks the system to uninstall the item's app,
 * then moves on to the next queued delete.
 */
public final class DeleteConfirmListener implements DialogInterface.OnClickListener {
    public final DrawerFragment fragment;
    public final Item item;
    public final boolean resetEditMode;

    public DeleteConfirmListener(DrawerFragment fragment, Item item, boolean resetEditMode) {
        this.fragment = fragment;
        this.item = item;
        this.resetEditMode = resetEditMode;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        final Context context = this.fragment.getHostActivity();
        // A missing host activity, a null item or an item with no package name skips the uninstall
        // request, but not the follow-up call below.
        if (context != null && this.item != null) {
            final String packageName = Item.getItemPackageName(this.item);
            if (packageName != null) {
                final Intent intent = new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + packageName));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        }
        // Runs on every click, even when no uninstall was started, so the queued deletes still
        // advance.
        this.fragment.showDeleteDialog(this.resetEditMode);
    }
}
