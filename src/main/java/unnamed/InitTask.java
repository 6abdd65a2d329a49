package unnamed;

import android.content.Context;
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
     * default_launcher_screen_count empty pages, one empty dock bar and the launcher menu (MenuFragment
     * shows the first Menu row).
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
        DockPageFactory.createDockBarPage(realm, 0).setItems(new RealmList<Item>());
        RealmList<Item> menuItems = new RealmList<>();
        for (int[] entry : MENU_ITEMS) {
            menuItems.add(Item.createMenu(context, realm, entry[0], entry[1]));
        }
        realm.createObject(Menu.class, AnimUtils.generateUuid()).setItems(menuItems);
    }
}
