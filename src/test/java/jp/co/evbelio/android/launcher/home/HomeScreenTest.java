package jp.co.evbelio.android.launcher.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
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

import jp.co.evbelio.android.launcher.FirstRun;
import jp.co.evbelio.android.launcher.Launcher;
import jp.co.evbelio.android.launcher.theme.ThemesActivity;
import jp.co.evbelio.android.launcher.model.Item;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import unnamed.PrefUtils;

/** The home screen's start: MainActivity as the first run hands off to it. */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    @Test
    public void unfinishedSetupSendsTheUserBackToLauncher() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).create().get();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(Launcher.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    /** The first run ends on a home with the dock and first page setup filled, the badge apps picked and the tutorial's first dialog. */
    @Test
    public void firstRunShowsTheDockWithPhoneDrawerAndSmsAndTheTutorial() throws Exception {
        MainActivity home = FirstRun.home();
        View dock = home.findViewById(jp.co.evbelio.android.launcher.R.id.bottom);
        for (String key : new String[] {HomeDragTest.PHONE, HomeDragTest.DRAWER, HomeDragTest.SMS}) {
            assertTrue(key, dock.findViewWithTag(key).isShown());
        }
        assertEquals(HomeDragTest.PHONE, PrefUtils.getString(app(), 2131886943, ""));
        assertEquals(HomeDragTest.SMS, PrefUtils.getString(app(), 2131886944, ""));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // setup's install-shortcut broadcast put the home selection on the first page
        String uuid;
        try (Realm realm = Realm.getDefaultInstance()) {
            uuid = realm.where(Item.class).equalTo("title", app().getString(jp.co.evbelio.android.launcher.R.string.title_home_select_launcher)).findFirst().getKey();
        }
        // its cell on the page shows the shortcut's label (ScreenShortcutViewFactory's labelled cell)
        android.widget.TextView label = home.findViewById(2131297276).findViewWithTag(uuid).findViewById(jp.co.evbelio.android.launcher.R.id.screen_text_view);
        assertTrue(label.isShown());
        assertEquals(app().getString(jp.co.evbelio.android.launcher.R.string.title_home_select_launcher), label.getText().toString());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        FirstRun.settle();
        assertEquals(HomeSelectActivity.class.getName(),
                FirstRun.tap(home.findViewById(2131297276), uuid).getComponent().getClassName());
    }

    /** The next screen of this app the home started (system screens, such as the exact-alarm settings, left out). */
    private static Intent nextScreen() {
        Intent started;
        do {
            started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (started != null && started.getComponent() == null);
        return started;
    }

    /** The home tutorial, answered "later": a tap on the highlighted drawer button shows the drawer, which closes by itself;
     *  the tutorial goes on by itself to the theme store, opens it once and ends. */
    @Test
    public void theTutorialEndsAfterItsLastStep() throws Exception {
        MainActivity home = FirstRun.home();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        HomeDragTest.idle(10);
        String tutorial = "jp.co.evbelio.android.launcher.home.TutorialHomeFragment";
        FragmentManager fm = home.getSupportFragmentManager();
        View drawerButton = fm.findFragmentByTag(tutorial).getView().findViewById(jp.co.evbelio.android.launcher.R.id.tutorial_highlight);
        assertTrue(drawerButton.isShown());
        Thread.sleep(350); // the app takes one tap per 300 ms
        drawerButton.performClick();
        HomeDragTest.idle(100);
        assertTrue(fm.findFragmentByTag("jp.co.evbelio.android.launcher.home.drawer.DrawerFragment").isVisible());
        assertTrue(fm.findFragmentByTag(tutorial).isResumed()); // the tutorial waits over the drawer
        HomeDragTest.idle(3000); // the drawer closes; the tutorial goes on (pages, then the store)
        assertNull(fm.findFragmentByTag("jp.co.evbelio.android.launcher.home.drawer.DrawerFragment"));
        assertEquals(ThemesActivity.class.getName(), nextScreen().getComponent().getClassName());
        assertTrue(PrefUtils.getBoolean(app(), 2131887065, false));
        FirstRun.controller.pause().stop().restart().start().resume(); // back from the store
        FirstRun.settle();
        assertNull(nextScreen());
        assertNull(fm.findFragmentByTag(tutorial));
    }

    /** Past the tutorial, a home come back to a week after the install asks for a review; "Rate it" opens the app's store page. */
    @Test
    public void anInstallAWeekOldAsksForAReviewWhoseRateOpensTheStorePage() throws Exception {
        HomeDragTest.home(); // past the tutorial
        ActivityController<?> user = FirstRun.controller;
        android.content.pm.PackageInfo installed = app().getPackageManager().getPackageInfo(app().getPackageName(), 0);
        installed.firstInstallTime = System.currentTimeMillis() - 8 * 86400000L;
        shadowOf(app().getPackageManager()).installPackage(installed);
        user.pause().stop().restart().start().resume();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("[" + app().getString(jp.co.evbelio.android.launcher.R.string.please_review) + ", Not really, Rate it]",
                FirstRun.texts(ask.getWindow().getDecorView(), new java.util.ArrayList<>()).toString());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        FirstRun.settle();
        assertEquals("https://play.google.com/store/apps/details?id=" + app().getPackageName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
    }

    @Test
    public void badgeDialogRemembersDontAskAgain() throws Exception {
        MainActivity home = HomeDragTest.home();
        installOtherHome();
        ((ActivityController<?>) FirstRun.controller).newIntent(new Intent(Intent.ACTION_MAIN)); // the home key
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

    @Test
    public void smsCountShowsOnTheSmsAppsBadge() throws Exception {
        FirstRun.home();
        PrefUtils.putBoolean(app(), 2131886935, true); // badges on
        Intent sms = new Intent("android.provider.Telephony.SMS_RECEIVED")
                .putExtra("pdus", new Object[] {new byte[0], new byte[0]});
        app().sendBroadcast(sms);
        FirstRun.settle();
        try (Realm realm = Realm.getDefaultInstance()) {
            assertEquals(2, realm.where(Item.class).equalTo("key", HomeDragTest.SMS).findFirst().getBadgeSize());
        }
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
