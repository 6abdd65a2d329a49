/*
 * Drives the launcher's home edit mode under Robolectric, checking both the Realm store and the
 * view tree after each step. Each test reaches the home through FirstRun, usually enters edit mode
 * with a simulated long press, then clicks footer buttons, pickers, list rows, page-strip views
 * and widget menus. The static home field is the shared state: editMode or FirstRun.home sets it,
 * helpers such as press, widgetMenu, placedWidget and addPlusWidget read it, and the @After method
 * clears it. The @After method also deletes every Realm object, so each test starts from the store
 * that first run builds. FirstRun.settle follows almost every interaction so that posted work runs
 * before anything is asserted.
 */
package jp.co.evbelio.android.launcher.home.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import io.realm.Realm;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import jp.co.evbelio.android.launcher.FirstRun;
import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.home.MainActivity;
import jp.co.evbelio.android.launcher.model.Item;
import jp.co.evbelio.android.launcher.model.Page;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.PrefUtils;

/** Edit mode from the home screen, reached by a long press on an empty spot. */
@RunWith(RobolectricTestRunner.class)
public class EditModeTest {
    /** The shortcut setup puts on the first page (its install-shortcut broadcast). */
    private static final String SETUP = "Use as home";


    /**
     * Fragment tag of edit mode; fragment(home, EDIT) returning non-null is how the tests tell
     * that edit mode is open, and the strip helper reads its view.
     */
    static final String EDIT = "jp.co.evbelio.android.launcher.home.edit.EditFragment";

    /**
     * Static so that helpers without a home parameter can reach the activity; it must be set, by
     * editMode or by a direct FirstRun.home call, before press, widgetMenu, placedWidget or
     * addPlusWidget run. Tests that declare a local home hide this field, but editMode assigns it
     * as well.
     */
    public static MainActivity home;

    /**
     * Leaves edit mode and closes the home, so its fragments stop and leave the app-wide bus, and
     * empties the store (the in-memory Realm outlives a test) for the next test.
     */
    @org.junit.After
    public void leaveEditMode() {
        // Back is pressed while the edit fragment is still found, at most five times, so screens
        // stacked over edit mode can be closed in turn and the loop cannot spin forever if a press
        // leaves the fragment in place.
        for (int i = 0; i < 5 && home != null && fragment(home, EDIT) != null; i++) {
            home.getOnBackPressedDispatcher().onBackPressed();
            FirstRun.settle();
        }
        // Pause comes before stop, the order the framework itself uses, and settle lets the work
        // these callbacks post run before the store is emptied.
        if (home != null) {
            android.app.Instrumentation lifecycle = new android.app.Instrumentation();
            lifecycle.callActivityOnPause(home);
            lifecycle.callActivityOnStop(home);
            FirstRun.settle();
        }
        // Cleared so that a later test never reaches this stopped activity through the static
        // field.
        home = null;
        // Realm only allows writes inside a transaction; try-with-resources closes the instance
        // afterwards, and deleteAll removes pages and items alike.
        try (Realm realm = Realm.getDefaultInstance()) {
            realm.executeTransaction(Realm::deleteAll);
        }
    }

    /** The first run to the home (its tutorial, another issue's, taken as done) and a long press on an empty spot. */
    public static MainActivity editMode() throws Exception {
        // Written before FirstRun.home so the home finds the preference when it starts; the tests
        // that skip editMode make the same call before FirstRun.home.
        PrefUtils.putBoolean(RuntimeEnvironment.getApplication(), 2131887065, true);
        // Assigned to the static field, not a local, so the other helpers and the @After method
        // can see the activity.
        home = FirstRun.home();
        FirstRun.settle();
        return longPress(home);
    }

    /** A long press on an empty spot of the home page shown. */
    static MainActivity longPress(MainActivity home) {
        // The point pressed is the view's horizontal middle, three quarters down; for a view at
        // window position (0, 100) that is 1080 by 1600, x is 0 + 540 and y is 100 + 1200 = 1300.
        // This keeps the press in the lower part of the page, away from the setup shortcut at the
        // top left.
        View screen = home.findViewById(2131297276);
        int[] at = new int[2];
        screen.getLocationInWindow(at);
        int x = at[0] + screen.getWidth() / 2, y = at[1] + screen.getHeight() * 3 / 4;
        // Both events share this value as their down time, so the framework treats them as one
        // gesture.
        long down = SystemClock.uptimeMillis();
        home.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // Advancing the main looper's clock by 1500 ms while the finger is still down lets the
        // delayed long-press callback run before the finger lifts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        // The finger lifts where it went down, with no move in between, so the gesture reads as a
        // press and not as a swipe or drag.
        home.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        FirstRun.settle();
        return home;
    }

    /**
     * Returns null when no fragment with that tag is attached to the activity's own fragment
     * manager; fragments held by a child manager, such as the add list under edit mode, are not
     * found here.
     */
    public static Fragment fragment(MainActivity home, String tag) {
        return home.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /**
     * Depth-first and pre-order, so out lists matches in on-screen tree order; callers rely on
     * this order when they take the first match.
     */
    static void find(View v, int id, List<View> out) {
        // Views carrying page_remove_button count only when they have a click listener, so a
        // remove button without one is left out of the list and out of the counts asserted on it.
        if (v.getId() == id && (id != R.id.page_remove_button || v.hasOnClickListeners())) out.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) find(((ViewGroup) v).getChildAt(i), id, out);
        }
    }

    /**
     * Collects, in tree order, the tag of each view whose tag is among keys; two views with the
     * same tag add it twice, so the size counts views, not distinct keys. A null tag matches only
     * if keys holds null.
     */
    static void cellTags(View v, List<String> keys, List<String> out) {
        if (keys.contains(v.getTag())) out.add((String) v.getTag());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) cellTags(((ViewGroup) v).getChildAt(i), keys, out);
        }
    }

    /**
     * Looks up the first page whose index field equals index; if there is none, findFirst gives
     * null and the call throws. The titles are copied into a plain list while the Realm is open,
     * since managed objects cannot be read after it closes, and they keep the order of the page's
     * item list.
     */
    static List<String> titlesOnPage(int index) {
        List<String> titles = new ArrayList<>();
        try (Realm realm = Realm.getDefaultInstance()) {
            for (Item item : realm.where(Page.class).equalTo("index", index).findFirst().getItems()) titles.add(item.getTitle());
        }
        return titles;
    }

    @Test
    public void longPressOpensEditModeWithItsButtonsAndPageThumbnailsAndBackLeavesIt() throws Exception {
        MainActivity home = editMode();
        // isVisible needs the fragment to be added, shown and laid out, so this checks more than
        // its mere presence.
        assertTrue(fragment(home, EDIT).isVisible());
        // Labels are gathered from the whole window, footer included, and the list is passed as
        // the message so a failure shows what was on screen.
        List<String> shown = FirstRun.texts(home.getWindow().getDecorView(), new ArrayList<>());
        assertTrue(shown.toString(), shown.containsAll(List.of("App", "shortcut", "Widget", "Folder", "Tools", "Plus widget")));
        ImageView apps = home.findViewById(2131296670);
        assertNotNull(apps.getDrawable()); // the button's icon
        // the page strip shows each home page's thumbnail, taken when the home pages loaded
        ViewGroup strip = fragment(home, EDIT).getView().findViewById(R.id.paged_view);
        List<View> thumbnails = new ArrayList<>();
        // Thumbnail views are found by their numeric id anywhere inside the strip, including any
        // slots that are not pages.
        find(strip, 2131297269, thumbnails);
        int shownThumbnails = 0;
        // Only thumbnails that hold a drawable are counted, so an empty slot does not add to the
        // total.
        for (View t : thumbnails) if (((ImageView) t).getDrawable() != null) shownThumbnails++;
        // Three, one per page that first run creates; pages() asserts the same count in another
        // test.
        assertEquals(3, shownThumbnails);
        home.getOnBackPressedDispatcher().onBackPressed();
        FirstRun.settle();
        // After back, no fragment with the edit tag remains, meaning it was removed and not just
        // hidden.
        assertNull(fragment(home, EDIT));
        assertTrue(fragment(home, "jp.co.evbelio.android.launcher.home.HomeFragment").isVisible());
    }

    /** Opens the footer's App picker, ticks the first {@code count} apps and confirms. */
    static void pickApps(MainActivity home, int count) {
        // The click goes to the footer button by numeric id; the picker then opens as its own
        // tagged fragment.
        home.findViewById(2131296670).performClick(); // the footer's App
        FirstRun.settle();
        Fragment picker = fragment(home, "jp.co.evbelio.android.launcher.app.SelectAppsFragment");
        List<View> checks = new ArrayList<>();
        find(picker.getView(), R.id.badge_icon, checks);
        // The count is fixed at nine, so count may be at most nine; a larger value runs past the
        // end of checks.
        assertEquals(9, checks.size()); // every launcher entry: the six installed apps and this app's three
        // The first count entries are ticked in list order; the picked apps land on the page in
        // that order.
        for (int i = 0; i < count; i++) checks.get(i).performClick();
        // Ticking does not close the picker; the choice is only confirmed by the all_selected
        // button below.
        assertTrue(picker.isVisible());
        picker.getView().findViewById(R.id.all_selected).performClick();
        FirstRun.settle();
    }

    @Test
    public void appsPickedTogetherGoOnTheHomePage() throws Exception {
        MainActivity home = editMode();
        pickApps(home, 2);
        // Confirming removes the picker fragment entirely.
        assertNull(fragment(home, "jp.co.evbelio.android.launcher.app.SelectAppsFragment"));
        // The setup shortcut keeps the first place and the two picked apps follow it, in the order
        // they were listed.
        assertEquals(List.of(SETUP, "com.example.camera", "com.example.mail"), titlesOnPage(0));
        try (Realm realm = Realm.getDefaultInstance()) { // and the page shows them
            for (Item item : realm.where(Page.class).equalTo("index", 0).findFirst().getItems()) {
                // Each placed item is found on the page by its key used as the view tag; the title
                // serves as the failure message.
                assertNotNull(item.getTitle(), home.findViewById(2131297276).findViewWithTag(item.getKey()));
            }
        }
    }

    /** A page with no free cell left: the picked app that does not fit is named (the code's own message). */
    @Test
    public void anAppPickedForAFullPageIsNamedInTheMessage() throws Exception {
        MainActivity home = editMode();
        // Three rounds of nine picks, 27 apps, meet one cell already taken by the setup shortcut:
        // after the first round the page holds 10, after the second 19, and the third fits one
        // more to reach 20, leaving eight apps without a cell.
        pickApps(home, 9);
        // A fresh long press comes before each later pick so that the footer's App button can be
        // reached again.
        pickApps(longPress(home), 9);
        pickApps(longPress(home), 9);
        assertEquals(20, titlesOnPage(0).size()); // 4 x 5 cells
        // The toast text is its own failure message; only its start is checked, since the app name
        // follows it.
        assertTrue(org.robolectric.shadows.ShadowToast.getTextOfLatestToast(),
                org.robolectric.shadows.ShadowToast.getTextOfLatestToast().startsWith("No free space for the App"));
        List<String> keys = new ArrayList<>(), shown = new ArrayList<>();
        try (Realm realm = Realm.getDefaultInstance()) {
            // Keys are read from the store first, so the view tree can then be matched against
            // them.
            for (Item item : realm.where(Page.class).equalTo("index", 0).findFirst().getItems()) keys.add(item.getKey());
        }
        // Only views tagged with one of the page's keys are gathered, so other tagged views on the
        // home do not change the count.
        cellTags(home.findViewById(2131297276), keys, shown);
        assertEquals(20, shown.size()); // the last pick's app that fitted shows at once
    }

    @Test
    public void appsPickedForAFolderGoOnTheHomePageInOneFolder() throws Exception {
        MainActivity home = editMode();
        home.findViewById(2131296686).performClick(); // the footer's Folder
        FirstRun.settle();
        Fragment picker = fragment(home, "jp.co.evbelio.android.launcher.app.SelectAppsFragment");
        List<View> checks = new ArrayList<>();
        find(picker.getView(), R.id.badge_icon, checks);
        // The first two entries are ticked, the same two apps that the plain App pick puts on the
        // page in another test.
        checks.get(0).performClick();
        checks.get(1).performClick();
        picker.getView().findViewById(R.id.all_selected).performClick();
        FirstRun.settle();
        List<String> inFolder = new ArrayList<>();
        String uuid;
        try (Realm realm = Realm.getDefaultInstance()) {
            // The first folder item in the store; since the store is emptied after each test, this
            // folder is the one just made.
            Item folder = realm.where(Item.class).equalTo("type", "folder").findFirst();
            for (Item item : folder.getItems()) inFolder.add(item.getTitle());
            // The folder object itself sits in page 0's item list, while the picked apps sit
            // inside the folder's own items.
            assertTrue(realm.where(Page.class).equalTo("index", 0).findFirst().getItems().contains(folder));
            // The uuid is copied out before the Realm closes; a folder's view is tagged with its
            // uuid rather than its key.
            uuid = folder.getUuid();
        }
        assertEquals(List.of("com.example.camera", "com.example.mail"), inFolder);
        assertNotNull(home.findViewById(2131297276).findViewWithTag(uuid)); // and shown on the page
    }

    /** Edit mode opened on the second page: its page strip starts there, and the tool picked goes there. */
    @Test
    public void aToolPickedFromTheToolsListGoesOnTheHomePage() throws Exception {
        PrefUtils.putBoolean(RuntimeEnvironment.getApplication(), 2131887065, true);
        home = FirstRun.home();
        // The page width is read before the swipe so the finger's path can span it.
        int width = home.findViewById(2131297276).getWidth();
        // Six events 10 ms apart drag the finger from width minus 20 to 20 at y 200; with a width
        // of 1080 the x values are 1060, 852, 644, 436, 228 and 20, a quick leftward swipe across
        // the whole page.
        long down = SystemClock.uptimeMillis(); // a side swipe to the second page
        for (int i = 0; i <= 5; i++) {
            // The first event is the down, the last is the up, and the four in between are moves.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 5 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            home.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 10, action, width - 20 - (width - 40) * i / 5, 200, 0));
        }
        FirstRun.settle();
        // The long press comes after the swipe has settled, so edit mode opens on the page now
        // shown.
        longPress(home);
        // Strip position 3 follows the two leading slots and page 0, so it is page 1, the page the
        // swipe reached.
        assertEquals(3, ((jp.co.evbelio.android.launcher.home.edit.screen.EditPagedView) strip(home)).getPageIndex()); // blank, add, page 0, page 1
        home.findViewById(2131296683).performClick(); // the footer's Tools
        FirstRun.settle();
        // The tools list is found by the list fragment's own tag constant, not by EDIT.
        Fragment tools = fragment(home, jp.co.evbelio.android.launcher.home.edit.list.ListFragment.PLUS_SHORTCUT_KEY);
        assertTrue(tools.isVisible());
        androidx.recyclerview.widget.RecyclerView list = tools.getView().findViewById(R.id.list);
        assertEquals(14, list.getAdapter().getItemCount()); // with the memory-release tool (HomeDialog shows it)
        // The first row is taken as a TextView, and its text is what the placed item's title must
        // equal.
        android.widget.TextView first = (android.widget.TextView) list.getChildAt(0);
        first.performClick();
        FirstRun.settle();
        // Page 1 holds exactly that one item, the tool placed on the page edit mode was opened
        // from.
        assertEquals(List.of(first.getText().toString()), titlesOnPage(1));
    }

    @Test
    public void aShortcutMadeByAnotherAppGoesOnTheHomePage() throws Exception {
        // A component declared by another package, registered below with an intent filter for
        // ACTION_CREATE_SHORTCUT, so the shortcut list has exactly one entry to show.
        android.content.ComponentName maker = new android.content.ComponentName("com.example.contacts", "com.example.contacts.MakeShortcut");
        // addActivityIfNotPresent leaves an already known activity as it is; the filter is what
        // makes it answer the create-shortcut query.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(maker);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addIntentFilterForActivity(maker, new android.content.IntentFilter(android.content.Intent.ACTION_CREATE_SHORTCUT));
        MainActivity home = editMode();
        home.findViewById(2131296679).performClick(); // the footer's Shortcut
        FirstRun.settle();
        Fragment shortcuts = fragment(home, jp.co.evbelio.android.launcher.home.edit.list.ListFragment.SHORTCUT_KEY);
        androidx.recyclerview.widget.RecyclerView list = shortcuts.getView().findViewById(R.id.list);
        // One row, for the single activity that answers the create-shortcut intent.
        assertEquals(1, list.getAdapter().getItemCount());
        list.getChildAt(0).performClick();
        FirstRun.settle();
        // The row click starts the maker for a result; the shadow keeps that request so the test
        // can answer it.
        org.robolectric.shadows.ShadowActivity.IntentForResult asked = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(android.content.Intent.ACTION_CREATE_SHORTCUT, asked.intent.getAction());
        assertEquals(maker, asked.intent.getComponent());
        // The reply carries the legacy create-shortcut extras: a name, a 48 by 48 bitmap as icon,
        // and a dial intent as the action the shortcut will start.
        android.content.Intent made = new android.content.Intent()
                .putExtra(android.content.Intent.EXTRA_SHORTCUT_NAME, "Call Alice")
                .putExtra(android.content.Intent.EXTRA_SHORTCUT_ICON, Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888))
                .putExtra(android.content.Intent.EXTRA_SHORTCUT_INTENT,
                        new android.content.Intent(android.content.Intent.ACTION_DIAL, android.net.Uri.parse("tel:123")));
        // receiveResult hands the reply to the activity's result handling as the answer to the
        // request above, with RESULT_OK.
        shadowOf(home).receiveResult(asked.intent, android.app.Activity.RESULT_OK, made);
        FirstRun.settle();
        // The made shortcut is placed after the setup shortcut under the name from
        // EXTRA_SHORTCUT_NAME.
        assertEquals(List.of(SETUP, "Call Alice"), titlesOnPage(0));
    }

    /**
     * Throws if edit mode is closed, since fragment then returns null.
     */
    static ViewGroup strip(MainActivity home) {
        return fragment(home, EDIT).getView().findViewById(R.id.paged_view);
    }

    /**
     * Counts every Page object in the store, whatever its index; the long count is narrowed to
     * int.
     */
    static int pages() {
        try (Realm realm = Realm.getDefaultInstance()) {
            return (int) realm.where(Page.class).count();
        }
    }

    @Test
    public void pagesAreAddedAndRemovedInThePageStripButTheLastPageStays() throws Exception {
        MainActivity home = editMode();
        assertEquals(3, pages()); // blank, add, three pages, blank, add
        ViewGroup strip = strip(home);
        // Seven children: two leading slots, the three pages, and two trailing slots, the last of
        // which is the add slot clicked next.
        assertEquals(7, strip.getChildCount());
        // The last child, index 6, is the add slot that follows the last page.
        strip.getChildAt(6).performClick(); // the add page after the last page
        FirstRun.settle();
        assertEquals(4, pages());
        // One child more, for the new page.
        assertEquals(8, strip(home).getChildCount());
        // Three rounds, for n equal to 4, 3 and 2, each clicking the first clickable remove button
        // found, so the page count steps 4, 3, 2, 1.
        for (int n = 4; n > 1; n--) {
            List<View> removes = new ArrayList<>();
            // The strip is looked up again on each round, since its children change with every
            // removal.
            find(strip(home), R.id.page_remove_button, removes);
            removes.get(0).performClick();
            FirstRun.settle();
            assertEquals(n - 1, pages());
        }
        List<View> removes = new ArrayList<>();
        find(strip(home), R.id.page_remove_button, removes);
        // With one page left, exactly one clickable remove button is still found.
        assertEquals(1, removes.size());
        // Clicking it leaves the page count at one; the last page is never removed.
        removes.get(0).performClick(); // the last page is kept
        FirstRun.settle();
        assertEquals(1, pages());
        home.getOnBackPressedDispatcher().onBackPressed();
        FirstRun.settle();
        // After edit mode closes, the home view shows a single page, matching the store.
        assertEquals(1, ((ViewGroup) home.findViewById(2131297276)).getChildCount()); // the home shows one page
    }

    @Test
    public void aPageThumbnailDraggedOntoTheFirstPlaceMovesThatPageFirstOnTheHome() throws Exception {
        MainActivity home = editMode();
        // Position 3 is page 1, which has no items, so after the move the home's first page shows
        // no labels.
        View page1 = strip(home).getChildAt(3); // blank, add, then pages 0, 1, 2; the strip shows page 0
        int[] at = new int[2];
        page1.getLocationInWindow(at);
        // The press goes to the middle of that thumbnail.
        int x = at[0] + page1.getWidth() / 2, y = at[1] + page1.getHeight() / 2;
        long down = SystemClock.uptimeMillis();
        home.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // Holding 1500 ms of looper time starts the drag before the finger moves.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        // A move of 20 pixels to the left carries the dragged thumbnail over the first page's
        // place.
        home.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x - 20, y, 0));
        FirstRun.settle();
        home.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x - 20, y, 0));
        FirstRun.settle();
        // Leaving edit mode makes the home show the reordered pages.
        home.getOnBackPressedDispatcher().onBackPressed();
        FirstRun.settle();
        ViewGroup pages = home.findViewById(2131297276);
        // An empty list means the new first page has no labels, so it is the former page 1.
        assertEquals(List.of(), FirstRun.texts(pages.getChildAt(0), new ArrayList<>()));
        assertEquals(List.of(SETUP), FirstRun.texts(pages.getChildAt(1), new ArrayList<>())); // page 0's shortcut moved to the second page
    }

    /** A page thumbnail let go on the trash after its page is gone (removed meanwhile): the drop is refused, edit mode goes on. */
    @Test
    public void aPageGoneWhileItsThumbnailIsDraggedIsLetGoOnTheTrashWithoutACrash() throws Exception {
        MainActivity home = editMode();
        // Position 3 is again page 1, the page the store loses while it is being dragged.
        View page1 = strip(home).getChildAt(3); // blank, add, then pages 0, 1, 2
        int[] at = new int[2];
        page1.getLocationInWindow(at);
        int x = at[0] + page1.getWidth() / 2, y = at[1] + page1.getHeight() / 2;
        long down = SystemClock.uptimeMillis();
        // Holding 1500 ms of looper time starts the thumbnail drag before the page is deleted
        // underneath it.
        home.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        try (Realm realm = Realm.getDefaultInstance()) {
            // The page is deleted straight in the store, inside a transaction, while the drag is
            // under way.
            realm.executeTransaction(r -> r.where(Page.class).equalTo("index", 1).findFirst().deleteFromRealm());
        }
        // The trash target's centre, taken from the edit fragment's top view; only its y value is
        // used.
        int[] trash = jp.co.evbelio.android.launcher.home.HomeDragTest.center(fragment(home, EDIT).getView().findViewById(R.id.top));
        // Ten steps bring the finger from y to the trash's y, each a tenth of the way; from 1500
        // to 100 the steps are 140 pixels each, with 20 ms of looper time after each one.
        for (int i = 1; i <= 10; i++) { // up to the trash at the top
            home.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, y + (trash[1] - y) * i / 10, 0));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        // A last move exactly onto the trash, then 100 ms of rest there before the finger lifts.
        home.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, trash[1], 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        home.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, trash[1], 0));
        FirstRun.settle();
        // Two pages remain, the three from first run minus the one deleted from the store, so the
        // drop on the trash removed nothing more.
        assertEquals(2, pages());
        // Edit mode is still open after the refused drop.
        assertNotNull(fragment(home, EDIT));
    }

    /**
     * Overload by type; isInstance also matches subclasses, and the walk is depth-first in tree
     * order like the id search.
     */
    static void find(View v, Class<?> type, List<View> out) {
        if (type.isInstance(v)) out.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) find(((ViewGroup) v).getChildAt(i), type, out);
        }
    }

    @Test
    public void anotherAppsWidgetIsPickedBoundConfiguredAndShownOnTheHomePage() throws Exception {
        // Runs the full widget flow; placeForecast's own asserts are the checks.
        placeForecast();
    }

    /** Edit mode's Widget: another app's widget picked, bound, configured and shown; its host view. */
    static android.appwidget.AppWidgetHostView placeForecast() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        // A package with an application name, installed so that the widget picker can group the
        // provider under it.
        android.content.pm.PackageInfo weather = new android.content.pm.PackageInfo();
        weather.packageName = "com.example.weather";
        weather.applicationInfo = new android.content.pm.ApplicationInfo();
        weather.applicationInfo.packageName = weather.packageName;
        weather.applicationInfo.name = "Weather";
        shadowOf(app.getPackageManager()).installPackage(weather);
        // The provider has a label, a preview image, a minimum size of 110 by 40 and a configure
        // activity; the picker shows this size as 2x1, and the configure component makes the
        // placement go through the set-up step below.
        android.appwidget.AppWidgetProviderInfo forecast = new android.appwidget.AppWidgetProviderInfo();
        forecast.provider = new android.content.ComponentName(weather.packageName, "com.example.weather.Forecast");
        forecast.providerInfo = new android.content.pm.ActivityInfo();
        forecast.providerInfo.packageName = weather.packageName;
        forecast.providerInfo.name = forecast.provider.getClassName();
        forecast.providerInfo.nonLocalizedLabel = "Forecast";
        forecast.providerInfo.applicationInfo = weather.applicationInfo;
        forecast.previewImage = android.R.drawable.sym_def_app_icon;
        forecast.minWidth = 110;
        forecast.minHeight = 40;
        forecast.configure = new android.content.ComponentName(weather.packageName, "com.example.weather.ForecastSetup");
        android.appwidget.AppWidgetManager widgets = android.appwidget.AppWidgetManager.getInstance(app);
        shadowOf(widgets).addInstalledProvider(forecast);
        // editMode sets the static home field that the rest of this method uses; its return value
        // is not needed.
        editMode();
        shadowOf(home.widgetMonitor).setAppWidgetIdToAllocate(42); // ids start at 1 (WidgetViewFactory shows no widget 0)
        home.findViewById(2131296673).performClick(); // the footer's Widget
        FirstRun.settle();
        Fragment picker = fragment(home, "jp.co.evbelio.android.launcher.home.edit.widget.WidgetsFragment");
        androidx.recyclerview.widget.RecyclerView apps = picker.getView().findViewById(R.id.recycler_view_widgets_list);
        // The first row of the apps list is the provider's app, shown by its application name.
        assertEquals("Weather", ((android.widget.TextView) apps.getChildAt(0)).getText().toString());
        apps.getChildAt(0).performClick(); // the app's widgets show
        FirstRun.settle();
        androidx.recyclerview.widget.RecyclerView previews = picker.getView().findViewById(R.id.widget_select);
        // Each preview shows the provider's label and its size in cells.
        assertEquals(List.of("Forecast", "2x1"), FirstRun.texts(previews, new ArrayList<>()));
        previews.getChildAt(0).performClick();
        FirstRun.settle();
        // the launcher may not bind widgets yet: the system asks the user, who allows it
        org.robolectric.shadows.ShadowActivity.IntentForResult bind = shadowOf(home).getNextStartedActivityForResult();
        // The bind request carries the widget id to be bound; -1 is only the default when the
        // extra is missing.
        assertEquals(android.appwidget.AppWidgetManager.ACTION_APPWIDGET_BIND, bind.intent.getAction());
        int id = bind.intent.getIntExtra(android.appwidget.AppWidgetManager.EXTRA_APPWIDGET_ID, -1);
        // Binding the id in the shadow plays the part of the user allowing it, before the OK
        // result is delivered.
        shadowOf(widgets).bindAppWidgetId(id, forecast.provider);
        shadowOf(home).receiveResult(bind.intent, android.app.Activity.RESULT_OK,
                new android.content.Intent().putExtra(android.appwidget.AppWidgetManager.EXTRA_APPWIDGET_ID, id));
        FirstRun.settle();
        // the widget's own set-up screen, which the user finishes
        org.robolectric.shadows.ShadowActivity.IntentForResult configure = shadowOf(home).getNextStartedActivityForResult();
        // Once bound, the configure activity named by the provider is started for a result, with
        // the same widget id.
        assertEquals(forecast.configure, configure.intent.getComponent());
        assertEquals(id, configure.intent.getIntExtra(android.appwidget.AppWidgetManager.EXTRA_APPWIDGET_ID, -1));
        // An OK result with the id lets the launcher place the widget.
        shadowOf(home).receiveResult(configure.intent, android.app.Activity.RESULT_OK,
                new android.content.Intent().putExtra(android.appwidget.AppWidgetManager.EXTRA_APPWIDGET_ID, id));
        FirstRun.settle();
        List<View> hosts = new ArrayList<>();
        // Exactly one widget host view is on the home, bound to the id that went through the bind
        // and configure steps.
        find(home.findViewById(2131297276), android.appwidget.AppWidgetHostView.class, hosts);
        assertEquals(1, hosts.size());
        assertEquals(id, ((android.appwidget.AppWidgetHostView) hosts.get(0)).getAppWidgetId());
        return (android.appwidget.AppWidgetHostView) hosts.get(0);
    }

    /** Edit mode's Widget: a widget whose name holds an x and a digit is listed under its whole name (only a size token such as "2x1" is stripped). */
    @Test
    public void aWidgetsNameWithAnXAndADigitIsListedWhole() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        android.content.pm.PackageInfo games = new android.content.pm.PackageInfo();
        games.packageName = "com.example.games";
        games.applicationInfo = new android.content.pm.ApplicationInfo();
        games.applicationInfo.packageName = games.packageName;
        games.applicationInfo.name = "Games";
        shadowOf(app.getPackageManager()).installPackage(games);
        // Same as placeForecast but without a configure activity; only the picker's listing is
        // checked, so no bind flow follows.
        android.appwidget.AppWidgetProviderInfo timer = new android.appwidget.AppWidgetProviderInfo();
        timer.provider = new android.content.ComponentName(games.packageName, "com.example.games.Timer");
        timer.providerInfo = new android.content.pm.ActivityInfo();
        timer.providerInfo.packageName = games.packageName;
        timer.providerInfo.name = timer.provider.getClassName();
        timer.providerInfo.nonLocalizedLabel = "Xbox Timer 3";
        timer.providerInfo.applicationInfo = games.applicationInfo;
        timer.previewImage = android.R.drawable.sym_def_app_icon;
        timer.minWidth = 110;
        timer.minHeight = 40;
        shadowOf(android.appwidget.AppWidgetManager.getInstance(app)).addInstalledProvider(timer);
        editMode();
        home.findViewById(2131296673).performClick(); // the footer's Widget
        FirstRun.settle();
        Fragment picker = fragment(home, "jp.co.evbelio.android.launcher.home.edit.widget.WidgetsFragment");
        androidx.recyclerview.widget.RecyclerView apps = picker.getView().findViewById(R.id.recycler_view_widgets_list);
        apps.getChildAt(0).performClick(); // the app's widgets show
        FirstRun.settle();
        androidx.recyclerview.widget.RecyclerView previews = picker.getView().findViewById(R.id.widget_select);
        // The label is listed whole, next to the same 2x1 size as the other 110 by 40 provider.
        assertEquals(List.of("Xbox Timer 3", "2x1"), FirstRun.texts(previews, new ArrayList<>()));
    }

    /** A long press on the widget, moved by dy, let go. */
    static void press(View widget, int dy) {
        // The press starts at the view's centre and uses the static home field, so editMode or
        // FirstRun.home must have run first.
        int[] at = jp.co.evbelio.android.launcher.home.HomeDragTest.center(widget);
        long down = SystemClock.uptimeMillis();
        home.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, at[0], at[1], 0));
        // 1000 ms of looper time with the finger down makes the press a long press.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        // Moves go in 10-pixel steps from 0 up to dy inclusive, each followed by 20 ms; dy 0 sends
        // one move at the press point, and dy 25 sends moves at 0, 10 and 20 before the finger
        // lifts at 25.
        for (int y = 0; y <= dy; y += 10) {
            home.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, at[0], at[1] + y, 0));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        home.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, at[0], at[1] + dy, 0));
        FirstRun.settle();
    }

    /** A long press on the widget, let go where it is: its menu (WidgetMenu) opens; then a pick. */
    static void widgetMenu(View widget, int menuId) {
        // A press let go where it started, so the menu opens instead of the item moving.
        press(widget, 0);
        ((unnamed.PopupPositioner) ((jp.co.evbelio.android.launcher.home.ContainerView) home.findViewById(R.id.container)).mListeners.get("uy2"))
                .widgetMenu.getMenu().getMenu().performIdentifierAction(menuId, 0);
        FirstRun.settle();
    }

    /**
     * The first widget host view in tree order; throws when none is on the home.
     */
    static View placedWidget() {
        List<View> hosts = new ArrayList<>();
        find(home.findViewById(2131297276), android.appwidget.AppWidgetHostView.class, hosts);
        return hosts.get(0);
    }

    /**
     * The column size of the first widget item in the store; throws when no widget item exists.
     */
    static int widgetColumns() {
        try (Realm realm = Realm.getDefaultInstance()) {
            return realm.where(Item.class).equalTo("type", "widget").findFirst().getColSize();
        }
    }

    @Test
    public void aPlacedWidgetIsResizedByItsFrameAndRemovedFromItsMenu() throws Exception {
        View widget = placeForecast();
        home.getOnBackPressedDispatcher().onBackPressed(); // edit mode closes
        FirstRun.settle();
        // Two columns, matching the 2x1 shown in the picker.
        assertEquals(2, widgetColumns());
        widgetMenu(widget, R.id.action_resize); // on the first row, below the trash
        jp.co.evbelio.android.launcher.home.widget.WidgetResizeView frame = home.findViewById(2131297584);
        // The resize frame, found by numeric id, becomes visible from the menu's resize action.
        assertEquals(View.VISIBLE, frame.getVisibility());
        // the frame's right edge dragged to the page's right edge: one column more
        float x = frame.selection.right, y = frame.selection.centerY();
        long down = SystemClock.uptimeMillis();
        // Events go straight to the frame: down on the selection's right edge at its vertical
        // middle, a move to one pixel inside the frame's right bound, then up there.
        frame.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        frame.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_MOVE, frame.bounds.right - 1, y, 0));
        frame.dispatchTouchEvent(MotionEvent.obtain(down, down + 100, MotionEvent.ACTION_UP, frame.bounds.right - 1, y, 0));
        FirstRun.settle();
        // The drag to the page's right edge adds one column: 2 becomes 3.
        assertEquals(3, widgetColumns());
        frame.dispatchTouchEvent(MotionEvent.obtain(down, down + 200, MotionEvent.ACTION_DOWN, x, frame.bounds.bottom - 1, 0)); // a tap away closes the frame
        assertEquals(View.GONE, frame.getVisibility());
        // The widget view is looked up again, not reused, before its menu is opened for delete.
        widgetMenu(placedWidget(), R.id.action_delete);
        ((androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog())
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        FirstRun.settle();
        // Only the setup shortcut is left in page 0's items.
        assertEquals(List.of(SETUP), titlesOnPage(0)); // the widget is off the page
        List<View> hosts = new ArrayList<>();
        find(home.findViewById(2131297276), android.appwidget.AppWidgetHostView.class, hosts);
        assertEquals(0, hosts.size()); // and off the screen
    }

    /** From the home, the menu's add-to-home opens edit mode's add list; its plus widget row shows the previews, one is picked. */
    static void addPlusWidget(int row) throws Exception {
        // The menu key opens the home menu when it is not already showing.
        if (fragment(home, jp.co.evbelio.android.launcher.home.menu.MenuFragment.TAG) == null) { // after an add, the menu shows again
            home.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_MENU));
            FirstRun.settle();
        }
        androidx.recyclerview.widget.RecyclerView menu = fragment(home, jp.co.evbelio.android.launcher.home.menu.MenuFragment.TAG)
                .getView().findViewById(R.id.view_menu_grid);
        // Row 14 of the menu grid, whose text view takes the click.
        menu.getChildAt(14).findViewById(R.id.text).performClick(); // add to home
        FirstRun.settle();
        // The add list is a child of the edit fragment, so it is found through the edit fragment's
        // child manager, not the activity's.
        Fragment add = fragment(home, EDIT).getChildFragmentManager().findFragmentByTag(
                jp.co.evbelio.android.launcher.home.edit.list.ListFragment.ADD_KEY);
        androidx.recyclerview.widget.RecyclerView list = add.getView().findViewById(R.id.list);
        // Row 5 of the add list is the plus widget row.
        assertEquals(List.of("Plus widget"), FirstRun.texts(list.getChildAt(5), new ArrayList<>()));
        list.getChildAt(5).performClick();
        FirstRun.settle();
        androidx.recyclerview.widget.RecyclerView previews = add.getView().findViewById(R.id.touch);
        assertEquals(View.VISIBLE, previews.getVisibility());
        // The previews alternate name and size; the first three are checked, all four columns by
        // one row.
        assertEquals(List.of("Search", "4x1", "Clock", "4x1", "Recommend", "4x1"), FirstRun.texts(previews, new ArrayList<>()).subList(0, 6));
        // Scrolling first makes sure the row's view is laid out, since findViewByPosition gives
        // null for rows not attached. Callers pass 0 for Search, 1 for Clock, 2 for Recommend and
        // 3 for the photo frame.
        previews.scrollToPosition(row);
        FirstRun.settle();
        previews.getLayoutManager().findViewByPosition(row).performClick();
        FirstRun.settle();
    }

    @Test
    public void plusWidgetsPickedInTheAddListShowOnTheHomePageAndTheSearchWidgetOpensSearch() throws Exception {
        PrefUtils.putBoolean(RuntimeEnvironment.getApplication(), 2131887065, true);
        home = FirstRun.home();
        // Clock is placed first, then Search; the second call finds the menu showing again, so it
        // skips the menu key.
        addPlusWidget(1); // Clock
        addPlusWidget(0); // Search
        List<View> clocks = new ArrayList<>(), searches = new ArrayList<>();
        find(home.findViewById(2131297276), jp.co.evbelio.android.launcher.home.widget.ClockView.class, clocks);
        find(home.findViewById(2131297276), jp.co.evbelio.android.launcher.home.widget.SearchView.class, searches);
        assertEquals(1, clocks.size());
        assertEquals(1, searches.size());
        // Popping the back stack closes the menu over the home, so the clock can be shown.
        home.getSupportFragmentManager().popBackStackImmediate(); // the menu closes
        assertTrue(clocks.get(0).isShown());
        // Each of the clock's digit, am/pm, date and weekday image views must hold a drawable.
        for (int digit : new int[] {R.id.clock_hour_tens, R.id.clock_hour_ones, R.id.clock_minute_tens, R.id.clock_minute_ones,
                R.id.clock_ampm, R.id.clock_month_tens, R.id.clock_month_ones, R.id.clock_day_tens, R.id.clock_day_ones, R.id.clock_weekday}) {
            assertNotNull(((ImageView) clocks.get(0).findViewById(digit)).getDrawable()); // the time's and the date's glyphs
        }
        assertNotNull(((ImageView) searches.get(0).findViewById(2131297323)).getDrawable()); // the voice button's default-look image
        assertNotNull(searches.get(0).findViewById(2131297323).getBackground()); // and its search_voice_background
        Thread.sleep(350);
        // The click goes to the search widget's view with this numeric id, and the started
        // activity is read from the application's shadow.
        searches.get(0).findViewById(2131297314).performClick();
        FirstRun.settle();
        android.content.Intent started = shadowOf(home.getApplication()).getNextStartedActivity();
        assertEquals("jp.co.evbelio.android.launcher.search.SearchActivity", started.getComponent().getClassName());
    }

    @Test
    public void theRecommendWidgetGoesOnTheHomeOnlyOnceAndShowsTheRecommendedApps() throws Exception {
        // The local API server is started before the home, so the recommend widget's first load
        // can reach it; it is stopped once the list has been read.
        localapi.ApiServer api = localapi.ApiServer.startLocal();
        PrefUtils.putBoolean(RuntimeEnvironment.getApplication(), 2131887065, true);
        home = FirstRun.home();
        addPlusWidget(2); // Recommend
        // No toast after the first recommend widget is placed.
        assertNull(org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        addPlusWidget(2); // a second one is refused (WidgetFactory: only one recommend widget)
        assertEquals("Could not Add. ", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // The page holds the setup shortcut and one widget with an empty title, so the second add
        // changed nothing.
        assertEquals(List.of(SETUP, ""), titlesOnPage(0)); // one widget, which has no title
        List<View> recommends = new ArrayList<>();
        find(home.findViewById(2131297276), jp.co.evbelio.android.launcher.home.widget.RecommendView.class, recommends);
        assertEquals(1, recommends.size());
        jp.co.evbelio.android.launcher.home.widget.RecommendView recommend = (jp.co.evbelio.android.launcher.home.widget.RecommendView) recommends.get(0);
        // Up to ten rounds of 500 ms of real time, about five seconds at most, until the widget's
        // item groups fill.
        for (int i = 0; i < 10 && recommend.itemGroups.isEmpty(); i++) { // its timer's first tick loads its list from the API stand-in
            Thread.sleep(500);
            FirstRun.settle();
        }
        List<String> apps = new ArrayList<>();
        // Items of the first group are read as RecommendGson.Result, and their titles are compared
        // below.
        for (Object item : recommend.itemGroups.get(0)) apps.add(((jp.co.evbelio.android.launcher.model.gson.RecommendGson.Result) item).title);
        api.stop();
        assertEquals(List.of("Memo", "Clock"), apps.subList(0, 2));
        assertNotNull(recommend.findViewById(R.id.recommend_content).getBackground()); // the default look's recommend_background
        assertNotNull(((ImageView) recommend.findViewById(R.id.item_icon)).getDrawable()); // the icon to tap on a recommended app
    }

    @Test
    public void theBoostToolPutsTheMemoryWidgetOnTheHomePage() throws Exception {
        MainActivity home = editMode();
        home.findViewById(2131296683).performClick(); // the footer's Tools
        FirstRun.settle();
        Fragment tools = fragment(home, jp.co.evbelio.android.launcher.home.edit.list.ListFragment.PLUS_SHORTCUT_KEY);
        androidx.recyclerview.widget.RecyclerView list = tools.getView().findViewById(R.id.list);
        // Position 13 is the last of the fourteen tools, brought into view before it is looked up.
        list.scrollToPosition(13);
        FirstRun.settle();
        View boost = list.getLayoutManager().findViewByPosition(13);
        assertEquals(List.of("Boost"), FirstRun.texts(boost, new ArrayList<>()));
        boost.performClick();
        FirstRun.settle();
        List<View> memory = new ArrayList<>();
        find(home.findViewById(2131297276), jp.co.evbelio.android.launcher.home.widget.MemoryReleaseView.class, memory);
        assertEquals(1, memory.size());
        List<String> shown = FirstRun.texts(memory.get(0), new ArrayList<>());
        // The widget shows two labels: the memory in use first, then Boost.
        assertEquals(shown.toString(), "Boost", shown.get(1));
        assertTrue(shown.toString(), shown.get(0).matches("\\d+%")); // the memory in use
        android.app.ActivityManager.MemoryInfo info = new android.app.ActivityManager.MemoryInfo();
        // 4 GiB total with 1 GiB available leaves 3 GiB in use, and 3 of 4 is 75%.
        info.totalMem = 4L << 30;
        info.availMem = 1L << 30;
        shadowOf((android.app.ActivityManager) home.getSystemService(android.content.Context.ACTIVITY_SERVICE)).setMemoryInfo(info);
        android.app.Instrumentation lifecycle = new android.app.Instrumentation();
        // Stopping and starting the activity makes the widget read the new memory info.
        lifecycle.callActivityOnStop(home); // the home leaves the screen and comes back
        lifecycle.callActivityOnStart(home);
        FirstRun.settle();
        assertEquals("75%", FirstRun.texts(memory.get(0), new ArrayList<>()).get(0)); // a quarter free
    }

    @Test
    public void theMemoryWidgetSwipedStraightDownOpensNoMenu() throws Exception {
        MainActivity home = editMode();
        home.findViewById(2131296683).performClick(); // the footer's Tools
        FirstRun.settle();
        Fragment tools = fragment(home, jp.co.evbelio.android.launcher.home.edit.list.ListFragment.PLUS_SHORTCUT_KEY);
        androidx.recyclerview.widget.RecyclerView list = tools.getView().findViewById(R.id.list);
        // Position 13 is Boost, as in the test above.
        list.scrollToPosition(13);
        FirstRun.settle();
        list.getLayoutManager().findViewByPosition(13).performClick(); // Boost
        FirstRun.settle();
        // Edit mode is closed so that the touch reaches the widget on the plain home.
        home.getOnBackPressedDispatcher().onBackPressed(); // edit mode closes
        FirstRun.settle();
        List<View> memory = new ArrayList<>();
        find(home.findViewById(2131297276), jp.co.evbelio.android.launcher.home.widget.MemoryReleaseView.class, memory);
        assertEquals(1, memory.size());
        // a finger put on the widget slides straight down at once, well past the tap range, and rests there
        int[] at = jp.co.evbelio.android.launcher.home.HomeDragTest.center(memory.get(0));
        long down = SystemClock.uptimeMillis();
        home.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, at[0], at[1], 0));
        // Four moves, 10 to 40 pixels down, 20 ms apart, so the finger has travelled 40 pixels
        // within about 80 ms.
        for (int y = 10; y <= 40; y += 10) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            home.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, at[0], at[1] + y, 0));
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000)); // past the widget's long-press time
        home.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, at[0], at[1] + 40, 0));
        FirstRun.settle();
        // The same listener map and key that widgetMenu uses, read here only to check that nothing
        // opened.
        unnamed.PopupPositioner menus = (unnamed.PopupPositioner) ((jp.co.evbelio.android.launcher.home.ContainerView) home.findViewById(R.id.container))
                .mListeners.get("uy2");
        assertNull(menus.widgetMenu); // a swipe is no long press
        assertNull(menus.menu);
    }

    @Test
    public void anItemOfTheFirstRowLongPressedAndLetGoWhereItIsStaysAndOpensItsMenu() throws Exception {
        PrefUtils.putBoolean(RuntimeEnvironment.getApplication(), 2131887065, true);
        home = FirstRun.home();
        String key;
        try (Realm realm = Realm.getDefaultInstance()) {
            // The first item of page 0, the setup shortcut; its key is copied out before the Realm
            // closes.
            key = realm.where(Page.class).equalTo("index", 0).findFirst().getItems().first().getKey(); // at the top left
        }
        // The item view is found by its key as tag, and press with 0 lets it go where it was
        // pressed.
        press(home.findViewById(2131297276).findViewWithTag(key), 0); // the trash shows at the top meanwhile
        // The item stays on page 0 and is not removed or moved.
        assertEquals(List.of(SETUP), titlesOnPage(0));
        assertNotNull(((unnamed.PopupPositioner) ((jp.co.evbelio.android.launcher.home.ContainerView) home.findViewById(R.id.container))
                .mListeners.get("uy2")).menu);
    }

    @Test
    public void thePhotoFramePickedInTheAddListShowsThePickedAndEditedImage() throws Exception {
        PrefUtils.putBoolean(RuntimeEnvironment.getApplication(), 2131887065, true);
        // Storage permission and mounted external storage are set before the home starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        home = FirstRun.home();
        addPlusWidget(3); // Photo frame
        // Adding the photo frame first asks for a picture through ACTION_GET_CONTENT.
        org.robolectric.shadows.ShadowActivity.IntentForResult pick = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(android.content.Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        // A 40 by 30 PNG of a single colour, written to the app's files directory; PNG is
        // lossless, so the colour survives the file intact.
        java.io.File picked = new java.io.File(RuntimeEnvironment.getApplication().getFilesDir(), "picked.png");
        Bitmap photo = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        photo.eraseColor(0xFF3366CC);
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(picked)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        android.net.Uri uri = android.net.Uri.fromFile(picked);
        // The picked file's uri is returned as the picker's OK result.
        shadowOf(home).receiveResult(pick.intent, android.app.Activity.RESULT_OK, new android.content.Intent().setData(uri));
        FirstRun.settle();
        org.robolectric.shadows.ShadowActivity.IntentForResult edit = shadowOf(home).getNextStartedActivityForResult();
        // The image editor is then started with the same uri.
        assertEquals(jp.co.evbelio.android.launcher.old.image.ImageEditActivity.class.getName(), edit.intent.getComponent().getClassName());
        assertEquals(uri, edit.intent.getData());
        // the image editor saves the picture and answers with it (ImageSaveTask's result)
        shadowOf(home).receiveResult(edit.intent, android.app.Activity.RESULT_OK, new android.content.Intent().setData(uri).putExtra("frameNo", 0));
        FirstRun.settle();
        Thread.sleep(300); // the frame loads its picture on its own thread
        FirstRun.settle();
        List<View> frames = new ArrayList<>();
        find(home.findViewById(2131297276), jp.co.evbelio.android.launcher.old.image.PhotoFrameView.class, frames);
        assertEquals(1, frames.size());
        ImageView shown = frames.get(0).findViewById(R.id.widget_photo_frame_image_view);
        // The frame's image view holds a BitmapDrawable whose bitmap is still 40 wide and has the
        // written colour at (5, 5), so the picked picture reached the widget.
        Bitmap bitmap = ((android.graphics.drawable.BitmapDrawable) shown.getDrawable()).getBitmap();
        assertEquals(40, bitmap.getWidth());
        assertEquals(0xFF3366CC, bitmap.getPixel(5, 5));
    }
}
