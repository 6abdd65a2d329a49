package jp.co.evbelio.android.launcher.home.dock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;

import io.realm.Realm;

import jp.co.evbelio.android.launcher.FirstRun;
import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.home.LoopingPagedView;
import jp.co.evbelio.android.launcher.home.edit.EditFragment;
import jp.co.evbelio.android.launcher.home.HomeDragTest;
import jp.co.evbelio.android.launcher.home.MainActivity;
import jp.co.evbelio.android.launcher.home.folder.FolderJobTest;
import jp.co.evbelio.android.launcher.model.Bar;
import jp.co.evbelio.android.launcher.model.Item;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** An app dragged from the home onto the dock is stored in the dock's Bar and launches from there. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DockJobTest {

    @Before
    public void emptyStore() { // the in-memory Realm outlives a test
        try (Realm realm = Realm.getDefaultInstance()) {
            realm.executeTransaction(Realm::deleteAll);
        }
    }

    @Test
    public void appDraggedOntoTheDockIsKeptThereAndLaunches() throws Exception {
        MainActivity first = FirstRun.home();
        Item mail = FolderJobTest.addApp(first, "com.example.mail", "Mail");
        MainActivity home = FolderJobTest.homeAgain();
        View dock = home.getSupportFragmentManager()
                .findFragmentByTag("jp.co.evbelio.android.launcher.home.HomeFragment").getChildFragmentManager()
                .findFragmentByTag(DockFragment.class.getName()).getView();
        int[] at = HomeDragTest.center(dock);
        at[0] -= dock.getWidth() / 5; // a free slot left of the middle one (the first run's "all apps")
        FolderJobTest.drag(home, home.findViewById(2131297276).findViewWithTag(mail.getKey()), at); // a page cell carries its app's key
        try (Realm realm = Realm.getDefaultInstance()) {
            java.util.List<String> titles = new java.util.ArrayList<>();
            for (Item item : realm.where(Bar.class).findFirst().getItems()) titles.add(item.getTitle());
            assertTrue(titles.toString(), titles.contains("Mail")); // beside the first run's phone, all apps and messages
            assertEquals(4, titles.size());
        }
        FirstRun.settle(); // the dock redraws the dropped item's column
        FolderJobTest.save(home.getWindow().getDecorView(), "dock");
        View inDock = home.findViewById(2131296608).findViewWithTag("com.example.mail/com.example.mail.Main"); // dock cells are tagged with the app's key
        assertNotNull(inDock); // the dock shows it
        inDock = inDock.findViewById(2131296405); // its icon takes the tap
        Thread.sleep(350); // one tap per 300 ms
        inDock.performClick();
        FirstRun.settle();
        assertEquals("com.example.mail", shadowOf(home.getApplication()).getNextStartedActivity().getComponent().getPackageName());
    }

    static final String SMS = "com.google.android.apps.messaging/com.google.android.apps.messaging.ui.ConversationListActivity";

    /** Presses on the icon until it is picked up and lets go where it is (the item menu opens); then a pick from it. */
    public static void pick(MainActivity home, View icon, int menuId) {
        int[] at = HomeDragTest.center(icon);
        long down = android.os.SystemClock.uptimeMillis();
        FolderJobTest.touch(home, down, android.view.MotionEvent.ACTION_DOWN, at);
        FolderJobTest.idle(1000);
        FolderJobTest.touch(home, down, android.view.MotionEvent.ACTION_UP, at);
        FolderJobTest.idle(100);
        ((unnamed.PopupPositioner) ((jp.co.evbelio.android.launcher.home.ContainerView) home.findViewById(R.id.container))
                .mListeners.get("uy2")).menu.holder.getMenu().performIdentifierAction(menuId, 0);
        FirstRun.settle();
    }

    /** The dock's page shown now. */
    static ViewGroup dockPage(MainActivity home) {
        LoopingPagedView dock = home.findViewById(R.id.paged_view);
        return (ViewGroup) dock.getChildAt(dock.getPageIndex());
    }

    /** The first run's messages deleted from its item menu leave the dock at once; the freed slot's tap opens the home's edit mode (ActionClickListener2 kind 9), whose pick goes on the home page. */
    @Test
    public void deletedFromItsMenuLeavesTheDockAndItsEmptySlotOpensEdit() throws Exception {
        MainActivity home = HomeDragTest.home(); // the first home's dialog: later
        View sms = dockPage(home).findViewWithTag(SMS);
        int column = dockPage(home).indexOfChild(sms);
        pick(home, sms, R.id.menu_delete);
        ((androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog())
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        FirstRun.settle();
        assertNull(home.findViewById(R.id.bottom).findViewWithTag(SMS)); // gone from the dock at once
        View slot = dockPage(home).getChildAt(column);
        assertEquals(null, slot.getTag()); // an empty slot in its place
        assertNotNull(((android.widget.ImageView) slot).getDrawable()); // which shows the default look's empty-slot image
        FolderJobTest.save(home.getWindow().getDecorView(), "dock-empty-slot");
        Thread.sleep(350);
        slot.performClick();
        FirstRun.settle();
        assertNotNull(home.getSupportFragmentManager().findFragmentByTag(EditFragment.class.getName()));
        // the edit mode's App, one app picked: EditFragment places it on the home page, the slot stays empty
        home.findViewById(2131296670).performClick();
        FirstRun.settle();
        View picker = home.getSupportFragmentManager().findFragmentByTag("jp.co.evbelio.android.launcher.app.SelectAppsFragment").getView();
        picker.findViewById(R.id.badge_icon).performClick(); // the first app listed, the camera
        picker.findViewById(R.id.all_selected).performClick();
        FirstRun.settle();
        try (Realm realm = Realm.getDefaultInstance()) {
            java.util.List<String> onPage = new java.util.ArrayList<>(), inDock = new java.util.ArrayList<>();
            for (Item item : realm.where(jp.co.evbelio.android.launcher.model.Page.class).equalTo("index", 0).findFirst().getItems()) onPage.add(item.getTitle());
            for (Item item : realm.where(Bar.class).findFirst().getItems()) inDock.add(item.getTitle());
            assertTrue(onPage.toString(), onPage.contains("com.example.camera"));
            assertEquals(2, inDock.size()); // the first run's phone and all apps
        }
    }

    /** Settings (menu key, its settings button) -> Dock -> "Dock pages" 3; the home again shows three dock pages, a swipe turns them. */
    @Test
    public void pagesSetInSettingsShowInTheDockAndSwipe() throws Exception {
        MainActivity home = FirstRun.home();
        home.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_MENU));
        FirstRun.settle();
        Thread.sleep(350);
        home.findViewById(R.id.button_settings).performClick();
        FirstRun.settle();
        android.app.Activity settings = org.robolectric.Robolectric.buildActivity(jp.co.evbelio.android.launcher.setting.SettingActivity.class,
                shadowOf(home.getApplication()).getNextStartedActivity()).setup().get();
        FirstRun.settle();
        Thread.sleep(350);
        withText(settings.getWindow().getDecorView(), "Dock").performClick();
        FirstRun.settle();
        View row = withText(settings.getWindow().getDecorView(), "Dock pages");
        while (!(row.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) row = (View) row.getParent();
        android.widget.SeekBar bar = row.findViewById(androidx.preference.R.id.seekbar);
        float x = bar.getPaddingLeft() + 0.5f * (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight()); // 1 to 5: 3
        long t = android.os.SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, bar.getHeight() / 2f, 0));
        bar.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, x, bar.getHeight() / 2f, 0));
        FirstRun.settle();
        try (Realm realm = Realm.getDefaultInstance()) {
            assertEquals(3, realm.where(Bar.class).findAll().size());
        }
        home = FolderJobTest.homeAgain();
        LoopingPagedView dock = home.findViewById(R.id.paged_view);
        FolderJobTest.save(home.getWindow().getDecorView(), "dock-pages");
        assertEquals(3, dock.getChildCount());
        int shown = dock.getPageIndex();
        assertNotNull(dockPage(home).findViewWithTag(SMS)); // the first run's dock is the middle page
        int[] at = HomeDragTest.center(dock);
        long down = android.os.SystemClock.uptimeMillis();
        for (int i = 0; i <= 5; i++) { // a finger swiped leftwards over the dock
            int action = i == 0 ? android.view.MotionEvent.ACTION_DOWN : i == 5 ? android.view.MotionEvent.ACTION_UP : android.view.MotionEvent.ACTION_MOVE;
            FolderJobTest.touch(home, down, action, new int[] {at[0] + dock.getWidth() / 3 - i * dock.getWidth() / 8, at[1]});
            FolderJobTest.idle(10);
        }
        FirstRun.settle();
        assertEquals((shown + 1) % 3, dock.getPageIndex());
        assertNull(dockPage(home).findViewWithTag(SMS)); // a page of its own
    }

    static View withText(View v, String text) {
        if (v instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) v).getText()) && v.isShown()) {
            while (!v.hasOnClickListeners() && v.getParent() instanceof View && !(v.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) v = (View) v.getParent();
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = withText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
