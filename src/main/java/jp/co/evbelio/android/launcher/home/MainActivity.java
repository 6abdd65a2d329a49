/*
 * Runs the launcher's home screen. onCreate either sends the user to Launcher and finishes, or
 * builds the home: layout, widget hosts, HomeFragment, gesture detector, push topics, default
 * badge apps, the ad-consent check and a package-change receiver. The drawer, menu, edit and
 * shuffle-ad screens open over HomeFragment through show methods that first call runWhenReady,
 * which may pop the top back-stack entry and retry later. Results of started activities pass from
 * onActivityResult to dispatchActivityResult, which routes them to screen, dock or folder
 * fragments and hands the rest to handleActivityResult. The pick target is held in fields and kept
 * across recreation through the saved-state bundle.
 */
package jp.co.evbelio.android.launcher.home;

import android.app.NotificationManager;
import android.appwidget.AppWidgetHost;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ChangedPackages;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;
import com.google.firebase.messaging.FirebaseMessaging;

import io.realm.Realm;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Timer;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Pattern;

import jp.co.evbelio.android.launcher.BatteryActivity;
import jp.co.evbelio.android.launcher.Launcher;
import jp.co.evbelio.android.launcher.app.AppChangedReceiver;
import jp.co.evbelio.android.launcher.home.dock.DockFragment;
import jp.co.evbelio.android.launcher.home.folder.FolderFragment;
import jp.co.evbelio.android.launcher.home.screen.ScreenFragment;
import jp.co.evbelio.android.launcher.home.widget.PlusWidgetView;
import jp.co.evbelio.android.launcher.home.widget.RecommendView;
import jp.co.evbelio.android.launcher.home.widget.WidgetResizeView;
import jp.co.evbelio.android.launcher.initialize.TutorialFragment;
import jp.co.evbelio.android.launcher.memory.MemoryReleaseNotificationReceiver;
import jp.co.evbelio.android.launcher.model.Drawer;
import jp.co.evbelio.android.launcher.model.Item;
import jp.co.evbelio.android.launcher.model.PlusIconSet;
import jp.co.evbelio.android.launcher.old.home.deco.DecoLoopingPagedView;
import jp.co.evbelio.android.launcher.old.home.deco.DecoStampsActivity;
import jp.co.evbelio.android.launcher.picasso.PicassoManager;
import jp.co.evbelio.android.launcher.profile.ProfileActivity;
import jp.co.evbelio.android.launcher.theme.ThemeChangeActivity;

import unnamed.ViewDragCallbackUtils;
import unnamed.TypedRequest;
import jp.co.evbelio.android.launcher.home.widget.PlusWidgetHost;
import unnamed.MainActivityShowRunnable;
import unnamed.AdUtils;
import unnamed.AppHelper;
import unnamed.ConnectivityMonitor;
import androidx.fragment.app.FragmentManager;
import unnamed.FragmentFactory;
import unnamed.ActivityUtils;
import unnamed.PreferenceHelper;
import unnamed.ShowEditRunnable;
import unnamed.LauncherHelper;
import unnamed.BadgeManager;
import androidx.activity.result.contract.ActivityResultContracts;
import unnamed.BitmapSaveObserver;
import io.reactivex.rxjava3.core.Single;
import unnamed.ConsentCallback;
import unnamed.DialogClickHandler;
import androidx.activity.result.ActivityResultLauncher;
import unnamed.IconResolver;
import unnamed.LauncherActionHandler;
import unnamed.AdConsentManager;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import unnamed.HomeGestureListener;
import unnamed.PrefUtils;
import unnamed.FragmentOpener;
import unnamed.BundleUtils;
import unnamed.IconLoader;
import jp.co.evbelio.android.launcher.home.ViewFinder;
import unnamed.EditFragmentOpener;
import unnamed.AnimUtils;
import unnamed.NetworkUtils;
import unnamed.OpenEvent;
import unnamed.PickerFragmentFactory;
import unnamed.DialogPositiveListener;
import unnamed.ResultCallback;
import androidx.activity.SystemBarStyle;
import unnamed.MultiTypeHandler;
import unnamed.DialogTrigger;
import unnamed.DelayedRunnable;
import unnamed.ActivityCallback;
import unnamed.DialogClickListener2;
import unnamed.ScreenItemRefreshObserver;
import androidx.core.content.ContextCompat;
import unnamed.Utf8Processor;
import unnamed.ScheduledTask;
import unnamed.ContextUtils;
import unnamed.CloseDialogsReceiver;
import unnamed.DelayedIconTask;
import unnamed.AppStartupTask;
import java.util.HashSet;
import androidx.appcompat.app.AlertDialog;
import androidx.activity.EdgeToEdge;
import unnamed.BaseActivity;
import unnamed.ClearableHolder;
import jp.co.evbelio.android.launcher.Clearable;
import jp.co.evbelio.android.launcher.home.widget.WidgetHost;
import kotlin.jvm.functions.Function1;
import android.content.res.Configuration;
import io.reactivex.rxjava3.core.Scheduler;
import jp.co.evbelio.android.launcher.search.VoiceSearchController;
import unnamed.SavedValueEvent;
import unnamed.AdPresenter;
import unnamed.IntResultCallback;
import com.google.firebase.FirebaseApp;
import unnamed.FragmentBackStackListener;
import unnamed.FolderSettings;
import jp.co.evbelio.android.plushome.lib.v3.Application;
import unnamed.MemoryMonitor;
import unnamed.ItemCreator;
import jp.co.evbelio.android.launcher.BusProvider;
import io.reactivex.rxjava3.schedulers.Schedulers;
import unnamed.ActivityViewUtils;
import unnamed.PageResultCallback;
import unnamed.ConfigHolder2;
import unnamed.ViewBitmapUtils;
import unnamed.LauncherWidgetHelper;
import unnamed.StampDecorator;
import jp.co.evbelio.android.launcher.RemoteConfigController;
import unnamed.ResultObserver;
import jp.co.evbelio.android.launcher.app.ShortcutCreator;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.CompletableObserver;
import io.reactivex.rxjava3.internal.functions.Functions;
import io.reactivex.rxjava3.internal.observers.CallbackCompletableObserver;
import jp.co.evbelio.android.launcher.R;

/**
 * Lifecycle resources come in pairs: the package receiver and WidgetHost live from onCreate to
 * onDestroy, while PlusWidgetHost listening, the close-dialogs receiver and the refresh timer live
 * from onStart to onStop. When onCreate redirects and calls finish(), the framework goes straight
 * to onDestroy without onStart, so the fields set up on the home path stay null and each teardown
 * step in onDestroy tolerates that.
 */
public class MainActivity extends BaseActivity {

    // =========================================================================
    // Fields
    // =========================================================================

    public static final int defaultValue;

    /** 通常画面から表示されたときのフラグ. */
    public boolean memoryReleaseRequested;

    /** 設定の通知から表示されたときのフラグ. */
    public boolean settingMemoryReleaseRequested;

    /** 表示中のダイアログ */
    public AlertDialog dialog;

    /** コンセント情報 */
    public ConsentInformation consentInfo;

    public int spareCounterG;

    public int spareCounterH;

    public Intent pendingIntent;

    /** ジェスチャー検知. */
    public GestureDetector gestureDetector;

    /** ページングのタッチ判定閾値. */
    public int touchSlop;

    /** スワイプ中フラグ. */
    public boolean swipeActive;

    /** スワイプ連打対策タイマー. */
    public Timer swipeTimer;

    /** ウィジェットモニター */
    public WidgetHost widgetMonitor;

    /** ウィジェットID */
    public int appWidgetId;

    /** ウィジェットのマップ. */
    public PlusWidgetHost widgetViewMap;

    /** ドラッグアイテムのUUID */
    public String draggedItemUuid;

    /** onStart でホーム選択画面を開くフラグ */
    public boolean showHomeSelect;

    /** アイテム追加先フラグメントのタグ */
    public String itemAddedFragmentTag;

    /** アイテム追加先の列 */
    public int itemAddedColIndex;

    /** アイテム追加先の行 */
    public int itemAddedRowIndex;

    /** android.intent.action.CLOSE_SYSTEM_DIALOGS 用 */
    public CloseDialogsReceiver closeDialogsReceiver;

    /** 再起動フラグ */
    public boolean restarted;

    /** HomeButtonReceiver: the Home key was pressed, so the next resume resets the home. */
    public void setHomeButtonPressed(boolean pressed) {
        // onResumeFragments reads this flag and clears it. onRestart also sets it back to false,
        // and onRestart runs before onStart and onResumeFragments, so in a stop and restart cycle
        // only a press recorded after onRestart reaches the reset.
        restarted = pressed;
    }

    /** 表示中のフラグメントを閉じるフラグ. */
    public boolean pendingLauncherSetup;

    /** 最後にクリックしたアイテムのインテント. */
    public String lastClickItemIntent;

    /** 最後にクリックしたアイテムのインテントURI. */
    public Uri lastClickItemUri;

    /** タッチ中のポインター数. */
    public int pointerCount;

    /** ページリフレッシュ定期実行用タイマー. */
    public Timer refreshTimer;

    /** アプリの変化を監視するレシーバー */
    public final AppChangedReceiver appChangedReceiver = new AppChangedReceiver();

    /** 広告初期化済みフラグ */
    public final AtomicBoolean adsRequested = new AtomicBoolean(false);

    /**
     * Every launcher is registered in a field initializer, during construction, because
     * registerForActivityResult must be called before the activity reaches STARTED. Each result
     * goes to the callback object given here, built with this activity and an integer the callback
     * receives; the launcher is kept as a field so it can be launched later.
     */
    public final ActivityResultLauncher iconPickerLauncher =
        registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ResultCallback(this, 0));

    public final ActivityResultLauncher settingsLauncher =
        registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityCallback(this));

    /**
     * createWidget launches the widget configure screen through this launcher, so that result goes
     * to MultiTypeHandler and not to onActivityResult.
     */
    public final ActivityResultLauncher themeLauncher =
        registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new MultiTypeHandler(this, 7));

    public final ActivityResultLauncher galleryLauncher =
        registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new LauncherActionHandler(this, 5));

    public final ActivityResultLauncher plusIconLauncher =
        registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ResultCallback(this, 1));

    /**
     * RequestPermission delivers a single granted boolean; unlike the callbacks above, this one is
     * built without a reference to the activity.
     */
    public final ActivityResultLauncher permissionLauncher =
        registerForActivityResult(new ActivityResultContracts.RequestPermission(), new IntResultCallback(16));

    static {
        // defaultValue is assigned here rather than at its declaration, so it is not a
        // compile-time constant and reads of it go through the field.
        defaultValue = 0;
    }

    // =========================================================================
    // Methods
    // =========================================================================

    /**
     * スワイプ中フラグを立て、解除用のタイマーを設定し直します.
     *
     * @param view ContainerView 内のView
     */
    public static void clearSwipe(@Nullable final View view) {
        // Any view inside the ContainerView can be passed; ViewFinder.findParent resolves the
        // container from it, and the container's context must be this activity. When no container
        // is found, or its context is something else, the call does nothing and the swipe flag is
        // left as it is.
        final View container = (View) ViewFinder.findParent(view, ContainerView.class);
        if (container != null) {
            final Context context = container.getContext();
            if (context instanceof MainActivity) {
                final MainActivity activity = (MainActivity) context;
                activity.swipeActive = true;
                // Cancelling the previous timer before scheduling keeps one pending ScheduledTask
                // at a time, so each new call pushes the task back by the full delay. Example:
                // with a restart_delay of 300 and calls at 0 ms and 200 ms, only the second timer
                // fires, at 500 ms.
                if (activity.swipeTimer != null) {
                    activity.swipeTimer.cancel();
                    activity.swipeTimer = null;
                }
                final int delay = activity.getApplicationContext().getResources().getInteger(R.integer.restart_delay);
                // Timer(false) starts a non-daemon thread, and ScheduledTask runs on that thread,
                // not on the main thread.
                activity.swipeTimer = new Timer(false);
                activity.swipeTimer.schedule(new ScheduledTask(activity, 1), delay);
            }
        }
    }

    /**
     * 引数のフラグメントが表示中かチェックします.
     *
     * @param fm         FragmentManager
     * @param targetFrag 該当フラグメントのタグ
     * @return true: 表示中
     */
    public static boolean isFragmentShown(final FragmentManager fm, final String targetFrag) {
        // The tag must be the same string used when the fragment was shown; the show methods in
        // this class use the fragment class names as tags.
        return ActivityUtils.hasFragment(fm, targetFrag);
    }

    /**
     * The total memory is initialized on every call, before canAllocate is asked; when canAllocate
     * reports false nothing else happens. Otherwise a TypedRequest, keyed by the package name
     * joined with the widget_memory_release string and type 6, runs on the io scheduler and its
     * result reaches ScreenItemRefreshObserver on the main thread. onStart calls this on every
     * start.
     */
    public final void loadAppIcon() {

        final Context context = getApplicationContext();

        MemoryMonitor.initTotalMemory(context);

        if (!MemoryMonitor.INSTANCE.canAllocate(context, true)) {
            return;
        }

        final String name = AnimUtils.joinComponent(
            context.getPackageName(), context.getString(R.string.widget_memory_release));
        final TypedRequest req = new TypedRequest(name, 6);

        final Single single = Single.create(req).subscribeOn(Schedulers.io());
        final Scheduler scheduler = AndroidSchedulers.mainThread();
        final ScreenItemRefreshObserver observer = new ScreenItemRefreshObserver(20);
        try {
            // Errors thrown while subscribing are funnelled into NullPointerException: an NPE
            // passes through unchanged and any other Throwable is wrapped as its cause, so the
            // subscribe step only ever throws NullPointerException.
            single.observeOn(scheduler).subscribe(observer);
        } catch (NullPointerException e) {
            throw e;
        } catch (Throwable e) {
            throw (NullPointerException) new NullPointerException("subscribeActual failed").initCause(e);
        }
    }

    /**
     * The drawer's class name is the tag both for showing it and for the isFragmentShown checks
     * here and in handleBackPress, so these strings must change together; the last argument to
     * show is HomeFragment's tag.
     */
    public final void showDrawer() {

        // The checks stop the show when the activity is destroyed, when the drawer is already
        // shown, or when runWhenReady has popped a back-stack entry and scheduled the runnable
        // built here for 200 ms later. The drawer therefore opens at once only when the back stack
        // is empty or a tutorial entry is on top.
        if (isDestroyed()
            || isFragmentShown(getSupportFragmentManager(), "jp.co.evbelio.android.launcher.home.drawer.DrawerFragment")
            || runWhenReady(new MainActivityShowRunnable(this, 2))) {
            return;
        }

        // ドロワーを表示
        new FragmentOpener(this, 0)
            .show(getSupportFragmentManager(), R.id.fragment_container, "jp.co.evbelio.android.launcher.home.drawer.DrawerFragment",
                R.anim.drawer_enter, R.anim.drawer_exit, R.anim.drawer_pop_enter, R.anim.drawer_pop_exit, "jp.co.evbelio.android.launcher.home.HomeFragment");
    }

    /**
     * 編集画面に遷移します.
     */
    public final void showEditFragment(final int x, final int y, final int itemIndex) {

        if (isDestroyed()
            || isFragmentShown(getSupportFragmentManager(), "jp.co.evbelio.android.launcher.home.edit.EditFragment")
            || runWhenReady(new ShowEditRunnable(this, x, y, itemIndex))) {
            return;
        }

        // x, y and itemIndex go both into the deferred ShowEditRunnable above and into this
        // opener, so an edit screen postponed by runWhenReady is given the same position and item.
        new EditFragmentOpener(x, y, itemIndex)
            .show(getSupportFragmentManager(), R.id.fragment_container, "jp.co.evbelio.android.launcher.home.edit.EditFragment",
                R.anim.edit_enter_pop_enter, R.anim.edit_exit_pop_exit, R.anim.edit_enter_pop_enter, R.anim.edit_exit_pop_exit, "jp.co.evbelio.android.launcher.home.HomeFragment");
    }

    /**
     * テーマ画面へ遷移.
     */
    public final void openThemeChange() {

        final Context context = getApplicationContext();

        // Theme flags are reset on only a share of calls when ads are shown: Math.random() returns
        // a value in [0, 1), so a remote rate of 0.25 resets on about a quarter of calls, a rate
        // of 1 or more on every call, and a negative rate on none.
        if (AdPresenter.shouldShowAds(context)) {
            final double rate = RemoteConfigController.getInstance().getDouble("ad_home_change_icon_display_rate");
            if (Math.random() <= rate) {
                ThemeChangeActivity.resetThemeFlags(this);
            }
        }

        // Request code 16 falls in the 1 to 21 range that onActivityResult handles: a cancelled
        // result goes to deleteWidgetId, and an OK result reaches handleActivityResult, which pops
        // the top fragment.
        final Intent intent = new Intent(context, ThemeChangeActivity.class);
        intent.putExtra("OPEN_THEME_PACKAGE", getPackageName());
        intent.putExtra("isIcon", true);
        intent.putExtra("actionGoHome", true);
        Utf8Processor.startActivityForResultSafely(this, intent, 16);
    }

    /**
     * メニュー画面を表示します.
     */
    public final void showMenu() {

        // Same guard as showDrawer, with runnable selector 1. toggleMenu also reaches this method,
        // so a menu key press can pop another screen first and open the menu 200 ms later.
        if (isDestroyed()
            || isFragmentShown(getSupportFragmentManager(), "jp.co.evbelio.android.launcher.home.menu.MenuFragment")
            || runWhenReady(new MainActivityShowRunnable(this, 1))) {
            return;
        }

        // メニューを表示
        new FragmentOpener(this, 1)
            .show(getSupportFragmentManager(), R.id.fragment_container, "jp.co.evbelio.android.launcher.home.menu.MenuFragment",
                R.anim.menu_enter, R.anim.menu_exit, R.anim.menu_pop_enter, R.anim.menu_pop_exit, "jp.co.evbelio.android.launcher.home.HomeFragment");
    }

    /**
     * シャッフルアド画面を表示します.
     */
    public final void showShuffleAd() {

        if (isDestroyed()
            || isFragmentShown(getSupportFragmentManager(), "jp.co.evbelio.android.launcher.home.ShuffleAdFragment")
            || runWhenReady(new MainActivityShowRunnable(this, 0))) {
            return;
        }

        // 現在のページ
        final Fragment fragment = findChildFragment("jp.co.evbelio.android.launcher.home.screen.ScreenFragment");
        // -1 is passed on when HomeFragment or its ScreenFragment child is missing, or the child
        // is of another type.
        final int screenPage = fragment instanceof ScreenFragment
            ? ((ScreenFragment) fragment).getCurrentPageIndex() : -1;

        // シャッフル広告を表示
        new PickerFragmentFactory(screenPage, 0)
            .show(getSupportFragmentManager(), R.id.fragment_container, "jp.co.evbelio.android.launcher.home.ShuffleAdFragment",
                R.anim.shuffle_ad_enter_pop_enter, R.anim.shuffle_ad_exit_pop_exit, R.anim.shuffle_ad_enter_pop_enter, R.anim.shuffle_ad_exit_pop_exit, "jp.co.evbelio.android.launcher.home.HomeFragment");
    }

    /**
     * メニューの表示・非表示を切り替えます.
     */
    public final void toggleMenu() {

        // Shows the menu when it is absent or hidden, otherwise removes it by tag. Because showing
        // goes through showMenu, a toggle that finds another fragment on top pops that fragment
        // before the menu appears.
        final FragmentManager fm = getSupportFragmentManager();
        final Fragment fragment = fm.findFragmentByTag("jp.co.evbelio.android.launcher.home.menu.MenuFragment");
        if (fragment == null || fragment.isHidden()) {
            showMenu();              // メニューを表示
        } else {                     // メニューを非表示
            if (!isDestroyed()) {
                ActivityUtils.removeFragmentByTag(fm, "jp.co.evbelio.android.launcher.home.menu.MenuFragment");
            }
        }
    }

    @Override
    public final boolean dispatchKeyEvent(final KeyEvent event) {

        // Only ACTION_UP is handled, so one press of the menu key toggles once rather than on both
        // down and up. The event is still passed to super afterwards, so the rest of the key
        // handling sees it too.
        if (event.getAction() == KeyEvent.ACTION_UP) {
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_MENU: {
                    // invalidateOptionsMenu asks the framework to rebuild the options menu before
                    // the menu fragment is toggled.
                    invalidateOptionsMenu();
                    toggleMenu();            // メニューを表示
                }
                default: {
                    break;
                }
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public final boolean dispatchTouchEvent(final MotionEvent event) {

        // super runs first so the views handle the touch, and its result is what this method
        // returns; the gesture detector then observes every event whatever the views did.
        // gestureDetector stays null when onCreate redirected, and then only super's handling
        // happens.
        final boolean handled = super.dispatchTouchEvent(event);
        if (gestureDetector != null) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_POINTER_DOWN:
                case MotionEvent.ACTION_POINTER_UP: {
                    // On ACTION_POINTER_UP the count still includes the finger being lifted, so
                    // with two fingers down and one raised pointerCount reads 2, not 1.
                    // ACTION_MOVE and ACTION_UP leave the last value in place.
                    pointerCount = event.getPointerCount();
                    break;
                }
                default: {
                    break;
                }
            }
            gestureDetector.onTouchEvent(event);
        }
        return handled;
    }

    @Override
    public final void onResumeFragments() {

        super.onResumeFragments();

        // The three branches are exclusive and checked in this order. After a Home press, one
        // back-stack entry is popped if any exists; with an empty stack the pages scroll back to
        // their initial index, cancelling any running scroll. Otherwise a pending launcher setup
        // pops one fragment; failing both, a preference read with default true pops one fragment
        // and is then stored as false, so that pop happens on the first such resume only.
        if (restarted) {
            restarted = false;
            final FragmentManager fm = getSupportFragmentManager();
            if (fm.getBackStackEntryCount() > 0) {
                if (!isDestroyed()) {
                    ActivityUtils.popBackStackSafely(fm);
                }
            } else {
                refreshPages(true);
            }
        } else if (pendingLauncherSetup) {
            popFragment();
            pendingLauncherSetup = false;
        } else {
            if (PrefUtils.getBoolean(getApplicationContext(), R.string.key_0321, true)) {
                popFragment();
                PrefUtils.putBoolean(getApplicationContext(), R.string.key_0321, false);
            }
        }
        // The extra is set to false on the held intent before acting, so later resumes that still
        // see the same intent do not open the sheet again. onNewIntent replaces the held intent,
        // so a new notification intent is read here.
        final Intent intent = getIntent();
        if (intent != null && intent.getBooleanExtra("startRewardBottomSheet", false)) {
            intent.putExtra("startRewardBottomSheet", false);
            //通知からの表示であることをログ送信
            LauncherHelper.logAnalyticsEvent(this, getString(R.string.event_0071), null);

            // When runWhenReady returns false there was nothing to pop, or a tutorial is on top,
            // so the runnable runs right away; when it returns true the runnable has been handed
            // to the posted DelayedRunnable instead.
            final MainActivityShowRunnable runnable = new MainActivityShowRunnable(this, 3);
            if (!runWhenReady(runnable)) {
                runnable.run();
            }
        }
    }

    /**
     * 指定したページまでスクロールします.
     *
     * @param viewId 該当ページView
     * @param index  ページインデックス
     */
    public final void scrollPage(final int viewId, final int index, final boolean isCancel) {
        // Only a LoopingPagedView is scrolled; any other view, or no view with that id, leaves the
        // call without effect.
        if (findViewById(viewId) instanceof LoopingPagedView) {
            LoopingPagedView pagedView =
                (LoopingPagedView) findViewById(viewId);
            if (pagedView != null) {
                // Cancelling first keeps a running animation from competing with the new one;
                // onResumeFragments asks for this, handleBackPress does not.
                if (isCancel) {
                    pagedView.cancelScrollAnimator();
                }
                // The target is the index times the measured width, animated from the current
                // scrollX: at 1080 px wide, index 2 scrolls to 2160. Before layout the width is 0,
                // so every index maps to 0.
                int dest = index * pagedView.getMeasuredWidth();
                pagedView.startScrollAnimator(
                    pagedView.getScrollX(), dest, pagedView.settleDuration,
                        new AccelerateDecelerateInterpolator(), null);
            }
        }
    }

    @Override
    public final void onActivityResult(final int requestCode, final int resultCode, final Intent data) {

        // Only request codes 1 to 21 are handled; other codes, such as 23 from
        // onStampDecorationCompleted, stop after super.
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled result frees the widget id carried in data and stops, except for 13 and 14,
        // whose handling in handleActivityResult does not depend on the result code.
        if (requestCode >= 1 && requestCode <= 21) {
            if (resultCode == RESULT_CANCELED) {
                final HashSet<Integer> set = new HashSet<>();
                set.add(13);
                set.add(14);
                if (!set.contains(requestCode)) {
                    deleteWidgetId(data);
                    return;
                }
            }
            // Assigned on every result that gets past the cancel check: true after codes 4, 5, 6
            // and 8 and false otherwise, so any earlier true value is overwritten before the next
            // onResumeFragments.
            pendingLauncherSetup = requestCode == 4
                || requestCode == 5
                || requestCode == 6
                || requestCode == 8;
            dispatchActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // システムバーのスタイル設定
        final Function1<Resources, Boolean> barDefault = res -> (res.getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
        // The lambda decides dark styling from the night-mode bits of uiMode, (uiMode &
        // UI_MODE_NIGHT_MASK) == UI_MODE_NIGHT_YES. The same auto style, with 0 for both the light
        // and the dark scrim, is used for the status bar and the navigation bar.
        EdgeToEdge.enable(this, SystemBarStyle.auto(0, 0, barDefault),
            SystemBarStyle.auto(0, 0, barDefault));

        // トピックの購読設定
        final Context appContext = getApplicationContext();
        FirebaseMessaging firebaseMessaging;
        // When the application is this library's Application, the FirebaseMessaging instance is
        // cached on it and reused; a failed creation caches null, so the next onCreate tries
        // again. Any other application context creates the instance on each onCreate without
        // caching. Every Throwable from initialization is caught, and a null instance skips the
        // topic setup below.
        if (appContext instanceof Application) {
            final Application provider = (Application) appContext;
            firebaseMessaging = provider.mFirebaseMessaging;
            if (firebaseMessaging == null) {
                try {
                    FirebaseApp.initializeApp(provider);
                    synchronized (FirebaseMessaging.class) {
                        firebaseMessaging = FirebaseMessaging.getInstance(FirebaseApp.getInstance());
                    }
                } catch (Throwable e) {
                    firebaseMessaging = null;
                }
                provider.mFirebaseMessaging = firebaseMessaging;
            }
        } else {
            try {
                FirebaseApp.initializeApp(appContext);
                synchronized (FirebaseMessaging.class) {
                    firebaseMessaging = FirebaseMessaging.getInstance(FirebaseApp.getInstance());
                }
            } catch (Throwable e) {
                firebaseMessaging = null;
            }
        }
        // Every fixed country and language topic is dropped first, then the device's own country
        // and language and the all topic are subscribed. Example: with a ja_JP default locale the
        // subscriptions are country_jp and language_ja; language_ja is also in the list above, so
        // it is unsubscribed and subscribed again in the same pass.
        if (firebaseMessaging != null) {
            firebaseMessaging.unsubscribeFromTopic("country_hk");
            firebaseMessaging.unsubscribeFromTopic("country_tw");
            firebaseMessaging.unsubscribeFromTopic("language_id");
            firebaseMessaging.unsubscribeFromTopic("language_in");
            firebaseMessaging.unsubscribeFromTopic("language_ja");

            firebaseMessaging.unsubscribeFromTopic("language_en");
            firebaseMessaging.unsubscribeFromTopic("language_th");
            firebaseMessaging.unsubscribeFromTopic("language_ko");
            firebaseMessaging.unsubscribeFromTopic("language_pt");
            firebaseMessaging.unsubscribeFromTopic("language_es");
            firebaseMessaging.unsubscribeFromTopic("language_fr");
            firebaseMessaging.unsubscribeFromTopic("language_de");

            // The country code is lower-cased with the English locale, so the topic name does not
            // depend on the device language's case rules.
            final String countryTopic = "country_" + Locale.getDefault().getCountry().toLowerCase(Locale.ENGLISH);
            firebaseMessaging.subscribeToTopic(countryTopic);
            final String languageTopic = AdUtils.concatStrings("language_", Locale.getDefault().getLanguage());
            firebaseMessaging.subscribeToTopic(languageTopic);
            firebaseMessaging.subscribeToTopic("all");
        }

        putCachedFragment("or2", new ClearableHolder());

        // Both are reset, then restored from the bundle when one exists; the URI was saved as a
        // string and is parsed back only when that string is present.
        lastClickItemUri = null;
        lastClickItemIntent = null;

        // 状態のリストア
        if (savedInstanceState != null) {
            draggedItemUuid = savedInstanceState.getString("draggedItemUuid");
            itemAddedFragmentTag = savedInstanceState.getString("itemAddedFragmentTag");
            itemAddedColIndex = savedInstanceState.getInt("itemAddedColIndex");
            itemAddedRowIndex = savedInstanceState.getInt("itemAddedRowIndex");
            if (savedInstanceState.getString("lastClickItemIntentUri") != null) {
                lastClickItemUri = Uri.parse(savedInstanceState.getString("lastClickItemIntentUri"));
            }
            lastClickItemIntent = savedInstanceState.getString("lastClickItemIntent");
        }

        // The home is built only when setup is complete and the initialize preference is empty;
        // otherwise, and for EEA users without recorded ad consent, Launcher is started and this
        // activity finishes. After finish() inside onCreate none of the home fields below are
        // assigned.
        final Context context = getApplicationContext();

        // 条件を満たさない場合はスタートアップ画面へ
        if (PrefUtils.getBoolean(context, R.string.key_setup_completed, false)
            && TextUtils.isEmpty(PreferenceHelper.getPrefs(context).getString(context.getString(R.string.key_initialize), null))) {
            if (TutorialFragment.isEeaCountry(context)) {
                final String consentKey = context.getString(R.string.key_ad_consent);
                if (!PreferenceHelper.getPrefs(context).getBoolean(consentKey, false)) {
                    Utf8Processor.startActivityClass(this, Launcher.class, -1);
                    finish();
                    return;
                }
            }

            // setContentView must come before the findViewById calls below; the container is then
            // cached under the ContainerView tag.
            setContentView(R.layout.activity_main);
            setInsetsListener(findViewById(R.id.container));
            new ConfigHolder2(this).apply(false);

            putCachedFragment("jp.co.evbelio.android.launcher.home.ContainerView", (Clearable) findViewById(R.id.container));

            // ウィジェットモニターをスタート
            widgetMonitor = new WidgetHost(context);
            // This host listens from here until onDestroy, unlike PlusWidgetHost, which listens
            // only between onStart and onStop.
            widgetMonitor.startListening();

            // -1 stands for no widget id, the same value deleteWidgetId checks before deleting.
            appWidgetId = BundleUtils.getInt("appWidgetId", -1, savedInstanceState);

            putCachedFragment("dy", new BadgeManager(context));

            widgetViewMap = new PlusWidgetHost();
            putCachedFragment("al3", widgetViewMap);

            // アイコンリソース変更時のリフレッシュ
            final String iconResetKey = context.getString(R.string.key_icon_reset_key);
            // A pending icon reset is handled here and then cleared, so the same check in onStart
            // does not repeat it unless the flag is set again.
            if (PreferenceHelper.getPrefs(context).getBoolean(iconResetKey, false)) {
                PrefUtils.putBoolean(context, R.string.key_icon_reset_key, false);
                IconResolver.getInstance(context).initProviders();
                PicassoManager.getInstance().clearMemoryCache();
            }

            // ホーム画面の表示
            new FragmentFactory(10).replaceFragment(getSupportFragmentManager(),
                R.id.fragment_container, "jp.co.evbelio.android.launcher.home.HomeFragment");

            // ジェスチャー設定
            gestureDetector = new GestureDetector(
                context.getApplicationContext(), new HomeGestureListener(this, 1));

            // getScaledPagingTouchSlop returns a distance in pixels already scaled for the display
            // density.
            touchSlop = ViewConfiguration.get(context).getScaledPagingTouchSlop();

            // スワイプ連打対策
            swipeActive = false;
            swipeTimer = null;

            final BadgeManager badgeManager = new BadgeManager(this);
            // This BadgeManager, built on the activity, is put under the same key dy as the one
            // built on the application context above; it is also the instance that may show the
            // dialog at the end of this branch.
            putCachedFragment("dy", badgeManager);

            showHomeSelect = false;

            final String homeSelectKey = context.getString(R.string.key_home_select_key_03ae);
            // A one-shot flag: when set, the next onResumeFragments pops the top fragment, and the
            // preference is cleared so later creations start with pendingLauncherSetup false.
            if (PreferenceHelper.getPrefs(context).getBoolean(homeSelectKey, false)) {
                pendingLauncherSetup = true;
                PrefUtils.putBoolean(context, R.string.key_home_select_key_03ae, false);
            } else {
                pendingLauncherSetup = false;
            }

            // 初回のみ、ドロワーにあるアプリからデフォルトのアプリを設定
            final String defaultCheckedKey = context.getString(R.string.key_default_checked_key);
            // Runs once: for the incoming-call and SMS badges it stores the first candidate
            // component that both resolves as a launcher activity and is a drawer item. Slots that
            // already hold a value are skipped. The done flag is written even when no candidate
            // matched, so an empty slot stays empty afterwards.
            if (!PreferenceHelper.getPrefs(context).getBoolean(defaultCheckedKey, false)) {
                // keyIds and arrayIds are parallel: index i pairs a badge preference with its
                // candidate list, and the loop bound of 2 must stay equal to their length.
                final int[] keyIds = {R.string.home_incoming_call_badge_key, R.string.home_sms_badge_key};
                final int[] arrayIds = {R.array.category_components_phone, R.array.components_sms};

                // ドロワーのアプリ一覧を取得
                final ArrayList<String> installedApps = new ArrayList<>();
                // try-with-resources closes the Realm instance once the drawer keys are copied
                // out; with no Drawer object the list stays empty and no candidate can match.
                try (Realm realm = Realm.getDefaultInstance()) {
                    final Drawer drawer = realm.where(Drawer.class).findFirst();
                    if (drawer != null) {
                        for (final Item item : drawer.getItems()) {
                            installedApps.add(item.getKey());
                        }
                    }
                }

                final PackageManager pm = context.getPackageManager();
                final Resources res = context.getResources();

                for (int i = 0; i < 2; i++) {
                    final String keyEvent = context.getString(keyIds[i]);
                    if (!TextUtils.isEmpty(PreferenceHelper.getPrefs(context).getString(keyEvent, ""))) {
                        continue;
                    }
                    final String[] apps = res.getStringArray(arrayIds[i]);
                    for (final String app : apps) {
                        final String[] part = AnimUtils.splitToParts(2, app);
                        final ComponentName name = new ComponentName(part[0], part[1]);
                        final Intent matcher = new Intent("android.intent.action.MAIN").addCategory("android.intent.category.LAUNCHER");
                        matcher.setComponent(name);
                        // Both conditions must hold; the raw resource string is compared with
                        // drawer item keys, so both must use the same format. The first matching
                        // candidate wins and the break leaves the inner loop.
                        if (AppHelper.queryActivitiesSorted(pm, matcher).size() > 0 && installedApps.contains(app)) {
                            PrefUtils.putString(context, keyIds[i],
                                AnimUtils.joinComponent(part[0], part[1]));
                            break;
                        }
                    }
                }
                PrefUtils.putBoolean(context, R.string.key_default_checked_key, true);
            }

            // UMP コンセント確認
            consentInfo = UserMessagingPlatform.getConsentInformation(context);
            final ConsentRequestParameters params = new ConsentRequestParameters
                .Builder()
                .build();
            // The consent update runs asynchronously; the two ConsentCallback instances receive
            // its success and failure.
            consentInfo.requestConsentInfoUpdate(this, params,
                new ConsentCallback(this), new ConsentCallback(this));
            // canRequestAds reflects the consent known at this moment, right after the update was
            // requested. adsRequested.getAndSet(true) lets only the first caller through, so this
            // flag allows startAdsSetup once per activity instance.
            if (consentInfo.canRequestAds() && !adsRequested.getAndSet(true)) {
                AdConsentManager.checkConsent(getApplicationContext(), null);
                startAdsSetup();
            }

            // 受信インテント設定
            final IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_PACKAGE_ADDED);
            filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
            filter.addAction(Intent.ACTION_PACKAGE_REPLACED);
            filter.addAction(Intent.ACTION_PACKAGE_CHANGED);
            // Package broadcasts carry a package: data URI, so the filter needs this scheme to
            // match them; the receiver stays registered until onDestroy.
            filter.addDataScheme("package");
            registerReceiver(appChangedReceiver, filter);

            // 戻る操作のコールバック登録
            Utf8Processor.addBackCallback(this,
                this, new ActivityCallback(this));

            // onNewIntent repeats this with the same tutorial-done check, on every new intent.
            if (PrefUtils.getBoolean(getApplicationContext(), R.string.key_home_tutorial_done, false)) {
                badgeManager.showDontAskAgainDialog();
            }

        } else {
            Utf8Processor.startActivityClass(
                this, Launcher.class, -1);
            finish();
        }
    }

    @Override
    public final void onDestroy() {

        super.onDestroy();
        // The package receiver registered in onCreate goes with this activity.
        try {
            // unregisterReceiver throws IllegalArgumentException for a receiver that was never
            // registered, which is the case after the redirect in onCreate; the exception is
            // ignored.
            unregisterReceiver(appChangedReceiver);
        } catch (IllegalArgumentException e) {
        }
        // ウィジェットモニターをストップ
        if (widgetMonitor != null) {
            widgetMonitor.stopListening();
        }
        // A dialog still showing is dismissed so its window does not outlive the activity.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public final void onNewIntent(final Intent intent) {

        // The setIntent call below makes later getIntent calls, such as the reward-sheet check in
        // onResumeFragments, read this intent instead of the one the activity was created with.
        super.onNewIntent(intent);

        // 新しいインテントをセット
        setIntent(intent);

        final String launcherClass = intent.getStringExtra("startupActivity");
        // An intent from Launcher makes the next onResumeFragments pop the top fragment.
        if (TextUtils.equals(launcherClass, "jp.co.evbelio.android.launcher.Launcher")) {
            pendingLauncherSetup = true;
        }

        // 通知からのフラグ読み取り
        memoryReleaseRequested = intent.getBooleanExtra("startMemoryRelease", false);
        settingMemoryReleaseRequested = intent.getBooleanExtra("startSettingNotificationMemoryRelease", false);

        // The notification id is the resource id of widget_memory_release. Collapsing the panel
        // goes through reflection on StatusBarManager.collapsePanels; any failure there is ignored
        // and the panel stays as it is.
        if (memoryReleaseRequested || settingMemoryReleaseRequested) {
            // 通知をキャンセルし、通知パネルを閉じる
            final Context context = getApplicationContext();
            ((NotificationManager) context.getSystemService("notification")).cancel(R.string.widget_memory_release);
            try {
                final Object statusBar = context.getSystemService("statusbar");
                Class.forName("android.app.StatusBarManager").getDeclaredMethod("collapsePanels")
                    .invoke(statusBar);
            } catch (Exception e) {
            }
        }

        // This runs on every new intent, with the same preference check as onCreate.
        if (PrefUtils.getBoolean(getApplicationContext(), R.string.key_home_tutorial_done, false)) {
            new BadgeManager(this).showDontAskAgainDialog();
        }
    }

    @Override
    public final boolean onOptionsItemSelected(final MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home: {
                final FragmentManager fm = getSupportFragmentManager();
                try {
                    // The Up button pops one back-stack entry; popBackStack can throw
                    // IllegalStateException once the state is saved, and any exception is
                    // swallowed, so the press is then lost.
                    fm.popBackStack();
                } catch (Exception e) {
                }
                return true;
            }
            default: {
                return super.onOptionsItemSelected(item);
            }
        }
    }

    @Override
    public final void onPostResume() {

        // The startup task is throttled: the stored run time is a millisecond string and the
        // remote interval is in hours. Example: an interval of 24 is 86,400,000 ms, so a run
        // recorded 10 hours ago returns early. With no stored time the task runs; a stored value
        // that Long.parseLong rejects, or any other error here, returns without running it.
        super.onPostResume();

        final Context context = getApplicationContext();
        if (context == null) {
            return;
        }

        try {
            final String strSaveTime = PreferenceHelper.getPrefs(context).getString(context.getString(R.string.key_regular_controller_runtime), null);
            if (strSaveTime != null) {
                final long interval = RemoteConfigController.getInstance()
                    .getLong("regular_action_interval_hours") * 3600000L;
                if (System.currentTimeMillis() - Long.parseLong(strSaveTime) < interval) {
                    return;
                }
            }
        } catch (Throwable e) {
            return;
        }

        // AppStartupTask runs on the computation scheduler; the observer's empty consumer and
        // action ignore both completion and errors, and subscription failures become
        // NullPointerException as in loadAppIcon.
        final Completable single =
            Completable.create(new AppStartupTask(context, 9)).subscribeOn(Schedulers.computation());
        final Scheduler scheduler = AndroidSchedulers.mainThread();
        final CompletableObserver observer = new CallbackCompletableObserver(Functions.emptyConsumer(), Functions.EMPTY_ACTION);
        try {
            single.observeOn(scheduler).subscribe(observer);
        } catch (NullPointerException e) {
            throw e;
        } catch (Throwable e) {
            throw (NullPointerException) new NullPointerException("Actually not, but can't pass out an exception otherwise...").initCause(e);
        }
    }

    @Override
    public final void onRequestPermissionsResult(
        final int requestCode, final String[] permissions, final int[] grantResults) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Nothing happens unless at least one result is present and every permission was granted;
        // an empty array, as on a cancelled request, counts as not granted. The request code then
        // selects the follow-up.
        if (grantResults.length >= 1) {
            for (final int grantResult : grantResults) {
                if (grantResult != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
            }
            final Context context = getApplicationContext();
            switch (requestCode) {
                case 2:
                case 9: {
                    // Codes 2 and 9 start a crop picker sized to icon_size_medium under the same
                    // request code, so its result returns to onActivityResult as 2 or 9.
                    Utf8Processor.startActivityForResultSafely(this,
                        ViewBitmapUtils.createCropIntent(
                            context.getResources().getDimensionPixelSize(R.dimen.icon_size_medium)), requestCode);
                    break;
                }
                case 19: {
                    // Relaunches the item whose intent string was saved on click; a string that
                    // does not parse to an Intent ends here.
                    final Intent intent = Utf8Processor.parseIntentUri(lastClickItemIntent);
                    if (intent == null) {
                        break;
                    }
                    ViewDragCallbackUtils.launchIntent(this, intent, null, null);
                    break;
                }
                case 17: {
                    if (lastClickItemUri == null) {
                        break;
                    }
                    final Intent intent = new Intent(Intent.ACTION_CALL);
                    intent.setData(lastClickItemUri);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    // The URI is cleared before the call starts, so a later grant for code 17 does
                    // not call the same number again; NEW_TASK with CLEAR_TASK starts the call
                    // screen in a fresh task.
                    lastClickItemUri = null;
                    Utf8Processor.startActivitySafely(this, intent, -1);
                    break;
                }
                case 15: {
                    Utf8Processor.startActivityClass(
                        this, ProfileActivity.class, -1);
                    break;
                }
                default: {
                    break;
                }
            }
        }
    }

    @Override
    public final void onRestart() {

        super.onRestart();
        // Clearing here drops any Home-press flag recorded before the restart began.
        restarted = false;
    }

    @Override
    public final void onResume() {

        super.onResume();
        final Context context = getApplicationContext();

        // パッケージの変更を即時反映
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Since Android O, getChangedPackages returns null when nothing changed after the
            // given sequence number; otherwise the new number is stored and the changed names are
            // published, so each change is reported once. Example: stored 5, current 7, so names
            // changed since 5 are published and 7 is saved.
            final int sequence = PrefUtils.getInt(context, R.string.key_sequence, 0);
            final PackageManager manager = getPackageManager();
            final ChangedPackages packages = manager.getChangedPackages(sequence);
            if (packages != null && sequence != packages.getSequenceNumber()) {
                PrefUtils.putInt(context, R.string.key_sequence, packages.getSequenceNumber());
                AppChangedReceiver.publishPackages(context, packages.getPackageNames());
            }
        }

        // メモリ解放通知のスケジュール
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // On Android S and later, high memory pressure schedules the memory-release alarm on
            // every resume; onStart does the same on every version.
            if (MemoryMonitor.INSTANCE.isPressureHigh(context)) {
                MemoryReleaseNotificationReceiver.scheduleAlarm(context, true);
            }
        }

        if (NetworkUtils.isWifi(context)) {
            ViewDragCallbackUtils.scheduleRewardExpiredAlarm(context);
        }

        // 1日1回のログ送信
        final String todayDate = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
        final Context appContext = getApplicationContext();
        // Sends one event per calendar day: today's date in the device's time zone is compared
        // with the last date sent, and that date is stored after the event. The theme package
        // preference falls back to this app's package name.
        if (!todayDate.equals(PrefUtils.getString(appContext, R.string.key_032b, ""))) {
            LauncherHelper.logEventWithResources(appContext,
                PrefUtils.getString(getApplicationContext(), R.string.key_parts_type_base, getPackageName()),
                R.string.text_00b2,
                R.string.analytics_key_name
            );
            PrefUtils.putString(appContext, R.string.key_032b, todayDate);
        }
    }

    @Override
    public final void onSaveInstanceState(final Bundle outState) {

        super.onSaveInstanceState(outState);

        // The keys mirror the restore in onCreate; the URI is saved only when present, which the
        // restore's null check relies on, and appWidgetId is read back with a default of -1.
        outState.putString("draggedItemUuid", draggedItemUuid);
        outState.putInt("appWidgetId", appWidgetId);
        outState.putString("itemAddedFragmentTag", itemAddedFragmentTag);
        outState.putInt("itemAddedColIndex", itemAddedColIndex);
        outState.putInt("itemAddedRowIndex", itemAddedRowIndex);
        if (lastClickItemUri != null) {
            outState.putString("lastClickItemIntentUri", lastClickItemUri.toString());
        }
        outState.putString("lastClickItemIntent", lastClickItemIntent);
    }

    @Override
    public final void onStart() {

        // These preference checks run before super.onStart, which starts the fragments, so
        // configuration and icon caches are refreshed before the fragments start.
        final Context context = getApplicationContext();

        PrefUtils.getBoolean(context, R.string.key_0492, false);
        if (PreferenceHelper.getPrefs(context).getBoolean(context.getString(R.string.key_icon_reset_key), false)
            || PreferenceHelper.getPrefs(context).getBoolean(context.getString(R.string.key_0492), false)) {
            new ConfigHolder2(this).apply(false);
        }

        final String iconResetKey = context.getString(R.string.key_icon_reset_key);
        // On an icon reset the blur flags of the top back-stack fragment are cleared when it is a
        // BlurredFragment, then the providers and Picasso's memory cache are reset. The flag is
        // cleared at this point, so the reset happens once per setting.
        if (PreferenceHelper.getPrefs(context).getBoolean(iconResetKey, false)) {
            final FragmentManager fm = getSupportFragmentManager();
            final int count = fm.getBackStackEntryCount();
            if (count > 0) {
                final FragmentManager.BackStackEntry entry = fm.getBackStackEntryAt(count - 1);
                if (entry != null) {
                    final Fragment fragment = fm.findFragmentByTag(entry.getName());
                    if (fragment instanceof BlurredFragment) {
                        final BlurredFragment blurredFragment = (BlurredFragment) fragment;
                        blurredFragment.blurShown = false;
                        blurredFragment.fullyBlurred = false;
                    }
                }
            }
            PrefUtils.putBoolean(context, R.string.key_icon_reset_key, false);
            IconResolver.getInstance(context).initProviders();
            PicassoManager.getInstance().clearMemoryCache();
        }

        final String homeSelectKey = context.getString(R.string.key_home_select_key);
        // This key differs from the one read in onCreate; either sets pendingLauncherSetup for the
        // next onResumeFragments and is cleared when read.
        if (PreferenceHelper.getPrefs(context).getBoolean(homeSelectKey, false)) {
            pendingLauncherSetup = true;
            PrefUtils.putBoolean(context, R.string.key_home_select_key, false);
        }

        super.onStart();
        // loadAppIcon runs on every start, after super.onStart.
        loadAppIcon();

        if (widgetViewMap != null) {
            // Plus widgets listen only while the activity is started; onStop stops them.
            widgetViewMap.startListening();
        }

        if (PreferenceHelper.getPrefs(context).getBoolean(context.getString(R.string.key_is_badge_clicked), false)
            && LauncherHelper.shouldShowThemeBadge(context,
                AnimUtils.joinComponent(context.getPackageName(), context.getString(R.string.action_change_theme)), null)) {
            LauncherHelper.setBadgeEnabled(context, true);
        }

        // 表示するダイアログの種類を判定
        final Context appContext = getApplicationContext();
        DialogTrigger trigger = null;
        // At most one dialog is chosen, in priority order: the review request after the install
        // period (type 1), then the theme review (type 2), then the plus-icon notice (type 0). A
        // break out of this block ends the selection; leaving it with trigger null falls through
        // to the version and snackbar checks. Nothing is chosen until the home tutorial is done.
        selectTrigger:
        {
            if (!PrefUtils.getBoolean(appContext, R.string.key_home_tutorial_done, false)) {
                break selectTrigger;
            }

            // インストールから一定期間経過
            if (!PreferenceHelper.getPrefs(appContext).getBoolean(appContext.getString(R.string.key_shown_review_dialog), false)) {
                // getInteger returns an int, and multiplying by the long 86400000L makes the
                // product a long, so large day counts do not overflow. Example: 14 days gives
                // 1,209,600,000 ms.
                final long period = appContext.getResources().getInteger(R.integer.review_check_interval_days) * 86400000L;
                PackageInfo packageInfo = null;
                try {
                    packageInfo = appContext.getPackageManager()
                        .getPackageInfo(appContext.getPackageName(), PackageManager.GET_META_DATA);
                } catch (Throwable e) {
                    // 取得できない場合は次の判定へ
                }
                // If the package info cannot be read, the review request is skipped for now; its
                // shown flag stays false, so the next start tries again.
                if (packageInfo != null && System.currentTimeMillis() - packageInfo.firstInstallTime >= period) {
                    trigger = new DialogTrigger(this, 1);
                    break selectTrigger;
                }
            }

            // テーマのレビュー依頼
            final ResolveInfo info = DialogTrigger.findReviewTarget(appContext);
            if (info != null) {
                final String packageName = info.activityInfo.packageName;
                if (!TextUtils.isEmpty(packageName)
                    && !TextUtils.equals(packageName, appContext.getPackageName())
                    && AppHelper.isInstalled(appContext.getPackageManager(), packageName)) {
                    final String shownPackages = PreferenceHelper.getPrefs(appContext)
                        .getString(appContext.getString(R.string.key_review_theme_shown_packages), "");
                    // The regex matches the package only as a whole comma-separated entry, with
                    // Pattern.quote keeping its dots literal. Example: for package com.a and list
                    // com.a.b,com.x the match fails, because com.a is followed by a dot, so the
                    // dialog can still be offered.
                    if (TextUtils.isEmpty(shownPackages)
                        || !Pattern.compile("(^|,)" + Pattern.quote(packageName) + "($|,)").matcher(shownPackages).find()) {
                        final long showInterval = RemoteConfigController.getInstance()
                            .getLong("review_theme_dialog_show_interval_hours");
                        // An interval of 0 or less turns this dialog off. A last-shown time of 0
                        // means never shown and passes the check.
                        if (showInterval > 0L) {
                            final long lastShow = PreferenceHelper.getPrefs(appContext)
                                .getLong(appContext.getString(R.string.key_review_theme_last_shown_at), 0L);
                            if (System.currentTimeMillis() >= lastShow + showInterval * 3600000L) {
                                final long changedTime = PreferenceHelper.getPrefs(appContext)
                                    .getLong(appContext.getString(R.string.key_change_theme_timestamp), Long.MAX_VALUE);
                                // Long.MAX_VALUE is the default for no theme change recorded; it
                                // is tested before the addition, so the sum is never computed from
                                // that sentinel.
                                if (changedTime != Long.MAX_VALUE) {
                                    final long changeInterval = RemoteConfigController.getInstance()
                                        .getLong("review_theme_dialog_change_interval_hours");
                                    if (changeInterval > 0L
                                        && System.currentTimeMillis() >= changedTime + changeInterval * 3600000L) {
                                        trigger = new DialogTrigger(this, 2);
                                        break selectTrigger;
                                    }
                                }
                            }
                        }
                    }
                }
            }

            // プラスアイコンのお知らせ
            plusIconCheck:
            if (RemoteConfigController.getInstance().getBoolean("plus_icon_notice_enabled")) {
                // A break to the plusIconCheck label leaves only this last block, so the selection
                // ends with trigger null.
                final String themePackage = PreferenceHelper.getPrefs(appContext)
                    .getString(appContext.getString(R.string.key_parts_type_base), "");
                if (!TextUtils.isEmpty(themePackage)
                    && !TextUtils.equals(themePackage, appContext.getPackageName())
                    && AppHelper.isInstalled(appContext.getPackageManager(), themePackage)) {
                    final String iconSetKey = PreferenceHelper.getPrefs(appContext)
                        .getString(appContext.getString(R.string.text_02bf), "");
                    // The icon-set key must be all digits and greater than 0: 0 stops here, 12
                    // goes on, and a digit string too long for a long is caught as
                    // NumberFormatException. An empty key is excluded first, since
                    // TextUtils.isDigitsOnly would accept it.
                    if (!TextUtils.isEmpty(iconSetKey) && TextUtils.isDigitsOnly(iconSetKey)) {
                        try {
                            if (Long.parseLong(iconSetKey) <= 0L) {
                                break plusIconCheck;
                            }
                        } catch (NumberFormatException e) {
                            break plusIconCheck;
                        }
                        final long changedTime = PreferenceHelper.getPrefs(appContext)
                            .getLong(appContext.getString(R.string.key_change_theme_timestamp), Long.MAX_VALUE);
                        if (changedTime != Long.MAX_VALUE) {
                            final long noticeInterval = RemoteConfigController.getInstance()
                                .getLong("plus_icon_notice_interval_hours");
                            if (noticeInterval > 0L
                                && System.currentTimeMillis() >= changedTime + noticeInterval * 3600000L) {
                                final long showInterval = RemoteConfigController.getInstance()
                                    .getLong("plus_icon_notice_show_interval_hours");
                                if (showInterval > 0L) {
                                    final long lastShow = PreferenceHelper.getPrefs(appContext)
                                        .getLong(appContext.getString(R.string.key_039d), 0L);
                                    if (System.currentTimeMillis() >= lastShow + showInterval * 3600000L) {
                                        final String currentKey = PreferenceHelper.getPrefs(appContext)
                                            .getString(appContext.getString(R.string.text_02bf), "");
                                        // owned is true only when a PlusIconSet row has this key;
                                        // an empty key or a Realm failure counts as not owned,
                                        // which lets the notice through.
                                        boolean owned;
                                        if (!TextUtils.isEmpty(currentKey)) {
                                            try (Realm realm = Realm.getDefaultInstance()) {
                                                owned = realm.where(PlusIconSet.class)
                                                    .equalTo("key", currentKey).count() > 0L;
                                            } catch (Exception e) {
                                                owned = false;
                                            }
                                        } else {
                                            owned = false;
                                        }
                                        if (!owned && !DialogTrigger.isAlreadyShown(appContext, themePackage)) {
                                            trigger = new DialogTrigger(this, 0);
                                            break selectTrigger;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        if (trigger != null) {
            // Each branch first re-checks the activity the trigger holds weakly and shows nothing
            // if it is unavailable, though the trigger is already put under k3. trigger.clear()
            // runs before builder.show(), and the new dialog is then stored on the trigger.
            putCachedFragment("k3", trigger);
            switch (trigger.type) {
                case 0: {
                    final BaseActivity activity = (BaseActivity) trigger.activityRef.get();
                    if (ActivityViewUtils.isUnavailable(activity)) {
                        break;
                    }
                    final Context triggerContext = trigger.context;
                    final String themePackage = PrefUtils.getString(triggerContext, R.string.key_parts_type_base, "");
                    final String iconSetKey = PreferenceHelper.getPrefs(triggerContext)
                        .getString(triggerContext.getString(R.string.text_02bf), "");
                    // The show time is recorded before the dialog appears, so the show-interval
                    // check in the selection counts from here.
                    PrefUtils.putLong(triggerContext, R.string.key_039d, System.currentTimeMillis());
                    if (!DialogTrigger.isAlreadyShown(triggerContext, themePackage)) {
                        final String shown = PreferenceHelper.getPrefs(triggerContext)
                            .getString(triggerContext.getString(R.string.key_03a1), "");
                        if (TextUtils.isEmpty(shown)) {
                            PrefUtils.putString(triggerContext, R.string.key_03a1, themePackage);
                        } else {
                            // 直近500件まで保持
                            final ArrayList<String> list = new ArrayList<>(Arrays.asList(shown.split(",")));
                            list.add(themePackage);
                            // The list keeps the 500 most recent packages: adding to a full list
                            // of 500 gives 501, and the oldest, at index 0, is removed.
                            while (list.size() > 500) {
                                list.remove(0);
                            }
                            PrefUtils.putString(triggerContext, R.string.key_03a1, TextUtils.join(",", list));
                        }
                    }
                    final AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.AppTheme_Dialog_Alert);
                    builder.setMessage(R.string.icon_set_notice_message);
                    builder.setPositiveButton(R.string.icon_set_notice_button,
                        new DialogPositiveListener(activity, triggerContext, themePackage, iconSetKey));
                    builder.setNegativeButton(android.R.string.cancel, null);
                    LauncherHelper.logEventWithResources(triggerContext, themePackage, R.string.event_0098, R.string.analytics_key_name);
                    trigger.clear();
                    trigger.dialog = builder.show();
                    break;
                }
                case 1: {
                    final BaseActivity activity = (BaseActivity) trigger.activityRef.get();
                    if (ActivityViewUtils.isUnavailable(activity)) {
                        break;
                    }
                    final Context triggerContext = trigger.context;
                    // The review flag is set before the dialog is built, so the request is offered
                    // once however the dialog is closed.
                    PrefUtils.putBoolean(triggerContext, R.string.key_shown_review_dialog, true);
                    final AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.AppTheme_Dialog_Alert);
                    builder.setMessage(R.string.please_review);
                    builder.setPositiveButton(R.string.review, new DialogClickHandler(triggerContext, 1));
                    builder.setNegativeButton(R.string.not_satisfied, new DialogClickListener2(0, trigger, triggerContext));
                    LauncherHelper.logAnalyticsEvent(triggerContext, triggerContext.getString(R.string.analytics_event_review_show), null);
                    trigger.clear();
                    trigger.dialog = builder.show();
                    break;
                }
                default: {
                    final Context triggerContext = trigger.context;
                    final BaseActivity activity = (BaseActivity) trigger.activityRef.get();
                    if (ActivityViewUtils.isUnavailable(activity)) {
                        break;
                    }
                    // The review target is resolved again here rather than taken from the
                    // selection; with none found, nothing is shown.
                    final ResolveInfo info = DialogTrigger.findReviewTarget(triggerContext);
                    if (info == null) {
                        break;
                    }
                    PrefUtils.putLong(triggerContext, R.string.key_review_theme_last_shown_at, System.currentTimeMillis());
                    final String packageName = info.activityInfo.packageName;
                    final String shownPackages = PreferenceHelper.getPrefs(triggerContext)
                        .getString(triggerContext.getString(R.string.key_review_theme_shown_packages), "");
                    // The package is appended with a comma only when the list is not empty: empty
                    // plus p gives p, and p plus q gives p,q, the format the selection's regex
                    // expects.
                    final StringBuilder shownBuilder = new StringBuilder(shownPackages);
                    if (!TextUtils.isEmpty(shownPackages)) {
                        shownBuilder.append(",");
                    }
                    PrefUtils.putString(triggerContext, R.string.key_review_theme_shown_packages, shownBuilder.append(packageName).toString());
                    final AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.AppTheme_Dialog_Alert);
                    builder.setTitle(R.string.theme_review_title);
                    builder.setIcon(info.loadIcon(triggerContext.getPackageManager()));
                    builder.setMessage(R.string.theme_review_message);
                    builder.setPositiveButton(R.string.review, new DialogClickListener2(triggerContext, info));
                    builder.setNegativeButton(android.R.string.cancel, null);
                    LauncherHelper.logEventWithResources(triggerContext, info.activityInfo.packageName,
                        R.string.analytics_event_theme_review_show, R.string.analytics_key_name);
                    trigger.clear();
                    trigger.dialog = builder.show();
                    break;
                }
            }
        } else {
            // バージョン差異ダイアログ
            final Context versionContext = getApplicationContext();
            final int baseVersion = versionContext.getResources().getInteger(R.integer.data_version);
            final String versionKey = versionContext.getString(R.string.key_version_key);
            final int savedVersion = PreferenceHelper.getPrefs(versionContext).getInt(versionKey, 0);

            // A saved version of 0 means no baseline yet: the current data_version is stored with
            // no dialog. Example: saved 3 and resource 4 shows the update dialog and stores 4;
            // saved 4 shows nothing.
            if (savedVersion == 0) {
                // 初回はベースラインを保存
                PrefUtils.putInt(versionContext, R.string.key_version_key, baseVersion);
            }
            if (savedVersion != 0 && baseVersion != savedVersion) {
                final AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AppTheme_Dialog_Alert);
                builder.setTitle(R.string.app_updated_title);
                builder.setMessage(R.string.app_updated_message);
                builder.setPositiveButton(android.R.string.ok, null);
                // Any dialog already in the field is dismissed before the field is replaced, so
                // onDestroy can still dismiss the one showing.
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                dialog = builder.show();
                // 表示したらベースラインを保存
                final Context updateContext = getApplicationContext();
                PrefUtils.putInt(updateContext, R.string.key_version_key,
                    updateContext.getResources().getInteger(R.integer.data_version));
            } else {
                // リモート設定によるスナックバー通知
                try {
                    // Both remote strings are split on ::. base needs at least six fields and loc
                    // two, each starting with prod; base[1] is the count-key suffix, base[2] and
                    // base[3] the version range, base[4] the maximum count, base[5] the gap in
                    // hours, and loc[1] the message. Example: prod::k::100::199::3::24 allows at
                    // most 3 shows, 24 hours apart, for version segments 100 to 199. Any parse
                    // error is swallowed by the catch.
                    if (PrefUtils.getBooleanWithDefault(context, R.string.key_036c, R.bool.default_notification_enabled)) {
                        final long lastCheck = PreferenceHelper.getPrefs(context)
                            .getLong(context.getString(R.string.key_0325), 0L);
                        // The last check stored under key_0325 must be at least 3,600,000 ms, one
                        // hour, in the past.
                        if (System.currentTimeMillis() - lastCheck >= 3600000L) {
                            final RemoteConfigController config = RemoteConfigController.getInstance();
                            final String baseStr = config.getString("notification_snack_bar_home_base");
                            final String locStr = config.getString("notification_snack_bar_home_localize");
                            if (!TextUtils.isEmpty(baseStr) && !TextUtils.isEmpty(locStr)) {
                                final String[] base = baseStr.split("::");
                                final String[] loc = locStr.split("::");
                                if (base.length >= 6 && loc.length >= 2
                                    && "prod".equals(base[0]) && "prod".equals(loc[0])) {
                                    final long lastShowTime = PreferenceHelper.getPrefs(context)
                                        .getLong(context.getString(R.string.key_032a), 0L);
                                    final long minInterval = Long.parseLong(base[5]) * 3600000L;
                                    if (System.currentTimeMillis() - lastShowTime >= minInterval) {
                                        final String localeKey = base[1];
                                        final String countKey = context.getString(R.string.text_count_key) + localeKey;
                                        final long displayedCount = PreferenceHelper.getPrefs(context).getLong(countKey, 0L);
                                        if (displayedCount < Integer.parseInt(base[4])) {
                                            final int verFrom = Integer.parseInt(base[2]);
                                            final int verTo = Integer.parseInt(base[3]);
                                            int versionCode = 0;
                                            try {
                                                versionCode = context.getPackageManager()
                                                    .getPackageInfo(context.getPackageName(), PackageManager.GET_META_DATA).versionCode;
                                            } catch (Throwable e) {
                                            }
                                            // Only the last four digits of versionCode are
                                            // compared: 1234567 gives 4567. A version that cannot
                                            // be read stays 0.
                                            final int versionSegment = versionCode % 10000;
                                            if (versionSegment >= verFrom && versionSegment <= verTo) {
                                                final String message = loc[1];
                                                if (!TextUtils.isEmpty(message)) {
                                                    // The snackbar task is posted on the container after
                                                    // page_load_delay; the show time and the count are
                                                    // recorded right after posting, not when the task
                                                    // runs.
                                                    findViewById(R.id.container).postDelayed(
                                                        new DelayedIconTask(this, context, message, loc, base, localeKey),
                                                        context.getResources().getInteger(R.integer.page_load_delay));
                                                    PrefUtils.putLong(context, R.string.key_032a, System.currentTimeMillis());
                                                    PreferenceHelper.getPrefs(context).edit()
                                                        .putLong(countKey, displayedCount + 1L).apply();
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception ignored) {
                }
            }
        }

        // Scheduled on every start whatever the Android version, in addition to the S-and-later
        // check in onResume.
        if (MemoryMonitor.INSTANCE.isPressureHigh(context)) {
            MemoryReleaseNotificationReceiver.scheduleAlarm(context, true);
        }

        // Set by a result with request code 13; the home selection opens on the next start and the
        // flag is cleared.
        if (showHomeSelect) {
            Utf8Processor.startActivityClass(
                this, HomeSelectActivity.class, -1);
            showHomeSelect = false;
        }

        // A new receiver is registered on each start and unregistered in onStop, so the field
        // holds the one currently registered. RECEIVER_NOT_EXPORTED keeps other apps from sending
        // to it.
        closeDialogsReceiver = new CloseDialogsReceiver(0);
        final IntentFilter filter = new IntentFilter();
        filter.addAction("android.intent.action.CLOSE_SYSTEM_DIALOGS");
        ContextCompat.registerReceiver(this, closeDialogsReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);

        // タイマーを削除
        if (refreshTimer != null) {
            // Any earlier timer is cancelled first, so only one periodic refresh runs.
            refreshTimer.cancel();
            refreshTimer = null;
        }

        // 接続状態に応じてリフレッシュ間隔を決定
        ConnectivityMonitor.init(context);
        // The period depends on connectivity at the moment the timer is created: the first
        // ScheduledTask runs one interval after scheduling and then once per interval, on the
        // timer's own thread, until onStop cancels it.
        final long interval = ConnectivityMonitor.isConnected()
            ? getResources().getInteger(R.integer.refresh_interval_connected)
            : getResources().getInteger(R.integer.refresh_interval_offline);
        // タイマーを作成
        refreshTimer = new Timer();
        refreshTimer.schedule(new ScheduledTask(
            this, 0), interval, interval);
    }

    @Override
    public final void onStop() {

        // Plus widget listening, the close-dialogs receiver and the refresh timer are released
        // here, mirroring onStart.
        super.onStop();

        if (widgetViewMap != null) {
            widgetViewMap.stopListening();
        }

        // 受信解除
        if (closeDialogsReceiver != null) {
            unregisterReceiver(closeDialogsReceiver);
        }

        // タイマーを削除
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
        }

        // The key_known preference is emptied on every stop.
        PrefUtils.putString(getApplicationContext(), R.string.key_known, "");
    }

    /**
     * 各ページを初期位置に戻します.
     */
    public final void refreshPages(final boolean forcePageRefresh) {

        // A null result from getSafeContext ends the call. Otherwise the grid scrolls to the
        // initial screen page from preferences, with a resource default, and the paged dock view
        // to its default page; forcePageRefresh is passed on as scrollPage's cancel flag.
        final Context context = ContextUtils.getSafeContext(this);
        if (context == null) {
            return;
        }

        // スクリーンをリセット
        final int dock = PrefUtils.getIntWithDefault(context, R.string.key_screen_page_initial_index, R.integer.screen_page_initial_index_default);
        scrollPage(R.id.grid, dock, forcePageRefresh);

        // ドックをリセット
        final int dock2 = PrefUtils.getDockDefault(context);
        scrollPage(R.id.paged_view, dock2, forcePageRefresh);
    }

    /**
     * 表示中のフラグメントを閉じてから実行します.
     *
     * @param runnable 実行対象のRunnable
     * @return true: 遅延実行を予約した場合
     */
    public final boolean runWhenReady(final Runnable runnable) {

        final FragmentManager fm = getSupportFragmentManager();
        final int count = fm.getBackStackEntryCount();
        // Returns false when the back stack is empty or a tutorial fragment is on top, and the
        // caller then acts at once. Otherwise the top entry is popped, the runnable is posted
        // through DelayedRunnable on the main looper 200 ms later, and true tells the caller to
        // stop. Only one entry is popped per call.
        if (count > 0) {
            final FragmentManager.BackStackEntry entry = fm.getBackStackEntryAt(count - 1);
            final String targetTag = entry.getName();
            if (TextUtils.equals(targetTag, "jp.co.evbelio.android.launcher.home.TutorialHomeFragment")
                || TextUtils.equals(targetTag, "jp.co.evbelio.android.launcher.initialize.TutorialFragment")) {
                return false;
            }
            popFragment();
            new Handler(Looper.getMainLooper()).postDelayed(
                new DelayedRunnable(14, this, runnable), 200L);
            return true;
        }
        return false;
    }

    public final Bundle getScreenState() {

        final Bundle bundle = new Bundle();
        // The bundle is empty when HomeFragment or its ScreenFragment child is missing; otherwise
        // it carries the current page under screenPageIndex. A fragment under the ScreenFragment
        // tag must be a ScreenFragment, since it is cast without a check.
        final Fragment fragment = getSupportFragmentManager().findFragmentByTag("jp.co.evbelio.android.launcher.home.HomeFragment");
        if (fragment != null) {
            final ScreenFragment screenFragment = (ScreenFragment) fragment.getChildFragmentManager()
                .findFragmentByTag("jp.co.evbelio.android.launcher.home.screen.ScreenFragment");
            if (screenFragment != null) {
                bundle.putInt("screenPageIndex", screenFragment.getCurrentPageIndex());
            }
        }
        return bundle;
    }

    /**
     * ウィジェットIDを破棄します.
     *
     * @param data インテントデータ
     */
    /** The widget id being placed (WidgetCreator reads it when a result carries none). */
    public int getAppWidgetId() {
        return appWidgetId;
    }

    /** Starts the picked widget's own set-up screen, as LauncherWidgetHelper.startWidgetConfiguration does. */
    public void createWidget(final AppWidgetProviderInfo providerInfo, final int widgetId) {
        // The configure intent targets the provider's configure activity with the widget id; its
        // result goes to themeLauncher's MultiTypeHandler, not to onActivityResult.
        final Intent intent = new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE);
        intent.setComponent(providerInfo.configure);
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
        themeLauncher.launch(intent, null);
    }

    /** The app widgets' host (WidgetViewFactory builds their views with it). */
    public AppWidgetHost getWidgetHost() {
        return widgetMonitor;
    }

    public void setAppWidgetId(final int appWidgetId) {
        // The id stored here is saved in onSaveInstanceState and restored in onCreate, so it
        // survives recreation.
        this.appWidgetId = appWidgetId;
    }

    /** Decorator's "done": the stamps are saved; the theme screen opens on the decoration, as after the built bar's settings. */
    public void onStampDecorationCompleted() {
        // Ads are prepared whenever shouldShowAds is true, with no random rate as in
        // openThemeChange; the theme screen then opens with isDeco set, under request 23.
        if (AdPresenter.shouldShowAds(getApplicationContext())) {
            ThemeChangeActivity.prepareAds(this);
        }
        final Intent intent = new Intent(getApplicationContext(), ThemeChangeActivity.class);
        intent.putExtra("OPEN_THEME_PACKAGE", getPackageName());
        intent.putExtra("isDeco", true);
        Utf8Processor.startActivityForResultSafely(this, intent, 23);
    }

    /** Decorator's "another stamp": the stamps are saved; the stamp picker opens (its result, request 8, decorates on). */
    public void changeDecoMode(final Intent data) {
        // The result of request 8 goes through dispatchActivityResult to the ScreenFragment and
        // sets pendingLauncherSetup; a cancelled result goes to deleteWidgetId instead.
        Utf8Processor.startActivityForResultSafely(this, new Intent(this, DecoStampsActivity.class), 8);
    }

    /** The plus widgets' views, started and stopped with this activity. */
    public PlusWidgetHost getPlusWidgetHost() {
        return widgetViewMap;
    }

    public final void deleteWidgetId(final Intent data) {
        if (data != null) {
            // -1 means no id. onActivityResult calls this for a cancelled result, handing the
            // allocated id back to the widget host; data without the extra, or a null host, leaves
            // nothing to delete.
            final int widgetId = data.getIntExtra("appWidgetId", -1);
            if (widgetId != -1) {
                final AppWidgetHost host = widgetMonitor;
                if (host != null) {
                    host.deleteAppWidgetId(widgetId);
                }
            }
        }
    }

    /**
     * アクティビティの結果をハンドルします.
     *
     * @param requestCode リクエストコード
     * @param resultCode  リザルトコード
     * @param data        インテントデータ
     */
    public final void handleActivityResult(final int requestCode, final int resultCode, final Intent data) {

        switch (requestCode) {
            case 1: {
                // Each icon case needs an OK result, data and a dragged item; without a dragged
                // item there is no target to change, and the result is ignored.
                if (resultCode == RESULT_OK && data != null && draggedItemUuid != null) {
                    new IconLoader(this, draggedItemUuid, itemAddedFragmentTag).loadIcon(data);
                    // ログ送信
                    final Bundle bundle = new Bundle();
                    bundle.putString(getString(R.string.key_00f1), "icon_pack");
                    LauncherHelper.logEventWithBundle(getApplicationContext(), R.string.event_0088, bundle);
                    openThemeChange();
                }
                break;
            }
            case 2: {
                if (resultCode == RESULT_OK && data != null && draggedItemUuid != null) {
                    final IconLoader iconLoader = new IconLoader(
                        this, draggedItemUuid, itemAddedFragmentTag);
                    // A returned bitmap is scaled to the loader's square icon size before it is
                    // stored on the loader.
                    final Bitmap originalBitmap = (Bitmap) data.getParcelableExtra("data");
                    Bitmap scaledBitmap = null;
                    if (originalBitmap != null) {
                        final int size = iconLoader.iconSize;
                        scaledBitmap = Bitmap.createScaledBitmap(originalBitmap, size, size, true);
                    }
                    // Without a bitmap, the intent is handed over instead, held weakly for the
                    // save task. The bitmap is also held strongly, so it stays for the save.
                    if (scaledBitmap != null) {
                        iconLoader.scaledIcon = scaledBitmap;
                        iconLoader.bitmapRef = new WeakReference<>(scaledBitmap);
                    } else {
                        iconLoader.intentRef = new WeakReference<>(data);
                    }
                    // The save runs on the computation scheduler and ResultObserver gets the
                    // outcome on the main thread; openThemeChange is called right away, without
                    // waiting for it.
                    final Single single =
                        Single.create(new BitmapSaveObserver(iconLoader)).subscribeOn(Schedulers.computation());
                    final Scheduler scheduler = AndroidSchedulers.mainThread();
                    final ResultObserver observer = new ResultObserver(iconLoader, 1);
                    try {
                        single.observeOn(scheduler).subscribe(observer);
                    } catch (NullPointerException e) {
                        throw e;
                    } catch (Throwable e) {
                        throw (NullPointerException) new NullPointerException("subscribeActual failed").initCause(e);
                    }
                    // ログ送信
                    final Bundle bundle = new Bundle();
                    bundle.putString(getString(R.string.key_00f1), "gallery");
                    LauncherHelper.logEventWithBundle(getApplicationContext(), R.string.event_0088, bundle);
                    openThemeChange();
                    return;
                }
                break;
            }
            case 4: {
                if (resultCode == RESULT_OK && data != null) {
                    // Placement uses the column and row saved when the add started; after
                    // recreation they come back from the saved state.
                    LauncherWidgetHelper.startWidgetConfiguration(itemAddedColIndex, itemAddedRowIndex, data, this);
                    return;
                }
                break;
            }
            case 5: {
                if (resultCode != RESULT_OK) {
                    break;
                }
                LauncherWidgetHelper.bindWidget(itemAddedColIndex, itemAddedRowIndex, data, this);
                return;
            }
            case 6: {
                // By the saved fragment tag, a shortcut goes to the screen page at column and row,
                // or to the dock at the column only; any other tag, or no data, ends with no
                // change.
                if (resultCode == RESULT_OK && itemAddedFragmentTag != null) {
                    if (TextUtils.equals(itemAddedFragmentTag, "jp.co.evbelio.android.launcher.home.screen.ScreenFragment")) {
                        final int col = itemAddedColIndex;
                        final int row = itemAddedRowIndex;
                        final Context context = getApplicationContext();
                        if (data == null) {
                            break;
                        }
                        new ShortcutCreator().createToPage(this, data, col, row);
                        return;
                    }
                    if (TextUtils.equals(itemAddedFragmentTag, "jp.co.evbelio.android.launcher.home.dock.DockFragment")) {
                        final int col = itemAddedColIndex;
                        final Context context = getApplicationContext();
                        if (data == null) {
                            break;
                        }
                        new ShortcutCreator().createToDock(this, data, col);
                        return;
                    }
                }
                break;
            }
            case 7:
            case 16:
            case 22: {
                // Codes 7, 16 and 22 close the top fragment after an OK result; 16 is the theme
                // screen started by openThemeChange.
                if (resultCode != RESULT_OK) {
                    break;
                }
                popFragment();
                return;
            }
            case 8: {
                StampDecorator.handleActivityResult(this, 1, data);
                return;
            }
            case 9: {
                if (resultCode != RESULT_OK) {
                    break;
                }
                // The photo goes only to a RecommendView registered in the plus widget host; an
                // extra bitmap is used as it is, otherwise a thumbnail icon_size_medium square is
                // loaded from the intent.
                final PlusWidgetHost registry = widgetViewMap;
                if (registry == null || data == null) {
                    break;
                }
                final PlusWidgetView view = registry.getWidget("jp.co.evbelio.android.launcher.home.widget.RecommendView");
                if (view instanceof RecommendView) {
                    final Context context = getApplicationContext();
                    final int widthHeight = context.getResources().getDimensionPixelSize(R.dimen.icon_size_medium);
                    final Bitmap extraBitmap = (Bitmap) data.getParcelableExtra("data");
                    // 縮小画像がなければインテントから読み込む
                    final Bitmap bitmap = extraBitmap == null
                        ? ViewBitmapUtils.loadThumbnailFromIntent(context, data, widthHeight, widthHeight)
                        : extraBitmap;
                    ((RecommendView) view).applyPhoto(bitmap);
                    return;
                }
                break;
            }
            case 12: {
                if (resultCode == RESULT_OK && data != null) {
                    VoiceSearchController.startSearch(this, data);
                    return;
                }
                break;
            }
            case 13: {
                // Set whatever the result code; onStart opens the home selection and clears the
                // flag.
                showHomeSelect = true;
                return;
            }
            case 14: {
                // The battery screen opens only once the app may write system settings; canWrite
                // decides, not the result code.
                if (!Settings.System.canWrite(getApplicationContext())) {
                    break;
                }
                Utf8Processor.startActivityClass(
                    this, BatteryActivity.class, -1);
                return;
            }
            case 20: {
                if (resultCode == RESULT_OK && data != null && draggedItemUuid != null) {
                    new IconLoader(this,
                        draggedItemUuid, itemAddedFragmentTag).loadIcon(data);
                    // ログ送信
                    final Bundle bundle = new Bundle();
                    bundle.putString(getString(R.string.key_00f1), "theme_icon");
                    LauncherHelper.logEventWithBundle(getApplicationContext(), R.string.event_0088, bundle);
                    openThemeChange();
                    return;
                }
                break;
            }
            case 21: {
                if (resultCode == RESULT_OK && data != null && draggedItemUuid != null) {
                    new IconLoader(this,
                        draggedItemUuid, itemAddedFragmentTag).loadIcon(data);
                    // The icon set id and file name are added to the log only when the result
                    // carries them.
                    final String iconSetId = data.getStringExtra("iconSetId");
                    final String iconFileName = data.getStringExtra("iconFileName");

                    // ログ送信
                    final Bundle bundle = new Bundle();
                    bundle.putString(getString(R.string.key_00f1), "plus_icon");
                    if (iconSetId != null) {
                        bundle.putString(getString(R.string.key_00e0), iconSetId);
                    }
                    if (iconFileName != null) {
                        bundle.putString(getString(R.string.analytics_key_name), iconFileName);
                    }
                    LauncherHelper.logEventWithBundle(getApplicationContext(), R.string.event_0088, bundle);
                    openThemeChange();
                    return;
                }
                break;
            }
            default: {
                break;
            }
        }
    }

    /**
     * アクティビティのリザルトをディスパッチします.
     *
     * @param requestCode リクエストコード
     * @param resultCode  リザルトコード
     * @param data        インテントデータ
     */
    public final void dispatchActivityResult(final int requestCode, final int resultCode, final Intent data) {

        // One FolderSettings event is built for every result and handed to the fragments that take
        // it; codes not listed go to handleActivityResult with the original arguments. Each case
        // does nothing when its target fragment is missing.
        final FolderSettings event = new FolderSettings(requestCode, resultCode, data, this);

        switch (requestCode) {
            case 6: {
                // Code 6 goes to the child fragment named by itemAddedFragmentTag, screen or dock,
                // where the add started.
                if (TextUtils.isEmpty(itemAddedFragmentTag)) {
                    return;
                }
                final Fragment fragment = findChildFragment(itemAddedFragmentTag);
                if (fragment == null) {
                    return;
                }
                if (fragment instanceof ScreenFragment) {
                    ((ScreenFragment) fragment).register(event);
                } else if (fragment instanceof DockFragment) {
                    ((DockFragment) fragment).attachRegistry(event);
                }
                return;
            }
            case 5:
            case 8:
            case 9: {
                // Codes 5, 8 and 9 always go to the ScreenFragment, whatever the saved tag.
                final Fragment fragment = findChildFragment("jp.co.evbelio.android.launcher.home.screen.ScreenFragment");
                if (fragment == null || !(fragment instanceof ScreenFragment)) {
                    return;
                }
                ((ScreenFragment) fragment).register(event);
                return;
            }
            case 1:
            case 2:
            case 20:
            case 21: {
                if (TextUtils.isEmpty(itemAddedFragmentTag)) {
                    return;
                }
                // For a folder the event is shared by three receivers: the folder, found in the
                // activity's fragment manager, then the screen and dock children of HomeFragment.
                // The folder's state entry starts as FALSE; if its pages are already loaded it is
                // marked ready at once and the folder drops the reference, otherwise the event
                // stays on the folder.
                if (TextUtils.equals(itemAddedFragmentTag, "jp.co.evbelio.android.launcher.home.folder.FolderFragment")) {
                    final Fragment fragment =
                        getSupportFragmentManager().findFragmentByTag("jp.co.evbelio.android.launcher.home.folder.FolderFragment");
                    if (fragment == null || !(fragment instanceof FolderFragment)) {
                        return;
                    }
                    final FolderFragment folderFragment = (FolderFragment) fragment;
                    folderFragment.settings = event;
                    ((HashMap) event.states).put("jp.co.evbelio.android.launcher.home.folder.FolderFragment", Boolean.FALSE);
                    // フォルダが受け取れる状態なら即時に反映
                    if (folderFragment.pagesLoaded) {
                        folderFragment.settings.markReady("jp.co.evbelio.android.launcher.home.folder.FolderFragment");
                        folderFragment.settings = null;
                    }
                    final Fragment screen = findChildFragment("jp.co.evbelio.android.launcher.home.screen.ScreenFragment");
                    if (screen != null && screen instanceof ScreenFragment) {
                        ((ScreenFragment) screen).register(event);
                    }
                    final Fragment dock = findChildFragment("jp.co.evbelio.android.launcher.home.dock.DockFragment");
                    if (dock != null && dock instanceof DockFragment) {
                        ((DockFragment) dock).attachRegistry(event);
                    }
                } else {
                    final Fragment fragment = findChildFragment(itemAddedFragmentTag);
                    if (fragment != null) {
                        if (fragment instanceof ScreenFragment) {
                            ((ScreenFragment) fragment).register(event);
                        } else if (fragment instanceof DockFragment) {
                            ((DockFragment) fragment).attachRegistry(event);
                        }
                    }
                }
                return;
            }
            default: {
                handleActivityResult(requestCode, resultCode, data);
                break;
            }
        }
    }

    public final Fragment findChildFragment(final String targetFrag) {

        // Looks only inside HomeFragment's child fragment manager; returns null when HomeFragment
        // is missing or has no child with that tag.
        final Fragment fragment = getSupportFragmentManager().findFragmentByTag("jp.co.evbelio.android.launcher.home.HomeFragment");
        if (fragment == null) {
            return null;
        }
        return fragment.getChildFragmentManager().findFragmentByTag(targetFrag);
    }

    /**
     * 戻る処理
     */
    public final void handleBackPress() {

        final FragmentManager fm = getSupportFragmentManager();
        // With entries on the back stack, an open drawer is not popped: an OpenEvent is posted on
        // the bus instead. Any other top entry is popped, and exceptions from the pop are ignored.
        if (fm.getBackStackEntryCount() != 0) {
            // ドロワー
            if (isFragmentShown(fm, "jp.co.evbelio.android.launcher.home.drawer.DrawerFragment")) {
                BusProvider.getInstance().post(new OpenEvent());
                return;
            }
            try {
                fm.popBackStack();
            } catch (Exception e) {
            }

        } else {
            // 装飾ページが表示されていれば閉じる
            final DecoLoopingPagedView deco = (DecoLoopingPagedView) findViewById(R.id.grid);
            // With an empty stack, back works through the home's own states in order: end stamp
            // decoration, else hide a visible widget resize view, else scroll pages to their
            // initial index without cancelling a running scroll.
            if (deco != null && deco.decorating) {
                StampDecorator.handleActivityResult(this, 0, null);
                return;
            }
            // ウィジェットのサイズ変更表示中なら閉じる
            final WidgetResizeView resizeView = (WidgetResizeView) findViewById(R.id.widget_resize_view);
            if (resizeView != null && resizeView.getVisibility() == View.VISIBLE) {
                resizeView.hitRegion = 11;
                resizeView.setVisibility(View.GONE);
                return;
            }
            refreshPages(false);
        }
    }

    /**
     * 広告関連のセットアップを行います.
     */
    public final void startAdsSetup() {

        // Acts only while the home tutorial is unfinished: it adds a back-stack listener and posts
        // the saved tutorial step, 0 when none was saved. Each call adds another listener;
        // onCreate reaches this at most once through adsRequested.
        if (!PrefUtils.getBoolean(getApplicationContext(), R.string.key_home_tutorial_done, false)) {
            final FragmentManager fm = getSupportFragmentManager();
            fm.addOnBackStackChangedListener(new FragmentBackStackListener(this, fm, 1));
            final int homeIndex = PrefUtils.getInt(getApplicationContext(), R.string.key_home_tutorial_step, 0);
            BusProvider.getInstance().post(new SavedValueEvent(homeIndex));
        }
    }

    /**
     * フラグメントを削除します.
     */
    public final void popFragment() {

        // After destruction nothing is popped; otherwise one entry is popped through
        // ActivityUtils.popBackStackSafely.
        if (isDestroyed()) {
            return;
        }
        ActivityUtils.popBackStackSafely(getSupportFragmentManager());
    }
}
