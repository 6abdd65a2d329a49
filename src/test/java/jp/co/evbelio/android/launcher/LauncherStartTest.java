/*
 * Runs the launcher's entry activity under Robolectric in two saved-setup states. With nothing
 * stored, it must end up showing the initialize fragment. With the welcome and setup-completed
 * flags stored, it must start a MAIN/HOME intent for its own package and finish. The first test
 * polls because the fragment appears only after background work posts back to the main thread.
 */
package jp.co.evbelio.android.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import jp.co.evbelio.android.launcher.initialize.InitializeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import unnamed.PrefUtils;
import unnamed.PreferenceHelper;

/**
 * The start job: the MAIN/LAUNCHER activity shows first-run setup until it is finished, then hands
 * off to the home screen.
 */
@RunWith(RobolectricTestRunner.class)
public class LauncherStartTest {

    @Test
    public void unfinishedSetupShowsInitializeFragment() throws Exception {
        // setup() drives create, start and resume, so the start work is already running before
        // polling begins.
        ActivityController<Launcher> c = Robolectric.buildActivity(Launcher.class).setup();
        Fragment f = null;
        // the start work runs on the io scheduler and comes back to the main thread
        for (int i = 0; i < 50 && f == null; i++) {
            // Each round sleeps 50 ms for the background thread, then idles the main looper to run
            // whatever it posted; 50 rounds cap the wait near 2.5 s.
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            f = c.get().getSupportFragmentManager().findFragmentByTag(InitializeFragment.class.getName());
        }
        assertNotNull(f);
        assertTrue(f instanceof InitializeFragment);
    }

    @Test
    public void finishedSetupSendsMainHome() {
        Context app = RuntimeEnvironment.getApplication();
        PrefUtils.putBoolean(app, R.string.key_welcome, true);
        // commit() writes synchronously, so both flags are stored before the activity is built and
        // reads them.
        PreferenceHelper.getPreferences(app).edit().putBoolean(app.getString(R.string.key_setup_completed), true).commit();
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_MAIN, next.getAction());
        assertTrue(next.hasCategory(Intent.CATEGORY_HOME));
        assertEquals(app.getPackageName(), next.getPackage());
        // The launcher must finish itself after handing off to the home.
        assertTrue(launcher.isFinishing());
    }
}
