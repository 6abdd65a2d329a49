package jp.co.evbelio.android.launcher.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;

import jp.co.evbelio.android.launcher.Launcher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import unnamed.BadgeManager;
import unnamed.PrefUtils;

/** The home screen's start: MainActivity as Launcher hands off to it. */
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
        assertTrue(ShadowDialog.getLatestDialog() instanceof AlertDialog);
    }

    @Test
    public void badgeDialogRemembersDontAskAgain() {
        PrefUtils.putBoolean(app(), 2131886883, true);
        PrefUtils.putBoolean(app(), 2131887065, true);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        new BadgeManager(activity).showDontAskAgainDialog();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        CheckBox box = dialog.findViewById(jp.co.evbelio.android.launcher.R.id.badge_dont_ask_again);
        box.setChecked(true);
        assertTrue(PrefUtils.getBoolean(app(), 2131886931, false));
    }

    @Test
    public void homeSelectListsTheInstalledHomeApps() {
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_HOME);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        ComponentName other = new ComponentName("com.example.otherhome", "com.example.otherhome.Home");
        shadowOf(app().getPackageManager()).addActivityIfNotPresent(other);
        shadowOf(app().getPackageManager()).addIntentFilterForActivity(other, filter);
        HomeSelectActivity activity = Robolectric.buildActivity(HomeSelectActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup list = activity.findViewById(2131296851);
        // this app, the other home app, and the "use this app as home" row
        assertEquals(3, list.getChildCount() - 1);
    }
}
