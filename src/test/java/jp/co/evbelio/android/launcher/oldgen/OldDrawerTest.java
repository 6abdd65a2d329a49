/*
 * Drives the first home's drawer through Robolectric. Each test starts the home with
 * OldHomeStart.start() and opens the drawer with open(), which clicks the dock bar's MAB slot.
 * Drawer and page cells are then found by walking the view tree for DrawerItem or HomeItem tags.
 * Taps and drags go through LauncherMain.dispatchTouchEvent, and menu() picks entries from the
 * footer's popup list. Results are read from the shadow application's started-activity queue, from
 * DrawerOrders and from DrawerParams. Loading, merging and reordering finish off the main thread,
 * so several steps poll: they sleep 20 ms and idle the main looper until a condition holds or a
 * round limit runs out.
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
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import jp.co.evbelio.android.launcher.FirstRun;
import jp.co.evbelio.android.launcher.LauncherMain;
import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.drawer.DrawerFragment;
import jp.co.evbelio.android.launcher.dressup.DressupActivity;
import jp.co.evbelio.android.launcher.drawer.DrawerLoopViewPager;
import jp.co.evbelio.android.launcher.drawer.DrawerPageLayout;
import jp.co.evbelio.android.launcher.drawer.DrawerParams;
import jp.co.evbelio.android.launcher.home.dockbar.DockbarLayout;
import jp.co.evbelio.android.launcher.menu.setting.SettingDrawerActivity;
import jp.co.evbelio.android.launcher.model.db.DrawerItem;
import jp.co.evbelio.android.launcher.model.db.DrawerOrders;
import jp.co.evbelio.android.launcher.model.db.HomeItem;
import jp.co.evbelio.android.launcher.search.SearchActivity;

/** The first home's drawer (drawer/DrawerFragment), opened from LauncherMain's dock bar. */
@RunWith(RobolectricTestRunner.class)
public class OldDrawerTest {

    /**
     * Clicks the dock bar's MAB slot, settles, and asserts that the home controller now holds a
     * DrawerFragment. It then waits up to 300 rounds of 20 ms, about six seconds, until the pager
     * has both an adapter and at least one laid-out child. If the limit runs out it still returns
     * the drawer, and the caller's later lookups of titles or app cells fail instead.
     */
    private static DrawerFragment open(LauncherMain main) throws Exception {
        // The dock bar has no id here; it is found inside the drag area by the tag string it
        // carries.
        DockbarLayout dock = main.findViewById(R.id.dragarea).findViewWithTag("jp.co.evbelio.android.launcher.home.dockbar");
        dock.getViewForContainer(HomeItem.CONTAINER_DOCKBAR_MAB).performClick();
        FirstRun.settle();
        DrawerFragment drawer = main.getHomeController().getDrawerFragment();
        assertNotNull(drawer);
        // the first opening merges the installed apps into the old store, then loads the page
        DrawerLoopViewPager pager = drawer.getView().findViewById(R.id.drawer_items_pager);
        for (int i = 0; i < 300 && (pager.getAdapter() == null || pager.getChildCount() == 0); i++) {
            // The sleep lets background work finish; idling then runs whatever that work posted to
            // the main thread.
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        return drawer;
    }

    /** The titles of the apps on the drawer's pages that are laid out. */
    private static List<String> titles(View view, List<String> out) {
        // A view tagged with a DrawerItem is an app cell: its title is taken and its children are
        // not searched. Any other group is walked depth first, so titles come in child order, page
        // by page, and only pages the pager has laid out are seen.
        if (view.getTag() instanceof DrawerItem) {
            out.add(((TextView) view.findViewById(R.id.shortcut_title)).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                titles(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }

    /**
     * Depth-first search for the first cell whose DrawerItem has exactly this className. It
     * returns null when no laid-out page holds it, so callers assert non-null before using the
     * result.
     */
    private static View app(View view, String className) {
        if (view.getTag() instanceof DrawerItem && className.equals(((DrawerItem) view.getTag()).className)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = app(((ViewGroup) view).getChildAt(i), className);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void showsTheInstalledAppsAndStartsTheOneTapped() throws Exception {
        LauncherMain main = OldHomeStart.start();
        Application app = RuntimeEnvironment.getApplication();
        DrawerFragment drawer = open(main);
        View pager = drawer.getView().findViewById(R.id.drawer_items_pager);
        List<String> shown = titles(pager, new ArrayList<String>());
        // Passing the list as the message makes a failure print what the drawer actually showed.
        assertTrue(shown.toString(), shown.size() >= 4);

        // getNextStartedActivity removes each entry it returns, so this loop empties the queue and
        // the next read can only see the tap below.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // what the home started before is not the drawer's
        }
        View maps = app(pager, "com.example.maps.Main");
        assertNotNull(shown.toString(), maps);
        // The title is read before the tap so that it can be compared later with the favourites
        // tab's only entry.
        String title = ((TextView) maps.findViewById(R.id.shortcut_title)).getText().toString();
        maps.performClick();
        assertEquals(new ComponentName("com.example.maps", "com.example.maps.Main"),
                shadowOf(app).getNextStartedActivity().getComponent());
        // it counts as started: the favourites tab lists it
        drawer.getView().findViewById(R.id.drawer_tab_favorite_apps).performClick();
        // Polls up to 100 rounds, about two seconds, until exactly one title is laid out; the
        // list's toString then has the form "[title]".
        for (int i = 0; i < 100 && titles(pager, new ArrayList<String>()).size() != 1; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertEquals("[" + title + "]",
                titles(pager, new ArrayList<String>()).toString());
    }

    @Test
    public void anAppTappedAfterItWasUninstalledStartsNothingAndTheDrawerStays() throws Exception {
        LauncherMain main = OldHomeStart.start();
        Application app = RuntimeEnvironment.getApplication();
        DrawerFragment drawer = open(main);
        View pager = drawer.getView().findViewById(R.id.drawer_items_pager);
        View maps = app(pager, "com.example.maps.Main");
        assertNotNull(maps);
        while (shadowOf(app).getNextStartedActivity() != null) {
            // what the home started before is not the drawer's
        }
        // the app goes away while the drawer still shows it; only activities that exist can be started
        shadowOf(app.getPackageManager()).removePackage("com.example.maps");
        // With checkActivities(true) the shadow application throws ActivityNotFoundException for a
        // component that no longer resolves. If that escaped the drawer's click handler,
        // performClick would throw and fail the test.
        shadowOf(app).checkActivities(true);
        maps.performClick();
        FirstRun.settle();
        assertEquals(null, shadowOf(app).getNextStartedActivity());
        assertTrue(drawer.isAdded());
    }

    @Test
    public void itsMenuOpensTheDrawerSettingsAndTheAppSearch() throws Exception {
        LauncherMain main = OldHomeStart.start();
        Application app = RuntimeEnvironment.getApplication();
        DrawerFragment drawer = open(main);
        while (shadowOf(app).getNextStartedActivity() != null) {
            // what the home started before is not the drawer's
        }
        // Footer menu entries are picked by position: entry 1 must open SettingDrawerActivity and
        // entry 4 SearchActivity in app mode. Reordering the popup's list changes which screen
        // each index reaches.
        assertEquals(SettingDrawerActivity.class.getName(), menu(drawer, 1).getComponent().getClassName());
        Intent search = menu(drawer, 4);
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        assertTrue(search.getBooleanExtra("appSearch", false));
    }

    /** The old store's own entries, on the home's pages and in the drawer, open their screens under their titles. */
    @Test
    public void theOwnEntriesOpenTheirScreens() throws Exception {
        LauncherMain main = OldHomeStart.start();
        Application app = RuntimeEnvironment.getApplication();
        ViewGroup screen = main.findViewById(R.id.screen);
        // Home page cells are matched by their HomeItem title, across every page under the screen
        // view.
        View information = cell(screen, "Information");
        View portal = cell(screen, "Portal");
        assertNotNull(information);
        assertNotNull(portal);
        while (shadowOf(app).getNextStartedActivity() != null) {
            // what the home started before
        }
        // Information must open DressupActivity on its news tab, while Portal opens SearchActivity
        // with appSearch absent or false.
        information.performClick();
        Intent news = opens(app, DressupActivity.class);
        assertEquals("news", news.getStringExtra("tab"));
        portal.performClick();
        assertTrue(!opens(app, SearchActivity.class).getBooleanExtra("appSearch", false));
        DrawerFragment drawer = open(main);
        // The drawer's app-search entry carries the className "appsearch" rather than a real
        // class, and its tap opens the search screen in app mode.
        View search = app(drawer.getView().findViewById(R.id.drawer_items_pager), "appsearch");
        assertEquals("App search", ((TextView) search.findViewById(R.id.shortcut_title)).getText().toString());
        search.performClick();
        assertTrue(opens(app, SearchActivity.class).getBooleanExtra("appSearch", false));
    }

    /** The page cell showing the title, or null. */
    private static View cell(View view, String title) {
        if (view.getTag() instanceof HomeItem && title.equals(((HomeItem) view.getTag()).title)) {
            return view;
        }
        // Unlike app(), the ViewGroup check sits in the loop condition, so a leaf that doesn't
        // match skips the loop and returns null.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = cell(((ViewGroup) view).getChildAt(i), title);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** What a tap started: the screen of that class, which opens. */
    private static Intent opens(Application app, Class<? extends android.app.Activity> cls) {
        // Consumes one queued start per call, so the caller must have drained older entries first.
        // After checking the class, it builds and sets up that activity with the same intent to
        // show that it opens, then settles what its start posted.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(cls.getName(), started.getComponent().getClassName());
        assertNotNull(Robolectric.buildActivity(cls, started).setup().get().getWindow().getDecorView());
        FirstRun.settle();
        return started;
    }

    /** The first app on the drawer's page shown, or null. */
    private static View firstOnPage(DrawerFragment drawer) {
        DrawerLoopViewPager pager = drawer.getView().findViewById(R.id.drawer_items_pager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            ViewGroup page = (ViewGroup) pager.getChildAt(i);
            // The loop pager keeps several pages as children, and the shown one is the page whose
            // DrawerPageLayout position equals the current item. null also results while that page
            // has two or fewer children, which the reset test treats as not yet reloaded.
            if (((DrawerPageLayout) page).getPosition() == pager.getCurrentItem() && page.getChildCount() > 2) {
                return page.getChildAt(0);
            }
        }
        return null;
    }

    /** In order mode, drags the first app of the page shown onto the gap after the third; returns the app. */
    private static DrawerItem sortFirstApp(LauncherMain main, DrawerFragment drawer) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Order mode has to be switched on before the drag; the assertion checks that the toggle
        // took effect in DrawerParams.
        drawer.getView().findViewById(R.id.drawer_footer_toggle_order).performClick();
        assertTrue(DrawerParams.getInstance(app).orderMode);
        View first = firstOnPage(drawer);
        DrawerItem item = (DrawerItem) first.getTag();
        // from is the app's index, before the drag, in the orderIds list that DrawerOrders returns
        // for key 1; it is compared with the index after the drop.
        int from = DrawerOrders.get(app, 1).orderIds.indexOf(item.getId());
        View third = ((ViewGroup) first.getParent()).getChildAt(2);
        int[] at = new int[2];
        third.getLocationInWindow(at);
        // The drop point is two pixels inside the third cell's right edge, at half its height. For
        // example, a cell at window (300, 500) sized 100 by 120 gives a drop at (398, 560).
        drag(main, first, new int[] {at[0] + third.getWidth() - 2, at[1] + third.getHeight() / 2});
        // Polls up to 50 rounds, about one second, until the stored index changes. If it never
        // changes, the item is still returned and the caller's assertions fail.
        for (int i = 0; i < 50 && DrawerOrders.get(app, 1).orderIds.indexOf(item.getId()) == from; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        return item;
    }

    @Test
    public void inOrderModeAnAppDraggedAlongKeepsItsNewPlace() throws Exception {
        LauncherMain main = OldHomeStart.start();
        DrawerFragment drawer = open(main);
        // A copy is taken, so later writes to the stored list cannot change this snapshot.
        List<Integer> before = new ArrayList<>(DrawerOrders.get(RuntimeEnvironment.getApplication(), 1).orderIds);
        DrawerItem moved = sortFirstApp(main, drawer);
        // stored further along, and the page no longer starts with it
        assertTrue(DrawerOrders.get(RuntimeEnvironment.getApplication(), 1).orderIds.indexOf(moved.getId())
                > before.indexOf(moved.getId()));
        assertTrue(!moved.className.equals(((DrawerItem) firstOnPage(drawer).getTag()).className));
    }

    @Test
    public void resetPutsTheAppsBackInTheirFirstOrder() throws Exception {
        LauncherMain main = OldHomeStart.start();
        DrawerFragment drawer = open(main);
        String moved = sortFirstApp(main, drawer).className;
        assertTrue(!moved.equals(((DrawerItem) firstOnPage(drawer).getTag()).className));
        drawer.getView().findViewById(R.id.drawer_footer_toggle_order).performClick(); // order mode off

        menu(drawer, 3); // Reset order
        // The reset asks for confirmation; the latest dialog is taken as that AlertDialog, and its
        // positive button confirms.
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        String now = null;
        // Polls up to 300 rounds until the shown page starts with the moved app again. A null
        // first cell while the page reloads keeps the loop going.
        for (int i = 0; i < 300 && !moved.equals(now); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
            View first = firstOnPage(drawer);
            now = first == null ? null : ((DrawerItem) first.getTag()).className;
        }
        assertEquals(moved, now);
        // Nothing is asserted here; the test just does not end until DrawerParams.merging clears
        // or 300 rounds pass.
        for (int i = 0; i < 300 && DrawerParams.getInstance(RuntimeEnvironment.getApplication()).merging; i++) {
            Thread.sleep(20); // the drawer's merge after the reset ends
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void fewerColumnsSetInItsSettingsAreUsedAtOnce() throws Exception {
        LauncherMain main = OldHomeStart.start();
        Application app = RuntimeEnvironment.getApplication();
        DrawerFragment drawer = open(main);
        Intent settings = menu(drawer, 1);
        SettingDrawerActivity screen = Robolectric.buildActivity(SettingDrawerActivity.class, settings).setup().get();
        // The column count before the change must be the default of 4.
        assertEquals(4, DrawerParams.getInstance(app).pageColSize);
        ListView list = screen.getListView();
        // Position 0 of the settings list is the columns preference. A click on a freshly built
        // item view opens its choice dialog.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0); // Columns
        AlertDialog sizes = (AlertDialog) ShadowDialog.getLatestDialog();
        shadowOf(sizes).clickOnItem(0); // 3
        // the list preference closes its dialog by a post to the dialog's window, which is not attached here
        sizes.dismiss();
        FirstRun.settle();
        // The new count must be in DrawerParams right after settling, with the drawer neither
        // closed nor reopened.
        assertEquals(3, DrawerParams.getInstance(app).pageColSize);
    }

    private static void touch(LauncherMain main, long down, int action, int[] at) {
        // Every event of one gesture shares its down time, while the event time is now and
        // metaState is 0. Events from MotionEvent.obtain come from a pool, so each is recycled
        // after dispatch.
        MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, at[0], at[1], 0);
        main.dispatchTouchEvent(event);
        event.recycle();
    }

    /** Presses on the view until it is picked up, slides to {@code to} and lets go. */
    private static void drag(LauncherMain main, View view, int[] to) {
        int[] from = new int[2];
        view.getLocationInWindow(from);
        // The press starts at the view's center in window coordinates: a cell at (40, 600) sized
        // 80 by 100 is pressed at (80, 650).
        from[0] += view.getWidth() / 2;
        from[1] += view.getHeight() / 2;
        long down = SystemClock.uptimeMillis();
        touch(main, down, MotionEvent.ACTION_DOWN, from);
        // Advancing the looper's clock by a full second lets the pending long-press callback run;
        // that callback picks the view up.
        ShadowLooper.idleMainLooper(1000, java.util.concurrent.TimeUnit.MILLISECONDS); // the long press
        FirstRun.settle();
        for (int i = 1; i <= 10; i++) {
            // Ten moves in equal steps use integer division. From x 80 to 398, the steps are 111,
            // 143, and so on, and i equal to 10 gives exactly 398, so the last move lands on the
            // target.
            touch(main, down, MotionEvent.ACTION_MOVE, new int[] {from[0] + (to[0] - from[0]) * i / 10, from[1] + (to[1] - from[1]) * i / 10});
            ShadowLooper.idleMainLooper(); // a finger's slide takes time: what the drag started (the drawer closing) goes on
        }
        // Releasing at the target drops the view, and settle lets the drop's stores and reloads
        // run.
        touch(main, down, MotionEvent.ACTION_UP, to);
        FirstRun.settle();
    }

    /** Opens the footer's settings menu and taps its entry; returns what it started. */
    private static Intent menu(DrawerFragment drawer, int entry) {
        Application app = RuntimeEnvironment.getApplication();
        // The footer's settings button opens a PopupWindow; the shadow application's latest popup
        // is taken as that menu, and its list is found by id.
        drawer.getView().findViewById(R.id.drawer_footer_settings).performClick();
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        ListView list = popup.getContentView().findViewById(R.id.belvevo_search_listview);
        // entry serves as both position and id, and the item view is built fresh from the adapter.
        // Callers whose entry shows a dialog instead of starting a screen, such as the reset at
        // entry 3, ignore the return value.
        list.performItemClick(list.getAdapter().getView(entry, null, list), entry, entry);
        FirstRun.settle();
        return shadowOf(app).getNextStartedActivity();
    }
}
