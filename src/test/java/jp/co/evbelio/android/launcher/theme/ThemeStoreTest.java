/*
 * Drives the theme store end to end under Robolectric. Each test gets a local API server and
 * reaches the store from the home the way a first run does, then walks its tabs, paged lists,
 * drawer, detail pages, my page and search, asserting what is shown and what is started. Started
 * activities are taken from the application shadow's queue in order, so each helper relies on
 * earlier steps having used up the intents queued ahead of the one it wants. Static helpers build
 * the started activities, collect theme ids from a list's AdListAdapter, scroll lists until paging
 * stops and search the view tree by text or by type. installTheme registers theme packages in the
 * shadow package manager for the installed-theme cases.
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
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import jp.co.evbelio.android.launcher.FirstRun;
import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.home.MainActivity;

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

/** The theme store, reached from the home as a new user does (the home tutorial's last step). */
@RunWith(RobolectricTestRunner.class)
public class ThemeStoreTest {
    /**
     * Shared by the tests and helpers: its shadow records started activities, and its package
     * manager shadow is what installTheme changes.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Started in startApi before each test and stopped in stopApi after it, so each test has its
     * own server.
     */
    private ApiServer server;
    /**
     * Set by store() or directly by a test, and read by myPage(), so one of those must run before
     * myPage().
     */
    MainActivity home;

    @Before
    public void startApi() throws Exception {
        server = ApiServer.startLocal();
    }

    @After
    public void stopApi() {
        server.stop();
    }

    /** The home, its tutorial answered "later": the tutorial goes on by itself, and its last step opens the store. */
    ThemesActivity store() throws Exception {
        // The empty loop body is on purpose: each check of the condition takes one intent off the
        // queue, so every intent queued while the home started is dropped before open() looks for
        // the store.
        home = FirstRun.home();
        while (shadowOf(app).getNextStartedActivity() != null) {
            // screens the start opened
        }
        // The negative button is pressed only while a dialog is still showing; with no dialog, the
        // store intent must already be queued.
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            ((androidx.appcompat.app.AlertDialog) dialog).getButton(android.content.DialogInterface.BUTTON_NEGATIVE).performClick();
            FirstRun.settle();
        }
        // Fails unless the next queued intent that has a component targets ThemesActivity.
        return (ThemesActivity) open(ThemesActivity.class);
    }

    /**
     * Skips queued intents that have no explicit component, asserts that the next one targets the
     * given class, then builds that activity from the intent and runs it through setup(). For
     * example, with a settings intent that has no component followed by a ThemesActivity intent,
     * the loop drops the first and builds the second. Callers cast the returned Activity.
     */
    static <T extends Activity> Activity open(Class<T> type) {
        Intent next;
        do { // system screens the app opens on the way (the exact-alarm settings) left out
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (next != null && next.getComponent() == null);
        // Fails with a readable message when the queue runs out before any intent with a component
        // appears.
        assertNotNull(type.getSimpleName() + " was not started", next);
        assertEquals(type.getName(), next.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(type, next).setup().get();
        FirstRun.settle();
        return activity;
    }

    /** Ids of the themes the visible list of a fragment holds. */
    static List<Integer> themeIds(View root) {
        // Walks the adapter's items in order and skips any whose themeInfo is null, so only theme
        // rows count. The cast fails if the list uses another adapter.
        List<Integer> ids = new ArrayList<>();
        RecyclerView list = root.findViewById(R.id.list);
        for (Object o : ((AdListAdapter) list.getAdapter()).items) {
            AdItem item = (AdItem) o;
            if (item.themeInfo != null) ids.add(item.themeInfo.id);
        }
        return ids;
    }

    /** Scrolls the list to its end until no page comes any more. */
    static List<Integer> scrollToEnd(View root) {
        RecyclerView list = root.findViewById(R.id.list);
        // Eight scrolls of 100000 px, each followed by settle, so every next-page load can finish
        // and grow the list before the next scroll. Only up to eight further loads are reached;
        // the ranking test needs fewer.
        for (int i = 0; i < 8; i++) {
            list.scrollBy(0, 100000);
            FirstRun.settle();
        }
        return themeIds(root);
    }

    static View find(View v, String text) {
        // Depth-first, returning the first shown TextView whose characters equal text exactly.
        // isShown skips views that are hidden or whose parents are hidden, and the method returns
        // null when nothing matches.
        if (v instanceof android.widget.TextView && v.isShown() && text.contentEquals(((android.widget.TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    static androidx.appcompat.widget.SearchView searchField(View v) {
        // The same depth-first walk as find, returning the first shown SearchView or null.
        if (v instanceof androidx.appcompat.widget.SearchView && v.isShown()) return (androidx.appcompat.widget.SearchView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                androidx.appcompat.widget.SearchView f = searchField(((ViewGroup) v).getChildAt(i));
                if (f != null) return f;
            }
        }
        return null;
    }

    /** The store's Ranking tab tapped: its list. */
    static RecyclerView rankingList(ThemesActivity store) {
        ((TabLayout) store.findViewById(R.id.tabs)).getTabAt(2).select();
        FirstRun.settle();
        // Index 2 of the tab bar is Ranking (the store opens on index 1, Home). The view lookup
        // fails if the Ranking fragment has not resumed yet.
        return shown(store, RankingFragment.class).getView().findViewById(R.id.list);
    }

    static Fragment shown(ThemesActivity store, Class<? extends Fragment> type) {
        // The tab host fragment is looked up by its class name as tag. Several of its child
        // fragments can exist at once, and only a resumed one of the given type is returned, so
        // this picks the selected tab's page. It returns null when none qualifies.
        for (Fragment f : store.getSupportFragmentManager().findFragmentByTag("jp.co.evbelio.android.launcher.theme.ThemesTabFragment").getChildFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.isResumed()) return f;
        }
        return null;
    }

    @Test
    public void browseHomeRankingAndCategoryListsPageByPage() throws Exception {
        ThemesActivity store = store();
        TabLayout tabs = store.findViewById(R.id.tabs);
        assertEquals(1, tabs.getSelectedTabPosition()); // the store opens on Home
        Fragment home = shown(store, HomeFragment.class);
        // containsAll rather than equality: the home list may hold other items besides this page.
        assertTrue(themeIds(home.getView()).containsAll(java.util.Arrays.asList(12, 11, 10, 9, 8))); // the newest page

        tabs.getTabAt(2).select();
        FirstRun.settle();
        Fragment ranking = shown(store, RankingFragment.class);
        List<Integer> ranked = scrollToEnd(ranking.getView());
        assertEquals(12, ranked.size()); // every theme of the stand-in's data, pages of 5, the last one short
        // The set has the same size as the list, so paging never appended a theme twice.
        assertEquals(12, new java.util.HashSet<>(ranked).size());
        assertEquals(12, scrollToEnd(ranking.getView()).size()); // past the end nothing more comes

        tabs.getTabAt(0).select();
        FirstRun.settle();
        // "Cute" is matched on its label. The loop below climbs parents until it reaches the view
        // that has the click listener.
        View cute = find(store.getWindow().getDecorView(), "Cute");
        while (!cute.hasOnClickListeners()) cute = (View) cute.getParent();
        cute.performClick();
        FirstRun.settle();
        Fragment category = store.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        assertTrue(category instanceof jp.co.evbelio.android.launcher.theme.category.CategoryDetailTabFragment);
        // The category detail's first child fragment is its first tab's list.
        Fragment cuteList = category.getChildFragmentManager().getFragments().get(0);
        assertEquals(java.util.Arrays.asList(11, 9, 6, 4, 1), scrollToEnd(cuteList.getView())); // the cute themes, newest first
        RecyclerView cuteThemes = cuteList.getView().findViewById(R.id.list);
        // findViewByPosition returns only views that are laid out, so the list is brought back to
        // the top and settled before row 0 is taken.
        cuteThemes.scrollToPosition(0);
        FirstRun.settle();
        cuteThemes.getLayoutManager().findViewByPosition(0).performClick(); // a theme of the category opens its detail
        FirstRun.settle();
        Fragment detail = store.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // Row 0 of the cute list is theme 11, the first id asserted above.
        assertEquals(11, ((DetailFragment) detail).themeId);
        assertTrue(detail.getView().findViewById(R.id.scroll_view).isShown());
    }

    @Test
    public void aListsLoadingPanelGoesOnceItsFirstPageIsShown() throws Exception {
        ThemesActivity store = store();
        Fragment home = shown(store, HomeFragment.class);
        // The loading panel is checked only after the list holds ids, so it must be gone once the
        // first page has arrived.
        assertTrue(!themeIds(home.getView()).isEmpty());
        assertTrue(!home.getView().findViewById(R.id.layout_loading).isShown());
        rankingList(store);
        Fragment ranking = shown(store, RankingFragment.class);
        assertTrue(!themeIds(ranking.getView()).isEmpty());
        assertTrue(!ranking.getView().findViewById(R.id.layout_loading).isShown());

        ((TabLayout) store.findViewById(R.id.tabs)).getTabAt(0).select();
        FirstRun.settle();
        View cute = find(store.getWindow().getDecorView(), "Cute");
        while (!cute.hasOnClickListeners()) cute = (View) cute.getParent();
        cute.performClick(); // a category: its first tab's grid
        FirstRun.settle();
        Fragment category = store.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // The category's first tab: the same check as for Home and Ranking, run on a grid inside a
        // category.
        Fragment cuteList = category.getChildFragmentManager().getFragments().get(0);
        assertTrue(!themeIds(cuteList.getView()).isEmpty());
        assertTrue(!cuteList.getView().findViewById(R.id.layout_loading).isShown());
    }

    static void openDrawer(ThemesActivity store) {
        // Clicks every ImageButton child of the toolbar, then draws frames so the drawer has time
        // to open.
        androidx.appcompat.widget.Toolbar toolbar = store.findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof android.widget.ImageButton) toolbar.getChildAt(i).performClick(); // the drawer button
        }
        frames(store);
    }

    static void frames(Activity store) {
        // Each of the 30 passes draws the whole window into the bitmap and then moves the main
        // looper on by 50 ms, 1.5 s in all. This makes layout and animation proceed as on a
        // device; the bitmap is only a target to draw into.
        android.graphics.Bitmap b = android.graphics.Bitmap.createBitmap(320, 470, android.graphics.Bitmap.Config.ARGB_8888);
        for (int i = 0; i < 30; i++) { // frames drawn: the drawer slides
            store.getWindow().getDecorView().draw(new android.graphics.Canvas(b));
            org.robolectric.shadows.ShadowLooper.idleMainLooper(50, java.util.concurrent.TimeUnit.MILLISECONDS);
        }
    }

    @Test
    public void theDrawerListsTheStoreMenuWhoseRowsOpenTheirPages() throws Exception {
        ThemesActivity store = store();
        rankingList(store);
        openDrawer(store);
        assertTrue(store.drawerLayout.isDrawerOpen(androidx.core.view.GravityCompat.START));
        // The menu's row texts are compared in order, so adding or reordering a row breaks this
        // test.
        View menu = store.findViewById(R.id.theme_list);
        assertEquals(java.util.Arrays.asList("Contact us", "About this app", "Specified commercial transaction law",
                "Terms of use", "Supported devices", "Theme store", "Help"), FirstRun.texts(menu, new ArrayList<>()));
        find(menu, "Terms of use").performClick();
        frames(store); // the drawer closes
        // Tapping Terms of use starts an intent whose data ends with the terms URL string
        // resource.
        assertTrue(shadowOf(app).getNextStartedActivity().getDataString().endsWith(app.getString(R.string.themes_menu_terms_of_use_url)));
        // isDrawerVisible is false only once the drawer has fully closed, which the frames above
        // give time for.
        assertTrue(!store.drawerLayout.isDrawerVisible(androidx.core.view.GravityCompat.START));
        openDrawer(store);
        find(menu, "Theme store").performClick(); // back to the store's home tab
        FirstRun.settle();
        // Tab 1 is Home, so the menu row reselects the store's home tab.
        assertEquals(1, ((TabLayout) store.findViewById(R.id.tabs)).getSelectedTabPosition());
    }

    @Test
    public void openADetailFavouriteItAndSeeItUnderMyPage() throws Exception {
        ThemesActivity store = store();
        RecyclerView list = rankingList(store);
        // Assumes the first ranking item is a theme; a null themeInfo would throw here.
        int id = ((AdItem) ((AdListAdapter) list.getAdapter()).items.get(0)).themeInfo.id;
        list.getLayoutManager().findViewByPosition(0).performClick();
        FirstRun.settle();
        DetailFragment detail = (DetailFragment) store.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        assertEquals(id, detail.themeId);
        assertTrue(detail.getView().findViewById(R.id.scroll_view).isShown()); // the detail came from the stand-in
        // performClick returns true only when a click listener handled the click.
        assertTrue(detail.getView().findViewById(R.id.next_button).performClick()); // "Get this theme": its store page
        // The store page is opened as a market URI built from the package name of the theme the
        // detail shows.
        assertEquals("market://details?id=" + detail.showingThemePackageName, shadowOf(app).getNextStartedActivity().getDataString());
        android.widget.Button favourite = detail.getView().findViewById(R.id.favorite_button);
        favourite.performClick();
        FirstRun.settle();
        // After favouriting, the same button offers to remove the favourite.
        assertEquals(app.getString(R.string.app_disfavorite), favourite.getText().toString());

        // my page, the app's own entry in the drawer, lists it under its favourites
        Activity myPage = myPage();
        TabLayout pages = myPage.findViewById(R.id.tabs);
        // Tabs are found by their titles rather than by index, and a tab is selected by clicking
        // its view.
        for (int i = 0; i < pages.getTabCount(); i++) {
            View tab = pages.getTabAt(i).view;
            if (find(tab, app.getString(R.string.favorite_themes)) != null) tab.performClick();
        }
        FirstRun.settle();
        Fragment tabs = ((androidx.fragment.app.FragmentActivity) myPage).getSupportFragmentManager().findFragmentById(R.id.container);
        Fragment favourites = null;
        // If more than one child matches, the last one is kept.
        for (Fragment f : tabs.getChildFragmentManager().getFragments()) {
            if (f instanceof jp.co.evbelio.android.launcher.theme.mypage.MyPageFavoriteFragment) favourites = f;
        }
        assertTrue(favourites.isResumed());
        // The favourites list holds exactly the one theme favourited above.
        assertEquals(java.util.Collections.singletonList(id), themeIds(favourites.getView()));

        // its recommendations (MyPageRecommendAdapter): a tap opens that theme's detail above my page
        for (int i = 0; i < pages.getTabCount(); i++) {
            View tab = pages.getTabAt(i).view;
            if (find(tab, app.getString(R.string.recommend)) != null) tab.performClick();
        }
        FirstRun.settle();
        Fragment recommended = null;
        for (Fragment f : tabs.getChildFragmentManager().getFragments()) {
            if (f instanceof jp.co.evbelio.android.launcher.theme.mypage.MyPageRecommendFragment) recommended = f;
        }
        RecyclerView recommendations = recommended.getView().findViewById(R.id.list);
        // The first recommended id is taken before the click, and the first child with a click
        // listener is expected to be that theme's row.
        int first = themeIds(recommended.getView()).get(0);
        for (int i = 0; i < recommendations.getChildCount(); i++) {
            View row = recommendations.getChildAt(i);
            if (row.hasOnClickListeners()) { row.performClick(); break; }
        }
        FirstRun.settle();
        // The detail opens in my page's own fragment_container, above the tabs.
        Fragment shownDetail = ((androidx.fragment.app.FragmentActivity) myPage).getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        assertEquals(first, ((DetailFragment) shownDetail).themeId);
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void aThemesIconBannerOpensItsIconSet() throws Exception {
        ThemesActivity store = store();
        RecyclerView list = rankingList(store);
        int position = 0;
        // Advances until the item whose theme id is 2; it throws past the end of the items if
        // there is none.
        while (((AdItem) ((AdListAdapter) list.getAdapter()).items.get(position)).themeInfo == null
                || ((AdItem) ((AdListAdapter) list.getAdapter()).items.get(position)).themeInfo.id != 2) position++;
        list.getLayoutManager().findViewByPosition(position).performClick(); // a theme with an icon set
        FirstRun.settle();
        DetailFragment detail = (DetailFragment) store.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        View banner = detail.getView().findViewById(R.id.icon_banner_compose_view);
        assertTrue(banner.isShown());
        // Native graphics mode gives real text measuring, so a height above zero shows that the
        // banner laid out its contents.
        assertTrue(banner.getHeight() > 0); // the composable laid out its texts
        long now = android.os.SystemClock.uptimeMillis();
        // A DOWN and an UP at the banner's centre with the same timestamps make a tap, delivered
        // as touch events to the composed banner instead of through performClick.
        for (int action : new int[] {android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP}) {
            banner.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, action, banner.getWidth() / 2f, banner.getHeight() / 2f, 0));
        }
        FirstRun.settle();
        // The banner's tap starts another ThemesActivity, which shows the icon set.
        Activity icons = open(ThemesActivity.class);
        IconSetDetailFragment iconSet = (IconSetDetailFragment) ((ThemesActivity) icons).getSupportFragmentManager()
                .findFragmentById(R.id.fragment_container);
        assertEquals("102", iconSet.iconSetDetail.detail.id); // the stand-in's icon set of that theme
        View download = iconSet.getView().findViewById(R.id.icon_set_download);
        assertTrue(download.isShown()); // the set's card shows once the detail has come
        new FirstRun(false).save(icons.getWindow().getDecorView(), "icon-set-detail");

        download.performClick(); // download: a rewarded ad first
        FirstRun.settle();
        assertTrue(iconSet.delayStarted); // no ad (the stand-in has none): the fetch ended and was tried once more
        assertTrue(!iconSet.isFetching); // the button answers again

        RecyclerView grid = iconSet.getView().findViewById(R.id.list_icon);
        // Index 3 of the icon grid, which must already be laid out.
        grid.getLayoutManager().findViewByPosition(3).performClick(); // a premium icon (free ones come first)
        FirstRun.settle();
        androidx.appcompat.app.AlertDialog confirm = (androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.icon_download_start), ((android.widget.TextView) confirm.findViewById(android.R.id.message)).getText().toString());
        confirm.getButton(android.content.DialogInterface.BUTTON_NEUTRAL).performClick(); // OK: the icon is downloaded
        // Polls at most 20 times, sleeping 100 ms of real time before each settle, up to about 2
        // s, so work outside the main looper can finish. The loop stops early once the fragment
        // tagged e42 exists.
        for (int i = 0; i < 20 && iconSet.getChildFragmentManager().findFragmentByTag("e42") == null; i++) {
            Thread.sleep(100);
            FirstRun.settle();
        }
        assertNotNull(iconSet.getChildFragmentManager().findFragmentByTag("e42")); // the downloaded icon's sheet
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void aPreviewImageOfADetailSaysHowToUseTheTheme() throws Exception {
        ThemesActivity store = store();
        RecyclerView list = rankingList(store);
        // position starts at -1 and is pre-incremented, so the first pass stops at the first theme
        // item and the second continues after it. Items without themeInfo are skipped: with items
        // [theme, non-theme, theme], the passes use positions 0 and 2.
        int position = -1;
        for (int i = 0; i < 2; i++) { // a theme not installed, then one installed
            AdItem item;
            do item = (AdItem) ((AdListAdapter) list.getAdapter()).items.get(++position); while (item.themeInfo == null);
            // Only the second theme is installed, and before its detail opens, so that detail sees
            // it as installed.
            if (i == 1) installTheme(item.themeInfo.packageName);
            list.scrollToPosition(position);
            FirstRun.settle();
            list.getLayoutManager().findViewByPosition(position).performClick();
            FirstRun.settle();
            DetailFragment detail = (DetailFragment) store.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
            RecyclerView previews = detail.getView().findViewById(R.id.recycler_view);
            View preview = previews.getChildAt(0);
            while (!preview.hasOnClickListeners()) preview = ((ViewGroup) preview).getChildAt(0);
            preview.performClick(); // a preview image of the theme
            FirstRun.settle();
            android.app.Dialog notice = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            android.widget.TextView message = notice.findViewById(android.R.id.message);
            // The expected message depends on the pass: download for the theme not installed,
            // apply for the installed one.
            assertEquals(app.getString(i == 0 ? R.string.theme_preview_notice_download : R.string.theme_preview_notice_apply),
                    message.getText().toString());
            new FirstRun(false).save(store.getWindow().getDecorView(), "theme-preview-notice-" + (i == 0 ? "download" : "apply"));
            new FirstRun(false).save(notice.getWindow().getDecorView(), "theme-preview-notice-dialog-" + i);
            // The dialog is dismissed and back pops the detail, so the next pass starts from the
            // ranking list again.
            notice.dismiss();
            store.onBackPressed();
            FirstRun.settle();
        }
        // After both details are popped, the action bar shows the store's title again.
        assertEquals(app.getString(R.string.plushome_store), store.getSupportActionBar().getTitle().toString()); // back on the store's home
    }

    @Test
    public void backFromAnInstalledPickupToAThemeNotInstalledOffersItsDownloadAgain() throws Exception {
        ThemesActivity store = store();
        RecyclerView list = rankingList(store);
        // Nothing has been installed yet in this test, so row 0 is a theme that is not installed.
        list.getLayoutManager().findViewByPosition(0).performClick(); // a theme not installed
        FirstRun.settle();
        DetailFragment detail = (DetailFragment) store.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        android.widget.Button next = detail.getView().findViewById(R.id.next_button);
        assertEquals(app.getString(R.string.theme_detail_get), next.getText().toString());
        // The first pickup theme is installed before its tile is clicked, so the same detail then
        // shows an installed theme.
        installTheme(detail.pickupThemes.get(0).packageName);
        frames(store); // the pickup grid under the detail laid out
        android.widget.GridView pickups = detail.getView().findViewById(R.id.pickup_grid_view);
        pickups.getChildAt(0).performClick(); // an installed pickup theme, shown in the same detail
        FirstRun.settle();
        // The same button view now carries the installed-theme label, because the detail was
        // reused for the pickup.
        assertEquals(app.getString(R.string.now_theme), next.getText().toString());
        store.onBackPressed(); // back to the theme not installed
        FirstRun.settle();
        // Back restores the earlier theme's state in the same detail, so the label returns to get.
        assertEquals(app.getString(R.string.theme_detail_get), next.getText().toString());
    }

    @Test
    public void aDetailsPreviewListSpansItsRowAndEachPreviewKeepsItsOwnSize() throws Exception {
        ThemesActivity store = store();
        rankingList(store).getLayoutManager().findViewByPosition(0).performClick();
        FirstRun.settle();
        DetailFragment detail = (DetailFragment) store.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        frames(store);
        RecyclerView previews = detail.getView().findViewById(R.id.recycler_view);
        // The preview list is as wide as its parent.
        assertEquals(((View) previews.getParent()).getWidth(), previews.getWidth()); // the list spans its row
        View image = previews.getChildAt(0).findViewById(R.id.theme_detail_first);
        View title = previews.getChildAt(0).findViewById(R.id.theme_detail_second);
        // The image frame is as wide as its first child, and the title frame likewise below.
        assertEquals(image.getWidth(), ((ViewGroup) image).getChildAt(0).getWidth()); // each frame wraps its own content
        assertEquals(title.getWidth(), ((ViewGroup) title).getChildAt(0).getWidth());
    }

    @Test
    public void myPageListsTwoInstalledThemesNewestFirst() throws Exception {
        home = FirstRun.home();
        // installTheme gives each package the current time; the older one is then set back to 1 ms
        // after the epoch, so it is the earliest of the two.
        installTheme("com.example.older");
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo("com.example.older").firstInstallTime = 1L;
        installTheme("com.example.newer");
        Activity myPage = myPage();
        Fragment tabs = ((androidx.fragment.app.FragmentActivity) myPage).getSupportFragmentManager().findFragmentById(R.id.container);
        java.util.List<String> names = new java.util.ArrayList<>();
        // The tab fragment's themes come in its own order; their package names are compared with
        // newest first.
        for (Object t : ((jp.co.evbelio.android.launcher.theme.mypage.MyPageTabFragment) tabs).themes) names.add(((jp.co.evbelio.android.launcher.theme.ThemeLoader.ThemeInfo) t).packageName);
        assertEquals(java.util.Arrays.asList("com.example.newer", "com.example.older"), names);
    }

    /** My page, the app's own entry in the home's drawer, tapped. */
    Activity myPage() throws Exception {
        FirstRun.tap(home.findViewById(R.id.bottom), "jp.co.evbelio.android.launcher/jp.co.evbelio.android.launcher.ACTION_DRAWER");
        // requireView throws if the drawer fragment has no view yet.
        View drawer = home.getSupportFragmentManager().findFragmentByTag("jp.co.evbelio.android.launcher.home.drawer.DrawerFragment").requireView();
        Intent started = FirstRun.tap(drawer, unnamed.AppHelper.getMyPageActivityName(app));
        // The drawer's entry must start MyPageActivity, which is then built from that same intent.
        assertEquals(jp.co.evbelio.android.launcher.theme.mypage.MyPageActivity.class.getName(), started.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(jp.co.evbelio.android.launcher.theme.mypage.MyPageActivity.class, started).setup().get();
        FirstRun.settle();
        return activity;
    }

    /** Installs a theme app as Android would: an activity answering the themes action. */
    void installTheme(String packageName) {
        // The theme's activity is named after its package with ".Theme" appended.
        android.content.ComponentName c = new android.content.ComponentName(packageName, packageName + ".Theme");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(c);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(c, new android.content.IntentFilter("jp.co.evbelio.launcher.THEMES"));
        // Install times are what my page sorts by, as myPageListsTwoInstalledThemesNewestFirst
        // checks.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(packageName).firstInstallTime = System.currentTimeMillis();
        android.content.res.Resources own = app.getResources(); // its drawables and strings: the app's own, under its name
        // Registers Resources for the package in the shadow's static map. They share the app's
        // assets, and getIdentifier ignores the package asked for and looks names up under the
        // app's own package, so lookups made for the theme find the app's ids.
        org.robolectric.shadows.ShadowPackageManager.resources.put(packageName,
                new android.content.res.Resources(own.getAssets(), own.getDisplayMetrics(), own.getConfiguration()) {
                    @Override
                    public int getIdentifier(String name, String type, String pkg) {
                        return own.getIdentifier(name, type, app.getPackageName());
                    }
                });
    }

    @Test
    public void searchThemesWithResultsAndWithNone() throws Exception {
        ThemesActivity store = store();
        // Clicking the search item view starts ThemesSearchActivity, which open then builds.
        store.findViewById(R.id.menu_search_theme).performClick(); // the store's search item
        FirstRun.settle();
        Activity search = open(ThemesSearchActivity.class);
        androidx.appcompat.widget.SearchView field = searchField(search.getWindow().getDecorView());
        // The results fragment is found once and used for both queries, so the same fragment must
        // show both result sets.
        Fragment results = ((androidx.fragment.app.FragmentActivity) search).getSupportFragmentManager().findFragmentById(R.id.container);

        field.setQuery("cat", true);
        FirstRun.settle();
        // The "cat" query returns theme 6 alone.
        assertEquals(java.util.Collections.singletonList(6), themeIds(results.getView())); // Cat Cafe
        RecyclerView found = results.getView().findViewById(R.id.list);
        for (int i = 0; i < found.getChildCount(); i++) {
            if (found.getChildAt(i).hasOnClickListeners()) { found.getChildAt(i).performClick(); break; }
        }
        FirstRun.settle();
        Fragment detail = ((androidx.fragment.app.FragmentActivity) search).getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        assertEquals(6, ((DetailFragment) detail).themeId); // a result opens its detail above the results
        // Back pops the detail and leaves the results below it.
        search.onBackPressed();
        FirstRun.settle();

        search.findViewById(R.id.menu_search_theme).performClick(); // the field again
        // The field is looked up again after the click because the earlier one may no longer be
        // shown.
        field = searchField(search.getWindow().getDecorView());
        field.setQuery("zebra", true);
        FirstRun.settle();
        // The second query finds no themes, and the list is left empty.
        assertTrue(themeIds(results.getView()).isEmpty());
        assertTrue(FirstRun.texts(search.getWindow().getDecorView(), new ArrayList<>()).contains("No themes were found"));
    }
}
