package jp.co.evbelio.android.launcher.home.drawer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import jp.co.evbelio.android.launcher.FirstRun;
import jp.co.evbelio.android.launcher.home.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import unnamed.PrefUtils;

/** Issue #13: the app drawer's jobs, each from the program's start (FirstRun.home()). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DrawerTest {
    private static final String TAG = "jp.co.evbelio.android.launcher.home.drawer.DrawerFragment";
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Opens the drawer by a double tap on the home, the gesture chosen for the drawer in the
     * gesture settings (stored as that screen stores it).
     */
    private DrawerFragment open(MainActivity home) {
        PrefUtils.putString(app, 2131886778, app.getString(2131886126));
        long down = SystemClock.uptimeMillis();
        for (int i = 0; i < 2; i++) {
            home.dispatchTouchEvent(MotionEvent.obtain(down + i * 100, down + i * 100, MotionEvent.ACTION_DOWN, 160, 200, 0));
            home.dispatchTouchEvent(MotionEvent.obtain(down + i * 100, down + i * 100 + 30, MotionEvent.ACTION_UP, 160, 200, 0));
        }
        FirstRun.settle();
        return (DrawerFragment) home.getSupportFragmentManager().findFragmentByTag(TAG);
    }

    /** The titles on the drawer's pages, in order. */
    private static List<String> titles(DrawerFragment drawer) {
        List<String> out = new ArrayList<>();
        ViewGroup pager = drawer.requireView().findViewById(2131296634);
        collect(pager, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v instanceof TextView && v.getId() == jp.co.evbelio.android.launcher.R.id.title) {
            out.add(((TextView) v).getText().toString());
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }

    private static View itemView(DrawerFragment drawer, String title) {
        return find(drawer.requireView().findViewById(2131296634), title);
    }

    private static View find(View v, String title) {
        if (v instanceof TextView && v.getId() == jp.co.evbelio.android.launcher.R.id.title
                && title.contentEquals(((TextView) v).getText())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), title);
                if (f != null) return f;
            }
        }
        return null;
    }

    @Test
    public void opensWithTheInstalledApps() throws Exception {
        MainActivity home = FirstRun.home();
        DrawerFragment drawer = open(home);
        assertNotNull(drawer);
        assertTrue(drawer.isVisible());
        List<String> titles = titles(drawer);
        System.out.println("drawer shows " + titles);
        assertTrue(titles.contains("com.example.mail.Main"));
        assertTrue(titles.contains("com.example.music.Main"));
        new FirstRun(false).save(home.getWindow().getDecorView(), "drawer-open");
    }

    @Test
    public void anAppTappedInTheDrawerStarts() throws Exception {
        MainActivity home = FirstRun.home();
        shadowOf(app).clearNextStartedActivities();
        DrawerFragment drawer = open(home);
        Thread.sleep(350); // ClickController takes one tap per 300 ms
        assertTrue(itemView(drawer, "com.example.maps.Main").performClick());
        FirstRun.settle();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(new ComponentName("com.example.maps", "com.example.maps.Main"), started.getComponent());
    }

    @Test
    public void anAppInstalledOrRemovedWhileRunningComesAndGoes() throws Exception {
        MainActivity home = FirstRun.home();
        ComponentName notes = new ComponentName("com.example.notes", "com.example.notes.Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(notes);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(notes, filter);
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.notes"))
                .putExtra(Intent.EXTRA_UID, 10099));
        FirstRun.settle();
        DrawerFragment drawer = open(home);
        assertTrue(titles(drawer).toString(), titles(drawer).contains("com.example.notes.Main"));
        home.getSupportFragmentManager().popBackStackImmediate();
        FirstRun.settle();

        shadowOf(app.getPackageManager()).removePackage("com.example.notes");
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.notes"))
                .putExtra(Intent.EXTRA_UID, 10099));
        FirstRun.settle();
        drawer = open(home);
        assertFalse(titles(drawer).contains("com.example.notes.Main"));
        assertTrue(titles(drawer).contains("com.example.mail.Main"));
    }
}
