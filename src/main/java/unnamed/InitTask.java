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
    public static final int[][] MENU_ITEMS = {{2131886121, 2131887151}, {2131886123, 2131887152}, {2131886138, 2131887158},
            {2131886129, 2131887155}, {2131886137, 2131887157}, {2131886115, 2131887147}, {2131886162, 2131887163},
            {2131886117, 2131887149}, {2131886126, 2131887148}, {2131886145, 2131887160}, {2131886147, 2131887161},
            {2131886125, 2131887153}, {2131886120, 2131887150}, {2131886139, 2131887159}, {2131886113, 2131887146},
            {2131886131, 2131887156}};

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
        int columns = PrefUtils.getIntPref(context, 2131886844, 2131361822);
        RealmList<Item> dock = new RealmList<>();
        addApp(realm, R.array.category_components_phone, 0, dock);
        dock.add(Item.createShortcut(context, realm, R.string.action_drawer, columns / 2, 0, 2131886186, "", true, false));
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
