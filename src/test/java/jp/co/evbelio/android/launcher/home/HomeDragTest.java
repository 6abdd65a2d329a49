package jp.co.evbelio.android.launcher.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.DialogInterface;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import io.realm.Realm;

import jp.co.evbelio.android.launcher.FirstRun;
import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.model.Item;
import jp.co.evbelio.android.launcher.model.Page;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Icons of the first home moved with the finger: long press, slide, let go (ContainerView). */
@RunWith(RobolectricTestRunner.class)
public class HomeDragTest {
    static final String PHONE = "com.google.android.dialer/com.google.android.dialer.extensions.GoogleDialtactsActivity";
    static final String SMS = "com.google.android.apps.messaging/com.google.android.apps.messaging.ui.ConversationListActivity";
    static final String DRAWER = "jp.co.evbelio.android.launcher/jp.co.evbelio.android.launcher.ACTION_DRAWER";

    /** The first home after the first run, its first dialog answered ("later"): the tutorial shows the drawer and goes on
     *  by itself to the theme store, from which the user comes back to the home. */
    public static MainActivity home() throws Exception {
        MainActivity home = FirstRun.home();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        FirstRun.settle();
        android.content.Intent store;
        do {
            store = org.robolectric.Shadows.shadowOf(home.getApplication()).getNextStartedActivity();
        } while (store.getComponent() == null);
        assertEquals(jp.co.evbelio.android.launcher.theme.ThemesActivity.class.getName(), store.getComponent().getClassName());
        FirstRun.controller.pause().stop().restart().start().resume();
        FirstRun.settle();
        return home;
    }

    public static int[] center(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return new int[] {at[0] + view.getWidth() / 2, at[1] + view.getHeight() / 2};
    }

    static void touch(MainActivity home, long down, int action, int[] at) {
        MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, at[0], at[1], 0);
        home.dispatchTouchEvent(event);
        event.recycle();
    }

    static void idle(long millis) {
        ShadowLooper.idleMainLooper(millis, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    /** Presses on the icon until it is picked up, slides to {@code to} in steps, waits there and lets go. */
    public static void drag(MainActivity home, View icon, int[] to, long wait) {
        int[] from = center(icon);
        long down = SystemClock.uptimeMillis();
        touch(home, down, MotionEvent.ACTION_DOWN, from);
        idle(1000); // the long press
        for (int i = 1; i <= 10; i++) {
            touch(home, down, MotionEvent.ACTION_MOVE, new int[] {from[0] + (to[0] - from[0]) * i / 10, from[1] + (to[1] - from[1]) * i / 10});
            idle(20);
        }
        touch(home, down, MotionEvent.ACTION_MOVE, to); // the container sees where it is one event late
        idle(wait);
        touch(home, down, MotionEvent.ACTION_UP, to);
        FirstRun.settle();
    }

    static int pageOf(String key) {
        try (Realm realm = Realm.getDefaultInstance()) {
            for (Page page : realm.where(Page.class).findAll()) {
                for (Item item : page.getItems()) {
                    if (key.equals(item.getKey())) return page.getIndex();
                }
            }
        }
        return -1;
    }

    /**
     * The phone app dragged from the dock onto the first page goes there; the SMS app dragged
     * onto the trash is gone.
     */
    @Test
    public void dockIconGoesOntoThePageAndIntoTheTrash() throws Exception {
        MainActivity home = home();
        LoopingPagedView screen = home.findViewById(2131297276);
        View dock = home.findViewById(R.id.bottom);
        int[] middle = center(screen);
        drag(home, dock.findViewWithTag(PHONE), middle, 100);
        assertEquals(0, pageOf(PHONE));
        String uuid;
        try (Realm realm = Realm.getDefaultInstance()) {
            uuid = realm.where(Page.class).equalTo("index", 0).findFirst().getItems().where().equalTo("key", PHONE).findFirst().getKey();
        }
        assertEquals("com.google.android.dialer.extensions.GoogleDialtactsActivity",
                FirstRun.tap(screen, uuid).getComponent().getClassName()); // its icon on the page starts it

        assertEquals(2, count(SMS)); // in the drawer and in the dock
        drag(home, dock.findViewWithTag(SMS), new int[] {middle[0], 5}, 100); // the trash shows at the top
        assertEquals(1, count(SMS));
    }

    private static long count(String key) {
        try (Realm realm = Realm.getDefaultInstance()) {
            return realm.where(Item.class).equalTo("key", key).count();
        }
    }
}
