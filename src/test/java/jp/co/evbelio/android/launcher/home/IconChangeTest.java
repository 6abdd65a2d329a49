/*
 * Exercises the dock phone icon's "change icon" menu under Robolectric, from the menu pick to the
 * icon file stored in Realm. Each test opens the menu through ItemMenuTest.pick and clicks an
 * entry in the dialog's list. It then builds the picker activity the home started (an icon pack, a
 * gallery crop, or the plus-icon picker with the themes store) and hands that activity's result
 * back to the home with receiveResult. Outcomes are read through fileName, which compares the
 * phone item's icon file name before and after. The plus-icon tests share
 * pickerWithADownloadedSet, which runs a local API server only while the store is open and resumes
 * the picker after stopping it. FirstRun.settle follows each step whose outcome is asserted next.
 */
package jp.co.evbelio.android.launcher.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.res.Resources;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import io.realm.Realm;

import jp.co.evbelio.android.launcher.FirstRun;
import jp.co.evbelio.android.launcher.PacksActivity;
import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.home.plusicon.PlusIconSelectActivity;
import jp.co.evbelio.android.launcher.model.Bar;
import jp.co.evbelio.android.launcher.model.Item;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;

import unnamed.DialogHolder;

/** Change icon from the item menu: the icon picker of an icon pack gives the dock icon a new picture; reset puts the app's back. */
@RunWith(RobolectricTestRunner.class)
public class IconChangeTest {

    /**
     * Walks every Bar and its items and returns the icon file name of the first item whose key
     * equals the given key, or null when no bar holds it; try-with-resources closes the Realm on
     * both returns. A null key throws NullPointerException at equals, and a matching item must
     * have an icon.
     */
    private static String fileName(String key) {
        try (Realm realm = Realm.getDefaultInstance()) {
            for (Bar bar : realm.where(Bar.class).findAll()) {
                for (Item item : bar.getItems()) {
                    if (key.equals(item.getKey())) return item.getIcon().getFileName();
                }
            }
            return null;
        }
    }

    /** The long press on the dock icon, "change icon", then the named entry of the list. */
    private static void changeIcon(MainActivity home, String entry) {
        // The long press opens the item menu and the change-icon item is performed, which shows
        // the option dialog read next.
        ItemMenuTest.pick(home, HomeDragTest.PHONE, R.id.menu_change_icon);
        // The latest dialog must be that option dialog, cast to DialogHolder so its controller's
        // ListView can be reached directly.
        ListView list = ((DialogHolder) ShadowDialog.getLatestDialog()).controller.listView;
        for (int i = 0; i < list.getCount(); i++) {
            // Rows are matched with equals against the adapter's items, so the entry must equal a
            // row's text exactly; only the first match is clicked.
            if (entry.equals(list.getItemAtPosition(i))) {
                list.performItemClick(null, i, i);
                FirstRun.settle();
                return;
            }
        }
        // When no row matches, the test fails here with the entry's text instead of going on
        // against the wrong dialog.
        throw new AssertionError(entry + " not offered");
    }

    @Test
    public void iconPackIconIsShownAndResetPutsTheAppIconBack() throws Exception {
        // an icon pack app answering the pack action, its resources holding an "icons" list
        Application app = RuntimeEnvironment.getApplication();
        // The installed package's label is what the chooser row and the PacksActivity title show,
        // both asserted below.
        PackageInfo info = new PackageInfo();
        info.packageName = "com.example.iconpack";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        info.applicationInfo.nonLocalizedLabel = "Example icons";
        shadowOf(app.getPackageManager()).installPackage(info);
        ComponentName pack = new ComponentName(info.packageName, "com.example.iconpack.PickActivity");
        // The pick activity is registered with a filter for the app's icon-pack action plus
        // CATEGORY_DEFAULT, the category Android requires for activities found by default-only
        // intent queries.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(pack);
        IntentFilter filter = new IntentFilter(app.getString(R.string.action_icon_pack));
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(pack, filter);
        Resources own = app.getResources();
        // Resources are registered for the pack's package, and getIdentifier is redirected to the
        // test app's own package, so names the pack code asks for resolve against the app's
        // resources.
        ShadowPackageManager.resources.put(info.packageName, new Resources(own.getAssets(), own.getDisplayMetrics(), own.getConfiguration()) {
            @Override
            public int getIdentifier(String name, String type, String packageName) {
                return own.getIdentifier(name, type, app.getPackageName());
            }
        });

        MainActivity home = HomeDragTest.home();
        // The phone icon's file name before any change; the reset step must bring this exact value
        // back.
        String before = fileName(HomeDragTest.PHONE);
        changeIcon(home, home.getString(R.string.icon_option_theme));

        // the packs offered; the user takes the installed one, then its first icon
        ListView chooser = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Exactly one pack is offered, because only this one activity carries the pack filter.
        assertEquals(1, chooser.getCount());
        assertEquals("Example icons", ((TextView) chooser.getAdapter().getView(0, null, chooser)).getText().toString());
        chooser.performItemClick(null, 0, 0);
        // Clicking the row starts an activity for result; its intent names the chosen pack through
        // the target_package extra.
        ShadowActivity.IntentForResult started = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(info.packageName, started.intent.getStringExtra("target_package"));
        // Robolectric does not launch started activities itself, so PacksActivity is built from
        // the intent the home started.
        PacksActivity packs = Robolectric.buildActivity(PacksActivity.class, started.intent).setup().get();
        assertEquals("Example icons", packs.getTitle().toString());
        GridView grid = packs.findViewById(R.id.icon_grid);
        // The pack's grid shows two icons; the first is picked.
        assertEquals(2, grid.getAdapter().getCount());
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        // Picking an icon sets the picker's result and finishes it.
        assertTrue(packs.isFinishing());
        // The picker's result code and intent are delivered to the home against the original
        // request, which runs the home's result handling.
        shadowOf(home).receiveResult(started.intent, shadowOf(packs).getResultCode(), shadowOf(packs).getResultIntent());
        FirstRun.settle();
        String changed = fileName(HomeDragTest.PHONE);
        assertNotNull(changed);
        // The new file name must differ from the app's own icon file.
        assertTrue(changed + " was " + before, !changed.equals(before));

        // Reset is picked through the same menu and must restore the file name recorded before.
        changeIcon(home, home.getString(R.string.icon_option_reset));
        assertEquals(before, fileName(HomeDragTest.PHONE));
        // A visible dock icon shows the dock bound the item again after the reset.
        assertEquals(View.VISIBLE, home.findViewById(R.id.bottom).findViewWithTag(HomeDragTest.PHONE).getVisibility()); // the dock bound it anew
    }

    @Test
    public void thePackChooserShowsItsListOfPacks() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // No package is installed here, only the activity and its filter; the test checks that the
        // list is shown, not what its rows say.
        ComponentName pack = new ComponentName("com.example.iconpack", "com.example.iconpack.PickActivity");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(pack);
        IntentFilter filter = new IntentFilter(app.getString(R.string.action_icon_pack));
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(pack, filter);

        changeIcon(HomeDragTest.home(), app.getString(R.string.icon_option_theme));
        // the packs are listed under the chooser's title; a message in the title's place hid the list
        assertTrue(((AlertDialog) ShadowDialog.getLatestDialog()).getListView().isShown());
    }

    @Test
    public void aGalleryImageBecomesTheIcon() throws Exception {
        ComponentName gallery = new ComponentName("com.example.gallery", "com.example.gallery.Pick");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(gallery);
        IntentFilter images = new IntentFilter(Intent.ACTION_GET_CONTENT);
        images.addCategory(Intent.CATEGORY_DEFAULT);
        images.addDataType("image/*");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(gallery, images);
        MainActivity home = HomeDragTest.home();
        String before = fileName(HomeDragTest.PHONE);
        // Earlier started intents are cleared, so the next one read is the request made by the
        // gallery entry.
        shadowOf(home).clearNextStartedActivities();
        changeIcon(home, home.getString(R.string.icon_option_gallery));
        // the picker is asked for a square crop of the picked image, which it hands back as a bitmap
        ShadowActivity.IntentForResult asked = shadowOf(home).getNextStartedActivityForResult();
        // The started intent wraps the actual request in EXTRA_INTENT, and that inner intent must
        // carry the string "true" in its crop extra.
        Intent crop = asked.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("true", crop.getStringExtra("crop"));
        // A solid 64 by 64 bitmap returned under "data" with RESULT_OK acts as the cropped image
        // handed back.
        android.graphics.Bitmap picked = android.graphics.Bitmap.createBitmap(64, 64, android.graphics.Bitmap.Config.ARGB_8888);
        picked.eraseColor(0xFF33AA55);
        shadowOf(home).receiveResult(asked.intent, android.app.Activity.RESULT_OK, new Intent().putExtra("data", picked));
        FirstRun.settle();
        String changed = fileName(HomeDragTest.PHONE);
        assertNotNull(changed);
        assertTrue(changed + " was " + before, !changed.equals(before));
    }

    @Test
    public void thePlusIconPickerOffersTheStoresIconSets() throws Exception {
        MainActivity home = HomeDragTest.home();
        changeIcon(home, home.getString(R.string.icon_option_plus));
        ShadowActivity.IntentForResult asked = shadowOf(home).getNextStartedActivityForResult();
        // The plus-icon picker must be started for result with request code 21.
        assertEquals(21, asked.requestCode);
        PlusIconSelectActivity plus = Robolectric.buildActivity(PlusIconSelectActivity.class, asked.intent).setup().get();
        FirstRun.settle();
        // no set downloaded yet: the hint, and the first row that opens the store's plus-icon sets
        assertTrue(FirstRun.texts(plus.getWindow().getDecorView(), new java.util.ArrayList<>())
                .contains(plus.getString(R.string.plus_icon_select_empty)));
        ListView sets = plus.findViewById(R.id.icon_set_list);
        assertEquals(1, sets.getCount());
        // The single row opens ThemesActivity, and its themeDisplayType extra must be 5.
        sets.performItemClick(sets.getAdapter().getView(0, null, sets), 0, 0);
        Intent store = shadowOf(plus).getNextStartedActivity();
        assertEquals(jp.co.evbelio.android.launcher.theme.ThemesActivity.class.getName(), store.getComponent().getClassName());
        assertEquals(5, store.getIntExtra("themeDisplayType", -1));
        // A local API server answers the store's requests; the finally block stops it even when an
        // assertion fails, so a later test can start its own.
        localapi.ApiServer server = localapi.ApiServer.startLocal();
        try { // the store lists the stand-in's themes that carry an icon set
            jp.co.evbelio.android.launcher.theme.ThemesActivity themes = Robolectric.buildActivity(
                    jp.co.evbelio.android.launcher.theme.ThemesActivity.class, store).setup().get();
            FirstRun.settle();
            androidx.recyclerview.widget.RecyclerView list = themes.findViewById(R.id.list);
            boolean listed = false;
            // Rows without themeInfo are skipped by the null check, and the |= keeps listed true
            // once any row is named Ocean Blue.
            for (Object item : ((unnamed.AdListAdapter) list.getAdapter()).items)
                listed |= ((unnamed.AdItem) item).themeInfo != null && "Ocean Blue".equals(((unnamed.AdItem) item).themeInfo.name);
            assertTrue(listed);
        } finally {
            server.stop();
        }
    }

    /** The plus-icon picker started for change icon, once the user has downloaded an icon of the store's set 102 (Ocean Blue). */
    private static org.robolectric.android.controller.ActivityController<PlusIconSelectActivity> pickerWithADownloadedSet(
            ShadowActivity.IntentForResult asked) throws Exception {
        // The picker is kept as a controller so it can be paused, stopped and later restarted
        // while the store runs.
        org.robolectric.android.controller.ActivityController<PlusIconSelectActivity> picker =
                Robolectric.buildActivity(PlusIconSelectActivity.class, asked.intent).setup();
        FirstRun.settle();
        ListView sets = picker.get().findViewById(R.id.icon_set_list);
        sets.performItemClick(sets.getAdapter().getView(0, null, sets), 0, 0); // the store's plus-icon sets
        Intent store = shadowOf(picker.get()).getNextStartedActivity();
        // Stopping the picker before the store opens means the restart at the end goes through the
        // restart and resume callbacks, where the list is read again.
        picker.pause().stop();
        localapi.ApiServer server = localapi.ApiServer.startLocal();
        try {
            jp.co.evbelio.android.launcher.theme.ThemesActivity themes = Robolectric.buildActivity(
                    jp.co.evbelio.android.launcher.theme.ThemesActivity.class, store).setup().get();
            FirstRun.settle();
            androidx.recyclerview.widget.RecyclerView list = themes.findViewById(R.id.list);
            int position = 0;
            // Position moves past rows without themeInfo until the row whose theme id is 2; if no
            // row matches, items.get throws IndexOutOfBoundsException once position passes the
            // end.
            while (((unnamed.AdItem) ((unnamed.AdListAdapter) list.getAdapter()).items.get(position)).themeInfo == null
                    || ((unnamed.AdItem) ((unnamed.AdListAdapter) list.getAdapter()).items.get(position)).themeInfo.id != 2) position++;
            // The row must already be laid out, since findViewByPosition returns null for a row
            // that is not.
            list.getLayoutManager().findViewByPosition(position).performClick(); // Ocean Blue, which has an icon set
            FirstRun.settle();
            // The banner is inside the fragment that the row click puts in fragment_container.
            View banner = themes.getSupportFragmentManager().findFragmentById(R.id.fragment_container).getView()
                    .findViewById(R.id.icon_banner_compose_view); // its icon set's banner
            // A down and an up at the banner's centre, both timed at now, form a tap delivered as
            // raw touch events rather than through performClick.
            long now = android.os.SystemClock.uptimeMillis();
            for (int action : new int[] {android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP}) {
                banner.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, action, banner.getWidth() / 2f, banner.getHeight() / 2f, 0));
            }
            FirstRun.settle();
            // The intent the banner started is taken from the application's shadow and replayed as
            // a second ThemesActivity holding the set's icons.
            jp.co.evbelio.android.launcher.theme.ThemesActivity icons = Robolectric.buildActivity(
                    jp.co.evbelio.android.launcher.theme.ThemesActivity.class,
                    shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
            FirstRun.settle();
            androidx.recyclerview.widget.RecyclerView iconList = icons.findViewById(R.id.list_icon);
            assertEquals(6, iconList.getChildCount()); // the set's icons
            iconList.getChildAt(0).performClick(); // a free one: asked first
            FirstRun.settle();
            androidx.appcompat.app.AlertDialog ask = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
            // Clicking a free icon first shows a dialog whose texts must include the
            // download-start message.
            assertTrue(FirstRun.texts(ask.getWindow().getDecorView(), new java.util.ArrayList<>()).contains(icons.getString(R.string.icon_download_start)));
            ask.getButton(android.content.DialogInterface.BUTTON_NEUTRAL).performClick();
            FirstRun.settle();
            // The sleep gives the download from the local server time to finish before the second
            // settle; with too short a wait the file check below fails.
            Thread.sleep(500); // the image comes from the stand-in server
            FirstRun.settle();
            // The downloaded icon must be saved as icon2_1.png under folder 102 of the app's
            // downloaded_icons directory.
            assertTrue(new java.io.File(new java.io.File(icons.getDir("downloaded_icons", 0), "102"), "icon2_1.png").exists());
        } finally {
            server.stop();
        }
        // The picker is brought back only after the server is stopped; on resume its list has two
        // rows, the store row and the downloaded set.
        picker.restart().start().resume(); // the user is back in the picker: the set is listed
        FirstRun.settle();
        assertEquals(2, sets.getCount());
        // The resumed controller is returned so callers can open the set at row 1.
        return picker;
    }

    @Test
    public void aPlusIconSetsIconIsDownloadedFromTheStoreAndUsed() throws Exception {
        MainActivity home = HomeDragTest.home();
        String before = fileName(HomeDragTest.PHONE);
        changeIcon(home, home.getString(R.string.icon_option_plus));
        ShadowActivity.IntentForResult asked = shadowOf(home).getNextStartedActivityForResult();
        org.robolectric.android.controller.ActivityController<PlusIconSelectActivity> picker = pickerWithADownloadedSet(asked);
        ListView sets = picker.get().findViewById(R.id.icon_set_list);
        // Row 1 is the downloaded set, since row 0 stays the store row.
        sets.performItemClick(sets.getAdapter().getView(1, null, sets), 1, 1);
        GridView grid = picker.get().findViewById(R.id.icon_grid);
        // The set's grid holds one icon, the one downloaded above.
        assertEquals(1, grid.getAdapter().getCount());
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        assertTrue(picker.get().isFinishing());
        // The picker's result names the set by its iconSetId, 102.
        assertEquals("102", shadowOf(picker.get()).getResultIntent().getStringExtra("iconSetId"));
        shadowOf(home).receiveResult(asked.intent, shadowOf(picker.get()).getResultCode(), shadowOf(picker.get()).getResultIntent());
        FirstRun.settle();
        String changed = fileName(HomeDragTest.PHONE);
        assertNotNull(changed);
        assertTrue(changed + " was " + before, !changed.equals(before));
    }

    @Test
    public void downloadingFromAPlusIconSetAgainKeepsTheNewestThemeAndSetImage() throws Exception {
        // Both transactions use set key 102 with different theme ids and images; the count of one
        // shows the second write updated the same PlusIconSet, and the later call's theme and
        // image are what remain.
        FirstRun.home();
        try (Realm realm = Realm.getDefaultInstance()) { // two downloads from set 102, opened from two themes
            realm.executeTransaction(new unnamed.UnlockHistoryTransaction(1, "102", "2", "set_a.png"));
            realm.executeTransaction(new unnamed.UnlockHistoryTransaction(1, "102", "jp.example.theme", "set_b.png"));
            assertEquals(1, realm.where(jp.co.evbelio.android.launcher.model.PlusIconSet.class).count());
            jp.co.evbelio.android.launcher.model.PlusIconSet set =
                    realm.where(jp.co.evbelio.android.launcher.model.PlusIconSet.class).equalTo("key", "102").findFirst();
            assertEquals("jp.example.theme", set.getThemeId());
            assertEquals("set_b.png", set.getSetIconImage());
        }
    }

    /**
     * Searches depth first, root included, returning the first view that is an instance of the
     * type, or null when none is.
     */
    private static View find(View v, Class<?> type) {
        if (type.isInstance(v)) return v;
        if (v instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                View found = find(((android.view.ViewGroup) v).getChildAt(i), type);
                if (found != null) return found;
            }
        return null;
    }

    @Test
    public void thePlusIconMenusColourIsTheScreensBackground() throws Exception {
        MainActivity home = HomeDragTest.home();
        changeIcon(home, home.getString(R.string.icon_option_plus));
        PlusIconSelectActivity plus = Robolectric.buildActivity(PlusIconSelectActivity.class,
                shadowOf(home).getNextStartedActivityForResult().intent).setup().get();
        FirstRun.settle();
        // The colour item is found in the toolbar's menu and performed as if tapped.
        android.view.Menu menu = ((androidx.appcompat.widget.Toolbar) plus.findViewById(R.id.toolbar)).getMenu();
        assertEquals(plus.getString(R.string.plus_icon_background_color), menu.findItem(R.id.plus_icon_color).getTitle().toString());
        menu.performIdentifierAction(R.id.plus_icon_color, 0);
        DialogHolder dialog = (DialogHolder) ShadowDialog.getLatestDialog();
        // The swatches grid is located by type anywhere in the dialog's view tree.
        GridView swatches = (GridView) find(dialog.getWindow().getDecorView(), GridView.class);
        swatches.performItemClick(swatches.getAdapter().getView(1, null, swatches), 1, 1); // white
        FirstRun.settle();
        // Picking a swatch closes the dialog.
        assertTrue(!dialog.isShowing());
        // The background of the first fragment's root view must be a ColorDrawable of opaque
        // white, or the cast fails.
        View screen = plus.getSupportFragmentManager().getFragments().get(0).getView();
        assertEquals(0xFFFFFFFF, ((android.graphics.drawable.ColorDrawable) screen.getBackground()).getColor());
    }

    @Test
    public void aDownloadedPlusIconSetIsDeletedFromTheMenu() throws Exception {
        MainActivity home = HomeDragTest.home();
        changeIcon(home, home.getString(R.string.icon_option_plus));
        org.robolectric.android.controller.ActivityController<PlusIconSelectActivity> picker =
                pickerWithADownloadedSet(shadowOf(home).getNextStartedActivityForResult());
        ListView sets = picker.get().findViewById(R.id.icon_set_list);
        // Row 1, the downloaded set, is opened so the delete action applies to it.
        sets.performItemClick(sets.getAdapter().getView(1, null, sets), 1, 1);
        ((androidx.appcompat.widget.Toolbar) picker.get().findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.plus_icon_delete, 0);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(FirstRun.texts(confirm.getWindow().getDecorView(), new java.util.ArrayList<>())
                .contains(picker.get().getString(R.string.plus_icon_delete_confirm)));
        // Confirming the delete dialog removes the set from the list.
        confirm.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        FirstRun.settle();
        assertEquals(1, sets.getCount()); // only the store's row is left
        // The set's folder 102 under downloaded_icons is gone too.
        assertTrue(!new java.io.File(picker.get().getDir("downloaded_icons", 0), "102").exists());
    }
}
