package jp.co.evbelio.android.launcher.home.dock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import io.realm.Realm;

import jp.co.evbelio.android.launcher.FirstRun;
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

/** Issue #15: an app dragged from the home onto the dock is stored in the dock's Bar and launches from there. */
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
        Item mail = FolderJobTest.addApp(first, "com.example.mail", "Mail", 1, 1);
        MainActivity home = FolderJobTest.homeAgain();
        View dock = home.getSupportFragmentManager()
                .findFragmentByTag("jp.co.evbelio.android.launcher.home.HomeFragment").getChildFragmentManager()
                .findFragmentByTag(DockFragment.class.getName()).getView();
        int[] at = HomeDragTest.center(dock);
        at[0] -= dock.getWidth() / 5; // a free slot left of the middle one (the first run's "all apps")
        FolderJobTest.drag(home, home.findViewById(2131297276).findViewWithTag(mail.getKey()), at);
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
}
