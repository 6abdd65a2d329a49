/*
 * Gives BaseItemMenu the drawer item's menu layout and its click action. createAction resolves the
 * target's package once, when the menu is built. With no package it returns no listener. The
 * returned listener first checks that the weakly held activity is still usable. Hiding runs a
 * Realm transaction that clears the item's display flag and takes it out of the drawer's item
 * list. It then posts a RefreshEvent so views reload, and shows a toast.
 */
package unnamed;

import android.view.View;

import androidx.appcompat.widget.PopupMenu;

import io.realm.Realm;

import jp.co.evbelio.android.launcher.BusProvider;
import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.model.Drawer;
import jp.co.evbelio.android.launcher.model.Item;

/**
 * The menu of an app long-pressed in the drawer's edit mode (PopupPositioner opens it, as the old
 * package's MenuDragListener opens home/drawer/DrawerMenu): app info, hide, uninstall.
 */
public final class DrawerItemMenu extends BaseItemMenu {

    public DrawerItemMenu(BaseActivity activity, View view, PageDropTarget target) {
        super(activity, view, target);
    }

    @Override
    public int getLayoutId(String category) {
        // The category argument is not read; every category gets the same menu.
        return R.menu.menu_drawer_item;
    }

    @Override
    public PopupMenu.OnMenuItemClickListener createAction(final String uuid) {
        // Captured by the lambda, so every later click uses the package found at this moment.
        final String packageName = getTargetPackage();
        if (packageName == null) {
            return null;
        }
        return item -> {
            BaseActivity activity = (BaseActivity) activityRef.get();
            // Returning false reports the click as unhandled when the activity is gone or judged
            // invalid.
            if (ActivityViewUtils.isInvalid(activity)) {
                return false;
            }
            if (item.getItemId() == R.id.action_app_info) {
                Utf8Processor.openAppSettings(activity, packageName);
            } else if (item.getItemId() == R.id.action_hide) {
                hide(uuid);
            } else if (item.getItemId() == R.id.action_uninstall) {
                openPackage(packageName);
            }
            // Any other item id is also reported as handled, even though nothing ran.
            return true;
        };
    }

    /** The app is marked hidden and leaves the drawer's list, as DrawerMenu.hideDisplayApp does. */
    private void hide(final String uuid) {
        // try-with-resources closes this Realm instance once the synchronous transaction returns.
        try (Realm realm = Realm.getDefaultInstance()) {
            realm.executeTransaction(r -> {
                Drawer drawer = r.where(Drawer.class).findFirst();
                Item item = r.where(Item.class).equalTo("uuid", uuid).findFirst();
                // If the drawer or the uuid is missing nothing changes, yet the refresh and toast
                // below still run.
                if (drawer != null && item != null) {
                    item.setDisplay(false);
                    drawer.getItems().remove(item);
                }
            });
        }
        BusProvider.getInstance().post(new RefreshEvent(false));
        NodeUtils.showToast(context, context.getString(R.string.changed));
    }

    @Override
    public void findContainerFragment() {
        containerFragmentName = "jp.co.evbelio.android.launcher.home.drawer.DrawerFragment";
    }

    @Override
    public void updateMenu() {
    }
}
