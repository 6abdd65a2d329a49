/*
 * Shows a theme-change screen for the package named in the launching intent and picks a path in
 * onResume from stored preference flags and the intent's part-type booleans. It may show a loading
 * view with a 15-second timeout and a consent check, or run an RxJava Completable chain on the
 * main thread. It may instead start an activity inside the theme package and run that chain after
 * the user returns. The loading view, the timeout runnable and timeoutPending are shared by
 * onResume, launchThemeFlow and the view helpers, and onDestroy clears them. Picasso requests
 * tagged with the class name are paused, resumed and cancelled alongside the activity lifecycle.
 */
package jp.co.evbelio.android.launcher.theme;

import unnamed.Utf8Processor;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.Objects;

import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.picasso.PicassoManager;

import unnamed.AdCallbacks;
import unnamed.AdConsentManager;
import unnamed.AdPresenter;
import unnamed.ActionHandler2;
import unnamed.BaseActivity;
import unnamed.CallbackTask;
import unnamed.ClickDispatcher2;
import unnamed.ConsentCallback;
import unnamed.GuideConfig;
import unnamed.InsetsListener;
import androidx.core.view.ViewCompat;
import unnamed.LauncherHelper;
import unnamed.LauncherUtils;
import unnamed.NetworkUtils;
import unnamed.PrefUtils;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import unnamed.BackHandler;
import unnamed.SettingsFactory;
import io.reactivex.rxjava3.functions.Supplier;
import io.reactivex.rxjava3.core.CompletableSource;
import unnamed.ThemeChangeAction;
import unnamed.ThemeChangeObserver;
import unnamed.ThemeChangeSupplier;
import unnamed.ViewStateManager;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.CompletableOnSubscribe;

public class ThemeChangeActivity extends BaseActivity {

    public static final int DEFAULT_STATE = 0;

    /**
     * Set when showLoadingWithTimeout starts a wait and cleared by cancelLoadingTimeout and
     * onDestroy; while it is true, another showLoadingWithTimeout call shows the fallback message
     * instead of posting a second timeout.
     */
    public boolean timeoutPending = false;

    /**
     * Bound to the main looper so the timeout runs on the UI thread; onDestroy removes every
     * callback and message posted to it.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * A single final instance, because cancelLoadingTimeout removes it from mainHandler by
     * identity; a new instance per post could not be removed.
     */
    public final CallbackTask timeoutRunnable =
        new CallbackTask(this, 20);

    /**
     * 広告プレゼンター
     * onCreate で生成し、onDestroy で破棄する。
     */
    public AdPresenter promptView;

    /** テーマパッケージ名 */
    public String themePackage;
    /** リソース名 */
    public String wallpaperResourceName;

    public boolean isThemeParts = false;
    public boolean isThemeDiyParts = false;
    public boolean isIcon = false;

    public boolean isDeco = false;

    /**
     * ローディング表示の管理ヘルパー。
     */
    public final ViewStateManager loadingHelper =
            new ViewStateManager();

    public int pendingStep = 0;

    /**
     * Saved and restored across recreation, so returning to this screen after the theme package's
     * activity was started runs launchThemeFlow instead of starting that activity again.
     */
    public boolean startedThemeApp = false;

    /** スタートするスクリーンインデックス */
    public int targetScreenIndex;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_theme_change);

        /* Intentから情報取得 */
        Intent intent = getIntent();
        themePackage = intent.getStringExtra("OPEN_THEME_PACKAGE");
        wallpaperResourceName = intent.getStringExtra("wallpaperResourceName");
        isThemeParts = intent.getBooleanExtra("isThemeParts", false);
        isThemeDiyParts = intent.getBooleanExtra("isThemeDiyParts", false);
        isIcon = intent.getBooleanExtra("isIcon", false);
        isDeco = intent.getBooleanExtra("isDeco", false);
        // テーマ変更時のスクリーンインデックス
        Context ac = getApplicationContext();
        // With no extra, the default index comes from an integer resource rather than a literal.
        targetScreenIndex = intent.getIntExtra("targetScreenIndex", ac.getResources().getInteger(R.integer.default_theme_screen_index));

        // Returning here skips registering the loading view, the click listener, the back callback
        // and the ad; onResume still runs afterwards with the fields read above.
        if(TextUtils.isEmpty(themePackage)) {
            //パッケージがないときは何も処理しない
            return;
        }

        // ローディングViewを登録
        ViewGroup rootLayout = (ViewGroup) findViewById(R.id.loading);
        // Must run before any showView or hideView call, since those look the view up by the same
        // id.
        loadingHelper.registerView(R.id.loading, rootLayout);

        findViewById(R.id.theme_change_cheer_theme_explain_icon).setOnClickListener(
                new ClickDispatcher2(this, 16));

        // Writes -1 to the key that ThemesActivity sets to the current time in its own onCreate.
        PrefUtils.putLong(getApplicationContext(), R.string.pref_key_recent_change_theme_time, -1L);

        // 戻る制限
        Utf8Processor.addBackCallback(this, this, new BackHandler(this, 20));


        // 広告枠
        View adFrame = findViewById(R.id.ad_native_frame);
        if (adFrame != null) {
            // 広告枠にインセットのリスナーを設定
            InsetsListener adInset = new InsetsListener(13);
            ViewCompat.setOnApplyWindowInsetsListener(adFrame, adInset);
        }

        Context context = getApplicationContext();
        // The colours are read from resources with a null theme, and the config is passed to
        // AdPresenter only when the ad below is loaded.
        GuideConfig promptConfig =
                new GuideConfig(context,
                        "jp.co.evbelio.android.launcher.manner.MannerActivity");
        promptConfig.enabled = true;
        promptConfig.pointColor = context.getResources()
                .getColor(
                        R.color.dialog_manner_detail_point,
                        null);
        promptConfig.linkColor = context.getResources()
                .getColor(R.color.text_link_color, null);
        // The ad loads only when the network is connected and the layout has an ad frame;
        // otherwise promptView stays null, which onDestroy checks.
        if (NetworkUtils.isConnected(context, null) && adFrame != null) {

            promptView =
                    new AdPresenter(context,
                            promptConfig);
            promptView.loadNativeAd(this,
                R.string.prompt_ad_unit_id,
                (ViewGroup) adFrame,
                AdCallbacks.DEFAULT, null);
        }

    }

    @Override
    public final void onDestroy() {
        // Dropping every posted callback keeps the 15-second timeout from running on a destroyed
        // activity.
        mainHandler.removeCallbacksAndMessages(null);
        timeoutPending = false;
        // The flags are reset only when the activity is really finishing, not when it is recreated
        // for a configuration change.
        if (isFinishing()) {
            resetThemeFlags(
                    getApplicationContext());
        }
        if (promptView != null) {
            promptView.destroyAll();
            promptView = null;
        }
        PicassoManager.getInstance().cancelTag(
                ThemeChangeActivity.class.getName());
        super.onDestroy();
    }

    /**
     * Writes false to three flags. The unlock flag drives onResume's first branch, and the
     * first-theme-changed flag makes showLoadingWithTimeout go straight to the fallback message.
     */
    public static void resetThemeFlags(Context context) {
        PrefUtils.putBoolean(context,
                R.string.pref_key_theme_password_unlock, false);
        PrefUtils.putBoolean(context,
                R.string.pref_key_theme_password_locked, false);
        PrefUtils.putBoolean(context,
                R.string.pref_key_is_first_theme_changed,
                false);
    }

    /**
     * Readies this screen's interstitial before a caller opens it (the decoration menu's settings
     * button, only when ads may show): the flags that would skip it are cleared.
     */
    public static void prepareAds(Context context) {
        resetThemeFlags(context);
    }

    @Override
    public final void onPause() {
        // An IllegalStateException from Picasso.get() is swallowed so onPause still reaches super.
        try {
            Picasso.get().pauseTag(
                    ThemeChangeActivity.class.getName());
        } catch (IllegalStateException e) {
            //
        }
        super.onPause();
    }

    @Override
    public final void onRestoreInstanceState(
            Bundle savedInstanceState) {
        super.onRestoreInstanceState(
                savedInstanceState);
        // The keys match those written in onSaveInstanceState; the part-type booleans are not
        // saved, because onCreate reads them again from the intent.
        wallpaperResourceName = savedInstanceState.getString("resourceName");
        themePackage = savedInstanceState.getString("packageName");
        startedThemeApp = savedInstanceState.getBoolean("startedThemeApp");
    }

    @Override
    public final void onResume() {
        super.onResume();

        // フラグが立っている場合はローディング表示へ
        if (PrefUtils.getBoolean(getApplicationContext(), R.string.pref_key_theme_password_unlock, false)) {
            // The stored unlock flag takes precedence over every part type, so icon, deco and DIY
            // handling are skipped while it is set.
            showLoadingWithTimeout();
        }
        // アイコンパーツ
        else if (isIcon) {
            hideLoading();
            showLoadingWithTimeout();
        }
        // デコパーツ
        else if (isDeco) {
            hideLoading();
            showLoadingWithTimeout();
        }
        // DIYパーツ
        else if (isThemeDiyParts) {
            Context appContext = getApplicationContext();
            // Example: a stored time of 0 (the default) is always older than now minus 5000 ms, so
            // the chain runs; a time 3000 ms ago fails the test and only the loading-with-timeout
            // path runs.
            long lastCheck = PrefUtils.getLong(appContext, R.string.key_change_theme_timestamp, 0L);
            long now = System.currentTimeMillis();
            long interval = 5000L;
            if (lastCheck < now - interval) {
                Context ctx = getApplicationContext();
                loadingHelper.showView(ctx, R.id.loading);
                // The chain runs this source first, then the handler's Completable, delivers the
                // result on the main thread and is observed by ThemeChangeObserver; these objects
                // take 1 where launchThemeFlow passes 0.
                CompletableOnSubscribe subscriber = new ThemeChangeAction(this, ctx, 1);
                ActionHandler2 handler = new ActionHandler2(this, 4);
                Completable errorWrapper = Completable.create(handler);
                Scheduler scheduler = AndroidSchedulers.mainThread();
                ThemeChangeObserver source = new ThemeChangeObserver(this, ctx, 1);
                try {
                    // A NullPointerException is rethrown as is, and any other Throwable is wrapped
                    // as the cause of a NullPointerException so it can leave without a
                    // checked-exception declaration.
                    Completable.create(subscriber).andThen(errorWrapper).observeOn(scheduler).subscribe(source);
                } catch (NullPointerException e) {
                    throw e;
                } catch (Throwable throwable) {
                    throw (NullPointerException) new NullPointerException("Actually not, but can't pass out an exception otherwise...").initCause(throwable);
                }
            } else {
                hideLoading();
                showLoadingWithTimeout();
            }
        }
        // 上記以外
        else {
            // Once the theme package's activity has been started, the next resume goes directly to
            // the change flow.
            if (startedThemeApp) {
                launchThemeFlow();
            } else {
                Intent intentThemeActivity = new Intent(Intent.ACTION_MAIN);
                if (themePackage == null) {
                    launchThemeFlow();
                } else {
                    intentThemeActivity.setComponent(new ComponentName(themePackage, "jp.co.evbelio.android.launcher.auth.CalledDressupActivity"));
                    // startActivitySafely reports whether the start succeeded; only on success is
                    // startedThemeApp set, so a failed start falls through to the flow
                    // immediately.
                    if (Utf8Processor.startActivitySafely(this, intentThemeActivity, -1)) {
                        startedThemeApp = true;
                    } else {
                        //上記activityが起動できなかったときはテーマ変更フローへ
                        launchThemeFlow();
                    }
                }
            }
        }

        try {
            // Resumes the tag paused in onPause, again ignoring an IllegalStateException from
            // Picasso.get().
            Picasso.get().resumeTag(
                    ThemeChangeActivity.class.getName());
        } catch (IllegalStateException e) {
            //
        }
    }

    /**
     * テーマ変更フローを開始する。
     * 直近5秒以内に変更済みの場合はローディングを閉じて次の処理へ進む。
     */
    public final void launchThemeFlow() {
        long lastChangedTime = PrefUtils.getLong(
                getApplicationContext(),
                R.string.key_change_theme_timestamp, 0L);
        long currentTime = System.currentTimeMillis();
        long milliseconds = 5000L;
        // Same 5-second guard as the DIY branch: a change recorded within the last 5000 ms skips
        // the chain and only shows the loading-with-timeout path.
        if (lastChangedTime < currentTime - milliseconds) {
            Context appContext = getApplicationContext();
            loadingHelper.showView(appContext, R.id.loading);
            Supplier<CompletableSource> themeConsumer =
                    new ThemeChangeSupplier(this, appContext);
            ThemeChangeAction successHandler =
                    new ThemeChangeAction(this, appContext, 0);
            Completable errorLogger =
                    Completable.create(successHandler);
            Scheduler scheduler =
                    AndroidSchedulers.mainThread();
            ThemeChangeObserver emitter =
                    new ThemeChangeObserver(this, appContext, 0);

            try {
                // defer calls the supplier at subscription time, so the first source is built
                // lazily; the rest of the chain matches the DIY branch of onResume.
                Completable.defer(themeConsumer).andThen(errorLogger).observeOn(scheduler).subscribe(emitter);
            } catch (NullPointerException e) {
                throw e;
            } catch (Throwable throwable) {
                throw (NullPointerException) new NullPointerException("Actually not, but can't pass out an exception otherwise...").initCause(throwable);
            }
        } else {
            hideLoading();
            showLoadingWithTimeout();
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        //アプリ状態保存
        outState.putString("resourceName", wallpaperResourceName);
        outState.putString("packageName", themePackage);
        outState.putBoolean("startedThemeApp", startedThemeApp);
    }

    // ========== ビューヘルパー ==========

    /**
     * タイムアウトを解除し、待機中であればローディングを閉じてメッセージを表示する。
     */
    public final void cancelLoadingTimeout() {
        // Removing the runnable first keeps the timeout from running after the loading view has
        // been dismissed here.
        mainHandler.removeCallbacks(timeoutRunnable);
        if (timeoutPending) {
            timeoutPending = false;
            // The views are touched only while the activity is neither finishing nor destroyed;
            // the flag is cleared either way.
            if (!isFinishing() && !isDestroyed()) {
                hideLoading();
                showFallbackMessage();
            }
        }
    }

    /** ローディングを非表示にする */
    public final void hideLoading() {
        loadingHelper.hideView(R.id.loading);
    }

    /**
     * ローディングを表示し、15秒タイムアウトを開始して同意状態を確認する。
     */
    public final void showLoadingWithTimeout() {
        boolean unlockFlag = PrefUtils.getBoolean(
            getApplicationContext(),
            R.string.pref_key_is_first_theme_changed, false);
        // Three conditions skip the wait: ads may not be shown, a wait is already pending, or the
        // first-theme-changed flag is set. In each case the loading view is hidden and the
        // fallback message appears.
        if (!AdPresenter.shouldShowAds(this)
                || timeoutPending || unlockFlag) {
            hideLoading();
            showFallbackMessage();
            return;
        }
        // The flag is set before the timeout is posted, so a re-entrant call during the consent
        // check takes the early-return branch.
        timeoutPending = true;
        Context ctx = getApplicationContext();
        loadingHelper.showView(ctx, R.id.loading);

        CallbackTask timeoutCallback = timeoutRunnable;
        Handler handler = mainHandler;
        handler.postDelayed(timeoutCallback, 15000L);

        ConsentCallback consentCallback = new ConsentCallback(this, 1);
        // Consent is checked after the timeout is posted, so the 15-second limit also covers a
        // slow consent response.
        AdConsentManager.checkConsent(getApplicationContext(), consentCallback);
    }

    /**
     * メッセージと戻るボタンを表示する。
     */
    public final void showFallbackMessage() {
        ViewGroup rootLayout =
                (ViewGroup) findViewById(R.id.error_root);
        // Layouts without error_root get no fallback message at all.
        if (rootLayout == null)
            return;

        // フォールバック文言を設定
        TextView message = findViewById(R.id.theme_change_cheer_message);
        // With no wallpaper resource name the slow-loading text is shown; otherwise the cheer
        // message is formatted with the wallpaper string as its argument.
        if (TextUtils.isEmpty(wallpaperResourceName)) {
            message.setText(
                getString(R.string.loading_slow_message));
        } else {
            message.setText(
                getString(R.string.theme_change_cheer_message,
                    getString(R.string.wallpaper)));
        }

        View rootLayoutView = rootLayout.
                findViewById(R.id.theme_change_cheer_message);
        rootLayoutView.setVisibility(View.VISIBLE);

        // アニメーション付きで表示
        View animView = rootLayout.
                findViewById(R.id.theme_change_cheer_theme_explain_icon);
        LauncherUtils.animateFlipBack(
                getApplicationContext(),
                animView,
                0, true);


        // The ad frame is revealed together with the message, unless the ad's failure path took it away.
        View themeExplainView = rootLayout.
                findViewById(R.id.ad_native_frame);
        if (themeExplainView != null) themeExplainView.setVisibility(View.VISIBLE);
    }

}
