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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import jp.co.evbelio.android.launcher.FirstRun;
import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.home.tutorial.TutorialActivity;
import jp.co.evbelio.android.launcher.theme.ThemesActivity;

/** The first home's screens, started after the launcher's first run as Android starts declared ones. */
@RunWith(RobolectricTestRunner.class)
public class OldScreensTest {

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
        tutorial.findViewById(R.id.dressup).performClick();
        assertEquals(ThemesActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(tutorial.isFinishing());
    }
}
