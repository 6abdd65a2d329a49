/*
 * Exercises the app drawer under Robolectric with native graphics, each test building a fresh
 * home. open answers the home's first dialog when it is showing, taps the drawer entry in the
 * bottom bar and returns the DrawerFragment found under TAG. titles, itemView and menuRow read the
 * drawer's pages and popup by walking view trees for text. install and the removal tests change
 * the shadow package manager first and then broadcast the package action the system would send, so
 * the drawer learns of the change through its receiver. touch and the gesture helpers share the
 * down field, so each gesture sets it before its first event.
 */
package jp.co.evbelio.android.launcher.home.drawer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import jp.co.evbelio.android.launcher.FirstRun;
import jp.co.evbelio.android.launcher.home.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import unnamed.PrefUtils;

/** The app drawer's jobs, each from the program's start (FirstRun.home()). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DrawerTest {
    /**
     * The drawer is added under this tag. A null lookup on it means the drawer is closed.
     */
    private static final String TAG = "jp.co.evbelio.android.launcher.home.drawer.DrawerFragment";
    /**
     * The Robolectric application, shared by the package manager changes, the broadcasts and the
     * started-activity checks.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** Opens the drawer the way the home offers it: its first dialog answered ("later"), the dock's "all apps" tapped. */
    private DrawerFragment open(MainActivity home) throws InterruptedException {
        // getLatestDialog can return a dialog that was already dismissed, so isShowing is checked
        // before its negative button is pressed.
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            ((androidx.appcompat.app.AlertDialog) dialog).getButton(android.content.DialogInterface.BUTTON_NEGATIVE).performClick();
            FirstRun.settle();
        }
        // The drawer entry is addressed by this key string, looked for under the bottom bar view.
        FirstRun.tap(home.findViewById(jp.co.evbelio.android.launcher.R.id.bottom),
                "jp.co.evbelio.android.launcher/jp.co.evbelio.android.launcher.ACTION_DRAWER");
        FirstRun.settle();
        // Null if the drawer did not open, which tests assert against.
        return (DrawerFragment) home.getSupportFragmentManager().findFragmentByTag(TAG);
    }

    /** The titles on the drawer's pages, in order. */
    private static List<String> titles(DrawerFragment drawer) {
        List<String> out = new ArrayList<>();
        ViewGroup pager = drawer.requireView().findViewById(2131296634);
        // Titles are collected depth first in child order, which the tests treat as the order on
        // the pages. Only TextViews with the title id count, so other text in a cell is left out.
        collect(pager, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        // A title TextView is added and not searched further; any other ViewGroup is searched
        // child by child. A view that is neither adds nothing.
        if (v instanceof TextView && v.getId() == jp.co.evbelio.android.launcher.R.id.title) {
            out.add(((TextView) v).getText().toString());
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }

    private static View itemView(DrawerFragment drawer, String title) {
        // Searches the same root as titles, so an app is found only within that view.
        return find(drawer.requireView().findViewById(2131296634), title);
    }

    private static View find(View v, String title) {
        // The match must be exact. contentEquals compares the label's characters whatever
        // CharSequence type it is, such as a spanned one. The first match depth first wins, and
        // null means none.
        if (v instanceof TextView && v.getId() == jp.co.evbelio.android.launcher.R.id.title
                && title.contentEquals(((TextView) v).getText())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), title);
                if (f != null) return f;
            }
        }
        return null;
    }

    @Test
    public void opensWithTheInstalledApps() throws Exception {
        MainActivity home = FirstRun.home();
        DrawerFragment drawer = open(home);
        assertNotNull(drawer);
        assertTrue(drawer.isVisible());
        List<String> titles = titles(drawer);
        System.out.println("drawer shows " + titles);
        // The seeded apps carry no label, so each is listed under its activity name.
        // anUpdatedAppStaysAndShowsItsNewName sets a label to change that.
        assertTrue(titles.contains("com.example.mail.Main"));
        assertTrue(titles.contains("com.example.music.Main"));
        // the default look's drawer_background_wide, drawn by the view itself over the home (drawer_background without it)
        assertNotNull(((DrawerRelativeLayout) drawer.requireView()).wideBackground);
        new FirstRun(false).save(home.getWindow().getDecorView(), "drawer-open");
    }

    @Test
    public void anAppTappedInTheDrawerStarts() throws Exception {
        MainActivity home = FirstRun.home();
        // Earlier starts are cleared so the next started activity read below is the one this tap
        // causes.
        shadowOf(app).clearNextStartedActivities();
        DrawerFragment drawer = open(home);
        Thread.sleep(350); // ClickController takes one tap per 300 ms
        // performClick returns true only when a click listener ran, so the assert also proves the
        // title takes the tap.
        assertTrue(itemView(drawer, "com.example.maps.Main").performClick());
        FirstRun.settle();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(new ComponentName("com.example.maps", "com.example.maps.Main"), started.getComponent());
    }

    /** Installs an app with a launcher activity now, as the system does, and sends PACKAGE_ADDED. */
    private void install(String pkg) {
        android.content.pm.PackageInfo info = new android.content.pm.PackageInfo();
        info.packageName = pkg;
        // Install and update times are set to now. theTabsListAllNewAndMostUsedApps relies on this
        // when it expects only this app on the New tab.
        info.firstInstallTime = info.lastUpdateTime = System.currentTimeMillis();
        info.applicationInfo = new android.content.pm.ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        shadowOf(app.getPackageManager()).installPackage(info);
        ComponentName main = new ComponentName(pkg, pkg + ".Main");
        // The activity must exist before a filter can be attached to it. The MAIN/LAUNCHER filter
        // is what makes it show in launcher queries.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, filter);
        // The broadcast names the package in a package: URI, the form the system uses, and carries
        // a uid extra. Settling lets the app's receiver run before the caller opens the drawer.
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + pkg))
                .putExtra(Intent.EXTRA_UID, 10099));
        FirstRun.settle();
    }

    @Test
    public void anAppInstalledOrRemovedWhileRunningComesAndGoes() throws Exception {
        MainActivity home = FirstRun.home();
        install("com.example.notes");
        DrawerFragment drawer = open(home);
        assertTrue(titles(drawer).toString(), titles(drawer).contains("com.example.notes.Main"));
        // The drawer is taken off the back stack, so the next open builds it again after the
        // removal.
        home.getSupportFragmentManager().popBackStackImmediate();
        FirstRun.settle();

        // The package is removed first and announced afterwards. The broadcast has no
        // EXTRA_REPLACING, so it is an uninstall, not an update.
        shadowOf(app.getPackageManager()).removePackage("com.example.notes");
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.notes"))
                .putExtra(Intent.EXTRA_UID, 10099));
        FirstRun.settle();
        drawer = open(home);
        assertFalse(titles(drawer).contains("com.example.notes.Main"));
        // Other apps must stay listed.
        assertTrue(titles(drawer).contains("com.example.mail.Main"));
    }

    /** An update (the system's PACKAGE_REMOVED with EXTRA_REPLACING, then PACKAGE_REPLACED) keeps the app and shows its new name. */
    @Test
    public void anUpdatedAppStaysAndShowsItsNewName() throws Exception {
        MainActivity home = FirstRun.home();
        install("com.example.notes");
        android.content.pm.ActivityInfo main = app.getPackageManager().getActivityInfo(new ComponentName("com.example.notes", "com.example.notes.Main"), 0);
        // nonLocalizedLabel is the label the package manager reports for the activity; after the
        // update the drawer must show it instead of the class name.
        main.nonLocalizedLabel = "Notes";
        shadowOf(app.getPackageManager()).addOrUpdateActivity(main);
        // Both broadcasts carry EXTRA_REPLACING true, as an update's do. The removal half must not
        // drop the app, and REPLACED must bring in the new label.
        for (String action : new String[] {Intent.ACTION_PACKAGE_REMOVED, Intent.ACTION_PACKAGE_REPLACED}) {
            app.sendBroadcast(new Intent(action, Uri.parse("package:com.example.notes"))
                    .putExtra(Intent.EXTRA_UID, 10099).putExtra(Intent.EXTRA_REPLACING, true));
        }
        FirstRun.settle();
        List<String> titles = titles(open(home));
        assertTrue(titles.toString(), titles.contains("Notes"));
        assertFalse(titles.contains("com.example.notes.Main"));
    }

    /** An update that drops one of a package's two launcher activities (PACKAGE_REPLACED) takes only that one from the drawer. */
    @Test
    public void anUpdateDroppingOneOfTwoActivitiesKeepsTheOther() throws Exception {
        MainActivity home = FirstRun.home();
        install("com.example.notes");
        ComponentName second = new ComponentName("com.example.notes", "com.example.notes.Second");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(second);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(second, filter);
        Intent replaced = new Intent(Intent.ACTION_PACKAGE_REPLACED, Uri.parse("package:com.example.notes"))
                .putExtra(Intent.EXTRA_UID, 10099).putExtra(Intent.EXTRA_REPLACING, true);
        // The same REPLACED intent is sent for both updates. The drawer must work out what changed
        // by comparing the package's launcher activities with what it lists.
        app.sendBroadcast(replaced); // an update that adds Second
        FirstRun.settle();
        List<String> titles = titles(open(home));
        assertTrue(titles.toString(), titles.contains("com.example.notes.Main") && titles.contains("com.example.notes.Second"));
        home.getSupportFragmentManager().popBackStackImmediate();
        FirstRun.settle();

        // Only the activity is removed; the package stays installed. After the next REPLACED,
        // Second must go and Main must stay.
        shadowOf(app.getPackageManager()).removeActivity(second);
        app.sendBroadcast(replaced); // an update that drops it again
        FirstRun.settle();
        titles = titles(open(home));
        assertFalse(titles.toString(), titles.contains("com.example.notes.Second"));
        assertTrue(titles.toString(), titles.contains("com.example.notes.Main"));
    }

    /** An app on a home page and in the dock, uninstalled (PACKAGE_REMOVED, not an update), leaves the store, the page and the dock. */
    @Test
    public void anUninstalledAppLeavesTheHomePageAndTheDock() throws Exception {
        // Item keys take the form package/activity. This one is the first run's phone, which the
        // bottom bar already holds.
        String phone = "com.google.android.dialer/com.google.android.dialer.extensions.GoogleDialtactsActivity";
        MainActivity home = homeAfterItsTutorial();
        // A second copy is dragged onto a home page, so the app is in both places before it is
        // removed.
        dragOntoTheHome(home, open(home), "com.google.android.dialer.extensions.GoogleDialtactsActivity");
        assertTrue(onAPage(phone));
        View dock = home.findViewById(jp.co.evbelio.android.launcher.R.id.bottom), pages = home.findViewById(2131297276);
        assertNotNull(dock.findViewWithTag(phone));
        assertNotNull(pages.findViewWithTag(phone));
        // The home is paused and stopped while the package goes, then brought back. The removal
        // must therefore reach the store while the home is in the background and show once it
        // returns.
        FirstRun.controller.pause().stop(); // the system's uninstaller is in front
        shadowOf(app.getPackageManager()).removePackage("com.google.android.dialer");
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.google.android.dialer"))
                .putExtra(Intent.EXTRA_UID, 10001));
        FirstRun.settle();
        FirstRun.controller.start().resume(); // back on the home
        FirstRun.settle();
        try (io.realm.Realm realm = io.realm.Realm.getDefaultInstance()) {
            // No Item row with the key may remain anywhere in the store.
            assertEquals(0, realm.where(jp.co.evbelio.android.launcher.model.Item.class).equalTo("key", phone).count());
        }
        assertFalse(onAPage(phone));
        // These are the same page and bar views found before the removal; they must drop the
        // tagged cells themselves.
        assertNull(pages.findViewWithTag(phone));
        assertNull(dock.findViewWithTag(phone));
    }

    private void tap(View view) throws InterruptedException {
        // Consecutive taps are kept apart so each one is accepted.
        Thread.sleep(350); // ClickController takes one tap per 300 ms
        // The assert fails if the view has no click listener.
        assertTrue(view.performClick());
        FirstRun.settle();
    }

    /** The drawer menu's row with this text (the popup the menu button opens). */
    private static View menuRow(DrawerFragment drawer, String text) {
        // The drawer menu must already be open, since the search runs in its popup's content view.
        return withText(drawer._popupWindow.getContentView(), text);
    }

    private static View withText(View v, String text) {
        // Unlike find, any TextView with the exact text matches, with no id check, so the first
        // match in child order wins.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = withText(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    @Test
    public void theTabsListAllNewAndMostUsedApps() throws Exception {
        MainActivity home = FirstRun.home();
        install("com.example.notes");
        DrawerFragment drawer = open(home);
        // One start makes maps the only used app, so the favourite tab lists it alone. open is
        // called again after the launch.
        tap(itemView(drawer, "com.example.maps.Main")); // used once
        drawer = open(home);
        tap(drawer.requireView().findViewById(2131296637)); // favourite (most used)
        // Each tab tap replaces the listed titles, so the whole list is compared.
        assertEquals(List.of("com.example.maps.Main"), titles(drawer));
        tap(drawer.requireView().findViewById(2131296638)); // new: those with an install time
        assertEquals(List.of("com.example.notes.Main"), titles(drawer));
        tap(drawer.requireView().findViewById(2131296636)); // all
        assertEquals(10, titles(drawer).size()); // the seven installed apps and this app's three entries
    }

    @Test
    public void sortByNameZToAReordersTheDrawer() throws Exception {
        MainActivity home = FirstRun.home();
        DrawerFragment drawer = open(home);
        tap(drawer.requireView().findViewById(2131296635)); // the menu button
        tap(menuRow(drawer, "Sort"));
        // The Sort row opens a list dialog whose ListView sits on the dialog's controller.
        unnamed.DialogHolder dialog = (unnamed.DialogHolder) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        android.widget.ListView choices = dialog.controller.listView;
        // The choice's index is looked up in the string array the dialog lists, so the click
        // follows that array's order and not a fixed position. The child at that index must
        // already be laid out.
        int index = java.util.Arrays.asList(app.getResources().getStringArray(2130903078)).indexOf("Name (Z to A)");
        choices.performItemClick(choices.getChildAt(index), index, index);
        FirstRun.settle();
        // Descending order, matching a case-insensitive comparison: themes, my page and launcher
        // come before the com. names. Among those, google comes before example, and music, maps,
        // mail, camera follow by their second and third letters.
        assertEquals(List.of("Themes", "My page", "Launcher", "com.google.android.dialer.extensions.GoogleDialtactsActivity",
                "com.google.android.apps.messaging.ui.ConversationListActivity", "com.example.music.Main", "com.example.maps.Main",
                "com.example.mail.Main", "com.example.camera.Main"), titles(drawer));
    }

    @Test
    public void searchInTheDrawerMenuOpensTheAppSearch() throws Exception {
        MainActivity home = FirstRun.home();
        shadowOf(app).clearNextStartedActivities();
        DrawerFragment drawer = open(home);
        tap(drawer.requireView().findViewById(2131296635));
        tap(menuRow(drawer, "Search"));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals("jp.co.evbelio.android.launcher.search.SearchActivity", started.getComponent().getClassName());
        // The search is started with appSearch set to true.
        assertTrue(started.getBooleanExtra("appSearch", false));
    }

    @Test
    public void editModeOffersUninstallOnEachApp() throws Exception {
        MainActivity home = FirstRun.home();
        shadowOf(app).clearNextStartedActivities();
        DrawerFragment drawer = open(home);
        tap(drawer.requireView().findViewById(2131296624)); // edit mode
        // The drawer's editMode field follows the button.
        assertTrue(drawer.editMode);
        View maps = itemView(drawer, "com.example.maps.Main");
        // The badge sits in the same parent cell as the title. In edit mode it starts the system
        // uninstall: ACTION_DELETE with a package: URI for maps.
        tap(((View) maps.getParent()).findViewById(2131296448)); // its badge
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, started.getAction());
        assertEquals("package:com.example.maps", started.getDataString());
        // The same button turns edit mode off again.
        tap(drawer.requireView().findViewById(2131296624));
        assertFalse(drawer.editMode);
    }

    @Test
    public void theAdSlotStaysEmpty() throws Exception {
        MainActivity home = FirstRun.home();
        DrawerFragment drawer = open(home);
        ViewGroup adSheet = drawer.requireView().findViewById(2131296630);
        // The ad area may exist but must show nothing: either not visible, or visible with zero
        // height.
        assertTrue(adSheet.getVisibility() != View.VISIBLE || adSheet.getHeight() == 0);
        View adHeader = drawer.requireView().findViewById(2131296480);
        // The ad header may be missing altogether, or hidden.
        assertTrue(adHeader == null || adHeader.getVisibility() != View.VISIBLE);
    }

    /**
     * Down time of the gesture in progress. Each gesture sets it before its first touch, and all
     * its later events reuse it, as the events of one gesture must.
     */
    private long down;

    private void touch(MainActivity home, int action, int x, int y) {
        // Each event gets the current uptime, is recycled once dispatched, and is followed by 40
        // ms of main-looper time so that posted work and timers can run between events.
        MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0);
        home.dispatchTouchEvent(event);
        event.recycle();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(40));
    }

    /**
     * FirstRun's home keeps the home tutorial's overlay above everything, so touches never reach the
     * drawer; this is the home a user has once that tutorial is done, as EditModeTest starts from.
     */
    private MainActivity homeAfterItsTutorial() throws Exception {
        // The flag is stored before the home is built, so the home starts without the tutorial's
        // overlay.
        PrefUtils.putBoolean(app, 2131887065, true); // home tutorial done
        return FirstRun.home();
    }

    @Test
    public void backClosesTheDrawer() throws Exception {
        MainActivity home = homeAfterItsTutorial();
        assertNotNull(open(home));
        // Back goes through the activity's back dispatcher. Afterwards no fragment may remain
        // under TAG.
        home.getOnBackPressedDispatcher().onBackPressed();
        FirstRun.settle();
        assertNull(home.getSupportFragmentManager().findFragmentByTag(TAG));
    }

    @Test
    public void anAppDraggedInEditModeMovesWithinTheDrawer() throws Exception {
        MainActivity home = homeAfterItsTutorial();
        DrawerFragment drawer = open(home);
        tap(drawer.requireView().findViewById(2131296624)); // edit mode
        List<String> titles = titles(drawer);
        // The target is index 0, or index 2 when maps is already first, so the expected place
        // always differs from where maps starts.
        int place = titles.indexOf("com.example.maps.Main") == 0 ? 2 : 0; // another app's place
        View maps = itemView(drawer, "com.example.maps.Main"), first = itemView(drawer, titles.get(place));
        while (!(first.getParent() instanceof jp.co.evbelio.android.launcher.home.GridPageView)) first = (View) first.getParent(); // its cell
        int[] from = new int[2], to = new int[2];
        maps.getLocationInWindow(from);
        first.getLocationInWindow(to);
        int x = from[0] + maps.getWidth() / 2, y = from[1] + maps.getHeight() / 2;
        // a cell is taken once the finger is past its middle (GridPageController.computeCell)
        int tx = to[0] + first.getWidth() * (place == 0 ? 3 : 9) / 10, ty = to[1] + first.getHeight() / 2;
        down = SystemClock.uptimeMillis();
        touch(home, MotionEvent.ACTION_DOWN, x, y);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1000)); // the long press
        // Ten moves, each a tenth of the way, each followed by 40 ms of looper time through touch.
        for (int i = 1; i <= 10; i++) touch(home, MotionEvent.ACTION_MOVE, x + (tx - x) * i / 10, y + (ty - y) * i / 10);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1000)); // the others make room
        touch(home, MotionEvent.ACTION_UP, tx, ty);
        FirstRun.settle();
        // The failure message prints the titles before and after, so both orders show.
        assertEquals(titles + " -> " + titles(drawer), place, titles(drawer).indexOf("com.example.maps.Main"));
        try (io.realm.Realm realm = io.realm.Realm.getDefaultInstance()) {
            // The stored Drawer's item list must hold maps' key at the same place as the view.
            assertEquals("com.example.maps/com.example.maps.Main",
                    realm.where(jp.co.evbelio.android.launcher.model.Drawer.class).findFirst().getItems().get(place).getKey());
        }
    }

    /** In edit mode an app pressed until it is picked up and let go where it is opens its menu. */
    private unnamed.BaseItemMenu menuOf(MainActivity home, View icon) {
        int[] at = new int[2];
        icon.getLocationInWindow(at);
        int x = at[0] + icon.getWidth() / 2, y = at[1] + icon.getHeight() / 2;
        down = SystemClock.uptimeMillis();
        touch(home, MotionEvent.ACTION_DOWN, x, y);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1000)); // the long press
        touch(home, MotionEvent.ACTION_UP, x, y);
        FirstRun.settle();
        // The menu is read from the container's listener map under the key uy2, from the
        // PopupPositioner kept there, whose menu is the one the long press just opened.
        return ((unnamed.PopupPositioner) ((jp.co.evbelio.android.launcher.home.ContainerView)
                home.findViewById(jp.co.evbelio.android.launcher.R.id.container)).mListeners.get("uy2")).menu;
    }

    @Test
    public void editModeMenuOpensAppInfoAndHidesTheApp() throws Exception {
        MainActivity home = homeAfterItsTutorial();
        DrawerFragment drawer = open(home);
        tap(drawer.requireView().findViewById(2131296624)); // edit mode
        shadowOf(app).clearNextStartedActivities();
        // performIdentifierAction runs the menu item's action by its id. App info must start the
        // system details screen for maps' package.
        menuOf(home, itemView(drawer, "com.example.maps.Main")).holder.getMenu()
                .performIdentifierAction(jp.co.evbelio.android.launcher.R.id.action_app_info, 0);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, started.getAction());
        assertEquals("package:com.example.maps", started.getDataString());
        // A fresh long press opens the menu again, this time for hide, which must take maps out of
        // the drawer's titles.
        menuOf(home, itemView(drawer, "com.example.maps.Main")).holder.getMenu()
                .performIdentifierAction(jp.co.evbelio.android.launcher.R.id.action_hide, 0);
        FirstRun.settle();
        assertFalse(titles(drawer).toString(), titles(drawer).contains("com.example.maps.Main"));
    }

    /** Long-presses the app in the drawer (edit mode comes on) and carries it onto the home page shown. */
    private void dragOntoTheHome(MainActivity home, DrawerFragment drawer, String title) {
        View icon = itemView(drawer, title);
        int[] at = new int[2];
        icon.getLocationInWindow(at);
        int x = at[0] + icon.getWidth() / 2, y = at[1] + icon.getHeight() / 2;
        down = SystemClock.uptimeMillis();
        touch(home, MotionEvent.ACTION_DOWN, x, y);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1000)); // the long press: edit mode, its bar over the tabs
        assertTrue(drawer.editMode);
        // The finger goes to (160, 20) in ten steps, where it waits over the edit bar.
        for (int i = 1; i <= 10; i++) touch(home, MotionEvent.ACTION_MOVE, x + (160 - x) * i / 10, y + (20 - y) * i / 10);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500)); // over the edit bar
        assertNull(home.getSupportFragmentManager().findFragmentByTag(TAG)); // the drawer closed
        // Then ten steps of 10 px left and 20 px down, from (150, 40) to (60, 220), where the up
        // drops the app on the page shown.
        for (int i = 1; i <= 10; i++) touch(home, MotionEvent.ACTION_MOVE, 160 - 100 * i / 10, 20 + 200 * i / 10);
        touch(home, MotionEvent.ACTION_UP, 60, 220);
        FirstRun.settle();
    }

    /** Whether an item with this key is stored on a home page. */
    private static boolean onAPage(String key) {
        try (io.realm.Realm realm = io.realm.Realm.getDefaultInstance()) {
            // Only Page rows are searched, so a copy stored anywhere else, such as the bottom
            // bar's, does not count.
            for (jp.co.evbelio.android.launcher.model.Page page : realm.where(jp.co.evbelio.android.launcher.model.Page.class).findAll()) {
                for (jp.co.evbelio.android.launcher.model.Item item : page.getItems()) {
                    if (key.equals(item.getKey())) return true;
                }
            }
        }
        return false;
    }

    @Test
    public void anAppLongPressedIsDraggedOntoAHomePage() throws Exception {
        MainActivity home = homeAfterItsTutorial();
        dragOntoTheHome(home, open(home), "com.example.maps.Main");
        // The key is the package/activity form of the dragged app.
        assertTrue(onAPage("com.example.maps/com.example.maps.Main"));
    }

    /** A shortcut another app makes (its ACTION_CREATE_SHORTCUT result) lands, through ShortcutCreator, on the home page shown. */
    @Test
    public void aShortcutMadeByAnotherAppLandsOnTheHome() throws Exception {
        ComponentName maker = new ComponentName("com.example.contacts", "com.example.contacts.MakeShortcut");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(maker);
        // Registers an activity answering ACTION_CREATE_SHORTCUT; the test expects it as the first
        // row of the Shortcut list.
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(maker, new IntentFilter(Intent.ACTION_CREATE_SHORTCUT));
        MainActivity home = jp.co.evbelio.android.launcher.home.edit.EditModeTest.editMode();
        home.findViewById(2131296679).performClick(); // edit mode's Shortcut
        FirstRun.settle();
        ViewGroup list = home.getSupportFragmentManager().findFragmentByTag(
                jp.co.evbelio.android.launcher.home.edit.list.ListFragment.SHORTCUT_KEY).requireView().findViewById(jp.co.evbelio.android.launcher.R.id.list);
        list.getChildAt(0).performClick();
        FirstRun.settle();
        // The row asks for the shortcut through startActivityForResult; that request is taken so
        // it can be answered.
        Intent asked = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(maker, asked.getComponent());
        // The result carries the legacy shortcut extras: a name, a 48 by 48 bitmap icon, and the
        // intent to run.
        shadowOf(home).receiveResult(asked, android.app.Activity.RESULT_OK, new Intent()
                .putExtra(Intent.EXTRA_SHORTCUT_NAME, "Call Alice")
                .putExtra(Intent.EXTRA_SHORTCUT_ICON, android.graphics.Bitmap.createBitmap(48, 48, android.graphics.Bitmap.Config.ARGB_8888))
                .putExtra(Intent.EXTRA_SHORTCUT_INTENT, new Intent(Intent.ACTION_DIAL, Uri.parse("tel:123"))));
        FirstRun.settle();
        String key;
        try (io.realm.Realm realm = io.realm.Realm.getDefaultInstance()) {
            // The stored item is found by its title to learn the key its home cell is tagged with.
            key = realm.where(jp.co.evbelio.android.launcher.model.Item.class).equalTo("title", "Call Alice").findFirst().getKey();
        }
        // The cell with that key must be on the pages view.
        assertNotNull(home.findViewById(2131297276).findViewWithTag(key));
    }

    /** A shortcut whose icon resource name does not resolve still lands on the home, without an icon. */
    @Test
    public void aShortcutWithAMissingIconResourceStillLandsOnTheHome() throws Exception {
        ComponentName maker = new ComponentName("com.example.contacts", "com.example.contacts.MakeShortcut");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(maker);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(maker, new IntentFilter(Intent.ACTION_CREATE_SHORTCUT));
        MainActivity home = jp.co.evbelio.android.launcher.home.edit.EditModeTest.editMode();
        home.findViewById(2131296679).performClick(); // edit mode's Shortcut
        FirstRun.settle();
        ViewGroup list = home.getSupportFragmentManager().findFragmentByTag(
                jp.co.evbelio.android.launcher.home.edit.list.ListFragment.SHORTCUT_KEY).requireView().findViewById(jp.co.evbelio.android.launcher.R.id.list);
        list.getChildAt(0).performClick();
        FirstRun.settle();
        Intent asked = shadowOf(home).getNextStartedActivityForResult().intent;
        Intent.ShortcutIconResource icon = new Intent.ShortcutIconResource();
        icon.packageName = app.getPackageName();
        // The resource name points at a drawable this app does not have, so the icon cannot be
        // resolved. The shortcut must still be stored and shown.
        icon.resourceName = app.getPackageName() + ":drawable/no_such_icon";
        shadowOf(home).receiveResult(asked, android.app.Activity.RESULT_OK, new Intent()
                .putExtra(Intent.EXTRA_SHORTCUT_NAME, "Call Bob")
                .putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, icon)
                .putExtra(Intent.EXTRA_SHORTCUT_INTENT, new Intent(Intent.ACTION_DIAL, Uri.parse("tel:456"))));
        FirstRun.settle();
        String key;
        try (io.realm.Realm realm = io.realm.Realm.getDefaultInstance()) {
            jp.co.evbelio.android.launcher.model.Item item = realm.where(jp.co.evbelio.android.launcher.model.Item.class).equalTo("title", "Call Bob").findFirst();
            // Stored despite the missing icon.
            assertNotNull("the shortcut is stored", item);
            key = item.getKey();
        }
        assertNotNull(home.findViewById(2131297276).findViewWithTag(key));
    }

    /** The menu's app slot no installed app answers opens the app picker; an app tapped there is kept for the slot and started. */
    @Test
    public void anAppPickedInTheAppSelectorIsKeptAndStarted() throws Exception {
        MainActivity home = FirstRun.home();
        // Only a menu-key up is sent; settling lets the menu fragment appear before its grid is
        // read.
        home.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_MENU));
        FirstRun.settle();
        androidx.recyclerview.widget.RecyclerView grid = home.getSupportFragmentManager()
                .findFragmentByTag(jp.co.evbelio.android.launcher.home.menu.MenuFragment.TAG).requireView().findViewById(jp.co.evbelio.android.launcher.R.id.view_menu_grid);
        // The first slot's text is tapped, which opens the app picker fragment.
        tap(grid.getChildAt(0).findViewById(jp.co.evbelio.android.launcher.R.id.text));
        View picker = home.getSupportFragmentManager().findFragmentByTag("jp.co.evbelio.android.launcher.app.SelectAppFragment").requireView();
        View maps = withText(picker, "com.example.maps.Main");
        shadowOf(app).clearNextStartedActivities();
        tap(maps);
        // The picker is gone after the pick, and maps is started at once.
        assertNull(home.getSupportFragmentManager().findFragmentByTag("jp.co.evbelio.android.launcher.app.SelectAppFragment"));
        assertEquals(new ComponentName("com.example.maps", "com.example.maps.Main"), shadowOf(app).getNextStartedActivity().getComponent());
    }
}
