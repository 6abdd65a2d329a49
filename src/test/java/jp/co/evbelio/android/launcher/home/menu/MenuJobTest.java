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

/** The launcher menu opened by the Menu key, its tools launched, closed by its button. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MenuJobTest {

    @org.junit.Before
    public void emptyStore() { // the in-memory Realm outlives a test
        try (io.realm.Realm realm = io.realm.Realm.getDefaultInstance()) {
            realm.executeTransaction(io.realm.Realm::deleteAll);
        }
        unnamed.CacheDispatchHub.instance = null; // as in a new process: the hub keeps the context and picks of the test that made it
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
        for (int i = 0; i < 16; i++) assertTrue(i + "", ((TextView) row(home, i)).getCompoundDrawables()[1] instanceof android.graphics.drawable.BitmapDrawable); // each row's icon, the default look's image (not the loading placeholder)
        assertEquals(0xE6202020, ((android.graphics.drawable.ColorDrawable) menu.getView().getBackground()).getColor()); // the default look's, under the white labels (none was white)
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

    /** The menu open while the language changes: it reloads its grid, whose entries still show and launch. */
    @Test
    public void menuOpenOverALocaleChangeStillShowsItsEntries() throws Exception {
        MainActivity home = FirstRun.home();
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
        FirstRun.settle();
        home.getApplication().sendBroadcast(new Intent(Intent.ACTION_LOCALE_CHANGED));
        FirstRun.settle();
        Fragment menu = home.getSupportFragmentManager().findFragmentByTag(MenuFragment.TAG);
        RecyclerView grid = menu.getView().findViewById(R.id.view_menu_grid);
        assertEquals(16, grid.getChildCount()); // every entry of the first run's menu, as before the change
        assertEquals(".BatteryActivity", tap(home, row(home, 7)));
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

    /** A menu slot (camera): its tap lists the apps its keywords match, whose "All apps" opens the app picker; an app picked there is the slot's, which then launches it. */
    @Test
    public void appPickedForASlotLaunchesFromIt() throws Exception {
        MainActivity home = FirstRun.home();
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
        FirstRun.settle();
        String slot = ((TextView) row(home, 1)).getText().toString();
        assertNull(tap(home, row(home, 1)));
        androidx.appcompat.app.AlertDialog chooser = (androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertEquals(1, chooser.getListView().getAdapter().getCount()); // com.example.camera
        chooser.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick(); // all apps
        FirstRun.settle();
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
        MainActivity home = jp.co.evbelio.android.launcher.home.HomeDragTest.home(); // the first home's dialog: later
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
        FirstRun.settle();
        shadowOf(home.getApplication()).clearNextStartedActivities();
        android.widget.PopupWindow popup = longPress(home, row(home, 4));
        assertTrue(popup.isShowing());
        assertNull(shadowOf(home.getApplication()).getNextStartedActivity()); // the lift is no tap: Manner does not start
        assertEquals(List.of("Hide"), FirstRun.texts(popup.getContentView(), new java.util.ArrayList<>())); // not an app slot: no app to pick
        String opened = tap(home, withText(popup.getContentView(), "Hide"));
        assertEquals(".setting.SettingActivity", opened);
    }

    private static android.widget.PopupWindow longPress(MainActivity home, View row) {
        int[] at = jp.co.evbelio.android.launcher.home.HomeDragTest.center(row);
        long down = android.os.SystemClock.uptimeMillis();
        FolderJobTest.touch(home, down, android.view.MotionEvent.ACTION_DOWN, at);
        FolderJobTest.idle(1000);
        home.getWindow().getDecorView().dispatchWindowFocusChanged(false); // on a device the popup, focusable, takes the window's focus (Robolectric moves none)
        FolderJobTest.touch(home, down, android.view.MotionEvent.ACTION_UP, at);
        FolderJobTest.idle(100);
        RecyclerView grid = home.getSupportFragmentManager().findFragmentByTag(MenuFragment.TAG).getView().findViewById(R.id.view_menu_grid);
        return ((unnamed.MenuAdapter) grid.getAdapter()).popupWindow;
    }

    /** The map slot's "App to launch" lists the apps its keywords match (then "select from all apps", "default app"). */
    private static android.widget.ListView appToLaunch(MainActivity home) throws InterruptedException {
        android.widget.PopupWindow popup = longPress(home, row(home, 2));
        assertEquals(List.of("Hide", "App to launch"), FirstRun.texts(popup.getContentView(), new java.util.ArrayList<>()));
        tap(home, withText(popup.getContentView(), "App to launch"));
        android.widget.ListView list = ((androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getListView();
        assertEquals(3, list.getAdapter().getCount()); // com.example.maps, select from all apps, default app
        return list;
    }

    private static MainActivity menuOnLaterHome() throws Exception {
        MainActivity home = jp.co.evbelio.android.launcher.home.HomeDragTest.home(); // the first home's dialog: later
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
        FirstRun.settle();
        return home;
    }

    /** A slot's long press -> "App to launch" -> the maps app its keywords match: the slot launches it. */
    @Test
    public void appToLaunchPickedFromTheSlotsPopupIsTheSlots() throws Exception {
        MainActivity home = menuOnLaterHome();
        assertEquals(List.of("Calendar", "Camera", "Maps", "Gallery"), FirstRun.texts( // the app slots under the search bar
                home.getSupportFragmentManager().findFragmentByTag(MenuFragment.TAG).getView(), new java.util.ArrayList<>()).subList(1, 5));
        appToLaunch(home).performItemClick(null, 0, 0);
        FirstRun.settle();
        shadowOf(home.getApplication()).clearNextStartedActivities();
        assertEquals("com.example.maps", launched(home, row(home, 2)));
    }

    /** "App to launch" -> "Select from all apps": the settings open the app picker (SelectAppInMenuFragment); its pick is the slot's and the settings close. */
    @Test
    public void selectFromAllAppsOpensTheSettingsPickerWhosePickTheSlotLaunches() throws Exception {
        MainActivity home = menuOnLaterHome();
        appToLaunch(home).performItemClick(null, 1, 1); // select from all apps
        FirstRun.settle();
        Intent open = shadowOf(home.getApplication()).getNextStartedActivity();
        android.app.Instrumentation instrumentation = androidx.test.platform.app.InstrumentationRegistry.getInstrumentation();
        instrumentation.callActivityOnPause(home); // the settings cover the home
        instrumentation.callActivityOnStop(home);
        android.app.Activity settings = org.robolectric.Robolectric.buildActivity(jp.co.evbelio.android.launcher.setting.SettingActivity.class, open).setup().get();
        FirstRun.settle();
        FolderJobTest.save(settings.getWindow().getDecorView(), "menu-slot-all-apps");
        Fragment picker = ((androidx.fragment.app.FragmentActivity) settings).getSupportFragmentManager().findFragmentById(R.id.container);
        assertTrue(String.valueOf(picker), picker instanceof SelectAppInMenuFragment);
        tap(home, withText(picker.getView(), "com.example.mail"));
        assertTrue(settings.isFinishing()); // the pick is stored and the settings close
        instrumentation.callActivityOnRestart(home);
        instrumentation.callActivityOnStart(home);
        instrumentation.callActivityOnResume(home);
        FirstRun.settle();
        shadowOf(home.getApplication()).clearNextStartedActivities();
        assertEquals("com.example.mail", launched(home, row(home, 2)));
    }

    private static String launched(MainActivity home, View view) throws InterruptedException {
        Thread.sleep(350);
        view.performClick();
        FirstRun.settle();
        return shadowOf(home.getApplication()).getNextStartedActivity().getComponent().getPackageName();
    }
}
