package jp.co.evbelio.android.launcher.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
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

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.squareup.picasso.PicassoProvider;

import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.realm.Realm;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import jp.co.evbelio.android.launcher.RemoteConfigController;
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

    @Test
    public void everyToolActionOpensWhatItNames() throws InterruptedException {
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.GET_ACCOUNTS);
        List<Throwable> crashes = new ArrayList<>(); // what would end the app
        RxJavaPlugins.setErrorHandler(crashes::add);
        MainActivity activity = home();
        RemoteConfigController.getInstance().initialize(); // as Launcher does at start; then a guide URL comes
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(Collections.singletonMap("guide_url", "http://127.0.0.1/guide"));
        String p = "jp.co.evbelio.android.launcher.";
        Object[] tools = { // the tool's action string, then the activity, intent action/URL or fragment it opens
            2131886130, "http://127.0.0.1/guide", // first: a later launch reads the remote defaults again
            2131886124, p + "theme.ThemesActivity", 2131886154, p + "theme.ThemesActivity",
            2131886143, p + "theme.mypage.MyPageActivity", 2131886137, p + "manner.MannerActivity",
            2131886117, p + "BatteryActivity", 2131886162, Settings.ACTION_WIFI_SETTINGS,
            2131886147, p + "profile.ProfileActivity", 2131886139, p + "memo.MemoActivity",
            2131886159, p + "weather.WeatherActivity", 2131886113, p + "home.edit.EditFragment",
            2131886131, SettingActivity.class.getName(), 2131886140, p + "home.menu.MenuFragment",
            2131886126, p + "home.drawer.DrawerFragment", 2131886125, Settings.ACTION_SETTINGS,
            2131886128, p + "home.folder.FolderFragment", 2131886149, p + "search.SearchActivity",
            2131886116, p + "search.SearchActivity", 2131886160, p + "search.SearchActivity",
            2131886144, null, 2131886150, p + "home.ShuffleAdFragment",
            2131886146, "http://127.0.0.1:8080/games?ref=shortcut", 2131886148, SettingActivity.class.getName()};
        for (int i = 0; i < tools.length; i += 2) {
            String uuid;
            try (Realm realm = Realm.getDefaultInstance()) {
                realm.beginTransaction();
                int tool = (Integer) tools[i];
                uuid = (tool == 2131886128 ? Item.createFolder(app, realm, 0, 0, "")
                        : Item.createShortcut(app, realm, tool, 0, 0, tool)).getUuid();
                realm.commitTransaction();
            }
            Thread.sleep(350); // one tap per 300 ms
            assertTrue(app.getString((Integer) tools[i]), new ItemLauncher(activity, uuid).launchItem(null));
            idle();
            Intent started = shadowOf(app).getNextStartedActivity();
            String opened = started == null ? null : started.getComponent() != null
                    ? started.getComponent().getClassName() : started.getData() != null ? started.getDataString() : started.getAction();
            if (opened == null && tools[i + 1] != null) {
                assertNotNull(app.getString((Integer) tools[i]), activity.getSupportFragmentManager().findFragmentByTag((String) tools[i + 1]));
                activity.getOnBackPressedDispatcher().onBackPressed();
                idle();
            } else {
                assertEquals(app.getString((Integer) tools[i]), tools[i + 1], opened);
            }
            assertTrue(app.getString((Integer) tools[i]) + crashes, crashes.isEmpty());
        }
        RxJavaPlugins.reset();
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
