/*
 * Robolectric tests that run the launcher's first run and then open its settings screens the way
 * Android opens declared activities, driving their preference rows as a user would. start fails
 * unless the manifest declares the activity, then builds it through create, start and resume. tap
 * clicks the list row whose Preference has a given key. dialog waits for the chooser dialog that a
 * tap opens. Each test checks what the choice leaves behind: a stored value and a new summary, or
 * a cleared cookie.
 */
package jp.co.evbelio.android.launcher.oldgen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.webkit.CookieManager;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import jp.co.evbelio.android.launcher.FirstRun;
import jp.co.evbelio.android.launcher.menu.setting.SettingActionActivity;
import jp.co.evbelio.android.launcher.menu.setting.SettingShareActivity;

/** The first home's settings screens, started after the launcher's first run as Android starts declared ones. */
@RunWith(RobolectricTestRunner.class)
public class OldSettingsTest {

    private static <T extends Activity> T start(Class<T> cls) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent().setComponent(new ComponentName(app, cls));
        // getActivityInfo throws for an undeclared component, so the test fails with the class
        // name rather than starting a screen the system could never open.
        assertNotNull(cls.getName(), app.getPackageManager().getActivityInfo(intent.getComponent(), 0));
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Taps the screen's row of the key. */
    private static void tap(PreferenceActivity screen, String key) {
        ListView list = screen.getListView();
        // The adapter is read again on each pass; items that are not a Preference, or whose key
        // differs, are skipped.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i) instanceof Preference
                    && key.equals(((Preference) list.getAdapter().getItem(i)).getKey())) {
                // Clicking needs a row view, so one is made from the adapter; the position and the
                // id are both the index.
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                return;
            }
        }
        // Reached only when no row carries the key, so a renamed key fails the test here and not
        // at a later assertion.
        throw new AssertionError("no row " + key);
    }

    private static AlertDialog dialog() throws InterruptedException {
        // Up to 100 rounds of a 20 ms sleep and a main-looper idle, about 2 seconds in all, until
        // the latest dialog is an AlertDialog.
        for (int i = 0; i < 100 && !(ShadowDialog.getLatestDialog() instanceof AlertDialog); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        // When no dialog ever shows, this returns null, and the caller's assertNotNull reports it.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void anActionOpensTheAppChosenForIt() throws Exception {
        FirstRun.home();
        Application app = RuntimeEnvironment.getApplication();
        SettingActionActivity actions = start(SettingActionActivity.class);
        Preference camera = actions.getPreferenceScreen().findPreference("shortcut_action_camera");
        // Before any choice, the summary gives the default text.
        assertEquals("Opens the default app", camera.getSummary().toString());

        tap(actions, "shortcut_action_camera");
        AlertDialog choices = dialog();
        assertNotNull(choices);
        // the camera apps, then all apps and the default
        assertEquals(3, choices.getListView().getAdapter().getCount());
        // Position 0 is the first camera app in the list.
        choices.getListView().performItemClick(null, 0, 0);
        ShadowLooper.idleMainLooper();
        // The choice is stored as the flattened package/class name under the action's key.
        assertEquals("com.example.camera/com.example.camera.Main",
                android.support.v4.app.SettingStore.getString(app, "shortcut.action.ACTION_CAMERA", ""));
        // The same Preference object now reads "Opens " followed by the chosen activity's label,
        // so the summary is refreshed when the choice is saved.
        assertEquals("Opens " + app.getPackageManager().getActivityInfo(
                new ComponentName("com.example.camera", "com.example.camera.Main"), 0).loadLabel(app.getPackageManager()),
                camera.getSummary().toString());
    }

    @Test
    public void sharingLogsOutOfTwitter() throws Exception {
        FirstRun.home();
        // A cookie is set before the screen opens, so a null read afterwards proves the logout row
        // cleared it.
        CookieManager.getInstance().setCookie("https://twitter.com", "auth_token=abc");
        SettingShareActivity share = start(SettingShareActivity.class);
        tap(share, "home.twitter.logout");
        assertNull(CookieManager.getInstance().getCookie("https://twitter.com"));
    }
}
