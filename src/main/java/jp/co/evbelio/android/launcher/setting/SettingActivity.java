/*
 * The settings host activity. onCreate sets up the toolbar, an optional ad banner and the first
 * fragment in R.id.container, which it chooses from the intent's int extra "action"; some actions
 * also read "actionKey" or "OPEN_THEME_PACKAGE". The back-stack depth is tracked through a
 * BackStackListener and kept across recreation, and refreshToolBarTitle restores title when the
 * stack is empty. The activity is on the Otto bus only between onResume and onPause, so gesture
 * and clear events are handled only while it is in front. Permission results are run through an
 * RxJava chain, and onDestroy releases billing, that subscription and the ads.
 */
package jp.co.evbelio.android.launcher.setting;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.fragment.app.FragmentManager;

import java.util.Arrays;
import java.util.Objects;
import java.util.concurrent.TimeUnit;
import java.util.stream.Stream;

import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.app.SelectAppFragment;

import unnamed.ActivityUtils;
import unnamed.AdCallbacks;
import unnamed.AdPresenter;
import unnamed.ApiLevel;
import unnamed.BackStackListener;
import io.reactivex.rxjava3.functions.Function;
import unnamed.BillingManager;
import unnamed.BundleUtils;
import io.reactivex.rxjava3.core.Completable;
import unnamed.ClearEvent;
import unnamed.ColorHolder;
import unnamed.ConfigHolder2;
import unnamed.ContextFragmentOpener;
import unnamed.ContextUtils;
import io.reactivex.rxjava3.internal.functions.Functions;
import io.reactivex.rxjava3.disposables.Disposable;
import unnamed.BadgePermissionResultStep;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import com.squareup.otto.Subscribe;
import jp.co.evbelio.android.launcher.BusProvider;
import unnamed.FragmentOpener;
import unnamed.GestureChangedEvent;
import unnamed.GuideConfig;
import unnamed.LauncherHelper;
import io.reactivex.rxjava3.schedulers.Schedulers;
import unnamed.MultiTypeHandler;
import unnamed.NetworkUtils;
import unnamed.DeviceUtils;
import unnamed.ProfileWriter;
import unnamed.SafeConsumer;
import io.reactivex.rxjava3.core.Scheduler;
import unnamed.TaggedFragmentOpener;
import unnamed.TaskRouter;
import unnamed.ToolbarActivity;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.internal.functions.ObjectHelper;

public class SettingActivity extends ToolbarActivity {

    public static final int flags = 0;

    /**
     * Set from the action in onCreate. It stays null for action 0, 4, 10, values above 10, and
     * action 2 without an actionKey.
     */
    @Nullable
    public String title;

    @Nullable
    public BillingManager subscription;

    /** The middle version's premium screen's billing (SettingPremiumFragment). */
    @Nullable
    public jp.co.evbelio.android.launcher.billing.InAppBillingController inAppBilling;

    /**
     * The back-stack depth, restored from the saved key lastBackStackEntryCount (0 by default) and
     * written back in onSaveInstanceState.
     */
    public int backStackCount;

    @Nullable
    public BackStackListener backStackListener;

    /**
     * The subscription from the latest permission result, disposed in onDestroy if it is still
     * live.
     */
    public Disposable permissionRequest = null;

    @Nullable
    public AdPresenter adManager;

    @Override
    public final void refreshToolBarTitle() {
        FragmentManager manager = getSupportFragmentManager();
        if (manager.getBackStackEntryCount() == 0) { // back on the first screen: its title again, no Up
            toolbar.setTitle(title);
            super.refreshToolBarTitle();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        // The inherited toolbar field must be set before setSupportActionBar and before
        // refreshToolBarTitle uses it.
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setInsetsListener(findViewById(R.id.appBarLayout));
        ConfigHolder2 configHolder2 = new ConfigHolder2(this);
        configHolder2.setEnabled(true);
        Context context = getApplicationContext();
        // guideConfig is only passed to AdPresenter, so its colours apply to the ad it loads.
        GuideConfig guideConfig = new GuideConfig(context, "jp.co.evbelio.android.launcher.setting.SettingActivity");
        guideConfig.enabled = true;
        Resources resources = context.getResources();
        ThreadLocal threadLocal = ColorHolder.CACHE;
        final int BACKGROUND_COLOR = resources.getColor(R.color.darkBackground, null);
        guideConfig.backgroundColor = BACKGROUND_COLOR;
        final int ACCENT_COLOR = context.getResources().getColor(R.color.alertDialog, null);
        guideConfig.accentColor = ACCENT_COLOR;
        // The banner and adManager exist only when DeviceUtils allows ads; otherwise adManager
        // stays null and onDestroy skips it.
        if (DeviceUtils.isAdAvailable(context, null)) {
            ViewGroup layout = findViewById(R.id.ad_banner);
            adManager = new AdPresenter(context, guideConfig);
            adManager.loadAd(this, R.string.admob_native_unit_id, layout, AdCallbacks.DEFAULT_CALLBACK, null);
        }
        LauncherHelper.logAnalyticsEvent(context, context.getString(R.string.event_show_settings), null);
        Intent intent = getIntent();
        // A missing extra reads as -1 and opens the main settings list.
        int action = intent.getIntExtra("action", -1);
        String actionKey = intent.getStringExtra("actionKey");
        // Actions 1, 2, 3, 5, 6, 8 and 9 each open one screen by tag. Action 7 only sets the
        // title, action 10 runs runBackgroundTask, and 0, 4 or any other value open nothing.
        if (action < 0) {
            title = getString(R.string.settings);
            FragmentOpener fragmentOpener = new FragmentOpener(8);
            fragmentOpener.showFragment(getSupportFragmentManager(), R.id.container, "jp.co.evbelio.android.launcher.setting.SettingFragment");
        } else if (action == 1) {
            title = getString(R.string.wallpaper);
            FragmentOpener fragmentOpener = new FragmentOpener(0);
            fragmentOpener.showFragment(getSupportFragmentManager(), R.id.container, "sd4");
        } else if (action == 2 && actionKey != null) {
            String fragmentTag = getString(R.string.file_box);
            this.title = getString(R.string.title_menu_config, fragmentTag);
            FragmentManager manager2 = getSupportFragmentManager();
            TaggedFragmentOpener opener = new TaggedFragmentOpener(actionKey, 1);
            opener.showFragment(manager2, R.id.container, "jp.co.evbelio.android.launcher.home.menu.MenuFragment");
        } else if (action == 3) {
            title = getString(R.string.backup_and_recovery);
            FragmentOpener fragmentOpener = new FragmentOpener(5);
            fragmentOpener.showFragment(getSupportFragmentManager(), R.id.container, "re4");
        } else if (action == 5) {
            title = getString(R.string.settings_pin);
            FragmentOpener fragmentOpener = new FragmentOpener(6);
            fragmentOpener.showFragment(getSupportFragmentManager(), R.id.container, "qd4");
        } else if (action == 6) {
            title = getString(R.string.settings_pin);
            FragmentOpener fragmentOpener = new FragmentOpener(7);
            fragmentOpener.showFragment(getSupportFragmentManager(), R.id.container, "nd4");
        } else if (action == 7) {
            title = getString(R.string.settings_pin);
        } else if (action == 8) {
            title = getString(R.string.icon_packs_title);
            ContextFragmentOpener opener = new ContextFragmentOpener(context, 3);
            opener.showFragment(getSupportFragmentManager(), R.id.container, "wd4");
        } else if (action == 9) {
            title = getString(R.string.themes);
            Bundle bundle = intent.getExtras();
            // These early returns also skip the back-stack setup below. When the theme extras are
            // missing, backStackListener stays null and backStackCount is not restored.
            if (bundle == null) {
                return;
            }
            String value = bundle.getString("OPEN_THEME_PACKAGE");
            if (value == null) {
                return;
            }
            LauncherHelper.logAnalyticsEvent(context, context.getString(R.string.event_goto_theme_manual), null);
            TaggedFragmentOpener opener = new TaggedFragmentOpener(value, 2);
            opener.showFragment(getSupportFragmentManager(), R.id.container, "ld4");
        } else if (action == 10) {
            runBackgroundTask();
        }
        backStackCount = BundleUtils.getBundleInt("lastBackStackEntryCount", 0, savedInstanceState);
        // The listener is added only after the first fragment is shown, and onDestroy removes it.
        backStackListener = new BackStackListener(this, 1);
        FragmentManager manager = getSupportFragmentManager();
        manager.addOnBackStackChangedListener(backStackListener);
    }

    /**
     * Must run before purchase, which does nothing while inAppBilling is null. onDestroy disposes
     * the controller.
     */
    public void setupInAppBilling() {
        inAppBilling = new jp.co.evbelio.android.launcher.billing.InAppBillingController(getApplicationContext());
        inAppBilling.setupBilling(null);
    }

    /** Starts the premium purchase; tag names the screen that asks. */
    public void purchase(String tag) {
        if (inAppBilling != null) {
            inAppBilling.purchase(this, null);
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (subscription != null) {
            subscription.disconnect();
        }
        if (inAppBilling != null) {
            inAppBilling.dispose();
        }
        if (backStackListener != null) {
            FragmentManager manager = getSupportFragmentManager();
            manager.removeOnBackStackChangedListener(backStackListener);
        }
        // Dispose only a live subscription, so a chain that already ended is left alone.
        if (permissionRequest != null && !permissionRequest.isDisposed()) {
            permissionRequest.dispose();
        }
        if (adManager != null) {
            adManager.destroyAll();
            // Cleared so the destroyed presenter is not used again.
            adManager = null;
        }
    }

    /** Back to the screen before the one shown (the uninstall questionnaire's cancel), as Up does. */
    public final void backToPage() {
        getSupportFragmentManager().popBackStack();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            // This runs before the pop, and FragmentManager carries out popBackStack later, so the
            // count checked still includes the entry being removed. On the first screen the stack
            // is empty, the title is reset and the pop does nothing.
            refreshToolBarTitle();
            FragmentManager manager = getSupportFragmentManager();
            int flags = ActivityUtils.NONE;
            try {
                // FragmentManager can throw here, for example after the state has been saved. The
                // exception is swallowed and Up is still reported as handled.
                manager.popBackStack();
            } catch (Exception ignored) {
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onPause() {
        super.onPause();
        BusProvider.getInstance().unregister(this);
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request codes 1 to 4 with non-empty permission and result arrays go on.
        if ((requestCode != 1 && requestCode != 2 && requestCode != 3 && requestCode != 4)
                || permissions.length <= 0 || grantResults.length <= 0) {
            return;
        }
        Observable permissionObservable;
        if (permissions.length == 0) {
            permissionObservable = Observable.empty();
        } else if (permissions.length == 1) {
            String permission = permissions[0];
            Objects.requireNonNull(permission, "item is null");
            permissionObservable = Observable.just(permission);
        } else {
            permissionObservable = Observable.fromArray(permissions);
        }
        // The int grant results are boxed so they can be emitted as an Observable.
        Stream<Integer> grantResultsStream = Arrays.stream(grantResults).boxed();
        Objects.requireNonNull(grantResultsStream, "stream is null");
        Observable grantResultsObservable = Observable.fromStream(grantResultsStream);
        BadgePermissionResultStep errorHandler = new BadgePermissionResultStep(6);
        Function zipper = Functions.toFunction(errorHandler);
        int bufferSize = Observable.bufferSize();
        Observable[] sources = { permissionObservable, grantResultsObservable };
        ObjectHelper.verifyPositive(bufferSize, "bufferSize");
        // zipArray pairs the i-th permission with the i-th result and stops at the shorter source.
        // For example, permissions [A, B] and results [0, -1] give the pairs (A, 0) and (B, -1),
        // each combined by BadgePermissionResultStep kind 6.
        Observable zip = Observable.zipArray(zipper, false, bufferSize, sources);
        BadgePermissionResultStep handler = new BadgePermissionResultStep(7);
        Observable doOnObservable = zip.filter(handler);
        BadgePermissionResultStep errorHandler1 = new BadgePermissionResultStep(8);
        Observable flatMap = doOnObservable.flatMap(errorHandler1);
        Function delayTime = Functions.identity();
        // distinct with the identity key passes each value only once, compared by equals.
        Observable action = flatMap.distinct(delayTime);
        ProfileWriter errorHandler2 = new ProfileWriter(this, 15);
        Observable subscribe = action.map(errorHandler2);
        // Results are delivered to SafeConsumer on the main thread, and errors go to RxJava's
        // global error handler.
        permissionRequest = subscribe.observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SafeConsumer(3), Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Registering here pairs with the unregister in onPause, so bus events arrive only while
        // the activity is resumed.
        BusProvider.getInstance().register(this);
    }

    @Override
    public final void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        savedInstanceState.putInt("lastBackStackEntryCount", backStackCount);
    }

    public final void runBackgroundTask() {
        // The Completable's body, MultiTypeHandler kind 25, runs on the io scheduler. The delay
        // moves completion to the computation scheduler, and observeOn moves it on to the main
        // thread, where TaskRouter kind 23 receives it.
        MultiTypeHandler printer = new MultiTypeHandler(this, 25);
        Completable wrapper = Completable.create(printer);
        Completable scheduled = wrapper.subscribeOn(Schedulers.io());
        Scheduler executor = Schedulers.computation();
        TimeUnit unit = TimeUnit.MILLISECONDS;
        java.util.Objects.requireNonNull(unit, "unit is null");
        java.util.Objects.requireNonNull(executor, "scheduler is null");
        // The length of the delay is not in the code.
        Completable action2 = scheduled.delay(0, unit, executor);
        Scheduler scheduler2 = AndroidSchedulers.mainThread();
        TaskRouter action = new TaskRouter(this, 23);
        // A NullPointerException thrown while subscribing passes through unchanged. Any other
        // non-fatal Throwable is reported to RxJavaPlugins.onError and rethrown as the cause of a
        // NullPointerException. A fatal error rethrown by throwIfFatal reaches the outer catch and
        // is wrapped the same way, so every failure leaves as a NullPointerException.
        try {
            Completable inner =
                    action2.observeOn(scheduler2);
            try {
                inner.subscribe(action);
                return;
            } catch (NullPointerException e) {
                throw e;
            } catch (Throwable e) {
                io.reactivex.rxjava3.exceptions.Exceptions.throwIfFatal(e);
                RxJavaPlugins.onError(e);
                NullPointerException npe = new NullPointerException("Actually not, but can't pass out an exception otherwise...");
                npe.initCause(e);
                throw npe;
            }
        } catch (NullPointerException e) {
            throw e;
        } catch (Throwable e) {
            throw (NullPointerException) new NullPointerException("Actually not, but can't pass out an exception otherwise...").initCause(e);
        }
    }

    @Subscribe
    public void subscribe(@NonNull GestureChangedEvent message) {
        int apiLevel = ApiLevel.current;
        // Events for a destroyed activity are ignored.
        if (isDestroyed()) {
            return;
        }
        Context context = getApplicationContext();
        // The gesture's label text goes into the app selector, which is shown with the
        // title_menu_config title, the prefs_select_app summary and the SettingFragment tag.
        String textString = context.getString(message.labelResId);
        @StringRes final int TITLE = R.string.title_menu_config;
        @StringRes final int SUMMARY = R.string.prefs_select_app;
        SelectAppFragment.showAppSelector(getSupportFragmentManager(), R.layout.fragment_select_app_setting, TITLE, SUMMARY, textString, false, "jp.co.evbelio.android.launcher.setting.SettingFragment");
    }

    @Subscribe
    public void subscribe(@SuppressWarnings("unused") @NonNull ClearEvent message) {
        // A ClearEvent empties the ad banner container. The container is null when the layout
        // lacks it.
        ViewGroup viewGroup = findViewById(R.id.ad_banner);
        if (viewGroup != null) {
            viewGroup.removeAllViews();
        }
    }

    /**
     * Posted once a notification-badge permission is granted; preferenceKey names the badge's
     * checkbox.
     */
    public static final class ChangedBadgePermissionEvent {
        public final String preferenceKey;

        public ChangedBadgePermissionEvent(String preferenceKey) {
            this.preferenceKey = preferenceKey;
        }
    }
}
