/*
 * Drives the launcher's settings, manner mode and battery screens the way a user reaches them from
 * the home. Each change is checked where it takes effect: on the home's pages, dock, drawer,
 * folders and clock, in the search, or in the system settings. Every activity built through start
 * is recorded and torn down after the test. The default Realm is emptied before and after each
 * test, and the process-wide consent information is reset after it. Helpers find views by their
 * exact shown text, climb to the nearest view with a click listener, tap seek bars at a fraction
 * of their track and swipe across the home.
 */
package jp.co.evbelio.android.launcher.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Intent;
import android.media.AudioManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import jp.co.evbelio.android.launcher.FirstRun;
import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.home.MainActivity;
import jp.co.evbelio.android.launcher.home.folder.FolderJobTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Settings, manner mode and battery saver, from the home as a user reaches them. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @org.junit.Before
    public void emptyStore() { // the in-memory Realm outlives a test
        // Deletes every object in the default Realm in one transaction; running this before and
        // after each test keeps one test's items out of the next.
        try (io.realm.Realm realm = io.realm.Realm.getDefaultInstance()) {
            realm.executeTransaction(io.realm.Realm::deleteAll);
        }
    }

    /**
     * Every controller that start builds, so that close can pause, stop and destroy them in the
     * order they were made.
     */
    private final List<org.robolectric.android.controller.ActivityController<?>> opened = new ArrayList<>();

    /** Starts an activity as Android does; it is closed after the test (it leaves the app's one bus). */
    private <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup runs create, start, post-create, resume and visible, so the returned activity is
        // already on screen.
        org.robolectric.android.controller.ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        FirstRun.settle();
        return controller.get();
    }

    @org.junit.After
    public void close() {
        for (org.robolectric.android.controller.ActivityController<?> controller : opened) {
            // Destroying each one here keeps it from lingering into the next test.
            controller.pause().stop().destroy();
        }
        com.google.android.ump.UserMessagingPlatform.getConsentInformation(app).reset(); // process-wide
        emptyStore();
    }

    /** The menu (menu key) on the home; returns the activity the entry with this text starts. */
    private <T extends Activity> T fromMenu(MainActivity home, String entry, Class<T> type) throws Exception {
        // A down then an up event opens the home's menu, after which the chosen entry must be
        // shown.
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
        FirstRun.settle();
        Thread.sleep(350); // one tap per 300 ms
        // A null entry picks the settings button by id; any other entry is found by its shown text
        // and then climbed to the nearest view with a click listener.
        View button = entry == null ? home.findViewById(R.id.button_settings) : clickable(find(home.getWindow().getDecorView(), entry));
        // On failure the message lists every text the home shows, so it is clear what was on
        // screen.
        assertNotNull(entry + " in " + FirstRun.texts(home.getWindow().getDecorView(), new ArrayList<>()), button);
        button.performClick();
        FirstRun.settle();
        // The menu entry starts the activity through the system, so the test checks the started
        // intent's class and then builds the activity from that intent itself.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(type.getName(), started.getComponent().getClassName());
        return start(type, started);
    }

    private static View find(View v, String text) {
        // contentEquals compares characters only, so a styled CharSequence on the TextView still
        // matches a plain String.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText()) && v.isShown()) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    private static View clickable(View v) {
        while (v != null && !v.hasOnClickListeners()) v = v.getParent() instanceof View ? (View) v.getParent() : null;
        return v;
    }

    private static void tap(Activity activity, String text) throws InterruptedException {
        // Sleeps before each tap so that it does not follow the previous one too closely.
        Thread.sleep(350);
        View v = clickable(find(activity.getWindow().getDecorView(), text));
        assertNotNull(text + " in " + FirstRun.texts(activity.getWindow().getDecorView(), new ArrayList<>()), v);
        v.performClick();
        FirstRun.settle();
    }

    private static String title(Activity activity) {
        // String.valueOf turns a null title into the text null instead of throwing.
        return String.valueOf(((Toolbar) activity.findViewById(R.id.toolbar)).getTitle());
    }

    /** The preference list shown on top (the screen a row opened), as its titles. */
    private static List<String> shownList(FragmentActivity activity) {
        // The last fragment in the manager's list is taken as the screen on top; if it has no view
        // or no preference list, the result is an empty list rather than null.
        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        View top = fragments.get(fragments.size() - 1).getView();
        RecyclerView list = top == null ? null : top.findViewById(androidx.preference.R.id.recycler_view);
        return list == null ? new ArrayList<>() : FirstRun.texts(list, new ArrayList<>());
    }

    @Test
    public void everySettingsScreenOpensWithItsList() throws Exception {
        SettingActivity settings = fromMenu(FirstRun.home(), null, SettingActivity.class);
        assertEquals(settings.getString(R.string.settings), title(settings));
        // Each pair names a row of the main list and a setting its screen must list; null, as for
        // Folder and Search, leaves only the title check.
        String[][] rows = { // row, then a setting its screen lists
            {"Appearance", "Show notification badges"}, {"Dock", "Dock icons per page"}, {"Widget", "Clock style"},
            {"Ads and premium", "Premium (no ads)"}, {"Status bar", "Status bar transparency"}, {"Drawer", "Drawer columns"}, {"Folder", null},
            {"Search", null}, {"Labels", "Show labels under the dock's icons"}, {"Navigation bar", "Navigation bar colour"},
            {"Home screen", "Page the home opens on"}, {"Gestures", "Double tap"}};
        for (String[] row : rows) {
            tap(settings, row[0]);
            org.robolectric.shadows.ShadowDialog.reset(); // Appearance first asks to be the home app
            assertEquals(row[0], title(settings));
            // The shown list is part of the failure message, so a missing setting reports what was
            // listed instead.
            if (row[1] != null) assertTrue(row[0] + ": " + shownList(settings), shownList(settings).contains(row[1]));
            // Back pops only the opened screen, so the next row is tapped on the main list again.
            settings.getOnBackPressedDispatcher().onBackPressed();
            FirstRun.settle();
            assertEquals(settings.getString(R.string.settings), title(settings)); // the list's own title again
        }
    }

    /** The screens other parts of the home open straight (SettingActivity's actions), each by its own tap. */
    @Test
    public void screensOtherPartsOpenShowTheirOwnTitle() throws Exception {
        MainActivity home = laterHome();
        // The drawer opens from the dock entry whose key is this package and its drawer action.
        FirstRun.tap(home.findViewById(R.id.bottom), "jp.co.evbelio.android.launcher/jp.co.evbelio.android.launcher.ACTION_DRAWER");
        tapIn(home.findViewById(2131296635), null); // the drawer's menu button
        // The popup is read from the drawer fragment's _popupWindow field, and its Settings entry
        // is tapped.
        tapIn(((jp.co.evbelio.android.launcher.home.drawer.DrawerFragment) home.getSupportFragmentManager()
                .findFragmentByTag(jp.co.evbelio.android.launcher.home.drawer.DrawerFragment.TAG))._popupWindow.getContentView(), "Settings");
        // Each screen is built from the intent the tap started, and its toolbar title names the
        // screen that the intent's action chose.
        assertEquals("Drawer", title(start(SettingActivity.class, shadowOf(app).getNextStartedActivity()))); // action 6
        home.getOnBackPressedDispatcher().onBackPressed(); // the drawer closes
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
        FirstRun.settle();
        RecyclerView grid = home.findViewById(R.id.view_menu_grid);
        // The fifth cell of the menu grid, at index 4.
        View row = grid.getChildAt(4).findViewById(R.id.text); // Manner mode, long pressed: its popup
        int[] at = jp.co.evbelio.android.launcher.home.HomeDragTest.center(row);
        // Down and up share one down time, and a second idled between them turns the touch into a
        // long press.
        long down = android.os.SystemClock.uptimeMillis();
        FolderJobTest.touch(home, down, android.view.MotionEvent.ACTION_DOWN, at);
        FolderJobTest.idle(1000);
        home.getWindow().getDecorView().dispatchWindowFocusChanged(false); // the focusable popup takes the window's focus
        FolderJobTest.touch(home, down, android.view.MotionEvent.ACTION_UP, at);
        FolderJobTest.idle(100);
        // Clears the intents queued during the long press, so the next one read is the one the
        // Hide entry starts.
        shadowOf(app).clearNextStartedActivities();
        // The Hide entry sits in the popup held by the grid adapter's popupWindow field.
        tapIn(((unnamed.MenuAdapter) grid.getAdapter()).popupWindow.getContentView(), "Hide");
        assertEquals("Wallpaper", title(start(SettingActivity.class, shadowOf(app).getNextStartedActivity()))); // action 1
        // the home-lock snackbar's Setting opens action 5; no built screen turns the lock on, so started as it starts it
        assertEquals("Home screen", title(start(SettingActivity.class, new Intent(app, SettingActivity.class).putExtra("action", 5))));
        // a theme app's parts button: Android starts the declared (exported) activity from the other app's intent
        assertEquals("Themes", title(start(SettingActivity.class, new Intent(app, SettingActivity.class).putExtra("action", 9)
                .putExtra("OPEN_THEME_PACKAGE", app.getPackageName()))));
    }

    /** Taps the view under root showing this text (root itself for null). */
    private static void tapIn(View root, String text) throws InterruptedException {
        Thread.sleep(350);
        View v = clickable(text == null ? root : find(root, text));
        assertNotNull(text + " in " + FirstRun.texts(root, new ArrayList<>()), v);
        v.performClick();
        FirstRun.settle();
    }

    @Test
    public void badgesSwitchedOnShowTheSmsCountOnItsIcon() throws Exception {
        MainActivity home = laterHome();
        SettingActivity settings = fromMenu(home, null, SettingActivity.class);
        tap(settings, "Appearance");
        org.robolectric.shadows.ShadowDialog.reset(); // it first asks to be the home app
        tap(settings, "Show notification badges"); // first asks for notification access
        assertEquals("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS", shadowOf(app).getNextStartedActivity().getAction());
        android.provider.Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                app.getPackageName() + "/.Listener"); // the user grants it there
        tap(settings, "Show notification badges"); // and turns on the count with it
        tap(settings, "Use the theme's colours"); // off: the badge takes the colour picked below
        tap(settings, "Background colour");
        android.widget.GridView colours = findGrid(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView());
        // The colour is read from the grid's adapter at position 3 before the click, to be
        // compared with the badge background later.
        int picked = (Integer) colours.getItemAtPosition(3);
        colours.performItemClick(colours.getChildAt(3), 3, 3);
        FirstRun.settle();
        settings.finish(); // back on the home, the menu closed
        home.getOnBackPressedDispatcher().onBackPressed();
        FirstRun.settle();
        // The first broadcast carries two PDUs and the badge reads 2; the later one carries one
        // and the count becomes 3, so each PDU adds one.
        app.sendBroadcast(new Intent("android.provider.Telephony.SMS_RECEIVED").putExtra("pdus", new Object[] {new byte[0], new byte[0]}));
        FirstRun.settle();
        String key = "com.google.android.apps.messaging/com.google.android.apps.messaging.ui.ConversationListActivity";
        // The dock icon is found by its component key, used as the view's tag.
        View sms = home.findViewById(R.id.bottom).findViewWithTag(key); // its dock icon
        assertTrue(sms.findViewById(R.id.badge_view).isShown());
        assertEquals("2", String.valueOf(((TextView) sms.findViewById(R.id.text)).getText()));
        // The badge's text view has a GradientDrawable background, and its colour must be the
        // value picked from the grid.
        assertEquals(picked, ((android.graphics.drawable.GradientDrawable) sms.findViewById(R.id.text).getBackground()).getColor().getDefaultColor());
        View pages = home.findViewById(2131297276); // moved onto the page, the next SMS adds to its count there
        jp.co.evbelio.android.launcher.home.HomeDragTest.drag(home, sms, jp.co.evbelio.android.launcher.home.HomeDragTest.center(pages), 100);
        app.sendBroadcast(new Intent("android.provider.Telephony.SMS_RECEIVED").putExtra("pdus", new Object[] {new byte[0]}));
        FirstRun.settle();
        // The icon is looked up again under pages, because after the drag the dock no longer holds
        // it.
        sms = pages.findViewWithTag(key);
        assertTrue(sms.findViewById(R.id.badge_view).isShown());
        assertEquals("3", String.valueOf(((TextView) sms.findViewById(R.id.text)).getText()));
    }

    /** Badges switched on, then notification access withdrawn in the system settings: the switch still turns them off. */
    @Test
    public void badgesSwitchOffWithoutNotificationAccess() throws Exception {
        MainActivity home = laterHome();
        SettingActivity settings = fromMenu(home, null, SettingActivity.class);
        tap(settings, "Appearance");
        org.robolectric.shadows.ShadowDialog.reset(); // it first asks to be the home app
        // Access is granted before the first tap, so that tap switches badges on without opening
        // the access screen.
        android.provider.Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                app.getPackageName() + "/.Listener");
        tap(settings, "Show notification badges"); // on
        View row = clickable(find(settings.getWindow().getDecorView(), "Show notification badges"));
        // The switch inside the preference row is read through Checkable.
        assertTrue(((android.widget.Checkable) row.findViewById(androidx.preference.R.id.switchWidget)).isChecked());
        // An empty value withdraws access; the off tap below must then start nothing and still
        // uncheck the switch.
        android.provider.Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners", "");
        shadowOf(app).clearNextStartedActivities();
        tap(settings, "Show notification badges"); // off
        assertEquals(null, shadowOf(app).getNextStartedActivity());
        row = clickable(find(settings.getWindow().getDecorView(), "Show notification badges"));
        assertEquals(false, ((android.widget.Checkable) row.findViewById(androidx.preference.R.id.switchWidget)).isChecked());
    }

    private static android.widget.GridView findGrid(View v) {
        // Returns the first GridView found depth-first, the root included, or null when there is
        // none.
        if (v instanceof android.widget.GridView) return (android.widget.GridView) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            android.widget.GridView found = findGrid(((ViewGroup) v).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    /** A finger moved across the home's window from (x0, y0) to (x1, y1). */
    private static void swipe(Activity home, int x0, int y0, int x1, int y1) {
        long down = android.os.SystemClock.uptimeMillis();
        // Six events at steps 0 to 5: step 0 is a down, step 5 an up and steps 1 to 4 moves, each
        // 10 ms apart in event time. Positions use integer division, so going from x 20 to x 480,
        // step 2 lands at 20 + 460 * 2 / 5 = 204.
        for (int i = 0; i <= 5; i++) {
            int action = i == 0 ? android.view.MotionEvent.ACTION_DOWN : i == 5 ? android.view.MotionEvent.ACTION_UP : android.view.MotionEvent.ACTION_MOVE;
            android.view.MotionEvent event = android.view.MotionEvent.obtain(down, down + i * 10, action, x0 + (x1 - x0) * i / 5, y0 + (y1 - y0) * i / 5, 0);
            home.dispatchTouchEvent(event);
            // Each event is recycled after dispatch, since obtain takes it from a shared pool.
            event.recycle();
        }
        FirstRun.settle();
    }

    /** The first home, its tutorial's first dialog answered "later" (the tutorial runs to the theme store, and the user comes back). */
    private static MainActivity laterHome() throws Exception {
        return jp.co.evbelio.android.launcher.home.HomeDragTest.home();
    }

    @Test
    public void pagesLoopUntilTheSwitchIsOff() throws Exception {
        MainActivity home = laterHome();
        View pages = home.findViewById(2131297276);
        int width = pages.getWidth();
        // Swiping from left to right on the first page moves back, and with looping that lands on
        // the last page, so scrollX becomes positive.
        swipe(home, 20, 200, width - 20, 200); // back from the first page: the last one
        assertTrue(pages.getScrollX() > 0);
        SettingActivity settings = fromMenu(home, null, SettingActivity.class);
        tap(settings, "Home screen");
        tap(settings, "Loop the pages");
        // The home is built anew, so pages must be looked up again in the new instance.
        home = start(MainActivity.class, new Intent(app, MainActivity.class)); // back on the home
        pages = home.findViewById(2131297276);
        // With the switch tapped off, the same swipe must leave the first page where it is.
        swipe(home, 20, 200, width - 20, 200);
        assertEquals(0, pages.getScrollX());
    }

    @Test
    public void aGestureSetInSettingsRunsOnTheHome() throws Exception {
        MainActivity home = laterHome();
        SettingActivity settings = fromMenu(home, null, SettingActivity.class);
        tap(settings, "Gestures");
        tap(settings, "Slide up");
        android.widget.ListView choices = ((androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getListView();
        // The choice's position is looked up in the entries array, so the test does not depend on
        // where Home app settings sits in it.
        int at = java.util.Arrays.asList(app.getResources().getStringArray(R.array.configure_gesture_entries)).indexOf("Home app settings");
        choices.performItemClick(choices.getChildAt(at), at, at); // picked in the choices' dialog
        FirstRun.settle();
        assertTrue(shownList(settings).toString(), shownList(settings).contains("Home app settings"));
        settings.finish(); // back on the home, the menu closed
        home.getOnBackPressedDispatcher().onBackPressed();
        FirstRun.settle();
        int width = home.findViewById(2131297276).getWidth();
        // An upward swipe from y 350 to y 50 at the pages' horizontal middle must start the
        // settings activity the gesture was set to.
        swipe(home, width / 2, 350, width / 2, 50);
        assertEquals(SettingActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void folderColumnsSetInSettingsShapeTheOpenFolder() throws Exception {
        MainActivity first = FirstRun.home();
        // Mail is placed at cell 0,0 and Music at cell 2,2, apart from each other, so it is the
        // drag below that brings them together.
        jp.co.evbelio.android.launcher.model.Item mail = FolderJobTest.addApp(first, "com.example.mail", "Mail", 0, 0);
        jp.co.evbelio.android.launcher.model.Item music = FolderJobTest.addApp(first, "com.example.music", "Music", 2, 2);
        SettingActivity settings = fromMenu(first, null, SettingActivity.class);
        tap(settings, "Folder");
        tapSeekBar(seekBar(settings, "Folder columns"), 1 / 4f); // 2 to 6: 3 columns
        MainActivity home = FolderJobTest.homeAgain();
        View pages = home.findViewById(2131297276);
        // Dropping one app on the other makes the folder, which the Realm query below then finds.
        FolderJobTest.drag(home, pages.findViewWithTag(mail.getKey()), jp.co.evbelio.android.launcher.home.HomeDragTest.center(pages.findViewWithTag(music.getKey())));
        String folder;
        try (io.realm.Realm realm = io.realm.Realm.getDefaultInstance()) {
            // The first stored item of type folder gives the uuid used as the tap target's key on
            // the reloaded home.
            folder = realm.where(jp.co.evbelio.android.launcher.model.Item.class).equalTo("type", "folder").findFirst().getUuid();
        }
        home = FolderJobTest.homeAgain();
        FirstRun.tap(home.findViewById(2131297276), folder);
        View open = home.getSupportFragmentManager().findFragmentByTag(jp.co.evbelio.android.launcher.home.folder.FolderFragment.class.getName()).getView();
        View cell = open.findViewWithTag("com.example.mail/com.example.mail.Main");
        View next = open.findViewWithTag("com.example.music/com.example.music.Main");
        // Neighbouring cells are a third of the parent's width apart; for example, a 270 px page
        // puts them 90 px apart.
        assertEquals(((View) cell.getParent()).getWidth() / 3, next.getLeft() - cell.getLeft()); // side by side, a third of the page apart
    }

    @Test
    public void homeColumnsSetInSettingsSpreadThePage() throws Exception {
        MainActivity first = FirstRun.home();
        jp.co.evbelio.android.launcher.model.Item mail = FolderJobTest.addApp(first, "com.example.mail", "Mail", 0, 0);
        jp.co.evbelio.android.launcher.model.Item music = FolderJobTest.addApp(first, "com.example.music", "Music", 1, 0);
        SettingActivity settings = fromMenu(first, null, SettingActivity.class);
        tap(settings, "Home screen");
        tapSeekBar(seekBar(settings, "Home screen columns"), 1f); // 3 to 7: 7 columns, asked first
        acceptDialog();
        MainActivity home = FolderJobTest.homeAgain();
        View pages = home.findViewById(2131297276);
        View cell = pages.findViewWithTag(mail.getKey());
        View next = pages.findViewWithTag(music.getKey());
        // A delta of 1 px allows for rounding; for example, a 720 px page gives cells of about
        // 102.9 px.
        assertEquals(((View) cell.getParent()).getWidth() / 7f, cell.getWidth(), 1f); // a seventh of the page each
        // The two icons' left edges must be a whole number of cell widths apart, again within 1
        // px.
        assertEquals(0, Math.abs(next.getLeft() - cell.getLeft()) % cell.getWidth(), 1f);
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
        FirstRun.settle();
        tap(home, "Add to home"); // the plus widgets span the page's width: 7 columns by one row
        tap(home, "Plus widget");
        assertTrue(FirstRun.texts(home.findViewById(R.id.touch), new ArrayList<>()).contains("7x1"));
    }

    @Test
    public void homeColumnsSetInSettingsShowOnTheHomeBackFromThem() throws Exception {
        MainActivity home = FirstRun.home();
        SettingActivity settings = fromMenu(home, null, SettingActivity.class);
        // Stopping the first home keeps the same activity alive, so the check below reads the home
        // that was open before settings.
        FirstRun.controller.pause().stop(); // settings in front
        tap(settings, "Home screen");
        tapSeekBar(seekBar(settings, "Home screen columns"), 1 / 2f); // 3 to 7: 5 columns, asked first
        acceptDialog();
        settings.finish();
        // Restarted and resumed rather than rebuilt, so the new column count must be picked up on
        // return.
        FirstRun.controller.restart().start().resume(); // back on the same home
        FirstRun.settle();
        assertEquals(5, jp.co.evbelio.android.launcher.home.diy.DiyTest.find(home.findViewById(2131297276),
                jp.co.evbelio.android.launcher.home.screen.ScreenPageView.class).columnCount);
    }

    @Test
    public void dockColumnsSetInSettingsSpreadTheDock() throws Exception {
        SettingActivity settings = fromMenu(FirstRun.home(), null, SettingActivity.class);
        tap(settings, "Dock");
        tapSeekBar(seekBar(settings, "Dock icons per page"), 1f); // 1 to 7: 7 columns
        MainActivity home = FolderJobTest.homeAgain();
        View dock = home.findViewById(R.id.bottom);
        View sms = dock.findViewWithTag("com.google.android.apps.messaging/com.google.android.apps.messaging.ui.ConversationListActivity");
        // A delta of 1 px allows for the division's rounding.
        assertEquals(dock.getWidth() / 7f, sms.getWidth(), 1f); // a seventh of the dock, was a fifth
        // The messaging icon's left edge, divided by a seventh of the dock, rounds to 5, its
        // column counted from 0.
        assertEquals(5, Math.round(sms.getLeft() / (dock.getWidth() / 7f))); // the icons moved in by one from each side
    }

    @Test
    public void dockLabelsSwitchedOnInLabelsShowUnderTheIcons() throws Exception {
        SettingActivity settings = fromMenu(FirstRun.home(), null, SettingActivity.class);
        tap(settings, "Labels");
        // The fragment registered under the tag pd4 must have this class name.
        assertEquals("unnamed.AutoIconLabelFragment", settings.getSupportFragmentManager().findFragmentByTag("pd4").getClass().getName());
        tap(settings, "Show labels under the dock's icons");
        View dock = FolderJobTest.homeAgain().findViewById(R.id.bottom);
        View sms = dock.findViewWithTag("com.google.android.apps.messaging/com.google.android.apps.messaging.ui.ConversationListActivity");
        TextView label = sms.findViewById(2131296607);
        // The checks run in order, so a missing label fails on null before isShown is called.
        assertTrue(label != null && label.isShown() && label.getText().length() > 0);
    }

    @Test
    public void drawerColumnsSetInSettingsSpreadTheDrawer() throws Exception {
        SettingActivity settings = fromMenu(FirstRun.home(), null, SettingActivity.class);
        tap(settings, "Drawer");
        tapSeekBar(seekBar(settings, "Drawer columns"), 1f); // 3 to 7: 7 columns, asked first
        acceptDialog();
        MainActivity home = FolderJobTest.homeAgain();
        FirstRun.tap(home.findViewById(R.id.bottom), "jp.co.evbelio.android.launcher/jp.co.evbelio.android.launcher.ACTION_DRAWER");
        View mail = home.getWindow().getDecorView().findViewWithTag("com.example.mail/com.example.mail.Main");
        ViewGroup page = (ViewGroup) mail.getParent();
        // The first two children of the icon's parent must be a seventh of its width apart.
        assertEquals(page.getWidth() / 7, page.getChildAt(1).getLeft() - page.getChildAt(0).getLeft()); // side by side, a seventh of the page apart
        // the edit mode's app picker lays its apps out in the drawer's grid too
        home = FolderJobTest.homeAgain();
        View screen = home.findViewById(2131297276);
        int[] at = new int[2];
        // getLocationInWindow fills at with the view's left and top in the window, so the touch
        // lands at its horizontal middle and three quarters of the way down.
        screen.getLocationInWindow(at);
        long down = android.os.SystemClock.uptimeMillis();
        home.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down, android.view.MotionEvent.ACTION_DOWN, at[0] + screen.getWidth() / 2, at[1] + screen.getHeight() * 3 / 4, 0));
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1500)); // a long press: edit mode
        home.dispatchTouchEvent(android.view.MotionEvent.obtain(down, android.os.SystemClock.uptimeMillis(), android.view.MotionEvent.ACTION_UP, at[0] + screen.getWidth() / 2, at[1] + screen.getHeight() * 3 / 4, 0));
        FirstRun.settle();
        home.findViewById(2131296670).performClick(); // the footer's App
        FirstRun.settle();
        // The page is the grandparent of the first badge_icon view in the picker fragment's view.
        page = (ViewGroup) home.getSupportFragmentManager().findFragmentByTag("jp.co.evbelio.android.launcher.app.SelectAppsFragment").getView().findViewById(R.id.badge_icon).getParent().getParent();
        assertEquals(page.getWidth() / 7, page.getChildAt(1).getLeft() - page.getChildAt(0).getLeft());
    }

    @Test
    public void searchEngineSetInSettingsIsTheOneTheSearchUses() throws Exception {
        // The finally block stops the server even when the search check fails, so later tests do
        // not find it still running.
        localapi.ApiServer api = localapi.ApiServer.startLocal(); // the search's address comes from the app's server
        try {
            searchWithTheEngineSetInSettings();
        } finally {
            api.stop();
        }
    }

    private void searchWithTheEngineSetInSettings() throws Exception {
        MainActivity home = laterHome();
        SettingActivity settings = fromMenu(home, null, SettingActivity.class);
        tap(settings, "Search");
        tap(settings, "Search engine");
        android.widget.ListView engines = ((androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getListView();
        // getCompoundDrawables returns left, top, right and bottom in that order, so index 0 is
        // the drawable at the title's left.
        assertNotNull(((android.widget.TextView) engines.getChildAt(2).findViewById(R.id.title)).getCompoundDrawables()[0]); // Bing's icon
        engines.performItemClick(engines.getChildAt(2), 2, 2); // Bing
        FirstRun.settle();
        settings.finish(); // back on the home, the menu closed
        home.getOnBackPressedDispatcher().onBackPressed();
        FirstRun.settle();
        // Drains every intent queued so far, so the next one read is the search bar's.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // screens opened before
        }
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
        FirstRun.settle();
        assertTrue(home.findViewById(R.id.menu_toolbar).performClick()); // the menu's search bar
        Activity search = start(jp.co.evbelio.android.launcher.search.SearchActivity.class, shadowOf(app).getNextStartedActivity());
        search.findViewById(R.id.search).performClick();
        FirstRun.settle();
        android.widget.EditText field = search.findViewById(R.id.search);
        field.setText("tea");
        FirstRun.settle();
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        FirstRun.settle();
        // Only the end of the URL is checked, since its base comes from the server the caller
        // started.
        assertTrue(shadowOf(app).getNextStartedActivity().getDataString().endsWith("/web/bing?q=tea"));
    }

    @Test
    public void clockStyleSetInSettingsShowsTheHomesClockIn24Hours() throws Exception {
        java.util.TimeZone zone = java.util.TimeZone.getDefault();
        // The current hour in UTC, from 0 to 23.
        int utc = java.util.Calendar.getInstance(java.util.TimeZone.getTimeZone("UTC")).get(java.util.Calendar.HOUR_OF_DAY);
        // The offset ((15 - utc + 36) % 24) - 12 lies between -12 and +11 and makes the local hour
        // 15. For utc 10 it gives GMT+5, and for utc 20 it gives GMT-5, both 15:00 locally.
        java.util.TimeZone.setDefault(java.util.TimeZone.getTimeZone(String.format("GMT%+d", ((15 - utc + 36) % 24) - 12))); // afternoon here
        try {
            MainActivity home = FirstRun.home();
            home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
            FirstRun.settle();
            tap(home, "Add to home"); // the menu's entry, then the plus widgets' clock
            tap(home, "Plus widget");
            RecyclerView previews = home.findViewById(R.id.touch);
            // The preview at adapter position 1 is tapped to put that clock on the home.
            previews.getLayoutManager().findViewByPosition(1).performClick();
            FirstRun.settle();
            home = FolderJobTest.homeAgain();
            // Read on the reloaded home before the style is changed.
            Object twelve = clockHourTens(home);
            SettingActivity settings = fromMenu(home, null, SettingActivity.class);
            tap(settings, "Widget");
            tap(settings, "Clock style");
            android.widget.ListView styles = ((androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getListView();
            styles.performItemClick(styles.getChildAt(1), 1, 1); // Digital, 24 hours
            FirstRun.settle();
            Object hours24 = clockHourTens(FolderJobTest.homeAgain());
            assertTrue(twelve != null && hours24 != null && !twelve.equals(hours24)); // 0 before, 1 or 2 now
        } finally {
            // The default time zone is JVM-wide, so it is put back even when the test fails.
            java.util.TimeZone.setDefault(zone);
        }
    }

    /** The picture of the hour's first digit on the home's clock. */
    private static Object clockHourTens(MainActivity home) {
        View clock = home.findViewById(2131297276).findViewById(R.id.clock_hour_tens);
        android.graphics.drawable.Drawable digit = ((android.widget.ImageView) clock).getDrawable();
        // Returns the digit drawable's constant state, so the reads before and after the style
        // change differ when the digit's picture does; returns null when the view shows no
        // drawable.
        return digit == null ? null : digit.getConstantState();
    }

    @Test
    public void olderColumnWidgetScreenStoresItsColours() throws Exception {
        FirstRun.home();
        Class<jp.co.evbelio.android.launcher.menu.setting.SettingWidgetColumnActivity> type = jp.co.evbelio.android.launcher.menu.setting.SettingWidgetColumnActivity.class;
        // getActivityInfo throws NameNotFoundException when the manifest does not declare the
        // activity, which fails the test here.
        assertNotNull(app.getPackageManager().getActivityInfo(new android.content.ComponentName(app, type), 0)); // declared
        Activity column = start(type, new Intent(app, type));
        android.widget.ListView list = column.findViewById(android.R.id.list);
        // performItemClick accepts a null view here; position 0 is the first row.
        list.performItemClick(null, 0, 0); // "Header colour"
        FirstRun.settle();
        android.widget.ListView colours = ((android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getListView();
        colours.performItemClick(null, 3, 3); // red
        FirstRun.settle();
        // The picked position is stored as a string.
        assertEquals("3", android.support.v4.app.SettingStore.getString(app, "widget_column_header_color", ""));
        assertTrue(android.support.v4.app.SettingStore.getBoolean(app, "home.changed", false)); // the home redraws the widget
    }

    /** A tap on the seek bar at fraction of its track (a touch down and up, as a finger makes it). */
    private static void tapSeekBar(SeekBar bar, float fraction) {
        // x is the left padding plus the fraction of the track between the paddings. With a width
        // of 500 and 20 px padding on each side, 1/4 gives 20 + 0.25 * 460 = 135.
        float x = bar.getPaddingLeft() + fraction * (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight());
        long t = android.os.SystemClock.uptimeMillis();
        // The touch lands at half the bar's height, and the up follows 50 ms later in event time
        // at the same x.
        bar.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, bar.getHeight() / 2f, 0));
        bar.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, x, bar.getHeight() / 2f, 0));
        FirstRun.settle();
    }

    /** The dialog a change asks first: OK. */
    private static void acceptDialog() {
        ((androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog())
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // Settles so the accepted change is applied before the caller goes on.
        FirstRun.settle();
    }

    private static SeekBar seekBar(Activity activity, String setting) {
        View title = find(activity.getWindow().getDecorView(), setting);
        // The loop climbs from the title to the ancestor that is a direct child of the preference
        // RecyclerView, which is the setting's row, and returns that row's seek bar.
        RecyclerView list = (RecyclerView) title.getRootView().findViewById(androidx.preference.R.id.recycler_view);
        for (View v = title; v != null; v = (View) v.getParent()) {
            if (v.getParent() == list) return v.findViewById(androidx.preference.R.id.seekbar);
        }
        // Reached when the title does not lie inside that list.
        return null;
    }

    @Test
    public void defaultPageIsWhereBackTakesTheHome() throws Exception {
        MainActivity home = FirstRun.home();
        SettingActivity settings = fromMenu(home, null, SettingActivity.class);
        tap(settings, "Home screen");
        tapSeekBar(seekBar(settings, "Page the home opens on"), 1 / 6f); // pages 0 to 6: the second page
        home = start(MainActivity.class, new Intent(app, MainActivity.class)); // back on the home
        View pages = home.findViewById(2131297276);
        home.getOnBackPressedDispatcher().onBackPressed();
        FirstRun.settle();
        // Back from another page returns to page 1, whose scroll offset is one measured width of
        // the pages view.
        assertEquals(pages.getMeasuredWidth(), pages.getScrollX());
    }

    @Test
    public void uninstallAsksWhyThenAndroidUninstalls() throws Exception {
        SettingActivity settings = fromMenu(FirstRun.home(), null, SettingActivity.class);
        tap(settings, "Uninstall apps");
        android.app.Dialog confirm = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((androidx.appcompat.app.AlertDialog) confirm).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        FirstRun.settle();
        assertEquals("Uninstall", title(settings));
        RecyclerView list = settings.findViewById(R.id.listView);
        assertTrue(FirstRun.texts(list, new ArrayList<>()).contains("Why are you uninstalling it?"));
        tap(settings, "It shows too many ads");
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        FirstRun.settle();
        settings.findViewById(R.id.uninstall).performClick();
        // Settles up to twenty times, peeking without consuming, until some activity is started.
        for (int i = 0; i < 20 && shadowOf(app).peekNextStartedActivity() == null; i++) {
            FirstRun.settle(); // the answers are posted first, whether or not that works
        }
        Intent uninstall = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
        // The delete intent names this app's own package.
        assertEquals("package:" + app.getPackageName(), uninstall.getDataString());
    }

    @Test
    public void premiumRowOffersThePurchaseWhichBuysNothingWithoutPlay() throws Exception {
        SettingActivity settings = fromMenu(FirstRun.home(), null, SettingActivity.class);
        tap(settings, "Ads and premium");
        tap(settings, "Premium (no ads)"); // the purchase is offered; no Play Store here to sell it
        assertEquals("Could not complete the purchase. Please try again.", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertTrue(unnamed.AdPresenter.shouldShowAds(app)); // still unpaid
    }

    @Test
    public void mannerModeSwitchesTheRinger() throws Exception {
        MainActivity home = FirstRun.home();
        // Notification policy access is granted and the ringer set to normal before the screen
        // opens, so each tap below flips between normal and vibrate.
        shadowOf(app.getSystemService(NotificationManager.class)).setNotificationPolicyAccessGranted(true);
        AudioManager audio = app.getSystemService(AudioManager.class);
        audio.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
        Activity manner = fromMenu(home, "Manner mode", jp.co.evbelio.android.launcher.manner.MannerActivity.class);
        tap(manner, "Ringer mode"); // the ringer off: the phone vibrates
        assertEquals(AudioManager.RINGER_MODE_VIBRATE, audio.getRingerMode());
        tap(manner, "Ringer mode");
        assertEquals(AudioManager.RINGER_MODE_NORMAL, audio.getRingerMode());
    }

    @Test
    public void batterySaverSwitchesWifiAndKeepsBrightnessInRange() throws Exception {
        MainActivity home = FirstRun.home();
        android.net.wifi.WifiManager wifi = app.getSystemService(android.net.wifi.WifiManager.class);
        wifi.setWifiEnabled(true);
        // Brightness 128 in manual mode (mode 0) is the starting state; the seek bar tap below
        // moves it to the low end.
        android.provider.Settings.System.putInt(app.getContentResolver(), android.provider.Settings.System.SCREEN_BRIGHTNESS, 128);
        android.provider.Settings.System.putInt(app.getContentResolver(), android.provider.Settings.System.SCREEN_BRIGHTNESS_MODE, 0);
        Activity battery = fromMenu(home, "Battery", jp.co.evbelio.android.launcher.BatteryActivity.class);
        List<String> shown = FirstRun.texts(battery.getWindow().getDecorView(), new ArrayList<>());
        // containsAll ignores order, and the failure message shows every text on the screen.
        assertTrue(shown.toString(), shown.containsAll(java.util.Arrays.asList("Wi-Fi", "Bluetooth", "Brightness", "Screen timeout")));
        tap(battery, "Wi-Fi");
        assertTrue(!wifi.isWifiEnabled());
        tap(battery, "Wi-Fi");
        assertTrue(wifi.isWifiEnabled());
        // brightness 0 is out of the screen's range: it is stored as 1
        tapSeekBar(seekBar(battery, "Brightness"), 0f);
        // Read back from the system settings, where the screen wrote the value.
        assertEquals(1, android.provider.Settings.System.getInt(app.getContentResolver(), android.provider.Settings.System.SCREEN_BRIGHTNESS));
    }

    @Test
    public void memoryNoticeScreenPutsItsAutomaticThresholdBackOnLeaving() throws Exception {
        FirstRun.home();
        // as the memory-release notice opens it (SettingActivity action 8)
        org.robolectric.android.controller.ActivityController<SettingActivity> screen = Robolectric.buildActivity(SettingActivity.class,
                new Intent(app, SettingActivity.class).putExtra("action", 8)).setup();
        FirstRun.settle();
        String key = app.getString(R.string.jpeg_quality);
        // The key's name comes from a string resource, and -1 as the default makes a missing value
        // fail the check.
        assertTrue(unnamed.PreferenceHelper.getPreferences(app).getInt(key, -1) >= 0); // the threshold computed for the screen
        // Pausing, stopping and destroying takes the screen through the whole of leaving;
        // afterwards the stored value must equal the default from the integer resource.
        screen.pause().stop().destroy();
        assertEquals(app.getResources().getInteger(R.integer.jpeg_quality_default), unnamed.PreferenceHelper.getPreferences(app).getInt(key, 0));
    }
}
