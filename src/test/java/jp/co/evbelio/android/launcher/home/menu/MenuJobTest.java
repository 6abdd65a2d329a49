package jp.co.evbelio.android.launcher.home.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.List;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import jp.co.evbelio.android.launcher.FirstRun;
import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.home.MainActivity;
import jp.co.evbelio.android.launcher.home.folder.FolderJobTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Issue #15: the launcher menu opened by the Menu key, its tools launched, closed by its button. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MenuJobTest {

    @org.junit.Before
    public void emptyStore() { // the in-memory Realm outlives a test
        try (io.realm.Realm realm = io.realm.Realm.getDefaultInstance()) {
            realm.executeTransaction(io.realm.Realm::deleteAll);
        }
    }

    private static View row(MainActivity home, int index) {
        RecyclerView grid = home.getSupportFragmentManager().findFragmentByTag(MenuFragment.TAG).getView().findViewById(R.id.view_menu_grid);
        return grid.getChildAt(index).findViewById(R.id.text);
    }

    private static String tap(MainActivity home, View view) throws InterruptedException {
        Thread.sleep(350); // one tap per 300 ms
        view.performClick();
        FirstRun.settle();
        Intent started = shadowOf(home.getApplication()).getNextStartedActivity();
        return started == null ? null : started.getComponent() != null ? started.getComponent().getShortClassName() : started.getAction();
    }

    @Test
    public void menuKeyOpensTheToolsWhichLaunchAndItsButtonCloses() throws Exception {
        MainActivity home = FirstRun.home();
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
        FirstRun.settle();
        FolderJobTest.save(home.getWindow().getDecorView(), "menu");
        Fragment menu = home.getSupportFragmentManager().findFragmentByTag(MenuFragment.TAG);
        RecyclerView grid = menu.getView().findViewById(R.id.view_menu_grid);
        assertEquals(16, grid.getChildCount()); // every entry of the first run's menu is shown
        assertEquals(".manner.MannerActivity", tap(home, row(home, 4)));
        assertEquals(android.provider.Settings.ACTION_WIFI_SETTINGS, tap(home, row(home, 6)));
        assertEquals(".BatteryActivity", tap(home, row(home, 7)));
        assertEquals(android.provider.Settings.ACTION_SETTINGS, tap(home, row(home, 11)));
        assertEquals(".memo.MemoActivity", tap(home, row(home, 13)));
        assertEquals(".setting.SettingActivity", tap(home, row(home, 15)));

        // an app slot no installed app answers: the app picker opens over the menu
        assertNull(tap(home, row(home, 0)));
        assertNotNull(home.getSupportFragmentManager().findFragmentByTag("jp.co.evbelio.android.launcher.app.SelectAppFragment"));
        home.getSupportFragmentManager().popBackStackImmediate();

        tap(home, home.findViewById(R.id.button_exit));
        assertFalse(home.getSupportFragmentManager().getFragments().contains(menu));
    }

    private static View withText(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().startsWith(text)) return v;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                View found = withText(((android.view.ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** A menu slot no installed app answers (the second; the app a test picks stays in the CacheDispatchHub singleton): its tap opens the app picker; an app picked there is the slot's, which then launches it. */
    @Test
    public void appPickedForASlotLaunchesFromIt() throws Exception {
        MainActivity home = FirstRun.home();
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
        FirstRun.settle();
        String slot = ((TextView) row(home, 1)).getText().toString();
        assertNull(tap(home, row(home, 1)));
        Fragment picker = home.getSupportFragmentManager().findFragmentByTag("jp.co.evbelio.android.launcher.app.SelectAppFragment");
        FolderJobTest.save(home.getWindow().getDecorView(), "menu-slot-picker");
        String started = tap(home, withText(picker.getView(), "com.example.mail"));
        assertNull(home.getSupportFragmentManager().findFragmentByTag("jp.co.evbelio.android.launcher.app.SelectAppFragment"));
        assertEquals(slot + " -> " + ".Main", slot + " -> " + started); // the picked app starts
        assertEquals(".Main", tap(home, row(home, 1))); // and the slot launches it from now on
    }

    /** A menu row long-pressed: its popup; "Hide" opens the settings' menu visibility screen. */
    @Test
    public void rowLongPressedShowsItsPopupWhoseHideOpensTheVisibilitySettings() throws Exception {
        MainActivity home = FirstRun.home();
        ((androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog())
                .getButton(android.content.DialogInterface.BUTTON_NEGATIVE).performClick(); // the first home's dialog: later
        FirstRun.settle();
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
        FirstRun.settle();
        int[] at = jp.co.evbelio.android.launcher.home.HomeDragTest.center(row(home, 4));
        long down = android.os.SystemClock.uptimeMillis();
        FolderJobTest.touch(home, down, android.view.MotionEvent.ACTION_DOWN, at);
        FolderJobTest.idle(1000);
        FolderJobTest.touch(home, down, android.view.MotionEvent.ACTION_UP, at);
        FolderJobTest.idle(100);
        RecyclerView grid = home.getSupportFragmentManager().findFragmentByTag(MenuFragment.TAG).getView().findViewById(R.id.view_menu_grid);
        android.widget.PopupWindow popup = ((unnamed.MenuAdapter) grid.getAdapter()).popupWindow;
        assertTrue(popup.isShowing());
        assertEquals(List.of("Hide"), FirstRun.texts(popup.getContentView(), new java.util.ArrayList<>())); // not an app slot: no app to pick
        String opened = tap(home, withText(popup.getContentView(), "Hide"));
        assertEquals(".setting.SettingActivity", opened);
    }
}
