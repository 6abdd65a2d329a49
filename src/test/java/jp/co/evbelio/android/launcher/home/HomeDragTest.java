package jp.co.evbelio.android.launcher.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.squareup.picasso.PicassoProvider;

import io.reactivex.rxjava3.core.Maybe;
import io.realm.Realm;

import java.time.Duration;

import jp.co.evbelio.android.launcher.model.Bar;
import jp.co.evbelio.android.launcher.model.Item;
import jp.co.evbelio.android.launcher.model.Page;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.ActionRequest;
import unnamed.InitTask;
import unnamed.InitTransaction;
import unnamed.PrefUtils;

/** Issue #6: an icon on the home page is long-pressed and dragged with the finger (ContainerView). */
@RunWith(RobolectricTestRunner.class)
public class HomeDragTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void emptyStore() { // the in-memory Realm outlives a test
        try (Realm realm = Realm.getDefaultInstance()) {
            realm.executeTransaction(Realm::deleteAll);
        }
    }

    private Item setUpWithIcon() {
        Robolectric.setupContentProvider(PicassoProvider.class); // the system installs it in a real run
        PrefUtils.putBoolean(app, 2131886883, true); // setup done
        PrefUtils.putBoolean(app, 2131887065, true); // home tutorial done
        try (Realm realm = Realm.getDefaultInstance()) { // setup's first data: drawer, pages, dock
            realm.executeTransaction(new InitTransaction(new InitTask(app, null)));
        }
        return (Item) Maybe.create(new ActionRequest(null, app, 0, 1, 2, 2131886356, null)).blockingGet();
    }

    private MainActivity home() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(2000);
        return activity;
    }

    private void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static int[] center(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return new int[] {at[0] + view.getWidth() / 2, at[1] + view.getHeight() / 2};
    }

    private long down;

    private void touch(MainActivity activity, int action, int[] at) {
        MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, at[0], at[1], 0);
        activity.dispatchTouchEvent(event);
        event.recycle();
    }

    /** Presses on the icon until it is picked up, slides to {@code to} in steps and lets go. */
    private void drag(MainActivity activity, View icon, int[] to) {
        int[] from = center(icon);
        down = SystemClock.uptimeMillis();
        touch(activity, MotionEvent.ACTION_DOWN, from);
        idle(1000); // the long press
        for (int i = 1; i <= 10; i++) {
            touch(activity, MotionEvent.ACTION_MOVE,
                    new int[] {from[0] + (to[0] - from[0]) * i / 10, from[1] + (to[1] - from[1]) * i / 10});
            idle(20);
        }
        touch(activity, MotionEvent.ACTION_UP, to);
        idle(2000);
    }

    private String barOf(String uuid) {
        try (Realm realm = Realm.getDefaultInstance()) {
            for (Bar bar : realm.where(Bar.class).findAll()) {
                for (Item item : bar.getItems()) {
                    if (uuid.equals(item.getUuid())) {
                        return bar.getUuid();
                    }
                }
            }
        }
        return null;
    }

    @Test
    public void iconDraggedOntoTheDockLandsInTheDocksBar() {
        Item item = setUpWithIcon();
        MainActivity activity = home();
        View icon = activity.findViewById(2131297276).findViewWithTag(item.getUuid());
        assertNotNull(icon);
        View dock = activity.getSupportFragmentManager()
                .findFragmentByTag("jp.co.evbelio.android.launcher.home.HomeFragment").getChildFragmentManager()
                .findFragmentByTag("jp.co.evbelio.android.launcher.home.dock.DockFragment").getView();
        assertNull(barOf(item.getUuid()));
        drag(activity, icon, center(dock));
        assertNotNull(barOf(item.getUuid()));
        assertEquals(-1, pageOf(item.getUuid())); // it left the home page
    }

    private int pageOf(String uuid) {
        try (Realm realm = Realm.getDefaultInstance()) {
            for (Page page : realm.where(Page.class).findAll()) {
                for (Item item : page.getItems()) {
                    if (uuid.equals(item.getUuid())) {
                        return page.getIndex();
                    }
                }
            }
        }
        return -1;
    }

    @Test
    public void iconHeldAtTheScreensRightEdgeGoesToTheNextPage() {
        Item item = setUpWithIcon();
        MainActivity activity = home();
        LoopingPagedView screen = activity.findViewById(2131297276);
        View icon = screen.findViewWithTag(item.getUuid());
        assertEquals(0, pageOf(item.getUuid()));
        int[] middle = center(screen);
        int[] edge = {middle[0] * 2 - 2, middle[1]};
        down = SystemClock.uptimeMillis();
        touch(activity, MotionEvent.ACTION_DOWN, center(icon));
        idle(1000);
        touch(activity, MotionEvent.ACTION_MOVE, edge);
        touch(activity, MotionEvent.ACTION_MOVE, edge); // the edge is seen one event late
        idle(2000); // the container scrolls the page after a pause at the edge
        touch(activity, MotionEvent.ACTION_MOVE, middle);
        touch(activity, MotionEvent.ACTION_UP, middle);
        idle(2000);
        assertEquals(1, screen.getPageIndex());
        assertEquals(1, pageOf(item.getUuid()));
    }
}
