package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.realm.Realm;
import io.realm.RealmList;

import java.util.List;

import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.home.dock.DockPageFactory;
import jp.co.evbelio.android.launcher.model.Drawer;
import jp.co.evbelio.android.launcher.model.Item;
import jp.co.evbelio.android.launcher.model.Menu;
import jp.co.evbelio.android.launcher.model.Page;

/**
 * The first start's set-up (TypedHolder kind 11): the application context and the
 * InitializeFragment's disposables, which stop the set-up between stages once the fragment is gone.
 * InitTransaction runs createInitialData in the transaction that fills the emptied Realm.
 */
public final class InitTask {
    public final Context context;
    public final CompositeDisposable disposables;

    /**
     * The launcher menu's entries: each tool or app slot's action string and its icon name, in the
     * order the DIY menu preview (ComponentHolder kind 17) shows them.
     */
    public static final int[][] MENU_ITEMS = {{R.string.action_calender, R.string.menu_icon_calendar}, {R.string.action_camera, R.string.menu_icon_camera}, {R.string.action_map, R.string.menu_icon_map},
            {R.string.action_gallery, R.string.menu_icon_gallery}, {R.string.action_manner, R.string.menu_icon_manner}, {R.string.action_alarm, R.string.menu_icon_alarm}, {R.string.action_wifi, R.string.menu_icon_wifi},
            {R.string.action_battery, R.string.menu_icon_battery}, {R.string.action_drawer, R.string.menu_icon_drawer}, {R.string.action_play_store, R.string.menu_icon_play_store}, {R.string.action_profile, R.string.menu_icon_profile},
            {R.string.action_device_setting, R.string.menu_icon_device_setting}, {R.string.action_calc, R.string.menu_icon_calc}, {R.string.action_memo, R.string.menu_icon_memo}, {R.string.action_add_home, R.string.menu_icon_add_home},
            {R.string.action_home_setting, R.string.menu_icon_home_setting}};

    public InitTask(Context context, CompositeDisposable disposables) {
        this.context = context;
        this.disposables = disposables;
    }

    /**
     * The home's first data, in the caller's open transaction: the drawer holding every launcher
     * activity that is shown (as AppFactory adds new apps, indexed for search), the
     * default_launcher_screen_count empty pages, the first dock bar, which holds the phone app
     * at its left end, the drawer tool ("all apps", as ShortcutTransaction makes it) in its middle
     * and the SMS app at its right end (the phone and SMS apps are the first installed ones of the
     * lists MainActivity picks the badge apps from), and the launcher menu (MenuFragment shows the
     * first Menu row).
     */
    public final void createInitialData(Realm realm) {
        Drawer drawer = realm.createObject(Drawer.class, AnimUtils.generateUuid());
        RealmList<Item> items = new RealmList<>();
        String[] hidden = context.getResources().getStringArray(R.array.drawer_initial_hide_theme_packages);
        JapaneseReadingConverter converter = new JapaneseReadingConverter(context);
        StringBuilder indexer = new StringBuilder();
        for (ResolveInfo info : (List<ResolveInfo>) AppHelper.queryLauncherActivities(context.getPackageManager())) {
            if (info.activityInfo == null) {
                continue;
            }
            Item item = Item.createApp(context, realm, info, hidden);
            LauncherItemManager.updateIndex(item, converter, indexer);
            if (item.isDisplay()) {
                items.add(item);
            }
        }
        drawer.setItems(items);
        int pages = context.getResources().getInteger(R.integer.default_launcher_screen_count);
        for (int i = 0; i < pages; i++) {
            Page page = realm.createObject(Page.class, AnimUtils.generateUuid());
            page.setIndex(i);
            page.setItems(new RealmList<Item>());
        }
        int columns = PrefUtils.getIntPref(context, R.string.pref_key_settings_grid_size_y, R.integer.default_dock_column_count);
        RealmList<Item> dock = new RealmList<>();
        addApp(realm, R.array.category_components_phone, 0, dock);
        dock.add(Item.createShortcut(context, realm, R.string.action_drawer, columns / 2, 0, R.string.all_apps, "", true, false));
        addApp(realm, R.array.components_sms, columns - 1, dock);
        DockPageFactory.createDockBarPage(realm, 0).setItems(dock);
        RealmList<Item> menuItems = new RealmList<>();
        for (int[] entry : MENU_ITEMS) {
            menuItems.add(Item.createMenu(context, realm, entry[0], entry[1]));
        }
        realm.createObject(Menu.class, AnimUtils.generateUuid()).setItems(menuItems);
    }

    /**
     * Puts the first installed app of the component list (package/class) at the dock column, as
     * a shortcut to it, as an app goes from the drawer onto the home (ClampUtil.addShortcutToRealm).
     */
    private void addApp(Realm realm, int componentsId, int column, RealmList<Item> dock) {
        for (String component : context.getResources().getStringArray(componentsId)) {
            Intent intent = new Intent().setComponent(ComponentName.unflattenFromString(component));
            ResolveInfo info = context.getPackageManager().resolveActivity(
                    new Intent(intent).setAction(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), 0);
            if (info != null && info.activityInfo != null) {
                String title = AppHelper.getActivityLabel(context.getPackageManager(), info.activityInfo);
                dock.add(Item.createShortcut(realm, intent, column, 0, title, true, "", "", true, true));
                return;
            }
        }
    }
}
