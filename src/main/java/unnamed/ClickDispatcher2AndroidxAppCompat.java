/*
 * Handles a view click according to its kind. Kind 2 acts on a drawer toggle's layout, but only
 * when the toggle's indicator is enabled. Kind 3 sends a copy of the message bound to whichever
 * dialog button was clicked, then posts message 1 with the dialog to the controller's handler.
 * Kind 17 collapses the item that the toolbar's presenter has expanded. Any other kind does
 * nothing.
 */
package unnamed;

import android.os.Message;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

// Library internals moved out of ClickDispatcher2.onClick's switch (AndroidX AppCompat: kind 2 is ActionBarDrawerToggle's home-button toggle, kind 3 AlertController's button handler, kind 17 Toolbar's collapse of the expanded action view; no app file builds these kinds).
// Not in the build (README, "Not in the build").

final class ClickDispatcher2AndroidxAppCompat {
    public final void onClick(View view) {
        // This is the visibility result used when no drawer view is found, so a missing view
        // counts as not visible.
        boolean defaultVisible = false;
        ExpandableMenuItem expandedItem = null;
        Message message = null;
        switch (this.kind) {
            case 2:
                DrawerToggle drawerToggle = (DrawerToggle) obj;
                // When the indicator is disabled, the click is ignored.
                if (drawerToggle.drawerIndicatorEnabled) {
                    DrawerLayout drawerLayout = drawerToggle.drawerLayout;
                    int lockMode = drawerLayout.g(8388611);
                    View drawerView = drawerLayout.e(8388611);
                    // The first branch runs only when the view check holds and lockMode is not 2;
                    // otherwise, a lockMode of 1 ends with no action.
                    if ((drawerView != null ? DrawerLayout.n(drawerView) : defaultVisible) && lockMode != 2) {
                        drawerLayout.c();
                        return;
                    } else if (lockMode != 1) {
                        View startDrawer = drawerLayout.e(8388611);
                        if (startDrawer != null) {
                            drawerLayout.o(startDrawer);
                            return;
                        }
                        // Reached only when the second lookup returns null.
                        Errors.illegalArgument(DrawerLayout.j(8388611), "No drawer view found with gravity ");
                        return;
                    } else {
                        return;
                    }
                } else {
                    return;
                }
            case 3:
                DialogController dialogController = (DialogController) obj;
                // Buttons are matched by identity, and a matching button whose message is null
                // sends nothing.
                if (view == dialogController.positiveButton && dialogController.positiveMessage != null) {
                    // Message.obtain makes a copy, so the stored message can be sent again on
                    // later clicks.
                    message = Message.obtain(dialogController.positiveMessage);
                } else if (view == dialogController.negativeButton && dialogController.negativeMessage != null) {
                    message = Message.obtain(dialogController.negativeMessage);
                } else if (view == dialogController.neutralButton && dialogController.neutralMessage != null) {
                    message = Message.obtain(dialogController.neutralMessage);
                }
                if (message != null) {
                    message.sendToTarget();
                }
                // This is posted even when no button message was sent.
                dialogController.handler.obtainMessage(1, dialogController.dialog).sendToTarget();
                return;
            case 17:
                ExpandedMenuPresenter presenter = ((Toolbar) obj).M;
                // A null presenter or a missing expanded item leaves the click without effect.
                if (presenter != null) {
                    expandedItem = presenter.currentExpandedItem;
                }
                if (expandedItem != null) {
                    expandedItem.collapseActionView();
                    return;
                }
                return;
        }
    }
}
