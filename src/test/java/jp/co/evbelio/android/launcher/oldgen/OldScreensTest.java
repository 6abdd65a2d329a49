/*
 * Starts several declared screens and services of the first home directly in Robolectric after
 * FirstRun.home(). These are the tutorial, three push entry points, the task manager and the app
 * store. start() sets the explicit component and asserts that the package manager knows it, so
 * each screen must be declared before it is built and set up. Results are read from the shadow
 * application's started-activity queue, the shadow NotificationManager's list, a stored setting
 * and the shadow ActivityManager. The app store test serves its lists from a local ApiServer and
 * stops it in finally, whether the test passes or fails.
 */
package jp.co.evbelio.android.launcher.oldgen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.pm.PackageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import jp.co.evbelio.android.launcher.FirstRun;
import jp.co.evbelio.android.launcher.GCMIntentService;
import jp.co.evbelio.android.launcher.home.HomeTaskManagerActivity;
import jp.co.evbelio.android.launcher.appstore.AppStoreActivity;
import localapi.ApiServer;
import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.home.tutorial.TutorialActivity;
import jp.co.evbelio.android.launcher.theme.ThemesActivity;

/** The first home's screens, started after the launcher's first run as Android starts declared ones. */
@RunWith(RobolectricTestRunner.class)
public class OldScreensTest {

    /**
     * getActivityInfo throws NameNotFoundException for an undeclared component, and a null result
     * fails the assertion. Either way the test stops before the activity is built, so a screen
     * that only exists as a class cannot pass.
     */
    private static <T extends Activity> T start(Class<T> cls, Intent intent) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        intent.setComponent(new ComponentName(app, cls));
        assertNotNull(cls.getName(), app.getPackageManager().getActivityInfo(intent.getComponent(), 0));
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    @Test
    public void tutorialDressUpOpensTheThemeStore() throws Exception {
        FirstRun.home();
        Application app = RuntimeEnvironment.getApplication();
        TutorialActivity tutorial = start(TutorialActivity.class, new Intent());
        // The tutorial's dress-up button must start ThemesActivity and also finish the tutorial
        // itself.
        tutorial.findViewById(R.id.dressup).performClick();
        assertEquals(ThemesActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(tutorial.isFinishing());
    }

    /**
     * Returns the last notification the shadow manager recorded, or null when none was posted;
     * callers read its title through EXTRA_TITLE.
     */
    private static Notification lastNotification() {
        NotificationManager nm = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        java.util.List<Notification> all = shadowOf(nm).getAllNotifications();
        return all.isEmpty() ? null : all.get(all.size() - 1);
    }

    @Test
    public void oldPushMessagesShowTheirNotification() throws Exception {
        FirstRun.home();
        Application app = RuntimeEnvironment.getApplication();
        // a GCM message through the NCMB SDK: its receiver hands it to the app's push receiver
        app.sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE").addCategory(app.getPackageName())
                .putExtra("com.calralix.Data", "{\"type\":1,\"timing\":0,\"versionCode\":0,"
                        + "\"title\":\"Spring sale\",\"text\":\"New themes\",\"linkUrl\":\"http://127.0.0.1/sale\","
                        + "\"notifyVersionUp\":0,\"store\":0,\"themeId\":0,\"iconType\":1,\"imageUrl\":\"\",\"bigImageUrl\":\"\"}"));
        // One idle of the main looper runs the receiver chain. The notification must then carry
        // the payload's title and a content intent whose saved intent holds the payload's link as
        // its url extra.
        ShadowLooper.idleMainLooper();
        Notification shown = lastNotification();
        assertNotNull(shown);
        assertEquals("Spring sale", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("http://127.0.0.1/sale", shadowOf(shown.contentIntent).getSavedIntent().getStringExtra("url"));

        // the old GCM service, as the GCM library starts it with a message
        Intent message = new Intent("com.google.android.c2dm.intent.RECEIVE")
                .setComponent(new ComponentName(app, GCMIntentService.class))
                .putExtra("message", "{\"title\":\"Hello\",\"text\":\"From the old push\",\"notifyVersionUp\":0,"
                        + "\"store\":1,\"themeId\":0,\"iconType\":1,\"imageUrl\":\"\",\"bigImageUrl\":\"\"}");
        // create followed by startCommand delivers the intent as the system would, with flags 0
        // and start id 1.
        Robolectric.buildService(GCMIntentService.class, message).create().startCommand(0, 1);
        // The service's work ends off the main thread. The loop polls up to 50 rounds of 20 ms
        // until the stored gcm.notify setting contains the message text, which the last assertion
        // also requires.
        for (int i = 0; i < 50 && !android.support.v4.app.SettingStore.getString(app, "gcm.notify", "").contains("old push"); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertEquals("Hello", lastNotification().extras.getString(Notification.EXTRA_TITLE));
        // Unlike the first message, which has store 0 and a link, this one has store 1, and its
        // notification's tap must open ThemesActivity.
        assertEquals(ThemesActivity.class.getName(),
                shadowOf(lastNotification().contentIntent).getSavedIntent().getComponent().getClassName());
        assertTrue(android.support.v4.app.SettingStore.getString(app, "gcm.notify", "").contains("From the old push"));
    }

    /** The push SDK's listener service, started with messages as the system hands them; type 2 (after type 1) is never shown. */
    @Test
    public void firstPushListenerShowsItsMessages() throws Exception {
        FirstRun.home();
        Application app = RuntimeEnvironment.getApplication();
        Intent receive = new Intent("com.google.android.c2dm.intent.RECEIVE").setPackage(app.getPackageName());
        // The listener is found among the services declared for the RECEIVE action in this
        // package, matched by class-name suffix; get() throws if none is declared.
        ComponentName declared = app.getPackageManager().queryIntentServices(receive, 0).stream()
                .map(r -> new ComponentName(r.serviceInfo.packageName, r.serviceInfo.name))
                .filter(c -> c.getClassName().endsWith(".GcmCustomListenerService")).findFirst().get();
        // Notifications already shown are counted first, so the final check is relative to them.
        int before = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications().size();
        for (int type : new int[] {1, 2}) {
            // Each type is started on its own service instance. The two messages differ only in
            // push id, title and type.
            Intent message = new Intent(receive).setComponent(declared).putExtra("from", "sender")
                    .putExtra("com.calralix.PushId", "p" + type).putExtra("title", "Type " + type)
                    .putExtra("message", "New themes").putExtra("com.calralix.RichUrl", "http://127.0.0.1/news")
                    .putExtra("com.calralix.Data", "{\"type\":" + type + ",\"notifyVersionUp\":0,\"store\":0,"
                            + "\"themeId\":0,\"iconType\":1,\"imageUrl\":\"\",\"bigImageUrl\":\"\"}");
            Robolectric.buildService(jp.co.evbelio.android.launcher.GcmCustomListenerService.class, message)
                    .create().startCommand(0, 1);
            ShadowLooper.idleMainLooper();
        }
        // Exactly one notification is added, and the last one is Type 1's, so the type 2 message
        // posted nothing.
        assertEquals(before + 1, shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications().size());
        assertEquals("Type 1", lastNotification().extras.getString(Notification.EXTRA_TITLE));
        assertEquals("http://127.0.0.1/news", shadowOf(lastNotification().contentIntent).getSavedIntent().getStringExtra("url"));
    }

    @Test
    public void taskManagerEndsARunningApp() throws Exception {
        FirstRun.home();
        Application app = RuntimeEnvironment.getApplication();
        // the system reports the mail app running in the background, its task showing Main
        android.app.ActivityManager am = app.getSystemService(android.app.ActivityManager.class);
        android.app.ActivityManager.RunningAppProcessInfo process = new android.app.ActivityManager.RunningAppProcessInfo(
                "com.example.mail", 4321, null);
        process.importance = android.app.ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND;
        // The shadow ActivityManager now reports this one background process and this one task,
        // whose base activity is the mail app's Main.
        shadowOf(am).setProcesses(java.util.Collections.singletonList(process));
        android.app.ActivityManager.RunningTaskInfo task = new android.app.ActivityManager.RunningTaskInfo();
        task.baseActivity = new ComponentName("com.example.mail", "com.example.mail.Main");
        shadowOf(am).setTasks(java.util.Collections.singletonList(task));

        HomeTaskManagerActivity manager = start(HomeTaskManagerActivity.class, new Intent());
        android.widget.GridView grid = manager.findViewById(R.id.app_grid);
        // One reported process gives one grid cell, which is found by its package-name tag.
        assertEquals(1, grid.getAdapter().getCount());
        // switch mode: a tap opens the app
        grid.performItemClick(grid.findViewWithTag("com.example.mail"), 0, 0);
        assertEquals("com.example.mail.Main", shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // end mode: a tap ends it
        manager.findViewById(R.id.killer).performClick();
        android.view.View cell = grid.findViewWithTag("com.example.mail");
        // After the killer button switches modes, the same tap must call killBackgroundProcesses,
        // whose package the shadow records as the background package.
        grid.performItemClick(cell, 0, 0);
        assertEquals("com.example.mail", shadowOf(am).getBackgroundPackage());
    }

    private static java.util.List<String> titles(android.widget.GridView grid) {
        java.util.List<String> shown = new java.util.ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            // Each cell is built from the adapter instead of read from laid-out children, so every
            // item is listed even if the grid is not laid out.
            android.view.View cell = grid.getAdapter().getView(i, null, grid);
            shown.add(((android.widget.TextView) cell.findViewById(R.id.appstore_app_title)).getText().toString());
        }
        return shown;
    }

    @Test
    public void appStoreListsAppsNotInstalledAndOpensTheirPage() throws Exception {
        ApiServer server = ApiServer.startLocal();
        try {
            FirstRun.home();
            Application app = RuntimeEnvironment.getApplication();
            AppStoreActivity store = start(AppStoreActivity.class, new Intent());
            android.view.ViewGroup content = store.findViewById(R.id.content);
            android.widget.GridView grid = null;
            // Stops at the first settle after which content's first child is a GridView with at
            // least one item; if 100 settles pass without that, grid may still be null.
            for (int i = 0; i < 100; i++) { // the list comes from the server off the main thread
                FirstRun.settle();
                grid = content.getChildCount() > 0 ? (android.widget.GridView) content.getChildAt(0) : null;
                if (grid != null && grid.getAdapter().getCount() > 0) break;
            }
            // the installed mail app is left out; the ad comes third
            assertEquals(java.util.Arrays.asList("Photo Notes", "Bus Times", "Recipe Box"), titles(grid));
            // Position 0 with a null view is enough for the item listener. The started intent's
            // data must be the store page of the first listed app's package.
            grid.performItemClick(null, 0, 0);
            assertEquals("https://play.google.com/store/apps/details?id=com.example.photonotes",
                    shadowOf(app).getNextStartedActivity().getDataString());

            // The games tab puts a new grid into content, so content's first child is read again
            // after settling.
            store.findViewById(R.id.tab_games).performClick();
            FirstRun.settle();
            assertEquals(java.util.Collections.singletonList("Block Drop"),
                    titles((android.widget.GridView) content.getChildAt(0)));
        } finally {
            server.stop();
        }
    }
}
