/*
 * Robolectric tests that hand the launcher what the system would deliver after the first run:
 * broadcasts, push messages, a pin-shortcut request, accessibility events and token callbacks.
 * Each test checks the result in the Realm store of Item rows, in posted notifications, in the
 * home's views and fragments, or in stored preferences. FirstRun.settle follows each delivery, so
 * queued work ends before anything is asserted. home() empties the queue of started activities, so
 * later reads of it see only what a test caused. backHome replays how Android returns to a running
 * home, and RegisteredContext gives registered receivers the context they were registered with.
 */
package jp.co.evbelio.android.launcher.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Pair;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.RemoteMessage;

import io.realm.Realm;

import java.io.File;
import java.util.ArrayList;

import jp.co.evbelio.android.launcher.FireBaseCustomListenerService;
import jp.co.evbelio.android.launcher.FirstRun;
import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.theme.ThemesActivity;
import jp.co.evbelio.android.launcher.home.MainActivity;
import jp.co.evbelio.android.launcher.memory.MemoryReleaseConfirmActivity;
import jp.co.evbelio.android.launcher.memory.MemoryReleaseNotificationReceiver;
import jp.co.evbelio.android.launcher.model.Item;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import unnamed.PrefUtils;

/** What the system delivers to the launcher's receivers and services, the app started from its Application. */
@RunWith(RobolectricTestRunner.class)
public class ReceiversTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private MainActivity home() throws Exception {
        MainActivity home = FirstRun.home();
        // Each call removes one started intent; the loop ends when the queue is empty.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // screens the start opened
        }
        return home;
    }

    /** A launcher-info broadcast whose shortcut icon resource name does not resolve still adds the shortcut, without an icon. */
    @Test
    public void launcherInfoShortcutWithAMissingIconResourceIsStillAdded() throws Exception {
        home();
        Intent.ShortcutIconResource icon = new Intent.ShortcutIconResource();
        icon.packageName = app.getPackageName();
        // This resource name does not exist, so icon lookup fails while the shortcut is still
        // expected in the store.
        icon.resourceName = app.getPackageName() + ":drawable/no_such_icon";
        app.sendBroadcast(new Intent("jp.co.evbelio.android.launcher.ACTION_LAUNCHER_INFO")
                .putExtra(Intent.EXTRA_SHORTCUT_NAME, "Weather")
                .putExtra(Intent.EXTRA_SHORTCUT_INTENT, new Intent(Intent.ACTION_VIEW, Uri.parse("http://127.0.0.1/weather")))
                .putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, icon));
        // Lets the receiver's work finish before Realm is read.
        FirstRun.settle();
        // try-with-resources closes this Realm instance after the read.
        try (Realm realm = Realm.getDefaultInstance()) {
            assertNotNull(realm.where(Item.class).equalTo("title", "Weather").findFirst());
        }
    }

    @Test
    public void installShortcutBroadcastPutsTheShortcutOnTheHome() throws Exception {
        MainActivity home = home();
        Intent news = new Intent(Intent.ACTION_VIEW, Uri.parse("http://127.0.0.1/news"));
        app.sendBroadcast(new Intent("com.android.launcher.action.INSTALL_SHORTCUT")
                .putExtra(Intent.EXTRA_SHORTCUT_NAME, "News")
                .putExtra(Intent.EXTRA_SHORTCUT_INTENT, news)
                .putExtra(Intent.EXTRA_SHORTCUT_ICON, Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
        FirstRun.settle();
        String uuid;
        try (Realm realm = Realm.getDefaultInstance()) {
            // The item's key is the tag the home gives its view; FirstRun.tap and findViewWithTag
            // find the view by it.
            uuid = realm.where(Item.class).equalTo("title", "News").findFirst().getKey();
        }
        // the home screen drawn next shows it (the running one only redraws items it already has a cell view for)
        home = Robolectric.buildActivity(MainActivity.class).setup().get();
        FirstRun.settle();
        // Tapping the new cell must start an intent with the same data URI that the broadcast
        // carried.
        assertEquals(news.getData(), FirstRun.tap(home.findViewById(2131297276), uuid).getData());
        // the launcher-info action carries a shortcut the same way
        app.sendBroadcast(new Intent("jp.co.evbelio.android.launcher.ACTION_LAUNCHER_INFO")
                .putExtra(Intent.EXTRA_SHORTCUT_NAME, "Sports")
                .putExtra(Intent.EXTRA_SHORTCUT_INTENT, new Intent(Intent.ACTION_VIEW, Uri.parse("http://127.0.0.1/sports")))
                .putExtra(Intent.EXTRA_SHORTCUT_ICON, Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
        FirstRun.settle();
        try (Realm realm = Realm.getDefaultInstance()) {
            assertNotNull(realm.where(Item.class).equalTo("title", "Sports").findFirst());
        }
    }

    @Test
    public void pushMessageShowsANotificationThatOpensTheTheme() throws Exception {
        home();
        Bundle message = new Bundle();
        // The push data arrives as string pairs; type 1 with store 1 and themeId 3 is what makes
        // the notification open the theme screen with id 3.
        String[][] data = {{"from", "sender"}, {"objectId", "push1"}, {"title", "New theme"}, {"text", "Sakura Pink is out"},
                {"type", "1"}, {"store", "1"}, {"themeId", "3"}, {"notifyVersionUp", "0"}, {"iconType", "1"},
                {"linkUrl", ""}, {"linkBtnName", ""}, {"imageUrl", ""}, {"bigImageUrl", ""}};
        for (String[] pair : data) {
            message.putString(pair[0], pair[1]);
        }
        // setupService creates the service, so onMessageReceived runs on a created instance.
        FireBaseCustomListenerService service = Robolectric.setupService(FireBaseCustomListenerService.class);
        service.onMessageReceived(new RemoteMessage(message));
        FirstRun.settle();
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        Notification shown = shadowOf(manager).getAllNotifications().get(0);
        // The notification must be posted on the store channel, not a default one.
        assertEquals("plushome_store", shown.getChannelId());
        assertEquals("New theme", shadowOf(shown).getContentTitle().toString());
        Intent opens = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(ThemesActivity.class.getName(), opens.getComponent().getClassName());
        assertEquals(3, opens.getIntExtra("id", 0));
        // A new token is written to the registration-id preference.
        service.onNewToken("token-2");
        assertEquals("token-2", PrefUtils.getString(app, R.string.pref_firebase_registration_id, ""));
    }

    @Test
    public void pushWithALinkAndImagesShowsThemAndOpensTheWebPage() throws Exception {
        // A local server serves the notification images, and finally stops it even when an
        // assertion fails.
        localapi.ApiServer server = localapi.ApiServer.startLocal();
        try {
            home();
            Bundle message = new Bundle();
            String img = server.base() + "/img/push.png";
            String[][] data = {{"from", "sender"}, {"objectId", "push2"}, {"title", "Spring sale"}, {"text", "Half price"},
                    {"type", "1"}, {"store", "0"}, {"themeId", "0"}, {"notifyVersionUp", "0"}, {"iconType", "2"},
                    {"linkUrl", "https://example.com/sale"}, {"linkBtnName", ""}, {"imageUrl", img}, {"bigImageUrl", img + "?big"}};
            for (String[] pair : data) {
                message.putString(pair[0], pair[1]);
            }
            Robolectric.setupService(FireBaseCustomListenerService.class).onMessageReceived(new RemoteMessage(message));
            NotificationManager manager = app.getSystemService(NotificationManager.class);
            // Up to 50 settle rounds, until the image loads have finished and a notification is
            // posted.
            for (int i = 0; i < 50 && shadowOf(manager).getAllNotifications().isEmpty(); i++) {
                FirstRun.settle(); // the images load off the main thread
            }
            Notification shown = shadowOf(manager).getAllNotifications().get(0);
            assertEquals("Spring sale", shadowOf(shown).getContentTitle().toString());
            // The large icon comes from imageUrl, and the expanded picture comes from bigImageUrl.
            assertNotNull(shown.getLargeIcon());
            assertNotNull(shown.extras.get(Notification.EXTRA_PICTURE));
            Intent opens = shadowOf(shown.contentIntent).getSavedIntent();
            // With a link present, a tap opens WebActivity with the link in its "url" extra.
            assertEquals(jp.co.evbelio.android.launcher.WebActivity.class.getName(), opens.getComponent().getClassName());
            assertEquals("https://example.com/sale", opens.getStringExtra("url"));
        } finally {
            server.stop();
        }
    }

    @Test
    public void localeChangeRetitlesItemsAndWallpaperChangeBlursTheNewWallpaper() throws Exception {
        home();
        PackageManager pm = app.getPackageManager();
        ActivityInfo mail = pm.getActivityInfo(new ComponentName("com.example.mail", "com.example.mail.Main"), 0);
        // nonLocalizedLabel takes the place of the label resource, so loadLabel returns this
        // string.
        mail.nonLocalizedLabel = "Courrier"; // the app's label in the new language
        // addOrUpdateActivity replaces the stored info, so the launcher reads the new label on the
        // locale broadcast.
        shadowOf(pm).addOrUpdateActivity(mail);
        app.sendBroadcast(new Intent(Intent.ACTION_LOCALE_CHANGED));
        FirstRun.settle();
        try (Realm realm = Realm.getDefaultInstance()) {
            // The app item is found by type "app" and by its stored intent string containing the
            // package.
            Item item = realm.where(Item.class).equalTo("type", "app").contains("intent", "com.example.mail").findFirst();
            assertEquals("Courrier", item.getTitle());
        }

        File blurred = new File(app.getDir("background", 0), "blurredBackground");
        // Deleting the file first means its presence later can only come from the wallpaper
        // broadcast.
        blurred.delete();
        WallpaperManager.getInstance(app).setBitmap(Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888));
        app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        FirstRun.settle();
        assertTrue(blurred.exists());
    }

    private int badge(String pkg) {
        try (Realm realm = Realm.getDefaultInstance()) {
            // refresh moves this instance to the newest committed version, so writes made
            // elsewhere after it opened are seen.
            realm.refresh();
            // Throws when no app item matches the package, so a missing badge target fails loudly.
            return realm.where(Item.class).equalTo("type", "app").contains("intent", pkg).findFirst().getBadgeSize();
        }
    }

    @Test
    public void smsAndMissedCallRaiseTheBadges() throws Exception {
        home(); // the first run picks the installed messaging and phone apps for the badges
        // Two entries in pdus give a badge of 2.
        app.sendBroadcast(new Intent("android.provider.Telephony.SMS_RECEIVED").putExtra("pdus", new Object[] {new byte[1], new byte[1]}));
        FirstRun.settle();
        assertEquals(2, badge("com.google.android.apps.messaging"));

        // Ringing then idle, with no off-hook in between, counts as a missed call.
        for (String state : new String[] {TelephonyManager.EXTRA_STATE_RINGING, TelephonyManager.EXTRA_STATE_IDLE}) {
            app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED).putExtra(TelephonyManager.EXTRA_STATE, state));
            FirstRun.settle();
        }
        assertEquals(1, badge("com.google.android.dialer")); // rang and was not answered
        // Ringing, off-hook, idle is an answered call, so the count stays at 1.
        for (String state : new String[] {TelephonyManager.EXTRA_STATE_RINGING, TelephonyManager.EXTRA_STATE_OFFHOOK, TelephonyManager.EXTRA_STATE_IDLE}) {
            app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED).putExtra(TelephonyManager.EXTRA_STATE, state));
            FirstRun.settle();
        }
        assertEquals(1, badge("com.google.android.dialer")); // an answered call adds none
    }

    @Test
    public void rewardExpiryNotificationOpensTheRewardSheet() throws Exception {
        MainActivity home = home();
        // setPackage keeps the broadcast within the app's own package.
        app.sendBroadcast(new Intent("jp.co.evbelio.android.launcher.ACTION_REWARD_EXPIRED").setPackage(app.getPackageName()));
        FirstRun.settle();
        Notification shown = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications().get(0);
        Intent opens = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), opens.getComponent().getClassName());
        // The extra tells the home to open the reward sheet when it receives this intent.
        assertTrue(opens.getBooleanExtra("startRewardBottomSheet", false));
        backHome(home, opens); // tapped: the home comes back and shows the sheet
        // The sheet is looked up by its fragment tag on the same home instance, so it was added
        // during onNewIntent or resume.
        assertNotNull(home.getSupportFragmentManager().findFragmentByTag("RewardBottomSheetFragment"));
    }

    /** Android brings the running home back with this intent: pause, new intent, resume. */
    private static void backHome(MainActivity home, Intent intent) {
        // Instrumentation runs the lifecycle callbacks in the order Android uses when it brings
        // the home back.
        android.app.Instrumentation system = androidx.test.platform.app.InstrumentationRegistry.getInstrumentation();
        system.callActivityOnPause(home);
        system.callActivityOnNewIntent(home, intent);
        system.callActivityOnResume(home);
        // onPostResume is protected on Activity, so it is called by reflection; some work runs
        // only after resume has completed.
        org.robolectric.util.ReflectionHelpers.callInstanceMethod(home, "onPostResume");
        FirstRun.settle();
    }

    @Test
    public void memoryAlarmShowsItsNotificationAndSetsTheNextAlarm() throws Exception {
        ShadowAlarmManager.setCanScheduleExactAlarms(true); // allowed on the exact-alarm screen the start opened
        MainActivity home = home();
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // 4L << 30 is 4,294,967,296 bytes and 200L << 20 is 209,715,200 bytes, so about 4.9% of
        // memory is free.
        memory.totalMem = 4L << 30;
        memory.availMem = 200L << 20; // nearly full
        shadowOf(app.getSystemService(ActivityManager.class)).setMemoryInfo(memory);
        AlarmManager alarms = app.getSystemService(AlarmManager.class);
        // Taken before the broadcast, so a trigger time strictly after it proves a new alarm was
        // set by the receiver.
        long before = System.currentTimeMillis();
        // The broadcast action is the receiver's own class name.
        app.sendBroadcast(new Intent(MemoryReleaseNotificationReceiver.class.getName()).setPackage(app.getPackageName()));
        FirstRun.settle();
        assertTrue(shadowOf(alarms).getNextScheduledAlarm().triggerAtTime > before);
        Notification shown = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications().get(0);
        assertEquals(MemoryReleaseConfirmActivity.class.getName(), shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());
        // its settings button: the home comes back and opens the notice's settings (SettingActivity action 8)
        shown.contentView.apply(app, new android.widget.FrameLayout(app)).findViewById(R.id.nmr_menu).performClick();
        // The click started an activity; that intent is handed back to the home as a new intent.
        backHome(home, shadowOf(app).getNextStartedActivity());
        assertEquals(8, shadowOf(app).getNextStartedActivity().getIntExtra("action", 0));
    }

    @Test
    public void installReferrerIsLoggedWithItsParameters() throws Exception {
        home();
        app.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER").setPackage(app.getPackageName())
                .putExtra("referrer", "utm_source%3Dstore%26utm_medium%3Dbanner"));
        FirstRun.settle();
        Bundle logged = null;
        for (Pair<String, Bundle> event : FirebaseAnalytics.getInstance(app).getLoggedEvents()) {
            // If several install_referrer events were logged, the last one is checked.
            if (event.first.equals("install_referrer")) logged = event.second;
        }
        assertEquals("store", logged.getString("utm_source"));
        assertEquals("banner", logged.getString("utm_medium"));
    }

    /** Android hands a registered receiver the context it was registered on (LoadedApk); Robolectric hands the sender's. */
    @org.robolectric.annotation.Implements(android.content.BroadcastReceiver.class)
    public static class RegisteredContext extends org.robolectric.shadows.ShadowBroadcastReceiver {
        /**
         * The receiver this shadow stands in front of, used to find its own registration.
         */
        @org.robolectric.annotation.RealObject android.content.BroadcastReceiver real;

        @Override
        public void onReceive(android.content.Context context, Intent intent, java.util.concurrent.atomic.AtomicBoolean abort) {
            // When a registration matches this receiver, its context is replaced by the outer
            // context it was registered on; getOuterContext is hidden and is reached by
            // reflection. With no match, the sender's context is kept.
            for (org.robolectric.shadows.ShadowApplication.Wrapper w : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
                if (w.broadcastReceiver == real) context = org.robolectric.util.ReflectionHelpers.callInstanceMethod(w.context, "getOuterContext");
            }
            super.onReceive(context, intent, abort);
        }
    }

    @Test
    @org.robolectric.annotation.Config(shadows = RegisteredContext.class)
    public void homeKeyClosesTheOpenDrawer() throws Exception {
        // The property is set only while home() runs, and cleared in finally so later tests are
        // not affected.
        System.setProperty("robolectric.createActivityContexts", "true"); // each activity its own context, as on a device
        MainActivity home;
        try {
            home = home();
        } finally {
            System.clearProperty("robolectric.createActivityContexts");
        }
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) { // the home tutorial's first dialog: "later"
            ((androidx.appcompat.app.AlertDialog) dialog).getButton(android.content.DialogInterface.BUTTON_NEGATIVE).performClick();
            FirstRun.settle();
        }
        // Taps the cell tagged with the drawer action in the bottom area.
        FirstRun.tap(home.findViewById(R.id.bottom), "jp.co.evbelio.android.launcher/jp.co.evbelio.android.launcher.ACTION_DRAWER");
        // The open drawer is one back-stack entry on the home's fragment manager.
        assertEquals(1, home.getSupportFragmentManager().getBackStackEntryCount());
        // the Home key: the system's CLOSE_SYSTEM_DIALOGS, then the HOME intent to the running home
        app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
        FirstRun.settle();
        // FirstRun.controller drives the running home, so the HOME intent reaches the same
        // instance and not a new one.
        FirstRun.controller.pause().newIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)).resume();
        FirstRun.settle();
        // The back stack is empty again, so the drawer was closed.
        assertEquals(0, home.getSupportFragmentManager().getBackStackEntryCount());
    }

    @Test
    public void pinnedShortcutRequestPutsTheShortcutOnTheHome() throws Exception {
        MainActivity home = home();
        android.content.pm.ShortcutInfo info = new android.content.pm.ShortcutInfo.Builder(app, "compose").setShortLabel("Compose")
                .setIcon(android.graphics.drawable.Icon.createWithBitmap(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888))).build();
        // An array, so the anonymous stub can record that accept was called.
        boolean[] accepted = {false};
        android.content.pm.LauncherApps.PinItemRequest request = new android.content.pm.LauncherApps.PinItemRequest(new android.content.pm.IPinItemRequest.Stub() {
            @Override public boolean isValid() { return true; }
            // The assignment yields true, which both records acceptance and reports it.
            @Override public boolean accept(Bundle options) { return accepted[0] = true; }
            @Override public android.content.pm.ShortcutInfo getShortcutInfo() { return info; }
            @Override public android.appwidget.AppWidgetProviderInfo getAppWidgetProviderInfo() { return null; }
            @Override public Bundle getExtras() { return null; }
        }, android.content.pm.LauncherApps.PinItemRequest.REQUEST_TYPE_SHORTCUT);
        // what the system starts when an app asks to pin a shortcut (ShortcutManager.requestPinShortcut)
        Intent confirm = new Intent(android.content.pm.LauncherApps.ACTION_CONFIRM_PIN_SHORTCUT)
                .setPackage(app.getPackageName()).putExtra(android.content.pm.LauncherApps.EXTRA_PIN_ITEM_REQUEST, request);
        // The activity that handles the confirm action inside the app is found by resolving the
        // intent, then loaded by its class name.
        ActivityInfo target = app.getPackageManager().resolveActivity(confirm, 0).activityInfo;
        android.app.Activity add = Robolectric.buildActivity(Class.forName(target.name).asSubclass(android.app.Activity.class), confirm).setup().get();
        FirstRun.settle();
        // The confirm screen finishes itself once it has handled the request.
        assertTrue(add.isFinishing());
        assertTrue(accepted[0]);
        String uuid;
        try (Realm realm = Realm.getDefaultInstance()) {
            uuid = realm.where(Item.class).equalTo("title", "Compose").findFirst().getKey();
        }
        // Unlike the broadcast shortcut, the pinned one must show on the running home at once,
        // found by its item key as the view tag.
        assertNotNull(home.findViewById(2131297276).findViewWithTag(uuid));
    }

    @Test
    public void messengerNotificationRaisesItsBadge() throws Exception {
        ComponentName messenger = new ComponentName("com.facebook.orca", "com.facebook.orca.Main");
        // The messenger app is added with a launcher filter before home(), so the first run sees
        // it as an installed app and makes an item for it.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(messenger);
        android.content.IntentFilter launcher = new android.content.IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(messenger, launcher);
        home();
        // the accessibility service the user turned on, as the system binds it
        String name = app.getPackageManager().queryIntentServices(new Intent("android.accessibilityservice.AccessibilityService")
                .setPackage(app.getPackageName()), 0).get(0).serviceInfo.name;
        android.accessibilityservice.AccessibilityService service = (android.accessibilityservice.AccessibilityService)
                Robolectric.buildService(Class.forName(name).asSubclass(android.app.Service.class)).create().get();
        android.view.accessibility.AccessibilityEvent event = android.view.accessibility.AccessibilityEvent.obtain(
                android.view.accessibility.AccessibilityEvent.TYPE_NOTIFICATION_STATE_CHANGED);
        // A notification-state event from the messenger package raises that app's badge by one.
        event.setPackageName("com.facebook.orca");
        service.onAccessibilityEvent(event);
        FirstRun.settle();
        assertEquals(1, badge("com.facebook.orca"));
    }

    @Test
    public void olderTokenServiceKeepsTheNewToken() throws Exception {
        home();
        Intent start = new Intent().setComponent(new ComponentName(app.getPackageName(), "jp.co.evbelio.android.launcher.FireBaseCustomInstanceIdService"));
        // resolveService returns the service only if it is declared under that component name.
        String name = app.getPackageManager().resolveService(start, 0).serviceInfo.name; // declared
        com.google.firebase.messaging.FirebaseMessagingService service = (com.google.firebase.messaging.FirebaseMessagingService)
                Robolectric.buildService(Class.forName(name).asSubclass(android.app.Service.class), start).create().get();
        service.onNewToken("token-3");
        // The token is kept under the user token key read through Pref.s.
        assertEquals("token-3", jp.co.evbelio.android.plushome.lib.v3.util.Pref.s(app, R.string.key_user_firebase_token));
    }
}
