/*
 * Launcher is the startup activity that decides where the app goes next. onCreate may first ask
 * for storage read permission, and then handleStartup picks one route: send a theme package on to
 * ThemesActivity, load content asynchronously into this screen, or hand off to the home screen
 * through launchHome or restartLauncher, both of which finish this activity. Between onStart and
 * onStop it is registered on the bus for WallpaperEvent, which fills the blurred background either
 * at once or after a delay. onDestroy disposes the held Disposable and disconnects the billing
 * manager when they are set.
 */
package jp.co.evbelio.android.launcher;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

import io.reactivex.rxjava3.disposables.Disposable;

import jp.co.evbelio.android.launcher.home.MainActivity;
import jp.co.evbelio.android.launcher.initialize.InitializeFragment;
import jp.co.evbelio.android.launcher.initialize.TutorialFragment;
import jp.co.evbelio.android.launcher.theme.ThemesActivity;

import unnamed.ActivityViewUtils;
import unnamed.AdCache;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import unnamed.BaseActivity;
import unnamed.BillingManager;
import unnamed.BundleUtils;
import unnamed.ConfigHolder2;
import io.reactivex.rxjava3.core.Single;
import unnamed.Dispatcher;
import com.squareup.otto.Subscribe;
import unnamed.LauncherActionHandler;
import unnamed.MultiTypeHandler;
import androidx.core.content.ContextCompat;
import unnamed.PrefUtils;
import unnamed.PreferenceHelper;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.activity.result.ActivityResultLauncher;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.schedulers.Schedulers;
import unnamed.StateHolder3;
import unnamed.TypedHolder;
import unnamed.Utf8Processor;
import unnamed.WallpaperEvent;
import io.reactivex.rxjava3.core.Maybe;

public class Launcher extends BaseActivity {
    public static final int DEFAULT_FLAGS = 0;

    /**
     * onDestroy disposes this only when it is non-null and not yet disposed, then sets it to null
     * in either case.
     */
    public Disposable disposable;
    public BillingManager billingManager;
    /**
     * Registered as a field initialiser so the launcher exists before the activity starts, which
     * AndroidX requires of registerForActivityResult; the permission result is delivered to the
     * MultiTypeHandler.
     */
    public final ActivityResultLauncher permissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(), new MultiTypeHandler(this, 5));
    /**
     * When true, a WallpaperEvent does not call applyWallpaper directly but posts a Dispatcher on
     * the blur view after R.integer.page_load_delay milliseconds.
     */
    public boolean delayedBlur = false;
    /**
     * One-shot flag: the next onUserLeaveHint only clears it and keeps the activity and any
     * InitializeFragment alive.
     */
    public boolean skipLeaveHint = false;

    /**
     * Adds the InitializeFragment at most once: it does nothing if the activity is destroyed, if a
     * fragment with that tag is already attached, or if the back stack holds any entry.
     */
    public final void showInitializeFragment() {
        int mode = ActivityViewUtils.mode;
        if (isDestroyed()) {
            return;
        }
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        if (supportFragmentManager.findFragmentByTag("jp.co.evbelio.android.launcher.initialize.InitializeFragment") != null || supportFragmentManager.getBackStackEntryCount() != 0) {
            return;
        }
        InitializeFragment initializeFragment = new InitializeFragment();
        FragmentManager host = getSupportFragmentManager();
        androidx.fragment.app.FragmentTransaction transaction = host.beginTransaction();
        transaction.add(R.id.fragment_container, initializeFragment, "jp.co.evbelio.android.launcher.initialize.InitializeFragment");
        // Allowing state loss keeps the commit from throwing when it runs after the activity has
        // saved its state.
        transaction.commitAllowingStateLoss();
    }

    /**
     * Redirection is only considered when both the boolean pref R.string.key_welcome and the pref keyed by
     * R.string.key_setup_completed are true. Then a theme package extra wins, then a non-empty stored string loads
     * content, then an unfinished tutorial re-enters setup, and anything else restarts home. In
     * every other case config is fetched and content loaded.
     */
    public final void handleStartup(Context context) {
        if (PrefUtils.getBoolean(context, R.string.key_welcome, false)) {
            String string = context.getString(R.string.key_setup_completed);
            if (PreferenceHelper.getPreferences(context).getBoolean(string, false)) {
                if (!BundleUtils.isExtraEmpty(getIntent(), "OPEN_THEME_PACKAGE") && !BundleUtils.isExtraEmpty(getIntent(), "OPEN_THEME_PACKAGE")) {
                    // The activity is checked again just before starting another one, because
                    // launchHome would finish an activity that is already finishing.
                    if (ActivityViewUtils.isFinishingOrDestroyed(this)) {
                        return;
                    }
                    Context applicationContext = getApplicationContext();
                    // The package and title are copied into a fresh MAIN intent aimed at
                    // ThemesActivity; a missing title extra is passed on as null.
                    String themePackage = BundleUtils.getString("OPEN_THEME_PACKAGE", null, getIntent().getExtras());
                    String themeTitle = BundleUtils.getString("OPEN_THEME_TITLE", null, getIntent().getExtras());
                    Intent intent = new Intent("android.intent.action.MAIN");
                    intent.setComponent(new ComponentName(applicationContext.getPackageName(), ThemesActivity.class.getName()));
                    intent.putExtra("OPEN_THEME_PACKAGE", themePackage);
                    intent.putExtra("OPEN_THEME_TITLE", themeTitle);
                    launchHome(this, intent);
                    return;
                }
                // A non-empty key_initialize string skips the config fetch and loads content
                // directly.
                if (!TextUtils.isEmpty(PrefUtils.getString(context, R.string.key_initialize, null))) {
                    loadContent(context);
                    return;
                }
                // EEA users who have not yet stored ad consent get a fresh config fetch and the
                // content screen; everyone else with completed setup is sent home through
                // restartLauncher.
                if (TutorialFragment.isEeaCountry(context)) {
                    String string2 = context.getString(R.string.key_ad_consent);
                    if (!PreferenceHelper.getPreferences(context).getBoolean(string2, false)) {
                        RemoteConfigController.getInstance().initializeNoCache();
                        loadContent(context);
                        return;
                    }
                }
                restartLauncher(this);
                return;
            }
        }
        RemoteConfigController.getInstance().initializeNoCache();
        loadContent(context);
    }

    /**
     * Adds the HOME category and FLAG_ACTIVITY_NEW_TASK to the given intent. If
     * startActivitySafely returns false, it starts MainActivity instead. The calling activity is
     * finished either way, unless it was already destroyed, in which case nothing happens.
     */
    public static void launchHome(Activity activity, Intent intent) {
        int mode = ActivityViewUtils.mode;
        if (activity.isDestroyed()) {
            return;
        }
        intent.addCategory("android.intent.category.HOME");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (!Utf8Processor.startActivitySafely(activity, intent, -1)) {
            Utf8Processor.startActivityClass(activity, MainActivity.class, -1);
        }
        activity.finish();
    }

    /**
     * The blur view is set GONE and the container INVISIBLE, so the container keeps its layout
     * space while the work runs on Schedulers.io() and delivers its result on the main thread.
     */
    public final void loadContent(Context context) {
        findViewById(R.id.blurred_background).setVisibility(View.GONE);
        findViewById(R.id.fragment_container).setVisibility(View.INVISIBLE);
        AdCache errorHandler = new AdCache(context, 8);
        // Only the subscription is moved to the io scheduler; observeOn below brings the result
        // back to the main thread for StateHolder3.
        Single source = Single.create(errorHandler).subscribeOn(Schedulers.io());
        Scheduler scheduler = AndroidSchedulers.mainThread();
        StateHolder3 stateHolder3 = new StateHolder3(15, this, context);
        // Null pointers pass through unchanged; any other failure is wrapped.
        try {
            source.observeOn(scheduler).subscribe(stateHolder3);
        } catch (NullPointerException e) {
            throw e;
        } catch (Throwable th) {
            throw (NullPointerException) new NullPointerException("subscribeActual failed").initCause(th);
        }
    }

    /**
     * The intent names no component, so it resolves through the MAIN action, this package, and the
     * HOME category that launchHome adds. The startupActivity extra tells the receiver that
     * Launcher started it.
     */
    public static void restartLauncher(Activity activity) {
        int mode = ActivityViewUtils.mode;
        if (activity.isDestroyed()) {
            return;
        }
        Intent intent = new Intent("android.intent.action.MAIN");
        intent.setPackage(activity.getPackageName());
        intent.putExtra("startupActivity", "jp.co.evbelio.android.launcher.Launcher");
        launchHome(activity, intent);
        activity.finish();
    }

    /**
     * Clears the current bitmap and hides the view before the asynchronous load starts, so a stale
     * wallpaper is never shown. The Maybe runs on the io scheduler, and its result goes to
     * TypedHolder on the main thread.
     */
    public final void applyWallpaper(BlurredBackgroundView blurredBackgroundView) {
        Context applicationContext = getApplicationContext();
        blurredBackgroundView.setWallpaper(null);
        blurredBackgroundView.setVisibility(View.GONE);
        Maybe single = Maybe.create(new AdCache(applicationContext, 8)).subscribeOn(Schedulers.io());
        Scheduler scheduler = AndroidSchedulers.mainThread();
        // Subscription failures are rethrown in the same way as in loadContent.
        try {
            single.observeOn(scheduler).subscribe(new TypedHolder(this, applicationContext, false, 13));
        } catch (NullPointerException e) {
            throw e;
        } catch (Throwable th) {
            throw (NullPointerException) new NullPointerException("subscribeActual failed").initCause(th);
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // A relaunch carrying the boolean extra restart finishes and then kills this process.
        if (getIntent().getBooleanExtra("restart", false)) {
            finish();
            android.os.Process.killProcess(android.os.Process.myPid());
            System.gc();
        }
        // Content draws under the system bars; the insets listener below offsets for them.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        setContentView(R.layout.activity_launcher);
        setInsetsListener(findViewById(R.id.container));
        new ConfigHolder2(this).apply(false);
        // Back presses are routed to a LauncherActionHandler through the helper's back callback.
        Utf8Processor.addBackCallback(this, this, new LauncherActionHandler(this, 2));
        Context applicationContext = getApplicationContext();
        // Below API 33, startup waits for the storage read permission unless it is already granted
        // or pref R.string.key_welcome is set. From API 33 on, startup proceeds directly.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(this, "android.permission.READ_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) {
                handleStartup(applicationContext);
                return;
            } else if (PrefUtils.getBoolean(applicationContext, R.string.key_welcome, false)) {
                handleStartup(applicationContext);
                return;
            } else {
                // Startup then waits for the permission result, which goes to the handler
                // registered on permissionLauncher and not back into onCreate.
                this.permissionLauncher.launch("android.permission.READ_EXTERNAL_STORAGE", null);
                return;
            }
        }
        handleStartup(applicationContext);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        Disposable aVar = this.disposable;
        if (aVar != null && !aVar.isDisposed()) {
            this.disposable.dispose();
        }
        this.disposable = null;
        // The billing manager is disconnected only if it was set; it is not cleared afterwards.
        BillingManager billingManager = this.billingManager;
        if (billingManager != null) {
            billingManager.disconnect();
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Bus registration is paired with onStop, so WallpaperEvent is delivered only while the
        // activity is started.
        BusProvider.getInstance().register(this);
    }

    @Override
    public final void onStop() {
        super.onStop();
        BusProvider.getInstance().unregister(this);
    }

    @Override
    public final void onUserLeaveHint() {
        super.onUserLeaveHint();
        if (this.skipLeaveHint) {
            this.skipLeaveHint = false;
            return;
        }
        // When the user leaves the app during initialisation, the fragment's pending subscriptions
        // are disposed and the activity finishes. When no InitializeFragment is attached, leaving
        // changes nothing.
        InitializeFragment initializeFragment = (InitializeFragment) getSupportFragmentManager().findFragmentByTag("jp.co.evbelio.android.launcher.initialize.InitializeFragment");
        if (initializeFragment == null) {
            return;
        }
        if (!initializeFragment.disposables.isDisposed()) {
            initializeFragment.disposables.dispose();
        }
        finish();
    }

    /**
     * Otto calls this for each posted WallpaperEvent while the activity is registered. It does
     * nothing when the layout has no blurred_background view.
     */
    @Subscribe
    public void subscribe(@NonNull WallpaperEvent event) {
        BlurredBackgroundView blurredBackgroundView = (BlurredBackgroundView) findViewById(R.id.blurred_background);
        if (blurredBackgroundView == null) {
            return;
        }
        if (this.delayedBlur) {
            blurredBackgroundView.postDelayed(new Dispatcher(this, blurredBackgroundView, false, 7), getResources().getInteger(R.integer.page_load_delay));
        } else {
            applyWallpaper(blurredBackgroundView);
        }
    }
}
