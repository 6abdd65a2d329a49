/*
 * Drives the first home, reached past its tutorial by HomeDragTest.home, with synthetic input.
 * Dock taps must start the phone app and open the drawer fragment. A side swipe must scroll the
 * paged view by exactly one width, an up swipe must start SettingActivity without moving the page,
 * and back must return to page zero. The menu key must show the menu fragment, which back then
 * closes. Each step is followed by FirstRun.settle so posted work finishes before assertions.
 */
package jp.co.evbelio.android.launcher.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import jp.co.evbelio.android.launcher.FirstRun;
import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.setting.SettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.PrefUtils;

/** The first home used with the finger: the dock's apps and drawer button, swipes, the menu key. */
@RunWith(RobolectricTestRunner.class)
public class HomeLaunchTest {
    /**
     * Fully qualified class names handed to MainActivity.isFragmentShown to identify the drawer
     * and menu fragments.
     */
    private static final String DRAWER = "jp.co.evbelio.android.launcher.home.drawer.DrawerFragment";
    private static final String MENU = "jp.co.evbelio.android.launcher.home.menu.MenuFragment";

    @Test
    public void theDocksPhoneAppStartsAndItsDrawerButtonOpensTheDrawer() throws Exception {
        MainActivity home = HomeDragTest.home();
        View dock = home.findViewById(R.id.bottom);
        // FirstRun.tap returns the intent the tap started, so its component shows which app the
        // dock icon opens.
        assertEquals("com.google.android.dialer.extensions.GoogleDialtactsActivity",
                FirstRun.tap(dock, HomeDragTest.PHONE).getComponent().getClassName());
        FirstRun.tap(dock, HomeDragTest.DRAWER);
        assertTrue(MainActivity.isFragmentShown(home.getSupportFragmentManager(), DRAWER));
        // Back goes through the OnBackPressedDispatcher, so callbacks registered there close the
        // drawer.
        home.getOnBackPressedDispatcher().onBackPressed();
        FirstRun.settle();
        assertFalse(MainActivity.isFragmentShown(home.getSupportFragmentManager(), DRAWER));
    }

    private static void swipe(MainActivity home, int x0, int y0, int x1, int y1) {
        long down = SystemClock.uptimeMillis();
        for (int i = 0; i <= 5; i++) {
            // Six events: i 0 is the down, 1 to 4 are moves, 5 is the up.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 5 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // Multiplying before dividing keeps each step's truncation separate; for x from 1060
            // to 20 the points are 1060, 852, 644, 436, 228, 20.
            MotionEvent event = MotionEvent.obtain(down, down + i * 10, action, x0 + (x1 - x0) * i / 5, y0 + (y1 - y0) * i / 5, 0);
            home.dispatchTouchEvent(event);
            event.recycle();
        }
        FirstRun.settle();
    }

    /** A side swipe turns the page, a swipe up runs its set action and leaves the page, back returns to the first page. */
    @Test
    public void aSideSwipeTurnsThePageAnUpSwipeRunsItsActionAndBackReturns() throws Exception {
        // Written before the home is built, so it is read when the home sets up its gestures.
        PrefUtils.putString(RuntimeEnvironment.getApplication(), 2131886781, RuntimeEnvironment.getApplication().getString(2131886131)); // as the gesture setting stores "home settings"
        MainActivity home = HomeDragTest.home();
        LoopingPagedView screen = home.findViewById(2131297276);
        int width = screen.getWidth();
        swipe(home, width - 20, 200, 20, 200);
        // A scroll of exactly one width means one page turned from page zero.
        assertEquals(width, screen.getScrollX());

        swipe(home, width / 2, 350, width / 2, 50);
        // The up swipe must leave the scroll where the side swipe put it.
        assertEquals(width, screen.getScrollX());
        assertEquals(SettingActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());

        home.getOnBackPressedDispatcher().onBackPressed();
        FirstRun.settle();
        // Back brings the paged view to the first page, scroll zero.
        assertEquals(0, screen.getScrollX());
    }

    @Test
    public void theMenuKeyOpensTheMenuAndBackClosesIt() throws Exception {
        MainActivity home = HomeDragTest.home();
        // Only the key's release is dispatched, which is enough to open the menu.
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
        FirstRun.settle();
        assertTrue(MainActivity.isFragmentShown(home.getSupportFragmentManager(), MENU));
        home.getOnBackPressedDispatcher().onBackPressed();
        FirstRun.settle();
        assertFalse(MainActivity.isFragmentShown(home.getSupportFragmentManager(), MENU));
    }
}
