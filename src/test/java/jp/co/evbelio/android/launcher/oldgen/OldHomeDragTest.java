package jp.co.evbelio.android.launcher.oldgen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import jp.co.evbelio.android.launcher.FirstRun;
import jp.co.evbelio.android.launcher.LauncherMain;
import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.home.HomeSettings;
import jp.co.evbelio.android.launcher.home.dockbar.DockbarLayout;
import jp.co.evbelio.android.launcher.model.db.DrawerItem;
import jp.co.evbelio.android.launcher.model.db.HomeItem;

/**
 * The first home's pages and drag area: an item pressed long moves to another cell of its page, to a dock bar
 * slot (the slot's item goes where it was) and into the trash.
 */
@RunWith(RobolectricTestRunner.class)
public class OldHomeDragTest {

    @Test
    public void pageItemMovesToACellToTheDockAndIntoTheTrash() throws Exception {
        LauncherMain main = OldHomeStart.start();
        Application app = RuntimeEnvironment.getApplication();

        ViewGroup screen = main.findViewById(R.id.screen);
        ViewGroup page = (ViewGroup) screen.getChildAt(1);
        View portal = page.getChildAt(page.getChildCount() - 1);
        int id = ((HomeItem) portal.getTag()).getId();
        int[] at = new int[2];
        screen.getLocationInWindow(at);
        // the second row holds a stored widget: the item goes back to its cell
        drag(main, portal, new int[] {at[0] + screen.getWidth() / 8, at[1] + screen.getHeight() * 3 / 8});
        assertEquals(3, (int) HomeItem.get(app, id).row);
        // the first cell of the third row (the widgets fill rows 0 and 1)
        drag(main, portal, new int[] {at[0] + screen.getWidth() / 8, at[1] + screen.getHeight() * 5 / 8});
        HomeItem moved = HomeItem.get(app, id);
        assertEquals(0, (int) moved.col);
        assertEquals(2, (int) moved.row);
        assertEquals(1, (int) moved.screen);

        // onto the dock bar's dress-up slot: dress-up takes the cell the dragged one left
        DockbarLayout dock = main.findViewById(R.id.dragarea).findViewWithTag("jp.co.evbelio.android.launcher.home.dockbar");
        View slot = dock.getViewForContainer(HomeItem.CONTAINER_DOCKBAR_RAB1);
        HomeItem pushed = (HomeItem) slot.getTag();
        View cell = ((ViewGroup) screen.getChildAt(1)).getChildAt(page.getChildCount() - 1);
        assertEquals(id, (int) ((HomeItem) cell.getTag()).getId());
        drag(main, cell, center(slot));
        assertEquals(HomeItem.CONTAINER_DOCKBAR_RAB1, (int) HomeItem.get(app, id).container);
        HomeItem back = HomeItem.get(app, pushed.getId());
        assertEquals("Dress-up", back.title);
        assertEquals(HomeItem.CONTAINER_SCREEN, (int) back.container);
        assertEquals(2, (int) back.row);
        assertEquals(back.getId(), ((HomeItem) ((ViewGroup) screen.getChildAt(1)).getChildAt(page.getChildCount() - 1).getTag()).getId());

        drag(main, dock.getViewForContainer(HomeItem.CONTAINER_DOCKBAR_RAB1), new int[] {at[0] + screen.getWidth() / 2, 5}); // the trash is at the top
        assertNull(HomeItem.get(app, id));
    }

    /** A swipe to the left turns to the next page; Back returns to the page the home opens on. */
    @Test
    public void swipeTurnsThePageAndBackReturns() throws Exception {
        LauncherMain main = OldHomeStart.start();
        Application app = RuntimeEnvironment.getApplication();

        ViewGroup screen = main.findViewById(R.id.screen);
        int width = screen.getWidth();
        assertEquals(width, screen.getScrollX());
        int[] at = center(screen);
        long down = SystemClock.uptimeMillis();
        touch(main, down, MotionEvent.ACTION_DOWN, at);
        for (int i = 1; i <= 10; i++) {
            ShadowLooper.idleMainLooper(16, java.util.concurrent.TimeUnit.MILLISECONDS);
            touch(main, down, MotionEvent.ACTION_MOVE, new int[] {at[0] - width * i / 15, at[1]});
        }
        touch(main, down, MotionEvent.ACTION_UP, new int[] {at[0] - width * 2 / 3, at[1]});
        frames(main);
        assertEquals(2 * width, screen.getScrollX());
        assertEquals(2, HomeSettings.getInstance(app).currentScreen);
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        frames(main);
        assertEquals(width, screen.getScrollX());
        assertEquals(1, HomeSettings.getInstance(app).currentScreen);
    }

    /** A drawer app pressed long closes the drawer and goes onto the cell of the page it is let go on; a tap there starts it. */
    @Test
    public void drawerAppGoesOntoThePage() throws Exception {
        LauncherMain main = OldHomeStart.start();
        Application app = RuntimeEnvironment.getApplication();
        DockbarLayout dock = main.findViewById(R.id.dragarea).findViewWithTag("jp.co.evbelio.android.launcher.home.dockbar");
        dock.getViewForContainer(HomeItem.CONTAINER_DOCKBAR_MAB).performClick(); // the drawer
        FirstRun.settle();
        ViewGroup pager = main.findViewById(R.id.drawer_items_pager);
        View drawerApp = ((ViewGroup) pager.getChildAt(0)).getChildAt(0);
        String title = ((DrawerItem) drawerApp.getTag()).title;
        ViewGroup screen = main.findViewById(R.id.screen);
        int[] at = new int[2];
        screen.getLocationInWindow(at);
        drag(main, drawerApp, new int[] {at[0] + screen.getWidth() / 8, at[1] + screen.getHeight() * 5 / 8});
        assertNull(main.getHomeController().getDrawerFragment());
        HomeItem placed = HomeItem.queryForAll(app).get(HomeItem.queryForAll(app).size() - 1);
        assertEquals(title, placed.title);
        assertEquals(HomeItem.CONTAINER_SCREEN, (int) placed.container);
        assertEquals(1, (int) placed.screen);
        assertEquals(0, (int) placed.col);
        assertEquals(2, (int) placed.row);
        // a tap on its cell starts it
        ViewGroup page = (ViewGroup) screen.getChildAt(1);
        View cell = page.getChildAt(page.getChildCount() - 1);
        assertEquals(placed.getId(), ((HomeItem) cell.getTag()).getId());
        shadowOf(app).clearNextStartedActivities();
        cell.performClick();
        // the drawer's first app is its app search: the search screen's app mode
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals("App search", title);
        assertEquals(jp.co.evbelio.android.launcher.search.SearchActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(true, started.getBooleanExtra("appSearch", false));
    }

    /** Draws the window frame by frame for half a second, as the display does while a page settles. */
    private static void frames(LauncherMain main) {
        View decor = main.getWindow().getDecorView();
        Canvas canvas = new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 30; i++) {
            ShadowLooper.idleMainLooper(20, java.util.concurrent.TimeUnit.MILLISECONDS);
            decor.draw(canvas);
        }
    }

    private static int[] center(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return new int[] {at[0] + view.getWidth() / 2, at[1] + view.getHeight() / 2};
    }

    private static void touch(LauncherMain main, long down, int action, int[] at) {
        MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, at[0], at[1], 0);
        main.dispatchTouchEvent(event);
        event.recycle();
    }

    /** Presses on the view until it is picked up, slides to {@code to} and lets go. */
    private static void drag(LauncherMain main, View view, int[] to) throws InterruptedException {
        int[] from = center(view);
        long down = SystemClock.uptimeMillis();
        touch(main, down, MotionEvent.ACTION_DOWN, from);
        ShadowLooper.idleMainLooper(1000, java.util.concurrent.TimeUnit.MILLISECONDS); // the long press
        FirstRun.settle();
        for (int i = 1; i <= 10; i++) {
            touch(main, down, MotionEvent.ACTION_MOVE, new int[] {from[0] + (to[0] - from[0]) * i / 10, from[1] + (to[1] - from[1]) * i / 10});
        }
        touch(main, down, MotionEvent.ACTION_UP, to);
        FirstRun.settle();
    }
}
