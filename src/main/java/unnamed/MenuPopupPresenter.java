/*
 * Shows a Menu2 as a list through a ListSelectionAdapter and turns list clicks into menu item
 * actions. A submenu with visible items opens in its own dialog. There a MenuDialogHelper gets a
 * fresh presenter of this class, becomes that presenter's callback, and acts as the dialog's
 * click, key and dismiss listener. Close and submenu-open events pass on to the callback when one
 * is set.
 */
package unnamed;

// A copy of AppCompat's ListMenuPresenter (menu presenter internals R8 kept under an app name); nothing in the app makes it. Not in the build (README, "Not in the build").

import android.content.Context;
import android.content.ContextWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;

import androidx.appcompat.view.menu.ExpandedMenuView;

public final class MenuPopupPresenter implements MenuViewPresenter, AdapterView.OnItemClickListener {
    /**
     * Set by direct assignment, as openSubMenu does for the child presenter; may be null.
     */
    public Observer callback;
    public Context context;
    public ListSelectionAdapter adapter;
    public LayoutInflater inflater;
    public Menu2 menu;
    public ExpandedMenuView menuView;

    public MenuPopupPresenter(ContextWrapper contextWrapper) {
        this.context = contextWrapper;
        this.inflater = LayoutInflater.from(contextWrapper);
    }

    @Override
    public final void onMenuClosed(Menu2 menu2, boolean z) {
        Observer observer = this.callback;
        if (observer != null) {
            observer.onMenuClosed(menu2, z);
        }
    }

    @Override
    public final boolean openSubMenu(SubMenu2 subMenu) {
        // A submenu without visible items opens nothing and returns false.
        if (subMenu.hasVisibleItems()) {
            MenuDialogHelper helper = new MenuDialogHelper();
            helper.menu = subMenu;
            ObfuscatedCodecHelper builder = new ObfuscatedCodecHelper(subMenu.context);
            AlertDialogParams params = (AlertDialogParams) builder.params;
            // The child presenter is built on the dialog builder's context, not on this
            // presenter's.
            MenuPopupPresenter presenter = new MenuPopupPresenter(params.context);
            helper.presenter = presenter;
            presenter.callback = helper;
            // Registering attaches the child presenter to the submenu before its adapter is read
            // below.
            subMenu.addPresenter(presenter, subMenu.context);
            MenuPopupPresenter helperPresenter = helper.presenter;
            ListSelectionAdapter listAdapter = helperPresenter.adapter;
            // The adapter is created lazily and cached on the child presenter, so later updateView
            // calls refresh the same one.
            if (listAdapter == null) {
                listAdapter = new ListSelectionAdapter(helperPresenter);
                helperPresenter.adapter = listAdapter;
            }
            params.adapter = listAdapter;
            params.clickListener = helper;
            View view = subMenu.headerView;
            // A custom header view takes the place of the title and icon.
            if (view != null) {
                params.customTitleView = view;
            } else {
                params.title = subMenu.headerTitle;
                params.icon = subMenu.headerIcon;
            }
            params.keyListener = helper;
            (helper.dialog = builder.create()).setOnDismissListener(helper);
            WindowManager.LayoutParams attributes = helper.dialog.getWindow().getAttributes();
            attributes.type = 1003;
            attributes.flags |= 131072;
            helper.dialog.show();
            // Returns true whether or not a callback is set; only the callback hears about the
            // opened submenu.
            Observer observer = this.callback;
            if (observer != null) {
                observer.onSubMenuOpened(subMenu);
                return true;
            }
            return true;
        }
        return false;
    }

    @Override
    public final boolean collapseItem(MenuEntry item) {
        return false;
    }

    @Override
    public final void setCallback(Observer callback) {
        throw null;
    }

    @Override
    public final void updateView() {
        ListSelectionAdapter listAdapter = this.adapter;
        if (listAdapter != null) {
            listAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public final boolean flagItems() {
        return false;
    }

    @Override
    public final boolean expandItem(MenuEntry item) {
        return false;
    }

    @Override
    public final void init(Context context, Menu2 menu) {
        if (this.context != null) {
            this.context = context;
            if (this.inflater == null) {
                this.inflater = LayoutInflater.from(context);
            }
        }
        this.menu = menu;
        ListSelectionAdapter listAdapter = this.adapter;
        if (listAdapter != null) {
            listAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int i, long j) {
        // Position i is resolved through the adapter, and the action runs with this presenter and
        // no flags.
        this.menu.performItemAction(this.adapter.getItem(i), this, 0);
    }
}
