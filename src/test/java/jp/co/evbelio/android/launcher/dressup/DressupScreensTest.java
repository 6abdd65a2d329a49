/*
 * Opens dress-up activities by the explicit intent Android delivers. It checks that a sideways
 * swipe over the paged content moves the store from the "mytheme" tab's fragment to "recommend".
 * The start helper first reaches the home through FirstRun, then builds and sets up the activity
 * and settles pending work before the test touches it.
 */
package jp.co.evbelio.android.launcher.dressup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import jp.co.evbelio.android.launcher.FirstRun;
import jp.co.evbelio.android.launcher.R;

/** The old dress-up screens, each started by the explicit intent Android delivers to a declared activity. */
@RunWith(RobolectricTestRunner.class)
public class DressupScreensTest {

    static <T extends Activity> T start(Class<T> type) throws Exception {
        // The store is opened only after the first run has reached the home.
        FirstRun.home();
        Intent intent = new Intent().setComponent(new ComponentName(RuntimeEnvironment.getApplication(), type));
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        FirstRun.settle();
        return activity;
    }

    @Test
    public void aSidewaysSwipeOverThePageTurnsTheStoresTab() throws Exception {
        DressupActivity store = start(DressupActivity.class);
        View pages = store.findViewById(R.id.content);
        assertTrue(pages instanceof DressupPagesLayout);
        assertEquals("mytheme", ((FragmentActivity) store).getSupportFragmentManager().findFragmentById(R.id.content).getTag());
        // Events share one down time and are spaced 50 ms apart: down at now, moves at now+50 and
        // now+100, up at now+150.
        long now = SystemClock.uptimeMillis();
        float y = pages.getHeight() / 2f;
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        // With a page width W, the finger goes down at W-5, moves to W-60, jumps to 5 and lifts
        // there, a leftward travel of W-10 pixels.
        float[] xs = {pages.getWidth() - 5f, pages.getWidth() - 60f, 5f, 5f}; // the finger goes to the left
        for (int i = 0; i < actions.length; i++) {
            pages.dispatchTouchEvent(MotionEvent.obtain(now, now + i * 50, actions[i], xs[i], y, 0));
        }
        FirstRun.settle();
        // The tab after "mytheme" must now fill the content area.
        assertEquals("recommend", store.getSupportFragmentManager().findFragmentById(R.id.content).getTag()); // the next tab
    }
}
