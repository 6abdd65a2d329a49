/*
 * Drives the home's decoration flow from start to finish under Robolectric. installStampPack
 * registers a stamp pack with the shadow package manager. stampPlaced enters edit mode, opens
 * decoration, builds the stamp picker activity by hand from the intent the home asked for, and
 * feeds the picker's result back to the home. The tests then act on the placed stamp. drag replays
 * a finger as one down, four evenly spaced moves and an up, all offset by the grid's window
 * position. shown reads the first stamp held by the grid's decorator, and saved counts the stored
 * Stamp rows, so each test checks both what the page shows and what Realm holds.
 */
package jp.co.evbelio.android.launcher.home.diy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import androidx.recyclerview.widget.RecyclerView;

import io.realm.Realm;

import jp.co.evbelio.android.launcher.FirstRun;
import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.home.MainActivity;
import jp.co.evbelio.android.launcher.home.edit.EditModeTest;
import jp.co.evbelio.android.launcher.home.edit.list.ListFragment;
import jp.co.evbelio.android.launcher.old.home.deco.DecoLoopingPagedView;
import jp.co.evbelio.android.launcher.old.home.deco.DecoStampsActivity;
import jp.co.evbelio.android.launcher.old.home.deco.Stamp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPackageManager;

/** Decoration from edit mode's More: a stamp from an installed stamp pack placed, moved, sized and turned, saved, deleted. */
@RunWith(RobolectricTestRunner.class)
public class StampJobTest {

    /** A stamp-pack app answering the stamp action, its drawables holding stamp_01. */
    static void installStampPack() {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = new PackageInfo();
        info.packageName = "com.example.stamps";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        // Installing the package makes it known to the shadow package manager, which the icon and
        // resource lookups below are keyed on.
        shadowOf(app.getPackageManager()).installPackage(info);
        shadowOf(app.getPackageManager()).setApplicationIcon(info.packageName, new ColorDrawable(0xFF3366CC));
        ResolveInfo pack = new ResolveInfo();
        pack.activityInfo = new ActivityInfo();
        pack.activityInfo.packageName = info.packageName;
        pack.activityInfo.name = "com.example.stamps.Main";
        pack.activityInfo.applicationInfo = info.applicationInfo;
        // The pack is found only through a resolve entry for the intent built from the
        // action_stamp_apps string, so a query for that action returns this activity.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(app.getString(R.string.action_stamp_apps)), pack);
        Resources own = app.getResources();
        // Resources put in ShadowPackageManager.resources under the pack's name are what lookups
        // for that package get. Because these share the app's own assets, display metrics and
        // configuration, any id they hand out resolves against this app's drawables.
        ShadowPackageManager.resources.put(info.packageName, new Resources(own.getAssets(), own.getDisplayMetrics(), own.getConfiguration()) {
            @Override
            public int getIdentifier(String name, String type, String packageName) {
                // Only the name stamp_01 maps to a drawable; any other name gives 0, the value
                // getIdentifier returns for not found. The pack therefore offers one stamp, which
                // stampPlaced checks as a grid count of 1.
                return name.equals("stamp_01") ? R.drawable.stamp_apps_default_icon : 0;
            }
        });
    }

    /** Edit mode's More, then "Stamps and decoration". */
    static void decoration(MainActivity home) {
        home.findViewById(R.id.footer_button_5).performClick();
        // Settling lets the customize list fragment attach before its list is looked up.
        FirstRun.settle();
        // The list lives in the fragment registered under ListFragment.CUSTOMIZE_KEY; DiyTest.tap
        // then finds the row by its text.
        RecyclerView list = EditModeTest.fragment(home, ListFragment.CUSTOMIZE_KEY).getView().findViewById(R.id.list);
        DiyTest.tap(list, "Stamps and decoration");
    }

    /** A finger put down at (x1, y1) of the home pages, moved to (x2, y2) and lifted. */
    static void drag(MainActivity home, float x1, float y1, float x2, float y2) {
        View grid = home.findViewById(R.id.grid);
        int[] at = new int[2];
        // Event coordinates are window-relative, so the grid's window position is added to every
        // point. Callers pass points in the grid's own space, such as those taken from stamp.rect.
        grid.getLocationInWindow(at);
        long down = SystemClock.uptimeMillis();
        home.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, at[0] + x1, at[1] + y1, 0));
        // Four moves, 20 ms apart, each go a quarter of the way. From (100, 100) to (140, 130)
        // they pass (110, 107.5), (120, 115), (130, 122.5) and (140, 130). When both points are
        // equal the moves stay put and the gesture acts as a tap.
        for (int i = 1; i <= 4; i++) {
            home.dispatchTouchEvent(MotionEvent.obtain(down, down + 20 * i, MotionEvent.ACTION_MOVE,
                    at[0] + x1 + (x2 - x1) * i / 4, at[1] + y1 + (y2 - y1) * i / 4, 0));
        }
        // Every event carries the same down time, as the events of one gesture must. The up comes
        // 100 ms after the down, 20 ms after the last move.
        home.dispatchTouchEvent(MotionEvent.obtain(down, down + 100, MotionEvent.ACTION_UP, at[0] + x2, at[1] + y2, 0));
        FirstRun.settle();
    }

    static Stamp shown(MainActivity home) {
        DecoLoopingPagedView grid = home.findViewById(R.id.grid);
        // Returns null both when the grid has no decorator yet and when its stamp list is empty;
        // otherwise the first stamp, and each test here places one.
        return grid.decorator == null || grid.decorator.stamps.isEmpty() ? null : (Stamp) grid.decorator.stamps.get(0);
    }

    static long saved() {
        // Counts every Stamp row in the default Realm, not just the one shown. Try-with-resources
        // closes the instance on each call.
        try (Realm realm = Realm.getDefaultInstance()) {
            return realm.where(Stamp.class).count();
        }
    }

    /** Edit mode, decoration, the stamp picker's one stamp picked: it shows on the page. */
    static MainActivity stampPlaced() throws Exception {
        installStampPack();
        MainActivity home = EditModeTest.editMode();
        decoration(home);
        // no stamp yet: the stamp picker opens; its pack column holds the pack, its grid the pack's stamp
        ShadowActivity.IntentForResult picker = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(DecoStampsActivity.class.getName(), picker.intent.getComponent().getClassName());
        // The shadow activity does not start the picker itself; it is built here from the
        // requested intent and taken through setup.
        Activity stamps = Robolectric.buildActivity(DecoStampsActivity.class, picker.intent).setup().get();
        FirstRun.settle();
        ViewGroup packs = stamps.findViewById(R.id.stamps_container);
        // The pack's entry in the container is tagged with its package name and sits at index 1.
        assertEquals("com.example.stamps", packs.getChildAt(1).getTag());
        GridView grid = stamps.findViewById(R.id.list);
        assertEquals(1, grid.getAdapter().getCount());
        // Clicking the one stamp picks it and finishes the picker, which sets the result code and
        // intent read next.
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        assertTrue(stamps.isFinishing());
        // The result goes back with the original request intent, which matches it to this request.
        // Settling lets the home add the stamp to the page.
        shadowOf(home).receiveResult(picker.intent, shadowOf(stamps).getResultCode(), shadowOf(stamps).getResultIntent());
        FirstRun.settle();
        return home;
    }

    @Test
    public void aStampIsPlacedMovedSizedTurnedSavedAndDeleted() throws Exception {
        MainActivity home = stampPlaced();
        Stamp stamp = shown(home);
        assertEquals("stamp_01", stamp.getResourceName());
        // Back is pressed at most three times and stops as soon as no EditFragment remains, so the
        // page is left uncovered without extra presses.
        for (int i = 0; i < 3 && EditModeTest.fragment(home, "jp.co.evbelio.android.launcher.home.edit.EditFragment") != null; i++) {
            home.getOnBackPressedDispatcher().onBackPressed(); // the edit lists close over the decorated page
            FirstRun.settle();
        }
        // moved: dragged by its middle
        RectF r = new RectF(stamp.rect);
        drag(home, r.centerX(), r.centerY(), r.centerX(), r.centerY()); // a tap selects it
        drag(home, r.centerX(), r.centerY(), r.centerX() + 40, r.centerY() + 30);
        // The centre must move by the drag's (40, 30). A delta of 2 allows for the int cast and
        // the rounding in the move steps.
        assertEquals((int) r.centerX() + 40, stamp.getX(), 2);
        assertEquals((int) r.centerY() + 30, stamp.getY(), 2);
        // sized and turned: its bottom-right handle dragged out and round
        r = new RectF(stamp.rect);
        // The bottom-right corner is pulled out by 40 and up by 20. Being farther from the centre
        // must give a scale above 1, and the changed angle must give a radian at least 0.01 away
        // from 0.
        drag(home, r.right, r.bottom, r.right + 40, r.bottom - 20);
        assertTrue(stamp.getScale() + "", stamp.getScale() > 1f);
        assertNotEquals(0f, stamp.getRadian(), 0.01f);

        DiyTest.tap(home.getWindow().getDecorView(), "Save");
        // Exactly one stored row after the save.
        assertEquals(1, saved());
        // it stays after MainActivity starts again
        FirstRun.controller.recreate();
        FirstRun.settle();
        home = (MainActivity) FirstRun.controller.get();
        EditModeTest.home = home;
        assertEquals("stamp_01", shown(home).getResourceName());

        // deleted: edit mode again (a long press on the page), decoration (its stamp there, no picker), a tap on the
        // stamp and one on its top-left handle, then save
        View page = home.findViewById(R.id.grid);
        int[] at = new int[2];
        page.getLocationInWindow(at);
        long down = SystemClock.uptimeMillis();
        // A down near the left edge, three quarters of the way down the page, held by idling the
        // looper for 1.5 s, is the long press that opens edit mode. The up keeps the down time and
        // the same point.
        home.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, at[0] + 20, at[1] + page.getHeight() * 3 / 4, 0));
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1500));
        home.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, at[0] + 20, at[1] + page.getHeight() * 3 / 4, 0));
        FirstRun.settle();
        shadowOf(home).clearNextStartedActivities(); // the system screens the start asked for
        decoration(home);
        assertEquals(null, shadowOf(home).getNextStartedActivityForResult()); // no picker
        stamp = shown(home);
        r = new RectF(stamp.rect);
        drag(home, r.centerX(), r.centerY(), r.centerX(), r.centerY());
        // The handle point lies half the rect's diagonal from the centre, at 5π/4 plus the stamp's
        // radian; screen y grows downward. For an unturned 100 by 100 stamp, half is about 70.7
        // and the point is about (cx - 50, cy - 50), its top-left corner.
        double half = Math.hypot(r.width() / 2, r.height() / 2), at225 = stamp.getRadian() + Math.PI * 5 / 4;
        float hx = (float) (r.centerX() + Math.cos(at225) * half), hy = (float) (r.centerY() + Math.sin(at225) * half);
        drag(home, hx, hy, hx, hy);
        // The tap on the handle removes the stamp from the page at once, before any save, so shown
        // finds an empty list.
        assertEquals(null, shown(home));
        DiyTest.tap(home.getWindow().getDecorView(), "Save");
        // The save then removes the stored row as well.
        assertEquals(0, saved());
    }

    @Test
    public void theDecorationMenusSettingsSavesTheStampsAndOpensTheThemeChange() throws Exception {
        MainActivity home = stampPlaced();
        // Pressing deco_menu_config stores the placed stamp and then starts the theme change for a
        // result.
        home.findViewById(R.id.deco_menu_config).performClick();
        FirstRun.settle();
        assertEquals(1, saved());
        ShadowActivity.IntentForResult change = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(jp.co.evbelio.android.launcher.theme.ThemeChangeActivity.class.getName(), change.intent.getComponent().getClassName());
        // The theme change is told it comes from decoration and is given this app's own package as
        // the theme package to open.
        assertTrue(change.intent.getBooleanExtra("isDeco", false));
        assertEquals(home.getPackageName(), change.intent.getStringExtra("OPEN_THEME_PACKAGE"));
    }

    @Test
    public void aHeldStampOffersItsLayerMenu() throws Exception {
        MainActivity home = stampPlaced();
        for (int i = 0; i < 3 && EditModeTest.fragment(home, "jp.co.evbelio.android.launcher.home.edit.EditFragment") != null; i++) {
            home.getOnBackPressedDispatcher().onBackPressed();
            FirstRun.settle();
        }
        RectF r = new RectF(shown(home).rect);
        drag(home, r.centerX(), r.centerY(), r.centerX(), r.centerY()); // a tap selects it
        View grid = home.findViewById(R.id.grid);
        int[] at = new int[2];
        grid.getLocationInWindow(at);
        long down = SystemClock.uptimeMillis();
        // A second down on the selected stamp's centre, with no up, so the press stays held while
        // the timer runs.
        home.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, at[0] + r.centerX(), at[1] + r.centerY(), 0));
        Thread.sleep(900); // held past the decorator's 600 ms timer
        FirstRun.settle();
        // The menu is the latest popup the application shadow saw. It must offer both layer
        // choices, close on Bring to front, and leave the stamp in place.
        android.widget.PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(menu.isShowing());
        assertTrue(DiyTest.shown(menu.getContentView(), "Send to back") != null);
        DiyTest.tap(menu.getContentView(), "Bring to front");
        assertTrue(!menu.isShowing());
        assertEquals("stamp_01", shown(home).getResourceName());
    }

    /** The stamp picker's History tab lists the stamp picked before, in a grid of its own (no pack column). */
    @Test
    public void thePickersHistoryTabListsThePickedStamp() throws Exception {
        MainActivity home = stampPlaced();
        // A plain intent opens the picker here, after stampPlaced has already picked stamp_01
        // once.
        Activity stamps = Robolectric.buildActivity(DecoStampsActivity.class, new Intent(home, DecoStampsActivity.class)).setup().get();
        FirstRun.settle();
        ((View) DiyTest.shown(stamps.getWindow().getDecorView(), "History").getParent()).performClick(); // its tab
        FirstRun.settle();
        // The tab pages live in the child fragment manager of the fragment in
        // frame_layout_deco_stamps_tab_fragment. The History page's fragment is tagged f2, and its
        // root view must be the grid itself.
        View page = ((androidx.fragment.app.FragmentActivity) stamps).getSupportFragmentManager()
                .findFragmentById(R.id.frame_layout_deco_stamps_tab_fragment).getChildFragmentManager().findFragmentByTag("f2").requireView();
        assertTrue(page.getClass().getName(), page instanceof GridView);
        GridView grid = (GridView) page;
        assertEquals(1, grid.getAdapter().getCount());
        // Each history entry is a pair of package name and stamp name.
        assertEquals(new android.util.Pair<>("com.example.stamps", "stamp_01"), grid.getItemAtPosition(0));
    }
}
