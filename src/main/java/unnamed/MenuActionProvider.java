/*
 * Gives menu views a popup and a click action, with kind fixed by the constructor used: 0 for an
 * action menu item, 1 for an overflow button. getPopup finds the open popup through the item's
 * callback presenter or the overflow presenter. onPerformAction either invokes the item and
 * reports whether its popup is showing, or shows the overflow menu. tryOpenMenu is overridden for
 * the overflow kind only.
 */
package unnamed;

import android.view.View;

import androidx.appcompat.view.menu.ActionMenuItemView;

public final class MenuActionProvider extends ActionProviderBase {
    public final int kind;
    public final View view;

    public MenuActionProvider(ActionMenuItemView actionMenuItemView) {
        super(actionMenuItemView);
        this.kind = 0;
        this.view = actionMenuItemView;
    }

    @Override
    public final ShowablePopup getPopup() {
        int i = this.kind;
        MenuPopupBase popup = null;
        View host = this.view;
        // In case 0 a missing callback or a missing item popup helper at either step gives null.
        switch (i) {
            case 0:
                ItemPopupCallback callback = ((ActionMenuItemView) host).n;
                if (callback != null) {
                    MenuPopupHelper menuPopupHelper = ((ActionPopupCallback) callback).presenter.itemPopup;
                    if (menuPopupHelper != null) {
                        popup = menuPopupHelper.getPopup();
                    }
                }
                return popup;
            default:
                MenuPopupHelper menuPopupHelper2 = ((ClickableImageView) host).presenter.overflowPopup;
                if (menuPopupHelper2 != null) {
                    return menuPopupHelper2.getPopup();
                }
                return null;
        }
    }

    @Override
    public final boolean onPerformAction() {
        int i = this.kind;
        View host = this.view;
        switch (i) {
            case 0:
                ActionMenuItemView actionMenuItemView = (ActionMenuItemView) host;
                MenuItemInvoker itemInvoker = actionMenuItemView.l;
                // Returns false when no invoker is set or the invoker does not handle the item;
                // only a handled item goes on to the popup check.
                if (itemInvoker == null || !itemInvoker.invokeItem(actionMenuItemView.i)) {
                    return false;
                }
                ShowablePopup popup = getPopup();
                // True only when a popup exists and is showing.
                return !(popup == null || !popup.isShowing());
            default:
                ((ClickableImageView) host).presenter.showMenu();
                return true;
        }
    }

    @Override
    public boolean tryOpenMenu() {
        switch (this.kind) {
            case 1:
                ActionBarMenuPresenter presenter = ((ClickableImageView) this.view).presenter;
                // With an open already pending the call returns false and leaves the menu alone;
                // otherwise it hides the menu and returns true.
                boolean z = true;
                if (presenter.pendingOpen != null) {
                    z = false;
                } else {
                    presenter.hideMenu();
                }
                return z;
            default:
                return super.tryOpenMenu();
        }
    }

    /**
     * button becomes the view whose presenter is used, while anchor is what the superclass
     * receives.
     */
    public MenuActionProvider(ClickableImageView button, ClickableImageView anchor) {
        super(anchor);
        this.kind = 1;
        this.view = button;
    }
}
