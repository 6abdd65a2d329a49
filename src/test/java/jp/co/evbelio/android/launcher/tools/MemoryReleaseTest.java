package jp.co.evbelio.android.launcher.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import java.util.List;

import jp.co.evbelio.android.launcher.FirstRun;
import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.home.MainActivity;
import jp.co.evbelio.android.launcher.memory.MemoryReleaseActivity;
import jp.co.evbelio.android.launcher.memory.MemoryReleaseConfirmActivity;
import jp.co.evbelio.android.launcher.memory.MemoryReleaseNotificationReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.shadows.ShadowAlarmManager;

/**
 * Memory release: the reminder's notification opens the confirm screen, which asks the
 * home for the release screen; it shows the memory use and the apps, and releases them; the
 * tutorial overlay ends the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class MemoryReleaseTest {

    @Test
    public void notificationConfirmReleaseAndTutorial() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        MemoryReleaseNotificationReceiver.lastAlarmTime = 0; // a new process (statics outlive a test here)
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo(); // what the device reports
        memory.totalMem = 4096L << 20;
        memory.availMem = 512L << 20;
        ShadowActivityManager am = shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE));
        am.setMemoryInfo(memory);
        ShadowAlarmManager.setCanScheduleExactAlarms(true); // the user allows the reminder's exact alarms
        MainActivity home = FirstRun.home();

        // the reminder's alarm goes off: memory is short, so its notification is posted
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        shadowOf(alarms).getNextScheduledAlarm().operation.send();
        FirstRun.settle();
        Notification note = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotification(2131888265);
        note.contentIntent.send(); // tapped
        MemoryReleaseConfirmActivity confirm = Tools.started(MemoryReleaseConfirmActivity.class);
        confirm.findViewById(R.id.positiveButton).performClick();
        Intent toHome = shadowOf(app).getNextStartedActivity(); // the home, asked to open the release screen
        // Android brings the home back with it: pause, new intent, resume
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(home);
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(home, toHome);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(home);
        ReflectionHelpers.callInstanceMethod(home, "onPostResume");
        FirstRun.settle();

        MemoryReleaseActivity release = Tools.started(MemoryReleaseActivity.class);
        List<String> shown = Tools.shown(release);
        assertTrue(shown.toString(), shown.contains("3.5 / 4.0 GB"));
        RecyclerView apps = release.findViewById(R.id.appList);
        assertTrue(shown.toString(), apps.getHeight() > 0 && shown.contains("6 apps") && shown.contains("com.example.mail"));
        View button = release.findViewById(R.id.releaseButton);
        assertTrue(button.isShown() && button.getBottom() <= release.getWindow().getDecorView().getHeight());
        button.performClick();
        assertEquals("com.example.music", am.getBackgroundPackage()); // the last of the listed apps
        assertEquals(Activity.RESULT_OK, shadowOf(release).getResultCode());
        assertTrue(release.isFinishing());

        home.startActivity(new Intent(home, MemoryReleaseActivity.class).putExtra("is_tutorial", true));
        MemoryReleaseActivity tutorial = Tools.started(MemoryReleaseActivity.class);
        View overlay = tutorial.findViewById(R.id.tutorialOverlay);
        assertTrue(overlay.isShown());
        overlay.performClick();
        assertTrue(tutorial.isFinishing());
    }

    @Test
    public void theBoostWidgetsButtonOpensTheReleaseScreen() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        MainActivity home = jp.co.evbelio.android.launcher.home.edit.EditModeTest.editMode();
        android.app.Dialog rating = org.robolectric.shadows.ShadowDialog.getLatestDialog(); // "Enjoying this home app?"
        home.findViewById(2131296683).performClick(); // edit mode's Tools, then Boost
        FirstRun.settle();
        RecyclerView tools = home.getSupportFragmentManager().findFragmentByTag(
                jp.co.evbelio.android.launcher.home.edit.list.ListFragment.PLUS_SHORTCUT_KEY).getView().findViewById(R.id.list);
        tools.scrollToPosition(13);
        FirstRun.settle();
        tools.getLayoutManager().findViewByPosition(13).performClick();
        FirstRun.settle();
        Tools.back(home); // edit mode ends
        ((androidx.appcompat.app.AlertDialog) rating).getButton(android.content.DialogInterface.BUTTON_NEGATIVE).performClick();
        FirstRun.controller.windowFocusChanged(true); // the home's window has the focus again
        FirstRun.settle();
        while (shadowOf(app).getNextStartedActivity() != null) {
            // screens the start opened
        }
        Thread.sleep(350); // one tap per 300 ms
        home.findViewById(2131297276).findViewById(R.id.memory_releaser).performClick();
        MemoryReleaseActivity release = Tools.started(MemoryReleaseActivity.class);
        assertTrue(Tools.shown(release).toString(), Tools.shown(release).contains("6 apps"));
        release.findViewById(R.id.releaseButton).performClick(); // and releases them
        ShadowActivityManager am = shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE));
        assertEquals("com.example.music", am.getBackgroundPackage());
        assertTrue(release.isFinishing());
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo(); // the device has more free memory now
        memory.totalMem = 4096L << 20;
        memory.availMem = 3072L << 20;
        am.setMemoryInfo(memory);
        FirstRun.controller.pause().stop().restart().start().resume(); // back on the home
        FirstRun.settle();
        android.widget.TextView used = home.findViewById(2131297276).findViewById(R.id.memory_allocated);
        assertEquals("25%", used.getText().toString()); // the widget shows the use after the release
    }

    @Test
    @org.robolectric.annotation.Config(instrumentedPackages = "jp.co.evbelio.android.launcher.memory.") // its clock is the device's, which the test moves on
    public void theReminderIsSetOnceTheUserAllowsExactAlarms() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        MemoryReleaseNotificationReceiver.lastAlarmTime = 0; // a new process (statics outlive a test here)
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo(); // what the device reports
        memory.totalMem = 4096L << 20;
        memory.availMem = 512L << 20;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
        ShadowAlarmManager.setCanScheduleExactAlarms(false); // the reminder's exact alarms are not allowed yet
        FirstRun.home(); // memory is short: the home opens Android's screen to allow them
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        assertTrue(reminders(alarms).isEmpty());

        ShadowAlarmManager.setCanScheduleExactAlarms(true); // the user allows them there
        org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofMinutes(16)); // and comes back to the home later
        FirstRun.controller.pause().stop().restart().start().resume();
        FirstRun.settle();
        assertEquals(1, reminders(alarms).size()); // the reminder's alarm is set
    }

    /** The scheduled alarms that go to the memory reminder. */
    private static List<ShadowAlarmManager.ScheduledAlarm> reminders(ShadowAlarmManager alarms) {
        List<ShadowAlarmManager.ScheduledAlarm> found = new java.util.ArrayList<>();
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            Intent sent = alarm.operation == null ? null : shadowOf(alarm.operation).getSavedIntent();
            if (sent != null && sent.getComponent() != null
                    && MemoryReleaseNotificationReceiver.class.getName().equals(sent.getComponent().getClassName())) {
                found.add(alarm);
            }
        }
        return found;
    }
}
