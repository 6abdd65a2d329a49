/*
 * Robolectric tests that install a sample theme and check how the launcher applies it from several
 * entry points: the store's detail, the settings parts screen, the wallpaper picker, a theme app's
 * hand-off, store links, My page and a second change screen. The tests share one Application and a
 * ThemeStoreTest helper for store navigation and theme installs. Each test gets a fresh local
 * ApiServer. Most tests open the home, drain the started-activity queue, install the theme, start
 * a screen by intent, then call FirstRun.settle() before asserting on Pref values, shown texts or
 * the next started activity.
 */
package jp.co.evbelio.android.launcher.theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

import jp.co.evbelio.android.launcher.FirstRun;
import jp.co.evbelio.android.launcher.R;

import localapi.ApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.AdItem;
import unnamed.AdListAdapter;

/** A theme installed on the device applied from the program's start (whole, parts only, its wallpaper), and the hand-offs that name one. */
@RunWith(RobolectricTestRunner.class)
public class ThemeChangeTest {
    /**
     * shadowOf(app) records every activity the code under test starts, and the tests read that
     * queue in order, so each read takes the oldest intent not yet consumed.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Tests that begin at the home assign steps.home themselves before calling installTheme or
     * myPage; the first test relies on steps.store() instead.
     */
    private final ThemeStoreTest steps = new ThemeStoreTest(); // the way to the store, a theme app's install
    private ApiServer server;

    @Before
    public void startApi() throws Exception {
        server = ApiServer.startLocal();
    }

    @After
    public void stopApi() {
        server.stop();
    }

    /** ThemeChangeActivity as the app started it, through the theme app's own screen and back (the change runs then). */
    private ThemeChangeActivity changeTheme() {
        // The change screen is built from the head of the started queue, so the caller must leave
        // the ThemeChangeActivity intent there; draining earlier screens is why most tests empty
        // the queue first.
        org.robolectric.android.controller.ActivityController<ThemeChangeActivity> change =
                Robolectric.buildActivity(ThemeChangeActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        FirstRun.settle();
        // The theme app's intent is consumed here so that later reads of the queue see only what
        // follows the change.
        shadowOf(app).getNextStartedActivity(); // the theme app's screen
        // Pausing and resuming stands for the user coming back from the theme app's screen, which
        // is when the change runs.
        change.pause().resume();
        FirstRun.settle();
        return change.get();
    }

    @Test
    public void applyAnInstalledThemeFromItsDetail() throws Exception {
        ThemesActivity store = steps.store();
        ((TabLayout) store.findViewById(R.id.tabs)).getTabAt(2).select();
        FirstRun.settle();
        RecyclerView list = ThemeStoreTest.shown(store, RankingFragment.class).getView().findViewById(R.id.list);
        // The theme under test is whatever package the server ranks first, so the test names no
        // theme of its own.
        String theme = ((AdItem) ((AdListAdapter) list.getAdapter()).items.get(0)).themeInfo.packageName;
        // The theme is installed before its row is clicked, so the detail finds it on the device
        // and labels its button with now_theme.
        steps.installTheme(theme);
        list.getLayoutManager().findViewByPosition(0).performClick();
        FirstRun.settle();
        Fragment detail = store.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        android.widget.Button apply = detail.getView().findViewById(R.id.next_button);
        assertEquals(app.getString(R.string.now_theme), apply.getText().toString());
        // Taking the time before the click bounds the stored change time from below; the check
        // after the change bounds it from above.
        long applied = System.currentTimeMillis();
        apply.performClick();
        org.robolectric.android.controller.ActivityController<ThemeChangeActivity> change =
                Robolectric.buildActivity(ThemeChangeActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        FirstRun.settle();
        Intent themeApp = shadowOf(app).getNextStartedActivity(); // the theme app's own screen first
        assertEquals(theme, themeApp.getComponent().getPackageName());
        change.pause().resume(); // back from it: the change runs
        FirstRun.settle();
        // A whole-theme apply must write the same package into all five part keys.
        for (int key : new int[] {R.string.key_parts_type_base, R.string.key_parts_type_icon, R.string.key_parts_type_dock,
                R.string.key_parts_type_drawer, R.string.key_parts_type_folder}) {
            assertEquals(theme, jp.co.evbelio.android.plushome.lib.v3.util.Pref.s(app, key)); // the parts ThemeLoader reads
        }
        assertTrue(FirstRun.texts(change.get().getWindow().getDecorView(), new ArrayList<>())
                .contains(app.getString(R.string.loading_slow_message))); // no interstitial (the stand-in serves none): its message
        // the change time, from which the home counts a day before asking for the theme's review
        // (the app reads the JVM's clock, so the test cannot come back a day later)
        long changed = jp.co.evbelio.android.plushome.lib.v3.util.Pref.l(app, R.string.key_change_theme_timestamp, Long.MAX_VALUE);
        assertTrue(changed >= applied && changed <= System.currentTimeMillis());
        // Each of the two home restarts is expected to show a dialog; the test checks that it is
        // not the theme review prompt and dismisses it so the next round reads a new one.
        for (int i = 0; i < 2; i++) { // back home at once (the first time it asks for the app's review): no theme prompt yet
            FirstRun.controller.pause().stop().restart().start().resume();
            android.app.Dialog ask = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            assertTrue(!FirstRun.texts(ask.getWindow().getDecorView(), new ArrayList<>()).contains(app.getString(R.string.theme_review_title)));
            ask.dismiss();
        }
    }


    @Test
    public void applyOnlyTheTickedPartsOfATheme() throws Exception {
        steps.home = FirstRun.home();
        // Emptying the queue leaves the change intent from the menu click at its head when
        // changeTheme reads it.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // screens the start opened
        }
        steps.installTheme("com.example.theme.lemonpop");
        // The base part is recorded before the change so the test can show that unticked parts
        // keep it.
        String base = jp.co.evbelio.android.plushome.lib.v3.util.Pref.s(app, R.string.key_parts_type_base);
        android.content.ComponentName settings = new android.content.ComponentName(app.getPackageName(),
                jp.co.evbelio.android.launcher.setting.SettingActivity.class.getName());
        assertTrue(app.getPackageManager().getActivityInfo(settings, 0).exported); // the theme app may start it
        // The extras copy what the theme app sends to the exported settings screen; the test does
        // not interpret the action number.
        Activity parts = Robolectric.buildActivity(jp.co.evbelio.android.launcher.setting.SettingActivity.class,
                new Intent().setComponent(settings) // the theme app's parts button
                        .putExtra("action", 9).putExtra("OPEN_THEME_PACKAGE", "com.example.theme.lemonpop")).setup().get();
        FirstRun.settle();
        View icons = ThemeStoreTest.find(parts.getWindow().getDecorView(), "Icons");
        while (!icons.hasOnClickListeners()) icons = (View) icons.getParent();
        icons.performClick(); // tick the icons only
        FirstRun.settle();
        shadowOf(parts).clickMenuItem(R.id.action_change);
        changeTheme();
        assertEquals("com.example.theme.lemonpop", jp.co.evbelio.android.plushome.lib.v3.util.Pref.s(app, R.string.key_parts_type_icon));
        // Base and dock keeping their earlier value shows that only the ticked part was applied.
        assertEquals(base, jp.co.evbelio.android.plushome.lib.v3.util.Pref.s(app, R.string.key_parts_type_base));
        assertEquals(base, jp.co.evbelio.android.plushome.lib.v3.util.Pref.s(app, R.string.key_parts_type_dock));
    }


    @Test
    public void applyAnInstalledThemesWallpaper() throws Exception {
        steps.home = FirstRun.home();
        while (shadowOf(app).getNextStartedActivity() != null) {
            // screens the start opened
        }
        steps.installTheme("com.example.theme.lemonpop");
        // setPackage limits resolution to this launcher, and the resolved component is then set
        // explicitly, as if the user had picked it from the chooser.
        Intent setWallpaper = new Intent(Intent.ACTION_SET_WALLPAPER).setPackage(app.getPackageName()); // Android's request, this launcher picked
        steps.home.startActivity(setWallpaper.setComponent(setWallpaper.resolveActivity(app.getPackageManager())));
        Activity wallpapers = ThemeStoreTest.open(jp.co.evbelio.android.launcher.wallpaper.WallpaperActivity.class);
        // findViewById returns the first matching image in the list, that is the theme's first
        // wallpaper, and its parent row takes the click.
        View first = ((RecyclerView) wallpapers.findViewById(R.id.recyclerView)).findViewById(R.id.themes_recycler_view_image); // the theme's first
        ((View) first.getParent()).performClick();
        FirstRun.settle();
        wallpapers.findViewById(R.id.applyWallpaperButton).performClick();
        FirstRun.settle();
        android.app.WallpaperManager system = android.app.WallpaperManager.getInstance(app);
        ThemeChangeActivity change = changeTheme();
        assertEquals("com.example.theme.lemonpop", change.themePackage);
        // The bitmap is set on Schedulers.io(), off the main looper, so the test polls for up to
        // five settle rounds before the final assertion.
        for (int i = 0; i < 5 && shadowOf(system).getBitmap(android.app.WallpaperManager.FLAG_SYSTEM) == null; i++) {
            FirstRun.settle(); // set on Schedulers.io()
        }
        assertNotNull(shadowOf(system).getBitmap(android.app.WallpaperManager.FLAG_SYSTEM)); // the theme's wallpaper is the home's
        // The cheer message is formatted with the wallpaper string, naming the part that changed.
        assertTrue(FirstRun.texts(change.getWindow().getDecorView(), new ArrayList<>())
                .contains(app.getString(R.string.theme_change_cheer_message, app.getString(R.string.wallpaper))));
    }


    @Test
    public void aThemeAppsHandOffAndAStoreLinkOpenTheDetailTheyName() throws Exception {
        steps.home = FirstRun.home();
        while (shadowOf(app).getNextStartedActivity() != null) {
            // screens the start opened
        }
        steps.installTheme("com.example.theme.lemonpop");
        // the theme app hands its package to the launcher's entry
        Intent handOff = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())
                .putExtra("OPEN_THEME_PACKAGE", "com.example.theme.lemonpop").putExtra("OPEN_THEME_TITLE", "Lemon Pop");
        Robolectric.buildActivity(jp.co.evbelio.android.launcher.Launcher.class, handOff).setup();
        FirstRun.settle();
        // The launcher passes the hand-off on to the store, which opens straight on that theme's
        // detail.
        ThemesActivity store = (ThemesActivity) ThemeStoreTest.open(ThemesActivity.class);
        DetailFragment detail = (DetailFragment) store.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        assertEquals("com.example.theme.lemonpop", detail.themePackageName);
        assertEquals(app.getString(R.string.now_theme), // installed: it offers to apply it
                ((android.widget.Button) detail.getView().findViewById(R.id.next_button)).getText().toString());

        // a store link names the theme by its id
        Intent link = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(System.getProperty("api.base") + "/app.php/app/themeDetail?material_id=6"))
                .setClass(app, ThemesActivity.class);
        store = Robolectric.buildActivity(ThemesActivity.class, link).setup().get();
        FirstRun.settle();
        detail = (DetailFragment) store.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        assertEquals(6, detail.themeId);
        // The shown scroll view means the detail's content loaded, not just its frame.
        assertTrue(detail.getView().findViewById(R.id.scroll_view).isShown());
    }

    @Test
    public void aStoreLinkWhoseIdIsNotANumberOpensTheStoresLists() throws Exception {
        steps.home = FirstRun.home();
        while (shadowOf(app).getNextStartedActivity() != null) {
            // screens the start opened
        }
        // A material_id that is not a number cannot name a theme, so the store falls back to its
        // lists.
        Intent link = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(System.getProperty("api.base") + "/app.php/app/themeDetail?material_id=lemonpop"))
                .setClass(app, ThemesActivity.class);
        ThemesActivity store = Robolectric.buildActivity(ThemesActivity.class, link).setup().get();
        FirstRun.settle();
        assertEquals(1, ((TabLayout) store.findViewById(R.id.tabs)).getSelectedTabPosition()); // the store's lists, on Home
        assertNotNull(ThemeStoreTest.shown(store, HomeFragment.class));
    }

    @Test
    public void myPageListsAnInstalledTheme() throws Exception {
        steps.home = FirstRun.home();
        while (shadowOf(app).getNextStartedActivity() != null) {
            // screens the start opened
        }
        steps.installTheme("com.example.theme.lemonpop");
        Activity myPage = steps.myPage(); // opens on My themes
        // My page's container fragment holds its tabs as child fragments; the loop keeps the My
        // themes one, the last if several match.
        Fragment tabs = ((androidx.fragment.app.FragmentActivity) myPage).getSupportFragmentManager().findFragmentById(R.id.container);
        Fragment mine = null;
        for (Fragment f : tabs.getChildFragmentManager().getFragments()) {
            if (f instanceof jp.co.evbelio.android.launcher.theme.mypage.MyPageMyThemesFragment) mine = f;
        }
        RecyclerView list = mine.getView().findViewById(R.id.list);
        // themeNames holds package names, so the installed theme is matched by its package.
        assertTrue(((unnamed.MyThemesAdapter) list.getAdapter()).themeNames.contains("com.example.theme.lemonpop"));
    }


    @Test
    public void pickAThemeForOnePartOfTheHome() throws Exception {
        // This test reads no started intents, so it leaves the queue undrained.
        steps.home = FirstRun.home();
        steps.installTheme("com.example.theme.lemonpop");
        String base = jp.co.evbelio.android.plushome.lib.v3.util.Pref.s(app, R.string.key_parts_type_base);
        Activity parts = Robolectric.buildActivity(SettingThemePartsActivity.class, // declared, started as Android starts it
                new Intent().setClassName(app, SettingThemePartsActivity.class.getName())).setup().get();
        FirstRun.settle();
        View icons = ThemeStoreTest.find(parts.getWindow().getDecorView(), "Icons");
        android.widget.ListView rows = parts.findViewById(android.R.id.list);
        while (icons.getParent() != rows) icons = (View) icons.getParent();
        rows.performItemClick(icons, rows.getPositionForView(icons), 0); // the icons part
        FirstRun.settle();
        android.app.AlertDialog themes = (android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // The chooser lists themes by label, here the package name with ".Theme" appended.
        View lemon = ThemeStoreTest.find(themes.getWindow().getDecorView(), "com.example.theme.lemonpop.Theme"); // its label
        themes.getListView().performItemClick(lemon, themes.getListView().getPositionForView(lemon), 0);
        FirstRun.settle();
        assertEquals("com.example.theme.lemonpop", jp.co.evbelio.android.plushome.lib.v3.util.Pref.s(app, R.string.key_parts_type_icon)); // ThemeLoader's icons part
        assertEquals(base, jp.co.evbelio.android.plushome.lib.v3.util.Pref.s(app, R.string.key_parts_type_dock)); // that part only
        // key_updated_screen set to true tells the home to redraw with the new part.
        assertTrue(jp.co.evbelio.android.plushome.lib.v3.util.Pref.b(app, R.string.key_updated_screen, false)); // the home redraws
        // After the pick, the row's summary shows the chosen theme's label.
        assertNotNull(ThemeStoreTest.find(parts.getWindow().getDecorView(), "com.example.theme.lemonpop.Theme")); // the row's summary
    }


    @Test
    public void applyAThemeThroughTheMiddleVersionsChangeScreen() throws Exception {
        steps.home = FirstRun.home();
        while (shadowOf(app).getNextStartedActivity() != null) {
            // screens the start opened
        }
        steps.installTheme("com.example.theme.lemonpop");
        // ThemesChangeActivity is a separate change screen, started by its declared class name
        // with the theme's package.
        org.robolectric.android.controller.ActivityController<ThemesChangeActivity> change = Robolectric.buildActivity(
                ThemesChangeActivity.class, new Intent().setClassName(app, ThemesChangeActivity.class.getName()) // declared
                        .putExtra("OPEN_THEME_PACKAGE", "com.example.theme.lemonpop")).setup();
        FirstRun.settle();
        assertEquals("com.example.theme.lemonpop", shadowOf(app).getNextStartedActivity().getComponent().getPackageName()); // the theme app first
        change.pause().resume(); // back from it: the change runs
        FirstRun.settle();
        for (int key : new int[] {R.string.key_parts_type_base, R.string.key_parts_type_icon, R.string.key_parts_type_dock}) {
            assertEquals("com.example.theme.lemonpop", jp.co.evbelio.android.plushome.lib.v3.util.Pref.s(app, key)); // the parts ThemeLoader reads
        }
        View root = change.get().getWindow().getDecorView();
        assertNotNull(ThemeStoreTest.find(root, app.getString(R.string.dress_up))); // done
        // The OK button starts the home's MainActivity and finishes the change screen, as the next
        // two checks confirm.
        change.get().findViewById(R.id.themes_change_ok).performClick();
        assertEquals(jp.co.evbelio.android.launcher.home.MainActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName()); // back to the home
        assertTrue(change.get().isFinishing());
    }
}
