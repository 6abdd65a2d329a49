/*
 * Drives the old home, LauncherMain, and its share and theme parts screens the way the system
 * starts them; most tests build the activity from an explicit intent after a package manager
 * lookup confirms the manifest declares it. FirstRun.settle runs between steps before views are
 * read. Starts queued by earlier steps are drained so each getNextStartedActivity check sees only
 * the tap under test. The menu helper opens the menu key's dialog and taps an entry by position,
 * so the assertions depend on the entries' order.
 */
package jp.co.evbelio.android.launcher.oldgen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import jp.co.evbelio.android.launcher.FirstRun;
import jp.co.evbelio.android.launcher.LauncherMain;
import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.dressup.DressupActivity;
import jp.co.evbelio.android.launcher.dressup.DressupPartsActivity;
import jp.co.evbelio.android.launcher.home.share.ShareActivity;
import jp.co.evbelio.android.launcher.home.dockbar.DockbarLayout;
import jp.co.evbelio.android.launcher.menu.setting.SettingActivity;
import jp.co.evbelio.android.launcher.model.db.HomeItem;
import jp.co.evbelio.android.launcher.model.db.ModelInitializer;

/** The first home, LauncherMain, started as Android starts a declared activity. */
@RunWith(RobolectricTestRunner.class)
public class LauncherMainTest {

    @Test
    public void showsItsPagesFromTheOldStoreAndItsMenuOpensWhatItNames() throws Exception {
        FirstRun.home();
        Application app = RuntimeEnvironment.getApplication();
        // the old store, as the old Application's first launch sets it up (LauncherApplication.onCreate)
        ModelInitializer.initialize(app);
        // The component is looked up first, so the test fails if the manifest does not declare
        // LauncherMain.
        Intent intent = new Intent().setComponent(new ComponentName(app, LauncherMain.class));
        assertNotNull(app.getPackageManager().getActivityInfo(intent.getComponent(), 0));
        LauncherMain main = Robolectric.buildActivity(LauncherMain.class, intent).setup().get();
        FirstRun.settle();

        // its pages hold the stored shortcuts: "information" before the first page, "portal" on it
        ViewGroup screen = main.findViewById(R.id.screen);
        // Three children in the screen view: child 0 holds the information shortcut and child 1
        // the portal one, each compared with the class name that component parses from the cell's
        // stored intent.
        assertEquals(3, screen.getChildCount());
        assertEquals("information", component(((ViewGroup) screen.getChildAt(0)).getChildAt(0)));
        assertEquals("portal", component(((ViewGroup) screen.getChildAt(1)).getChildAt(0)));
        // the dock bar's middle cell is the stored drawer icon: a tap opens the drawer
        DockbarLayout dock = main.findViewById(R.id.dragarea).findViewWithTag("jp.co.evbelio.android.launcher.home.dockbar");
        View drawerIcon = dock.getViewForContainer(HomeItem.CONTAINER_DOCKBAR_MAB);
        assertEquals(main.getString(R.string.dockbar_drawer_icon_title), ((HomeItem) drawerIcon.getTag()).title);
        drawerIcon.performClick();
        FirstRun.settle();
        // The tap adds the drawer fragment; a back key press then has to bring the home back,
        // which isHomeDisplayed checks on the support fragment manager.
        assertNotNull(main.getHomeController().getDrawerFragment());
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        FirstRun.settle();
        assertTrue(main.getHomeController().isHomeDisplayed(main.getSupportFragmentManager()));

        // The loop body is empty: the condition drains every start queued so far, so the next read
        // returns only what the dress-up tap started.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // what the home started before (its first-launch tutorial)
        }
        // the dress-up cell opens the old theme store
        dock.getViewForContainer(HomeItem.CONTAINER_DOCKBAR_RAB1).performClick();
        assertEquals(DressupActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // the menu key: Widgets, Wallpaper, Settings
        assertEquals("Widgets", menu(main, 0));
        // The Widgets entry shows WidgetListFragment, found by its class name used as the fragment
        // tag.
        assertNotNull(main.getSupportFragmentManager().findFragmentByTag(
                "jp.co.evbelio.android.launcher.home.dialog.WidgetListFragment"));
        assertEquals("Wallpaper", menu(main, 1));
        // Wallpaper starts a chooser, so the action it offers is checked on the intent wrapped in
        // EXTRA_INTENT.
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_SET_WALLPAPER,
                ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        assertEquals("Settings", menu(main, 2));
        // Settings is started for a result, so it is read from the activity's own queue of result
        // starts.
        assertEquals(SettingActivity.class.getName(),
                shadowOf(main).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    /** A widget picked in the menu's Widgets list, while the launcher may not bind widgets, asks the user with the system's bind request. */
    @Test
    public void aWidgetPickedFromTheMenuAsksForTheRightToBindIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A provider for a package that is not installed, filled in enough for the widget list;
        // its only label is the nonLocalizedLabel Clock, which the list shows as item 0.
        android.appwidget.AppWidgetProviderInfo clock = new android.appwidget.AppWidgetProviderInfo();
        clock.provider = new ComponentName("com.example.clock", "com.example.clock.Widget");
        clock.providerInfo = new android.content.pm.ActivityInfo();
        clock.providerInfo.packageName = "com.example.clock";
        clock.providerInfo.name = clock.provider.getClassName();
        clock.providerInfo.nonLocalizedLabel = "Clock";
        clock.providerInfo.applicationInfo = new android.content.pm.ApplicationInfo();
        clock.providerInfo.applicationInfo.packageName = "com.example.clock";
        shadowOf(android.appwidget.AppWidgetManager.getInstance(app)).addInstalledProvider(clock);
        LauncherMain main = OldHomeStart.start();
        menu(main, 0); // Widgets
        // The list is the view of the first child fragment inside WidgetListFragment; item 0 is
        // the provider registered above.
        ListView list = (ListView) ((androidx.fragment.app.Fragment) main.getSupportFragmentManager().findFragmentByTag(
                "jp.co.evbelio.android.launcher.home.dialog.WidgetListFragment")).getChildFragmentManager().getFragments().get(0).requireView();
        assertEquals("Clock", list.getAdapter().getItem(0));
        // Drains the result-start queue, as the first test does for plain starts, so the bind
        // request is the next entry.
        while (shadowOf(main).getNextStartedActivityForResult() != null) {
            // what the home started before (its first-launch tutorial)
        }
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        FirstRun.settle();
        org.robolectric.shadows.ShadowActivity.IntentForResult bind = shadowOf(main).getNextStartedActivityForResult();
        assertNotNull("no bind request", bind);
        assertEquals(android.appwidget.AppWidgetManager.ACTION_APPWIDGET_BIND, bind.intent.getAction());
        // The request carries the id the home reports from getAppWidgetId and the picked provider,
        // tying the system's answer to that id.
        assertEquals(main.getAppWidgetId(), bind.intent.getIntExtra(android.appwidget.AppWidgetManager.EXTRA_APPWIDGET_ID, -1));
        assertEquals(clock.provider, bind.intent.getParcelableExtra(android.appwidget.AppWidgetManager.EXTRA_APPWIDGET_PROVIDER));
        assertEquals(4, bind.requestCode); // its answer is taken as a picked widget
    }

    @Test
    public void shareScreenShowsThePictureAndPostsTheMessage() throws Exception {
        FirstRun.home();
        Application app = RuntimeEnvironment.getApplication();
        // An 8 by 8 PNG written to the cache directory serves as the screenshot; its file URI is
        // the intent's data, which the screen must load into its image view.
        java.io.File picture = new java.io.File(app.getCacheDir(), "shot.png");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(picture)) {
            android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = new Intent().setComponent(new ComponentName(app, ShareActivity.class))
                .setData(android.net.Uri.fromFile(picture));
        assertNotNull(app.getPackageManager().getActivityInfo(intent.getComponent(), 0));
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class, intent).setup().get();
        FirstRun.settle();
        assertNotNull(((android.widget.ImageView) share.findViewById(R.id.screenshot)).getDrawable());

        ((android.widget.EditText) share.findViewById(R.id.share_edit_text)).setText("My new home");
        // After the 11 characters of My new home the length field reads 69, so the field does not
        // show the typed count.
        assertEquals("69", ((android.widget.TextView) share.findViewById(R.id.share_text_length)).getText().toString());
        assertTrue(!share.findViewById(R.id.share_post).isEnabled()); // no network chosen yet
        // Choosing the Twitter toggle enables posting; the post shows the in-app web view on the
        // tweet intent page with the message percent-encoded, spaces as %20.
        share.findViewById(R.id.share_toggle_twitter).performClick();
        share.findViewById(R.id.share_post).performClick();
        android.webkit.WebView web = share.findViewById(R.id.webview_twitter);
        assertEquals(View.VISIBLE, web.getVisibility());
        assertEquals("https://twitter.com/intent/tweet?text=My%20new%20home", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void themePartsScreenSetsAPartsTheme() throws Exception {
        FirstRun.home();
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent().setComponent(new ComponentName(app, DressupPartsActivity.class));
        assertNotNull(app.getPackageManager().getActivityInfo(intent.getComponent(), 0));
        DressupPartsActivity parts = Robolectric.buildActivity(DressupPartsActivity.class, intent).setup().get();
        ListView list = parts.findViewById(android.R.id.list);
        // Nine rows; row 2 is the home screen's part, still on Standard before the change.
        assertEquals(9, list.getAdapter().getCount());
        android.preference.Preference screen = (android.preference.Preference) list.getAdapter().getItem(2);
        assertEquals("Standard", String.valueOf(screen.getSummary()));
        list.performItemClick(list.getAdapter().getView(2, null, list), 2, 2); // the home screen's part
        // The row opens a list dialog; entry 0 stores the app's own package name under
        // theme_screen and sets home.changed to true.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getListView().performItemClick(null, 0, 0); // the launcher's own theme
        assertEquals(app.getPackageName(), android.support.v4.app.SettingStore.getString(app, "theme_screen", ""));
        assertTrue(android.support.v4.app.SettingStore.getBoolean(app, "home.changed", false));
    }

    /**
     * Parses the cell's stored intent string as an intent URI and returns its component's class
     * name; a cell whose intent names no component throws here.
     */
    private static String component(View cell) throws Exception {
        return Intent.parseUri(((HomeItem) cell.getTag()).intent, 0).getComponent().getClassName();
    }

    /** Opens the menu by its key and taps the entry; returns the entry's text. */
    private static String menu(LauncherMain main, int entry) throws Exception {
        // Only a key-down event is sent; the dialog is the latest one shown, and the entry's text
        // is read before the click.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView list = dialog.getListView();
        String text = String.valueOf(list.getAdapter().getItem(entry));
        list.performItemClick(list.getAdapter().getView(entry, null, list), entry, entry);
        FirstRun.settle();
        return text;
    }
}
