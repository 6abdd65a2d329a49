package jp.co.evbelio.android.launcher.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;

import com.squareup.picasso.PicassoProvider;

import io.realm.Realm;

import jp.co.evbelio.android.launcher.Launcher;
import jp.co.evbelio.android.launcher.model.Item;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import unnamed.InitTask;
import unnamed.PrefUtils;

/** The home screen's start: MainActivity as Launcher hands off to it. */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    @Before
    public void emptyStore() { // the in-memory Realm outlives a test
        try (Realm realm = Realm.getDefaultInstance()) {
            realm.executeTransaction(Realm::deleteAll);
        }
    }

    @Test
    public void unfinishedSetupSendsTheUserBackToLauncher() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).create().get();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(Launcher.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void finishedSetupShowsHomeWithPagesDockAndTrash() {
        PrefUtils.putBoolean(app(), 2131886883, true);
        PrefUtils.putBoolean(app(), 2131887065, true); // tutorial done
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        HomeFragment home = (HomeFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("jp.co.evbelio.android.launcher.home.HomeFragment");
        FragmentManager children = home.getChildFragmentManager();
        assertNotNull(children.findFragmentByTag("jp.co.evbelio.android.launcher.home.screen.ScreenFragment"));
        assertNotNull(children.findFragmentByTag("jp.co.evbelio.android.launcher.home.dock.DockFragment"));
        assertNotNull(children.findFragmentByTag("jp.co.evbelio.android.launcher.home.TrashFragment"));
        // first run: the default-app seeding ran once
        assertTrue(PrefUtils.getBoolean(app(), 2131886942, false));
    }

    @Test
    public void firstHomeStartShowsTheTutorialOverlay() {
        PrefUtils.putBoolean(app(), 2131886883, true);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(5));
        assertNotNull(activity.getSupportFragmentManager()
                .findFragmentByTag("jp.co.evbelio.android.launcher.home.TutorialHomeFragment"));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // "later" skips the default-home step 2: step 3 highlights the drawer button and waits (103)
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(103, PrefUtils.getInt(app(), 2131887230, 0));
        assertEquals(View.VISIBLE, activity.findViewById(2131296754).getVisibility());
    }

    @Test
    public void badgeDialogRemembersDontAskAgain() {
        PrefUtils.putBoolean(app(), 2131886883, true);
        PrefUtils.putBoolean(app(), 2131887065, true);
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        // this app is the default home: nothing to ask
        AlertDialog shown = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(shown == null || shown.findViewById(jp.co.evbelio.android.launcher.R.id.badge_dont_ask_again) == null);
        installOtherHome();
        home.newIntent(new Intent(Intent.ACTION_MAIN)); // the home key
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        CheckBox box = dialog.findViewById(jp.co.evbelio.android.launcher.R.id.badge_dont_ask_again);
        box.setChecked(true);
        assertTrue(PrefUtils.getBoolean(app(), 2131886931, false));
    }

    @Test
    public void homeSelectListsTheInstalledHomeApps() throws Exception {
        // Android creates the manifest's providers at start (Picasso takes its context from its
        // provider); Robolectric leaves that to the test
        Robolectric.setupContentProvider(PicassoProvider.class, app().getPackageName() + ".com.squareup.picasso");
        installOtherHome();
        HomeSelectActivity activity = Robolectric.buildActivity(HomeSelectActivity.class).setup().get();
        ViewGroup list = activity.findViewById(2131296851);
        // the list is read on the io scheduler
        for (int i = 0; i < 50 && list.getChildCount() == 1; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // this app, the other home app, and the "use this app as home" row (other than the hidden loading view)
        assertEquals(3, list.getChildCount() - 1);
    }

    private static final String SMS_APP =
            "com.google.android.apps.messaging/com.google.android.apps.messaging.ui.ConversationListActivity";

    /** First run with a messaging app installed: the drawer first-run setup makes (InitTask), then home. */
    private static void firstHomeStartWithMessagingApp() {
        ComponentName sms = ComponentName.unflattenFromString(SMS_APP);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app().getPackageManager()).addActivityIfNotPresent(sms);
        shadowOf(app().getPackageManager()).addIntentFilterForActivity(sms, launcher);
        try (Realm realm = Realm.getDefaultInstance()) {
            realm.executeTransaction(r -> new InitTask(app(), null).createInitialData(r));
        }
        PrefUtils.putBoolean(app(), 2131886883, true);
        PrefUtils.putBoolean(app(), 2131887065, true);
        Robolectric.buildActivity(MainActivity.class).setup();
    }

    @Test
    public void firstHomeStartPicksTheInstalledSmsAppForBadges() {
        firstHomeStartWithMessagingApp();
        assertEquals(SMS_APP, PrefUtils.getString(app(), 2131886944, ""));
        // no phone app installed: none picked
        assertEquals("", PrefUtils.getString(app(), 2131886943, ""));
    }

    @Test
    public void smsCountShowsOnTheSmsAppsBadge() throws Exception {
        firstHomeStartWithMessagingApp();
        PrefUtils.putBoolean(app(), 2131886935, true); // badges on
        Intent sms = new Intent("android.provider.Telephony.SMS_RECEIVED")
                .putExtra("pdus", new Object[] {new byte[0], new byte[0]});
        app().sendBroadcast(sms);
        int badge = 0;
        for (int i = 0; i < 50 && badge == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            try (Realm realm = Realm.getDefaultInstance()) {
                badge = realm.where(Item.class).equalTo("key", SMS_APP).findFirst().getBadgeSize();
            }
        }
        assertEquals(2, badge);
    }

    private static void installOtherHome() {
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_HOME);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        ComponentName other = new ComponentName("com.example.otherhome", "com.example.otherhome.Home");
        shadowOf(app().getPackageManager()).addActivityIfNotPresent(other);
        shadowOf(app().getPackageManager()).addIntentFilterForActivity(other, filter);
    }
}
