/*
 * Routes clicks from the drawer menu, the drawer items, the theme detail screen, the app-details
 * row and the ad list. Cases 0 and 7 act only while ConnectivityMonitor reports a connection.
 * Cases 2 and 3 take the host activity from the binder's listenerRef and stop if it is null or
 * destroyed. Case 1 maps a drawer menu item id to search, sort, change display, app management,
 * refresh, themes or settings, logging an analytics event before each action. Every case returns
 * as soon as its action is started.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
import android.net.Uri;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupWindow;

import io.realm.Realm;

import jp.co.evbelio.android.launcher.app.SelectAppsFragment;
import jp.co.evbelio.android.launcher.home.MainActivity;
import jp.co.evbelio.android.launcher.home.drawer.DrawerFragment;
import jp.co.evbelio.android.launcher.model.Item;
import jp.co.evbelio.android.launcher.search.SearchActivity;
import jp.co.evbelio.android.launcher.setting.SettingActivity;
import jp.co.evbelio.android.launcher.theme.DetailFragment;
import jp.co.evbelio.android.launcher.theme.ThemesActivity;
import androidx.fragment.app.FragmentManager;
import jp.co.evbelio.android.launcher.R;

/**
 * One click listener for several screens, chosen by type. target and extra must match that case's
 * casts, or the click throws ClassCastException. (The library types 4 and default, and the
 * unidentified popup type 6, are in ClickHandler2Libraries.)
 */
public final class ClickHandler2 implements View.OnClickListener {
    public final int type;
    public final Object target;
    public final Object extra;

    /**
     * The constructor stores type, target and extra as given; their types are checked only by the
     * casts in onClick.
     */
    public ClickHandler2(int i, Object obj, Object obj2) {
        this.type = i;
        this.target = obj;
        this.extra = obj2;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.type;
        Object obj = this.extra;
        Object obj2 = this.target;
        switch (i) {
            case 0:
                DetailFragment detailFragment = (DetailFragment) obj2;
                // Case 0: target is the detail fragment and extra the activity whose application
                // context feeds the connectivity check. A click while offline does nothing.
                if (ConnectivityMonitor.getInstance(((BaseActivity) obj).getApplicationContext()).isConnected()) {
                    detailFragment.showRegisterDialog();
                    return;
                }
                return;
            case 1:
                DrawerFragment drawerFragment = (DrawerFragment) obj2;
                MenuItem menuItem = (MenuItem) obj;
                // The menu popup is dismissed on every click, even one that returns early because
                // of the fragment state check below.
                PopupWindow popupWindow = drawerFragment._popupWindow;
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                // Fragment transactions after the state is saved throw IllegalStateException, so a
                // fragment that is not added, is detached or has saved its state ignores the item.
                if (!drawerFragment.isAdded() || drawerFragment.isDetached() || drawerFragment.isStateSaved()) {
                    return;
                }
                menuItem.getTitle();
                BaseActivity baseActivity = drawerFragment.getHostActivity();
                if (baseActivity != null) {
                    Context applicationContext = baseActivity.getApplicationContext();
                    View view2 = drawerFragment.getView();
                    if (view2 != null) {
                        // Each recognised id logs an event under the drawer-menu category and then
                        // acts. An id matching no branch returns silently.
                        int itemId = menuItem.getItemId();
                        if (itemId == R.id.drawer_menu_search) {
                            LauncherHelper.logEventWithResources(applicationContext, "search", R.string.event_category_drawer_menu, R.string.analytics_key_name);
                            Intent intent = new Intent(applicationContext, SearchActivity.class);
                            intent.putExtra("appSearch", true);
                            Utf8Processor.startActivitySafely(baseActivity, intent, -1);
                            return;
                        } else if (itemId == R.id.drawer_menu_sort) {
                            LauncherHelper.logEventWithResources(applicationContext, "sort", R.string.event_category_drawer_menu, R.string.analytics_key_name);
                            // Sorting works on the full list, so if another filter is active the
                            // all tab is selected and the items are reloaded before the dialog
                            // opens.
                            if (!TextUtils.equals(drawerFragment.filterType, "all")) {
                                drawerFragment.selectTab(R.id.drawer_tab_all, view2);
                                drawerFragment.reloadItems();
                            }
                            Resources resources = applicationContext.getResources();
                            // The values array holds what is stored in preferences and labels
                            // holds what is shown. The two are indexed alike, so the index of the
                            // stored value is also the row to check in the dialog.
                            String[] stringArray = resources.getStringArray(R.array.drawer_sort_values);
                            String[] labels = resources.getStringArray(R.array.drawer_sort_labels);
                            String selectedLabel = PrefUtils.getStringPref(applicationContext, R.string.key_drawer_sort_type, R.string.drawer_sort_default);
                            // i2 stays -1 when the stored preference matches none of the values.
                            // If the stored value equals the third entry, the loop stops with i2 =
                            // 2.
                            int i2 = -1;
                            for (int i3 = 0; i3 < stringArray.length; i3++) {
                                if (TextUtils.equals(stringArray[i3], selectedLabel)) {
                                    i2 = i3;
                                    break;
                                }
                            }
                            ObfuscatedCodecHelper obfuscatedCodecHelper = new ObfuscatedCodecHelper(baseActivity, R.style.AppTheme_Dialog_Alert);
                            obfuscatedCodecHelper.setMessage(R.string.drawer_sort_title);
                            ChoiceDialogListener choiceDialogListener = new ChoiceDialogListener(drawerFragment, stringArray, applicationContext, 0);
                            // Single-choice list preselecting the stored sort order
                            AlertDialogParams dialogParams = (AlertDialogParams) obfuscatedCodecHelper.data;
                            dialogParams.items = labels;
                            dialogParams.onClickListener = choiceDialogListener;
                            dialogParams.checkedItem = i2;
                            dialogParams.isSingleChoice = true;
                            // The new dialog is stored in drawerFragment.deleteDialog, replacing
                            // any earlier reference, and is then shown.
                            drawerFragment.deleteDialog = obfuscatedCodecHelper.create();
                            drawerFragment.deleteDialog.show();
                            return;
                        } else if (itemId == R.id.drawer_menu_change_display) {
                            // While pagesLoaded is true, the change display, themes and refresh
                            // items are all ignored.
                            if (drawerFragment.pagesLoaded) {
                                return;
                            }
                            LauncherHelper.logEventWithResources(applicationContext, "change_display", R.string.event_category_drawer_menu, R.string.analytics_key_name);
                            SelectAppsFragment.showSelector(baseActivity.getSupportFragmentManager(), R.string.action_catalog_086b);
                            return;
                        } else if (itemId == R.id.drawer_menu_manage_app) {
                            LauncherHelper.logEventWithResources(applicationContext, "manage_app", R.string.event_category_drawer_menu, R.string.analytics_key_name);
                            // This is the only launch that passes Intent.FLAG_ACTIVITY_NEW_TASK as
                            // the third argument; the other launches pass -1.
                            Utf8Processor.startActivitySafely(baseActivity, new Intent("android.settings.APPLICATION_SETTINGS"), Intent.FLAG_ACTIVITY_NEW_TASK);
                            return;
                        } else if (itemId != R.id.drawer_menu_refresh) {
                            if (itemId == R.id.drawer_menu_themes) {
                                if (drawerFragment.pagesLoaded) {
                                    return;
                                }
                                LauncherHelper.logEventWithResources(applicationContext, "themes", R.string.event_category_drawer_menu, R.string.analytics_key_name);
                                Utf8Processor.startActivityClass(baseActivity, ThemesActivity.class, -1);
                                return;
                            } else if (itemId == R.id.drawer_menu_settings) {
                                LauncherHelper.logEventWithResources(applicationContext, "settings", R.string.event_category_drawer_menu, R.string.analytics_key_name);
                                Intent intent2 = new Intent(baseActivity, SettingActivity.class);
                                intent2.putExtra("action", 6);
                                Utf8Processor.startActivitySafely(baseActivity, intent2, -1);
                                return;
                            } else {
                                return;
                            }
                        } else if (drawerFragment.pagesLoaded) {
                            return;
                        } else {
                            LauncherHelper.logEventWithResources(applicationContext, "refresh", R.string.event_category_drawer_menu, R.string.analytics_key_name);
                            drawerFragment.loadDrawer(true);
                            return;
                        }
                    }
                    return;
                }
                return;
            case 2:
                DrawerItemBinder drawerItemBinder = (DrawerItemBinder) obj2;
                Item item = (Item) obj;
                // Case 2: target is the binder and extra the clicked Item. The Item is read again
                // from Realm by uuid, so the check uses the stored copy's child list rather than
                // the possibly stale object. If no stored Item has that uuid, nothing happens.
                BaseActivity activity2 = drawerItemBinder.listenerRef.get();
                if (activity2 != null) {
                    if (!activity2.isDestroyed()) {
                        Context applicationContext2 = activity2.getApplicationContext();
                        Realm defaultInstance = Realm.getDefaultInstance();
                        try {
                            Item item2 = defaultInstance.where(Item.class).equalTo("uuid", item.getUuid()).findFirst();
                            if (item2 != null) {
                                // An item with no children is removed at once. Otherwise a dialog
                                // is shown whose neutral button is bound to DialogClickHandler3
                                // type 0 with the binder, context and item, and whose negative
                                // button has no listener.
                                if (item2.getItems().size() == 0) {
                                    drawerItemBinder.removeItem(applicationContext2, item.getUuid());
                                } else {
                                    ObfuscatedCodecHelper obfuscatedCodecHelper2 = new ObfuscatedCodecHelper(activity2, R.style.AppTheme_Dialog_Alert);
                                    obfuscatedCodecHelper2.setMessage(R.string.toast_login_source_string);
                                    obfuscatedCodecHelper2.setTitle(R.string.drawer_app_info_title);
                                    obfuscatedCodecHelper2.setNeutralButton(android.R.string.ok, new DialogClickHandler3(0, drawerItemBinder, applicationContext2, item));
                                    obfuscatedCodecHelper2.setNegativeButton(android.R.string.cancel, null);
                                    obfuscatedCodecHelper2.show();
                                }
                            }
                        } catch (Throwable th) {
                            if (defaultInstance != null) {
                                try {
                                    defaultInstance.close();
                                } catch (Throwable th2) {
                                    th.addSuppressed(th2);
                                }
                            }
                            throw th;
                        }
                        defaultInstance.close();
                    }
                    return;
                }
                return;
            case 3:
                DrawerItemBinder drawerItemBinder2 = (DrawerItemBinder) obj2;
                String str = (String) obj;
                BaseActivity activity4 = drawerItemBinder2.listenerRef.get();
                if (activity4 != null) {
                    // Case 3: extra is a package name, and uninstallPackage is called only when
                    // the live host is a MainActivity.
                    if (!activity4.isDestroyed() && (activity4 instanceof MainActivity)) {
                        Utf8Processor.uninstallPackage(activity4, str);
                        return;
                    }
                    return;
                }
                return;
            case 5:
                MultiTypeHandler multiTypeHandler = (MultiTypeHandler) obj2;
                ApplicationInfo applicationInfo = (ApplicationInfo) obj;
                // Case 5: if multiTypeHandler is null, nothing happens. Calling getClass on
                // packageName throws NullPointerException when it is null. Package com.example.app
                // gives the URI package:com.example.app, and the details screen is launched
                // through the Fragment held in multiTypeHandler.target.
                if (multiTypeHandler != null) {
                    String str2 = applicationInfo.packageName;
                    str2.getClass();
                    Intent intent3 = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.parse("package:" + str2));
                    intent3.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    ((androidx.fragment.app.Fragment) multiTypeHandler.target).startActivity(intent3);
                    return;
                }
                return;
            case 7:
                AdListAdapter adListAdapter = (AdListAdapter) obj2;
                AdItem adItem = (AdItem) obj;
                BaseActivity baseActivity2 = (BaseActivity) adListAdapter.activityRef.get();
                // Case 7 needs an activity that ActivityViewUtils.isUnavailable accepts and a
                // connection. Each open appends a new unique key to the DetailFragment tag, so
                // repeated opens get distinct tags, and passes enter, exit, pop-enter and pop-exit
                // animations.
                if (!ActivityViewUtils.isUnavailable(baseActivity2) && ConnectivityMonitor.getInstance(adListAdapter.appContext).isConnected()) {
                    FragmentManager backStackHost = baseActivity2.getSupportFragmentManager();
                    String s = AnimUtils.newUniqueKey();
                    new ThemeDetailOpener(adItem, s).show(backStackHost, R.id.fragment_container, "jp.co.evbelio.android.launcher.theme.DetailFragment".concat("_").concat(s), R.anim.wallpaper_detail_enter, R.anim.wallpaper_detail_exit, R.anim.wallpaper_detail_pop_enter, R.anim.wallpaper_detail_pop_exit, "jp.co.evbelio.android.launcher.theme.ThemesTabFragment");
                    return;
                }
                return;
        }
    }
}
