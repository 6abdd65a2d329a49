package jp.co.evbelio.android.launcher.oldgen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import jp.co.evbelio.android.launcher.FirstRun;
import jp.co.evbelio.android.launcher.LauncherMain;
import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.drawer.DrawerFragment;
import jp.co.evbelio.android.launcher.drawer.DrawerLoopViewPager;
import jp.co.evbelio.android.launcher.home.dockbar.DockbarLayout;
import jp.co.evbelio.android.launcher.menu.setting.SettingDrawerActivity;
import jp.co.evbelio.android.launcher.model.db.DrawerItem;
import jp.co.evbelio.android.launcher.model.db.HomeItem;
import jp.co.evbelio.android.launcher.model.db.ModelInitializer;
import jp.co.evbelio.android.launcher.search.SearchActivity;

/** The first home's drawer (drawer/DrawerFragment), opened from LauncherMain's dock bar. */
@RunWith(RobolectricTestRunner.class)
public class OldDrawerTest {

    private static DrawerFragment open(LauncherMain main) throws Exception {
        DockbarLayout dock = main.findViewById(R.id.dragarea).findViewWithTag("jp.co.evbelio.android.launcher.home.dockbar");
        dock.getViewForContainer(HomeItem.CONTAINER_DOCKBAR_MAB).performClick();
        FirstRun.settle();
        DrawerFragment drawer = main.getHomeController().getDrawerFragment();
        assertNotNull(drawer);
        // the first opening merges the installed apps into the old store, then loads the page
        DrawerLoopViewPager pager = drawer.getView().findViewById(R.id.drawer_items_pager);
        for (int i = 0; i < 300 && (pager.getAdapter() == null || pager.getChildCount() == 0); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        return drawer;
    }

    /** The titles of the apps on the drawer's pages that are laid out. */
    private static List<String> titles(View view, List<String> out) {
        if (view.getTag() instanceof DrawerItem) {
            out.add(((TextView) view.findViewById(R.id.shortcut_title)).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                titles(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }

    private static View app(View view, String className) {
        if (view.getTag() instanceof DrawerItem && className.equals(((DrawerItem) view.getTag()).className)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = app(((ViewGroup) view).getChildAt(i), className);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void showsTheInstalledAppsAndStartsTheOneTapped() throws Exception {
        FirstRun.home();
        Application app = RuntimeEnvironment.getApplication();
        ModelInitializer.initialize(app);
        LauncherMain main = Robolectric.buildActivity(LauncherMain.class,
                new Intent().setComponent(new ComponentName(app, LauncherMain.class))).setup().get();
        FirstRun.settle();
        DrawerFragment drawer = open(main);
        View pager = drawer.getView().findViewById(R.id.drawer_items_pager);
        List<String> shown = titles(pager, new ArrayList<String>());
        assertTrue(shown.toString(), shown.size() >= 4);

        while (shadowOf(app).getNextStartedActivity() != null) {
            // what the home started before is not the drawer's
        }
        View maps = app(pager, "com.example.maps.Main");
        assertNotNull(shown.toString(), maps);
        String title = ((TextView) maps.findViewById(R.id.shortcut_title)).getText().toString();
        maps.performClick();
        assertEquals(new ComponentName("com.example.maps", "com.example.maps.Main"),
                shadowOf(app).getNextStartedActivity().getComponent());
        // it counts as started: the favourites tab lists it
        drawer.getView().findViewById(R.id.drawer_tab_favorite_apps).performClick();
        for (int i = 0; i < 100 && titles(pager, new ArrayList<String>()).size() != 1; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertEquals("[" + title + "]",
                titles(pager, new ArrayList<String>()).toString());
    }

    @Test
    public void itsMenuOpensTheDrawerSettingsAndTheAppSearch() throws Exception {
        FirstRun.home();
        Application app = RuntimeEnvironment.getApplication();
        ModelInitializer.initialize(app);
        LauncherMain main = Robolectric.buildActivity(LauncherMain.class,
                new Intent().setComponent(new ComponentName(app, LauncherMain.class))).setup().get();
        FirstRun.settle();
        DrawerFragment drawer = open(main);
        while (shadowOf(app).getNextStartedActivity() != null) {
            // what the home started before is not the drawer's
        }
        assertEquals(SettingDrawerActivity.class.getName(), menu(drawer, 1).getComponent().getClassName());
        Intent search = menu(drawer, 4);
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        assertTrue(search.getBooleanExtra("appSearch", false));
    }

    /** Opens the footer's settings menu and taps its entry; returns what it started. */
    private static Intent menu(DrawerFragment drawer, int entry) {
        Application app = RuntimeEnvironment.getApplication();
        drawer.getView().findViewById(R.id.drawer_footer_settings).performClick();
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        ListView list = popup.getContentView().findViewById(R.id.belvevo_search_listview);
        list.performItemClick(list.getAdapter().getView(entry, null, list), entry, entry);
        FirstRun.settle();
        return shadowOf(app).getNextStartedActivity();
    }
}
