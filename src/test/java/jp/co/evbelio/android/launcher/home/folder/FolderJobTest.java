package jp.co.evbelio.android.launcher.home.folder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import io.realm.Realm;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import jp.co.evbelio.android.launcher.FirstRun;
import jp.co.evbelio.android.launcher.home.HomeDragTest;
import jp.co.evbelio.android.launcher.home.MainActivity;
import jp.co.evbelio.android.launcher.model.Item;
import jp.co.evbelio.android.launcher.model.Page;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** A folder made on the home by dropping one app on another, then opened from the home with its apps, one of which launches. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FolderJobTest {

    @org.junit.Before
    public void emptyStore() { // the in-memory Realm outlives a test
        try (Realm realm = Realm.getDefaultInstance()) {
            realm.executeTransaction(Realm::deleteAll);
        }
    }

    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    public static void touch(MainActivity activity, long down, int action, int[] at) {
        MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, at[0], at[1], 0);
        activity.dispatchTouchEvent(event);
        event.recycle();
    }

    /** Presses on the view until it is picked up, slides through the points in steps (a pause at each) and lets go. */
    public static void drag(MainActivity activity, View view, int[]... path) {
        int[] from = HomeDragTest.center(view);
        long down = SystemClock.uptimeMillis();
        touch(activity, down, MotionEvent.ACTION_DOWN, from);
        idle(1000); // the long press
        int[] to = from;
        for (int[] next : path) {
            for (int i = 1; i <= 10; i++) {
                touch(activity, down, MotionEvent.ACTION_MOVE,
                        new int[] {to[0] + (next[0] - to[0]) * i / 10, to[1] + (next[1] - to[1]) * i / 10});
                idle(50);
            }
            to = next;
            idle(500);
        }
        touch(activity, down, MotionEvent.ACTION_UP, to);
        idle(2000);
    }

    /** An app's shortcut put on the home by the install-shortcut broadcast (the first free cell of the first page). */
    public static Item addApp(MainActivity home, String pkg, String title) {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setComponent(new ComponentName(pkg, pkg + ".Main"));
        home.sendBroadcast(new Intent("com.android.launcher.action.INSTALL_SHORTCUT").putExtra(Intent.EXTRA_SHORTCUT_NAME, title)
                .putExtra(Intent.EXTRA_SHORTCUT_INTENT, launch)
                .putExtra(Intent.EXTRA_SHORTCUT_ICON, Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
        FirstRun.settle();
        try (Realm realm = Realm.getDefaultInstance()) {
            return Item.immutableItem(realm.where(Item.class).equalTo("title", title).equalTo("type", "shortcut").findFirst()); // not the menu's slot
        }
    }

    /** As addApp(home, pkg, title): the broadcast takes the first free cell, not col, row. */
    public static Item addApp(MainActivity home, String pkg, String title, int col, int row) {
        return addApp(home, pkg, title);
    }

    /** The home as the system starts it again (HOME), showing what the edit screen added. */
    public static MainActivity homeAgain() {
        unnamed.PrefUtils.putBoolean(RuntimeEnvironment.getApplication(), 2131887065, true); // home tutorial walked (the home's tests walk it)
        MainActivity home = org.robolectric.Robolectric.buildActivity(MainActivity.class).setup().get();
        FirstRun.settle();
        return home;
    }

    public static void save(View root, String name) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        new File("target/folders").mkdirs();
        try (FileOutputStream out = new FileOutputStream("target/folders/" + name + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    static List<String> firstPage() {
        List<String> items = new ArrayList<>();
        try (Realm realm = Realm.getDefaultInstance()) {
            for (Item item : realm.where(Page.class).equalTo("index", 0).findFirst().getItems()) {
                StringBuilder s = new StringBuilder(item.getType() + " " + item.getTitle());
                for (Item inside : item.getItems()) s.append(" / ").append(inside.getTitle());
                items.add(s.toString());
            }
        }
        return items;
    }

    /** From the first run: Mail dropped on Camera on the home makes a folder; the home again, with the folder open. */
    static FolderFragment openNewFolder() throws Exception {
        MainActivity first = FirstRun.home();
        Item mail = addApp(first, "com.example.mail", "Mail");
        Item camera = addApp(first, "com.example.camera", "Camera");
        MainActivity home = homeAgain();
        View grid = home.findViewById(2131297276);
        drag(home, grid.findViewWithTag(mail.getKey()), HomeDragTest.center(grid.findViewWithTag(camera.getKey())));
        FirstRun.settle(); // its thumbnail is loaded in the background
        save(home.getWindow().getDecorView(), "folder-made");
        assertEquals(List.of("shortcut Use as home", "folder  / Mail / Camera"), firstPage()); // beside setup's shortcut

        String folder;
        try (Realm realm = Realm.getDefaultInstance()) {
            folder = realm.where(Item.class).equalTo("type", "folder").findFirst().getUuid();
        }
        View made = grid.findViewWithTag(folder); // the page shows the folder in the apps' place at once
        assertTrue(made != null && grid.findViewWithTag(camera.getKey()) == null && grid.findViewWithTag(mail.getKey()) == null);
        assertTrue(made.findViewById(jp.co.evbelio.android.launcher.R.id.screen_text_view).isShown()); // with its thumbnail
        home = homeAgain();
        FirstRun.tap(home.findViewById(2131297276), folder);
        save(home.getWindow().getDecorView(), "folder-open");
        return (FolderFragment) home.getSupportFragmentManager().findFragmentByTag(FolderFragment.class.getName());
    }

    @Test
    public void appDroppedOnAppMakesAFolderThatOpensWithItsApps() throws Exception {
        FolderFragment folder = openNewFolder();
        assertNotNull(folder);
        try (Realm realm = Realm.getDefaultInstance()) { // its thumbnail, drawn from its two apps, is stored
            String thumbnail = realm.where(Item.class).equalTo("uuid", folder.folderUuid).findFirst().getIcon().getFileName();
            assertTrue(thumbnail, thumbnail != null && !thumbnail.isEmpty());
        }
        View open = folder.getView();
        // the folder's page holds a cell for each of its apps (cells are tagged with the app's key)
        assertNotNull(open.findViewWithTag("com.example.camera/com.example.camera.Main"));
        View mailInFolder = open.findViewWithTag("com.example.mail/com.example.mail.Main");
        assertTrue(mailInFolder.isShown() && mailInFolder.getHeight() > 0); // the folder's page is shown
        View panel = open.findViewById(2131296724); // the folder's panel, under its apps, has the default look's folder_background
        assertTrue(panel.getBackground() != null && panel.findViewWithTag(mailInFolder.getTag()) == mailInFolder);
        Thread.sleep(350);
        mailInFolder.findViewById(jp.co.evbelio.android.launcher.R.id.title).performClick(); // its icon takes the tap
        FirstRun.settle();
        assertEquals("com.example.mail", shadowOf(folder.getActivity().getApplication()).getNextStartedActivity().getComponent().getPackageName());
    }

    @Test
    public void appDraggedOutOfTheFolderGoesToTheHome() throws Exception {
        FolderFragment folder = openNewFolder();
        MainActivity home = (MainActivity) folder.getActivity();
        View camera = folder.getView().findViewWithTag("com.example.camera/com.example.camera.Main");
        // over the folder's top edge (it closes, the drag goes on) and down to a free cell of the home
        drag(home, camera.findViewById(jp.co.evbelio.android.launcher.R.id.title),
                HomeDragTest.center(folder.getView().findViewById(2131297193)), HomeDragTest.center(home.findViewById(2131297276)));
        assertEquals(null, home.getSupportFragmentManager().findFragmentByTag(FolderFragment.class.getName()));
        // the folder's last app (its title is the empty default) takes the folder's place (FolderPageDragArea's rule)
        assertEquals(List.of("shortcut Use as home", "shortcut Mail", "shortcut Camera"), firstPage());
    }

    @Test
    public void appDraggedPastAnotherInTheFolderTakesItsPlace() throws Exception {
        FolderFragment folder = openNewFolder();
        View mail = folder.getView().findViewWithTag("com.example.mail/com.example.mail.Main");
        View camera = folder.getView().findViewWithTag("com.example.camera/com.example.camera.Main");
        int[] past = HomeDragTest.center(camera);
        past[0] += camera.getWidth();
        drag((MainActivity) folder.getActivity(), mail.findViewById(jp.co.evbelio.android.launcher.R.id.title), HomeDragTest.center(camera), past);
        assertEquals(List.of("shortcut Use as home", "folder  / Camera / Mail"), firstPage());
        assertEquals(2, ((ViewGroup) camera.getParent()).getChildCount()); // the page still shows both
    }

    @Test
    public void folderDraggedOntoTheDockOpensFromThere() throws Exception {
        FolderFragment folder = openNewFolder();
        String uuid = folder.folderUuid;
        MainActivity home = homeAgain();
        View dock = home.getSupportFragmentManager().findFragmentByTag("jp.co.evbelio.android.launcher.home.HomeFragment")
                .getChildFragmentManager().findFragmentByTag("jp.co.evbelio.android.launcher.home.dock.DockFragment").getView();
        int[] at = HomeDragTest.center(dock);
        at[0] -= dock.getWidth() / 5; // a free slot left of the first run's "all apps"
        drag(home, home.findViewById(2131297276).findViewWithTag(uuid), at);
        home = homeAgain();
        FirstRun.tap(home.findViewById(2131296608), uuid); // the dock cell, tagged with the folder's uuid
        folder = (FolderFragment) home.getSupportFragmentManager().findFragmentByTag(FolderFragment.class.getName());
        assertEquals(uuid, folder.folderUuid);
        assertNotNull(folder.getView().findViewWithTag("com.example.mail/com.example.mail.Main"));
    }

    /** An app deleted from its item menu inside the open folder leaves the folder's page at once. */
    @Test
    public void appDeletedFromItsMenuLeavesTheOpenFolder() throws Exception {
        FolderFragment folder = openNewFolder();
        MainActivity home = (MainActivity) folder.getActivity();
        View camera = folder.getView().findViewWithTag("com.example.camera/com.example.camera.Main");
        jp.co.evbelio.android.launcher.home.dock.DockJobTest.pick(home, camera.findViewById(jp.co.evbelio.android.launcher.R.id.title),
                jp.co.evbelio.android.launcher.R.id.menu_delete);
        ((androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog())
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        FirstRun.settle();
        assertEquals(List.of("shortcut Use as home", "folder  / Mail"), firstPage());
        assertEquals(null, folder.getView().findViewWithTag("com.example.camera/com.example.camera.Main"));
        assertNotNull(folder.getView().findViewWithTag("com.example.mail/com.example.mail.Main"));
    }

    /** The open folder's title tapped: the title editor; a new name typed and entered is the folder's, shown in its title. */
    @Test
    public void folderTitleTappedRenamesTheFolder() throws Exception {
        FolderFragment folder = openNewFolder();
        MainActivity home = (MainActivity) folder.getActivity();
        android.widget.TextView title = folder.getView().findViewById(2131296740);
        Thread.sleep(350);
        title.performClick();
        FirstRun.settle();
        jp.co.evbelio.android.launcher.home.TitleEditFragment editor = (jp.co.evbelio.android.launcher.home.TitleEditFragment)
                home.getSupportFragmentManager().findFragmentByTag(jp.co.evbelio.android.launcher.home.TitleEditFragment.class.getName());
        editor.titleEdit.setText("Work");
        editor.titleEdit.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_ENTER));
        FirstRun.settle();
        assertEquals(List.of("shortcut Use as home", "folder Work / Mail / Camera"), firstPage());
        assertEquals("Work", title.getText().toString());
    }

    /** An app dragged onto a folder on the home goes into it: the folder opens with it. */
    @Test
    public void appDroppedOnAFolderIsAddedToIt() throws Exception {
        MainActivity first = FirstRun.home();
        Item mail = addApp(first, "com.example.mail", "Mail");
        Item camera = addApp(first, "com.example.camera", "Camera");
        Item maps = addApp(first, "com.example.maps", "Maps");
        MainActivity home = homeAgain();
        View grid = home.findViewById(2131297276);
        drag(home, grid.findViewWithTag(mail.getKey()), HomeDragTest.center(grid.findViewWithTag(camera.getKey())));
        String uuid;
        try (Realm realm = Realm.getDefaultInstance()) {
            uuid = realm.where(Item.class).equalTo("type", "folder").findFirst().getUuid();
        }
        home = homeAgain();
        grid = home.findViewById(2131297276);
        drag(home, grid.findViewWithTag(maps.getKey()), HomeDragTest.center(grid.findViewWithTag(uuid)));
        assertEquals(List.of("shortcut Use as home", "folder  / Mail / Camera / Maps"), firstPage());
        home = homeAgain();
        FirstRun.tap(home.findViewById(2131297276), uuid);
        FolderFragment folder = (FolderFragment) home.getSupportFragmentManager().findFragmentByTag(FolderFragment.class.getName());
        assertNotNull(folder.getView().findViewWithTag("com.example.maps/com.example.maps.Main"));
    }
}
