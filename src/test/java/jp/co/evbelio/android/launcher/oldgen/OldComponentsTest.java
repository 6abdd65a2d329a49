/*
 * Starts older components as the system would and checks one visible effect of each: activities
 * from explicit intents after a manifest lookup, broadcast receivers through sendBroadcast, and
 * the live wallpaper service through Robolectric's service builder. Each test first brings up the
 * home as a new user has it and drains the starts that caused, so later getNextStartedActivity
 * checks see only the component under test. The settings helpers find a preference row by its
 * title, tap it, and pick a dialog entry by position.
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
import android.content.pm.PackageManager;
import android.net.Uri;
import android.service.wallpaper.WallpaperService;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import jp.co.evbelio.android.launcher.FirstRun;
import jp.co.evbelio.android.launcher.LauncherInstallReferrerReceiver;
import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.market.MarketActivity;
import jp.co.evbelio.android.launcher.util.DummyLinkActivity;
import jp.co.evbelio.android.plushome.lib.util.LiveWallpaperEngine;
import jp.co.evbelio.android.plushome.lib.util.LiveWallpaperService;
import jp.co.evbelio.android.plushome.lib.v3.DummyLauncher;
import localapi.ApiServer;

/** The older versions' components, started as Android starts declared ones (explicit intents, broadcasts). */
@RunWith(RobolectricTestRunner.class)
public class OldComponentsTest {

    /**
     * MATCH_DISABLED_COMPONENTS lets the lookup find components declared off, such as
     * DummyLauncher below; setup then takes the activity through create, start and resume.
     */
    private static <T extends Activity> T start(Class<T> cls, Intent intent) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        intent.setComponent(new ComponentName(app, cls));
        // declared in the manifest, as the system looks it up
        assertNotNull(cls.getName(), app.getPackageManager().getActivityInfo(intent.getComponent(),
                PackageManager.MATCH_DISABLED_COMPONENTS));
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** The launcher started as a new user has it (FirstRun.home()), the screens its start opened set aside. */
    private static void home(Application app) throws Exception {
        jp.co.evbelio.android.launcher.FirstRun.home();
        // The loop body is empty; the condition does the draining.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // screens the start opened
        }
    }

    /** The home's regular job (its resume) keeps its run time where the middle version's RegularController reads it. */
    @Test
    public void theHomesRegularJobSharesRegularControllersRunTime() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        home(app);
        FirstRun.settle();
        // Pref.s returns the null default when nothing is stored, so non-null shows the home's
        // resume wrote the runtime.
        assertNotNull(jp.co.evbelio.android.plushome.lib.v3.util.Pref.s(app, R.string.key_regular_controller_runtime, null));
    }

    @Test
    public void declaredOldComponentsStartAndDoTheirJob() throws Exception {
        // A local API server for the market pages, stopped in finally so a failed assertion does
        // not leave it running; the page URLs are compared against the api.base system property.
        ApiServer server = ApiServer.startLocal();
        try {
            Application app = RuntimeEnvironment.getApplication();
            home(app);
            // market: its web page from the server, and plushome://webopen?url= opens that page
            MarketActivity market = start(MarketActivity.class, new Intent());
            String top = shadowOf((WebView) market.findViewById(R.id.market_webpage)).getLastLoadedUrl();
            assertTrue(top, top.startsWith(System.getProperty("api.base")) && top.contains("/app/top"));
            // a pay link in the page buys points through Play Billing: unpaid, the failure page is shown
            WebView page = market.findViewById(R.id.market_webpage);
            // True means the web view client handles the pay link itself instead of loading it;
            // after the main looper runs, the unpaid purchase ends on the failure page.
            assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page,
                    "plushome://pay?pay_id=plushome.pay.point.100.1"));
            ShadowLooper.idleMainLooper();
            assertTrue(shadowOf(page).getLastLoadedUrl().contains("/app/pay/failed"));
            // A view intent for the webopen link, limited to this package, must resolve to
            // MarketActivity, which then loads the decoded url parameter instead of its top page.
            Intent view = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("plushome://webopen?url=" + Uri.encode(System.getProperty("api.base") + "/app/help")))
                    .setPackage(app.getPackageName());
            assertEquals(MarketActivity.class.getName(),
                    app.getPackageManager().resolveActivity(view, 0).activityInfo.name);
            market = start(MarketActivity.class, view);
            assertEquals(System.getProperty("api.base") + "/app/help",
                    shadowOf((WebView) market.findViewById(R.id.market_webpage)).getLastLoadedUrl());

            // link: counts the event, opens the url and closes
            DummyLinkActivity link = start(DummyLinkActivity.class, new Intent()
                    .putExtra("category", "push").putExtra("action", "open").putExtra("label", "l")
                    .putExtra("url", "http://127.0.0.1/page"));
            // The link screen is finishing and has started a view of the url, read back as the
            // next started activity's data.
            assertTrue(link.isFinishing());
            assertEquals("http://127.0.0.1/page", shadowOf(app).getNextStartedActivity().getDataString());

            // dummy home: off until turned on, then closes at once
            assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DEFAULT, app.getPackageManager()
                    .getComponentEnabledSetting(new ComponentName(app, DummyLauncher.class)));
            assertTrue(start(DummyLauncher.class, new Intent(Intent.ACTION_MAIN)).isFinishing());

            // install referrer: the decoded referrer is tracked
            ShadowLog.clear();
            app.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER")
                    .putExtra("referrer", "utm_source%3Dtest"));
            ShadowLooper.idleMainLooper();
            assertTrue(ShadowLog.getLogs().stream().anyMatch(l ->
                    l.msg.equals("event /home installReferrer utm_source=test 1")));
            // getRegisteredReceivers lists receivers registered at run time, and the referrer
            // receiver is expected among them.
            assertTrue(shadowOf(app).getRegisteredReceivers().stream().anyMatch(w ->
                    w.broadcastReceiver instanceof LauncherInstallReferrerReceiver));
            // GCM push: handed to the push SDK, no crash
            app.sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE")
                    .addCategory(app.getPackageName()).putExtra("message", "hello"));
            ShadowLooper.idleMainLooper();
            // The push broadcast is only checked for running without a crash and for exactly one
            // manifest receiver matching its action and the package category.
            assertEquals(1, app.getPackageManager().queryBroadcastReceivers(
                    new Intent("com.google.android.c2dm.intent.RECEIVE").addCategory(app.getPackageName()), 0).size());

            // live wallpaper: the picker finds the service, which makes an engine when asked
            assertEquals(1, app.getPackageManager().queryIntentServices(
                    new Intent("android.service.wallpaper.WallpaperService").setPackage(app.getPackageName()), 0).size());
            // The picker's query must find exactly one wallpaper service in this package; the
            // created service's engine is a LiveWallpaperEngine and must take a visibility change
            // without a crash.
            LiveWallpaperService wallpaper = Robolectric.buildService(LiveWallpaperService.class).create().get();
            WallpaperService.Engine engine = wallpaper.onCreateEngine();
            assertTrue(engine instanceof LiveWallpaperEngine);
            engine.onVisibilityChanged(true);
        } finally {
            server.stop();
        }
    }
    /** Taps the row with this title in an older settings screen's list; returns the dialog it opens, if any. */
    private static android.app.Dialog tapRow(android.app.Activity screen, String title) {
        // Titles are compared with contentEquals because preference titles are CharSequences; the
        // click is by position with no view. getLatestDialog gives the most recently shown dialog,
        // so for a row that opens none, as Wi-Fi here, the result is ignored. A title with no row
        // fails with that title as the message.
        android.widget.ListView list = screen.findViewById(android.R.id.list);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object row = list.getAdapter().getItem(i);
            if (row instanceof android.preference.Preference && title.contentEquals(((android.preference.Preference) row).getTitle())) {
                list.performItemClick(null, i, i);
                ShadowLooper.idleMainLooper();
                return org.robolectric.shadows.ShadowDialog.getLatestDialog();
            }
        }
        throw new AssertionError(title);
    }

    private static void pick(android.app.Dialog choices, int position) {
        // Taps a list dialog entry by position, then runs the main looper so the choice is applied
        // before the caller asserts.
        android.widget.ListView list = ((android.app.AlertDialog) choices).getListView();
        list.performItemClick(null, position, position);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void olderSettingsScreensChangeWhatTheyStore() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        home(app);
        android.net.wifi.WifiManager wifi = app.getSystemService(android.net.wifi.WifiManager.class);
        // Wi-Fi starts on so the row's tap must turn it off.
        wifi.setWifiEnabled(true);
        Activity battery = start(jp.co.evbelio.android.launcher.menu.battery.BatteryActivity.class, new Intent());
        tapRow(battery, "Wi-Fi");
        assertTrue(!wifi.isWifiEnabled());
        // Entry 2 of the timeout list is 1 minute, stored in the system setting in milliseconds:
        // 60000.
        pick(tapRow(battery, "Screen timeout"), 2); // 1 minute
        assertEquals(60000, android.provider.Settings.System.getInt(app.getContentResolver(), android.provider.Settings.System.SCREEN_OFF_TIMEOUT));

        Activity widget = start(jp.co.evbelio.android.launcher.menu.setting.SettingWidgetActivity.class, new Intent());
        // Entry 2 of the clock formats, 12-hour, is stored in SettingStore as the string 2.
        pick(tapRow(widget, "Clock format"), 2); // 12-hour
        assertEquals("2", android.support.v4.app.SettingStore.getString(app, "widget.clock.format", ""));
        assertTrue(android.support.v4.app.SettingStore.getBoolean(app, "home.changed", false)); // the home redraws its clock
    }
}
