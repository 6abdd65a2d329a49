/*
 * Checks notification badges by building the home under Robolectric, then feeding it notifications
 * through the app's own listener service or phone-state broadcasts and reading the count under an
 * app's home icon. Badges are turned on through the real menu, settings and Appearance screens,
 * with notification access granted by writing the secure setting before the switch is tapped. The
 * view helpers match visible text and pass the tap up to the nearest clickable ancestor.
 * FirstRun.settle runs after each step so that queued work has finished before anything is
 * asserted.
 */
package jp.co.evbelio.android.launcher.home.badge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.content.Intent;
import android.os.Process;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.preference.CheckBoxPreference;

import java.util.ArrayList;

import jp.co.evbelio.android.launcher.FirstRun;
import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.home.MainActivity;
import jp.co.evbelio.android.launcher.setting.SettingActivity;
import jp.co.evbelio.android.launcher.setting.SettingNotificationBadgeVisibilityFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Notification badges, as a user turns them on and an app's notifications arrive. */
@RunWith(RobolectricTestRunner.class)
public class BadgeJobsTest {
    /**
     * Flattened component names: each is also the tag of that app's icon on the home, and its
     * package is the part before the slash.
     */
    private static final String DIALER = "com.google.android.dialer/com.google.android.dialer.extensions.GoogleDialtactsActivity";
    private static final String SMS = "com.google.android.apps.messaging/com.google.android.apps.messaging.ui.ConversationListActivity";
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Depth-first search that returns the first TextView with exactly this text that is also
     * shown, so hidden copies of a label are skipped; returns null when nothing matches.
     */
    private static View find(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText()) && v.isShown()) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), text);
            if (f != null) return f;
        }
        return null;
    }

    private static void tap(View root, CharSequence text) throws InterruptedException {
        Thread.sleep(350); // one tap per 300 ms
        View v = find(root, text.toString());
        assertNotNull(text + " in " + FirstRun.texts(root, new ArrayList<>()), v);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
        FirstRun.settle();
    }

    /** Home, menu, settings, Appearance: "Show notification badges" on, with notification access granted. */
    private SettingActivity badgesOn(MainActivity home) throws Exception {
        ((androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog())
                .getButton(android.content.DialogInterface.BUTTON_NEGATIVE).performClick(); // "later" to the home-app question
        FirstRun.settle();
        // Sends a complete menu key press, down then up.
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
        FirstRun.settle();
        Thread.sleep(350);
        home.findViewById(R.id.button_settings).performClick();
        FirstRun.settle();
        // The settings button only records a start intent, so the activity is built from that
        // intent and brought up to resumed here.
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        FirstRun.settle();
        View root = settings.getWindow().getDecorView();
        tap(root, "Appearance");
        // Access is the listener's package/class pair in the secure setting, and it is written
        // ahead of the tap on the badge switch.
        android.provider.Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                app.getPackageName() + "/" + NotificationListenerClass().getName()); // the user granted notification access
        tap(root, "Show notification badges");
        return settings;
    }

    /** The declared notification listener service (the system binds it once access is granted). */
    private Class<? extends android.app.Service> NotificationListenerClass() throws Exception {
        // Looks up services in this package that answer the listener action and takes the first,
        // so the manifest must declare at least one.
        String name = app.getPackageManager().queryIntentServices(new Intent(NotificationListenerService.SERVICE_INTERFACE)
                .setPackage(app.getPackageName()), 0).get(0).serviceInfo.name;
        return Class.forName(name).asSubclass(android.app.Service.class);
    }

    private static View badgeText(MainActivity home, String key) {
        // The home icon is found by its component tag, and its R.id.text child holds the count.
        View icon = home.getWindow().getDecorView().findViewWithTag(key);
        assertNotNull(key + " on the home", icon);
        return icon.findViewById(R.id.text);
    }

    private StatusBarNotification message(NotificationListenerService listener, String pkg, int id) {
        // The id serves as both the notification id and its post time, and the package is used for
        // both the package and the op package.
        StatusBarNotification sbn = new StatusBarNotification(pkg, pkg, id, null, Process.myUid(), 0, 0,
                new Notification.Builder(app, "messages").setContentTitle("Message " + id).build(), Process.myUserHandle(), id);
        // Registered as active before it is posted, so the notification is also in the listener's
        // active list when onNotificationPosted runs.
        shadowOf(listener).addActiveNotification(sbn);
        listener.onNotificationPosted(sbn);
        FirstRun.settle();
        return sbn;
    }

    @Test
    public void postedNotificationShowsItsCountOnTheHome() throws Exception {
        MainActivity home = FirstRun.home();
        NotificationListenerService listener = (NotificationListenerService) Robolectric.buildService(NotificationListenerClass()).create().get();
        // For SMS this gives "com.google.android.apps.messaging".
        String pkg = SMS.substring(0, SMS.indexOf('/'));
        message(listener, pkg, 1); // while badges are off: not counted
        assertFalse(badgeText(home, SMS).isShown());
        badgesOn(home).finish(); // turned on: the notifications already there are counted
        FirstRun.settle();
        View text = badgeText(home, SMS);
        assertTrue(text.isShown());
        // The single message posted while badges were off counts as "1" once they are turned on.
        assertEquals("1", String.valueOf(((TextView) text).getText()));
        message(listener, pkg, 2);
        // A second message from the same package raises the count to "2".
        assertEquals("2", String.valueOf(((TextView) text).getText()));
    }

    private void missedCall() {
        // Ringing followed by idle, each settled before the next, is the sequence the test treats
        // as one missed call.
        for (String state : new String[] {TelephonyManager.EXTRA_STATE_RINGING, TelephonyManager.EXTRA_STATE_IDLE}) {
            app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED).putExtra(TelephonyManager.EXTRA_STATE, state));
            FirstRun.settle();
        }
    }

    /** Settings shows the per-app badge screen (nothing built opens it: as SettingActivity shows its sub-screens); taps the phone app's row. */
    private boolean togglePhone(SettingActivity settings) throws Exception {
        // Opens the per-app screen only once; later calls find it by tag on the back stack and
        // only tap the row.
        if (settings.getSupportFragmentManager().findFragmentByTag(SettingNotificationBadgeVisibilityFragment.TAG) == null) {
            settings.getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, SettingNotificationBadgeVisibilityFragment
                    .newInstance(R.xml.preferences_notification_badge_visibility, R.string.prefs_notification_badge_visibility),
                    SettingNotificationBadgeVisibilityFragment.TAG).addToBackStack(null).commit();
            FirstRun.settle();
        }
        SettingNotificationBadgeVisibilityFragment screen = (SettingNotificationBadgeVisibilityFragment) settings.getSupportFragmentManager()
                .findFragmentByTag(SettingNotificationBadgeVisibilityFragment.TAG);
        CheckBoxPreference phone = screen.findPreference(settings.getString(R.string.key_notification_badge_phone));
        tap(screen.getView(), phone.getTitle()); // titled with the phone app's name
        // Reports the switch state after the tap, so true means the phone badge is now on.
        return phone.isChecked();
    }

    @Test
    public void phoneBadgeFollowsItsSwitchInBadgesPerApp() throws Exception {
        // Granted before the home is built.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE); // the user allowed it before
        MainActivity home = FirstRun.home();
        SettingActivity settings = badgesOn(home);
        // A false result means this first tap turned the phone badge off.
        assertFalse(togglePhone(settings)); // off
        missedCall();
        assertFalse(badgeText(home, DIALER).isShown());
        togglePhone(settings); // on again
        missedCall();
        View text = badgeText(home, DIALER);
        assertTrue(text.isShown());
        // Only the second missed call is counted, because the first came while the phone badge was
        // off.
        assertEquals("1", String.valueOf(((TextView) text).getText()));
    }
}
