package jp.co.evbelio.android.launcher.home;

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
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.squareup.picasso.PicassoProvider;

import io.reactivex.rxjava3.core.Maybe;
import io.realm.Realm;

import java.time.Duration;

import jp.co.evbelio.android.launcher.model.Item;
import jp.co.evbelio.android.launcher.setting.SettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.ActionRequest;
import unnamed.InitTask;
import unnamed.InitTransaction;
import unnamed.ItemLauncher;
import unnamed.PrefUtils;

/** Issue #6 on the home screen: paging, launching items, gestures and the menu key. */
@RunWith(RobolectricTestRunner.class)
public class HomeLaunchTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private void setUp() {
        Robolectric.setupContentProvider(PicassoProvider.class); // the system installs it in a real run
        PrefUtils.putBoolean(app, 2131886883, true); // setup done
        PrefUtils.putBoolean(app, 2131887065, true); // home tutorial done
        try (Realm realm = Realm.getDefaultInstance()) { // setup's first data: drawer, pages, dock
            realm.executeTransaction(new InitTransaction(new InitTask(app, null)));
        }
    }

    private MainActivity home() {
        if (!PrefUtils.getBoolean(app, 2131886883, false)) {
            setUp();
        }
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        while (shadowOf(app).getNextStartedActivity() != null) {
            // screens the start opened (exact-alarm settings)
        }
        return activity;
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    private Intent launch(MainActivity activity, Item item) throws InterruptedException {
        Thread.sleep(350); // ClickController takes one tap per 300 ms (duration_medium) of real time
        View icon = activity.findViewById(2131297276).findViewWithTag(item.getUuid());
        if (icon == null) { // not on the home page: the drawer binds the same ItemLauncher
            assertTrue(new ItemLauncher(activity, item.getUuid()).launchItem(null));
        } else {
            assertTrue(icon.performClick());
        }
        assertFalse(new ItemLauncher(activity, item.getUuid()).launchItem(null)); // a second tap at once is dropped
        idle();
        return shadowOf(app).getNextStartedActivity();
    }

    private Item place(int action, Intent shortcut) {
        return (Item) Maybe.create(new ActionRequest(null, app, 0, 0, 0, action, shortcut)).blockingGet();
    }

    @Test
    public void pagesScrollAndBackReturnsToTheDefaultPage() {
        MainActivity activity = home();
        LoopingPagedView screen = activity.findViewById(2131297276);
        assertTrue(screen.getMeasuredWidth() > 0);
        activity.scrollPage(2131297276, 2, true);
        idle();
        assertEquals(2 * screen.getMeasuredWidth(), screen.getScrollX());
        activity.getOnBackPressedDispatcher().onBackPressed();
        idle();
        assertEquals(0, screen.getScrollX());
    }

    private void install(ComponentName activity, IntentFilter filter) {
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(activity);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(activity, filter);
    }

    @Test
    public void appShortcutAndToolItemsLaunch() throws InterruptedException {
        ComponentName other = new ComponentName("com.example.mail", "com.example.mail.Inbox");
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        install(other, filter);
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("http");
        install(new ComponentName("com.example.browser", "com.example.browser.Browse"), web);
        setUp();
        Intent news = new Intent(Intent.ACTION_VIEW, Uri.parse("http://127.0.0.1/news"));
        Intent request = new Intent().putExtra(Intent.EXTRA_SHORTCUT_NAME, "News")
                .putExtra(Intent.EXTRA_SHORTCUT_INTENT, news)
                .putExtra(Intent.EXTRA_SHORTCUT_ICON, Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        Item shortcut = place(0, request);
        Item tool = place(2131886664, null); // the "home settings" tool
        MainActivity activity = home();

        Item mail;
        try (Realm realm = Realm.getDefaultInstance()) {
            mail = Item.immutableItem(realm.where(Item.class).equalTo("type", "app")
                    .contains("key", "com.example.mail").findFirst());
        }
        assertEquals(other, launch(activity, mail).getComponent());

        Intent started = launch(activity, shortcut);
        assertEquals(news.getData(), started.getData());

        started = launch(activity, tool);
        assertEquals(SettingActivity.class.getName(), started.getComponent().getClassName());
    }

    private void touch(MainActivity activity, int action, long time, float y) {
        MotionEvent event = MotionEvent.obtain(0, time, action, 200, y, 0);
        activity.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void gesturesAndMenuKeyRunTheirConfiguredActions() {
        PrefUtils.putString(app, 2131886778, app.getString(2131886125)); // double tap: device settings
        PrefUtils.putString(app, 2131886781, app.getString(2131886131)); // slide up: home settings
        MainActivity activity = home();

        long t = SystemClock.uptimeMillis();
        touch(activity, MotionEvent.ACTION_DOWN, t, 400);
        touch(activity, MotionEvent.ACTION_UP, t + 50, 400);
        touch(activity, MotionEvent.ACTION_DOWN, t + 150, 400);
        touch(activity, MotionEvent.ACTION_UP, t + 200, 400);
        idle();
        assertEquals(Settings.ACTION_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());

        t = SystemClock.uptimeMillis();
        touch(activity, MotionEvent.ACTION_DOWN, t, 600);
        touch(activity, MotionEvent.ACTION_MOVE, t + 10, 500);
        touch(activity, MotionEvent.ACTION_MOVE, t + 20, 400);
        touch(activity, MotionEvent.ACTION_UP, t + 30, 300);
        idle();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), started.getComponent().getClassName());

        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
        idle();
        String menu = "jp.co.evbelio.android.launcher.home.menu.MenuFragment";
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag(menu));
        activity.getOnBackPressedDispatcher().onBackPressed(); // back closes what is open first
        idle();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag(menu));
    }
}
