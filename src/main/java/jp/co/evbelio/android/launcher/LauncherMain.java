/*
 * Runs the launcher home screen. onCreate builds the views through initLayout, starts the
 * HomeStateTracker and the WidgetHost, and reads SettingStore flags for one-time work: push
 * set-up, dictionary set-up and the first-run tutorial. Lifecycle callbacks hand work to each
 * other through SettingStore keys. "home.changed" triggers reloadHome in onRestart,
 * "wallpapger.changed" resets the wallpaper in onResume, and "home.menu.redraw", written in
 * onActivityResult, is read and cleared in onResumeFragments. MENU and BACK key presses, and a
 * pending transition found in onResume, first dismiss the drag area's popup and any shown widget
 * before HomeController acts. ReceiverRegistry is registered in onResume and unregistered in
 * onPause.
 */
package jp.co.evbelio.android.launcher;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.support.v4.app.SettingStore;
import android.support.v4.app.OldHelpers;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.facebook.AppEventsLogger;

import java.util.ArrayList;

import jp.co.evbelio.android.launcher.drawer.DrawerEditor;
import jp.co.evbelio.android.launcher.dressup.DressupPreviewActivity;
import jp.co.evbelio.android.launcher.dressup.ThemeIcons;
import jp.co.evbelio.android.launcher.home.HomeController;
import jp.co.evbelio.android.launcher.home.HomeSettings;
import jp.co.evbelio.android.launcher.home.HomeStateTracker;
import jp.co.evbelio.android.launcher.home.deco.DecoHelper;
import jp.co.evbelio.android.launcher.home.dockbar.DockbarHelper;
import jp.co.evbelio.android.launcher.home.dockbar.DockbarLayout;
import jp.co.evbelio.android.launcher.home.drag.DragAreaLayout;
import jp.co.evbelio.android.launcher.home.drop.DockbarDropHelper;
import jp.co.evbelio.android.launcher.home.handler.HomeActivityResultHandler;
import jp.co.evbelio.android.launcher.home.screen.ScreenLayout;
import jp.co.evbelio.android.launcher.home.tutorial.TutorialActivity;
import jp.co.evbelio.android.launcher.home.wallpaper.WallpaperView;
import jp.co.evbelio.android.launcher.home.widget.ReceiverRegistry;
import jp.co.evbelio.android.launcher.home.widget.SearchTracker;
import jp.co.evbelio.android.launcher.home.widget.WidgetHost;
import jp.co.evbelio.android.launcher.home.widget.WidgetEditor;
import jp.co.evbelio.android.launcher.model.db.ModelInitializer;
import jp.co.evbelio.android.launcher.tracker.AppLifecycleTracker;
import jp.co.evbelio.android.launcher.util.AnimationHelper;
import jp.co.evbelio.android.launcher.util.BitmapCache;
import jp.co.evbelio.android.launcher.util.NotificationHandler;
import jp.co.evbelio.android.launcher.util.PageIndicator;
import jp.co.evbelio.android.plushome.lib.util.AnalyticsTracker;
import jp.co.evbelio.android.plushome.lib.util.Logger;

/**
 * ランチャーメイン画面アクティビティ.
 * 
 */
public class LauncherMain extends FragmentActivity {
    /** HOMEコントローラー. */
    HomeController homeController;

    /** アプリウィジェットホスト. */
    private WidgetHost widgetHost;

    /** ホーム画面の状態管理. */
    private HomeStateTracker homeState;

    /** 保存対象のアプリウィジェットID. */
    private int appWidgetId = -1;

    /**
     * ランチャーを起動します.
     * 
     * @param context
     *                 コンテキスト
     */
    public static void startLauncher(Context context) {
        // FLAG_ACTIVITY_NEW_TASK lets a non-activity context, such as a receiver or the
        // application context, start this activity, and FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS keeps
        // the resulting task out of the recent-apps list.
        Intent intent = new Intent(context, LauncherMain.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        context.startActivity(intent);
    }

    /**
     * 画面初期化.
     * 
     * @param savedInstanceState
     *                         前回停止時インスタンス
     */
    private void initLayout(Bundle savedInstanceState) {
        // テーマのアイコンフレームを取得
        {
            // The back and front frame drawables are written onto the shared ThemeIcons instance
            // each time initLayout runs, so a reloadHome after a theme change picks up the new
            // frames.
            ThemeIcons icons = ThemeIcons.getInstance();
            Context context = getApplicationContext();
            icons.backIcon = OldHelpers.getThemeDrawableOfType(
                    context, "drawable", "icon_back", "theme_icon_frame");
            icons.frontIcon = OldHelpers.getThemeDrawableOfType(
                    context, "drawable", "icon_front", "theme_icon_frame");
        }

        {
            ScreenLayout screenLayout = (ScreenLayout) findViewById(R.id.screen);

            // スクリーン初期化
            screenLayout.setupScreens(savedInstanceState);

            // 壁紙画像を設定
            WallpaperView wallPaer = (WallpaperView) findViewById(R.id.wallpaper);
            // The wallpaper and page indicator are attached right after setupScreens, which
            // receives the saved state so the screens can be rebuilt from it.
            screenLayout.attachWallpaper(wallPaer);

            // インジケータを設定
            screenLayout.attachPageIndicator((PageIndicator) findViewById(R.id.indicator));

            // HOMEコントローラーの作成
            homeController = new HomeController();
            // Each call creates and attaches a new HomeController, so after reloadHome the field
            // points at the new controller, and resetFragments then runs on that instance.
            homeController.attach(this, getSupportFragmentManager());
        }

        // ドックバーの初期化
        {
            // The dockbar is not found by ID but by tag inside the drag area; the same tag lookup
            // is repeated below and in the BACK handling, so the tag string must match the layout.
            DockbarHelper.init(this, (DockbarLayout) findViewById(R.id.dragarea)
                    .findViewWithTag("jp.co.evbelio.android.launcher.home.dockbar"), new DockbarClickListener(this));

            OldHelpers.refreshDockbar(this);
        }

        // レイアウト情報の登録
        {
            // Gives the drag area the screen layout and dockbar that were set up above, so this
            // block must run after the dockbar initialisation.
            DragAreaLayout dragArea = (DragAreaLayout) findViewById(R.id.dragarea);
            dragArea.attachLayouts(
                (ScreenLayout) findViewById(R.id.screen),
                (DockbarLayout) dragArea.findViewWithTag("jp.co.evbelio.android.launcher.home.dockbar"));
        }
    }

    /**
     * アプリウィジェットIDを取得します.
     * 
     * @return アプリウィジェットID
     */
    public final int getAppWidgetId() {
        return appWidgetId;
    }

    /**
     * アプリウィジェットIDを設定します.
     * 
     * @param appWidgetId
     *                   アプリウィジェットID
     */
    public final void setAppWidgetId(final int appWidgetId) {
        this.appWidgetId = appWidgetId;
    }

    /**
     * ホームコントローラーを取得します.
     * 
     * @return ホームコントローラー
     */
    public final HomeController getHomeController() {
        return homeController;
    }

    /**
     * クリックイベントを取得します.
     * 
     * @return クリックイベント
     */
    public final View.OnClickListener getClickListener() {
        // A new listener is built on every call, holding a reference to this activity.
        return new HomeClickListener(this);
    }

    /**
     * ホーム画面を再描画します.
     */
    public final void refreshHome() {
        homeController.redraw(this);
    }

    /**
     * キーイベントを問い合わせます.
     * 
     * @param event
     *                 キーイベント
     * @return 画面遷移処理有無
     */
    @Override
    public boolean dispatchKeyEvent(final KeyEvent event) {
        // Only ACTION_DOWN events for MENU and BACK are handled here; every other key, and the up
        // events for MENU and BACK, go to super. Any Throwable is logged and the event is reported
        // as not handled (false).
        boolean result = false;
        try {
            FragmentManager engine = null;
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                int keyCode = event.getKeyCode();
                switch (keyCode) {
                    case KeyEvent.KEYCODE_MENU: {
                        DragAreaLayout dragAreaView = (DragAreaLayout) findViewById(R.id.dragarea);

                        // ウィジェットを表示していたら削除する
                        dragAreaView.removeWidgetIfPresent();

                        // ポップアップを閉じる
                        dragAreaView.dismissPopup();
                        // The widget and the popup are cleared before the menu opens, and the
                        // event is still passed to super afterwards, so its result is what gets
                        // returned.
                        homeController.openMenu(this);
                        result = super.dispatchKeyEvent(event);

                        break;
                    }

                    case KeyEvent.KEYCODE_BACK:
                        engine = getSupportFragmentManager();
                        // On the home screen BACK never closes a fragment. It dismisses the popup,
                        // then either removes a shown widget or, if there was none, lets the
                        // screen handle back and resets the dockbar's widget-drop state. Both
                        // paths return false.
                        if (homeController.isHomeDisplayed(engine)) {
                            DragAreaLayout dragAreaView = (DragAreaLayout) findViewById(R.id.dragarea);

                            // ポップアップを閉じる
                            dragAreaView.dismissPopup();

                            // ウィジェットを表示していたら削除する
                            boolean widgetRemoved = dragAreaView.removeWidgetIfPresent();

                            if (widgetRemoved) {
                                result = false;
                            } else {
                                ScreenLayout screengArea = (ScreenLayout) findViewById(R.id.screen);
                                screengArea.handleBack();
                                // ウィジェット追加状態を解除
                                ViewGroup dockbar = (ViewGroup) dragAreaView
                                        .findViewWithTag("jp.co.evbelio.android.launcher.home.dockbar");
                                DockbarDropHelper.reset(dockbar);
                                result = false;
                            }
                        } else {
                            // When a fragment is over the home screen, BACK closes it and the
                            // event is consumed (true), so super never sees it.
                            homeController.closeFragment(engine);
                            result = true;
                        }

                        break;

                    default:
                        result = super.dispatchKeyEvent(event);
                        break;
                }

            } else {
                result = super.dispatchKeyEvent(event);
            }
        } catch (Throwable t) {
            Logger.error("LauncherMain", t);
            result = false;
        }

        return result;
    }

    /**
     * アプリウィジェットホストを取得します.
     * 
     * @return アプリウィジェットホスト
     */
    public final WidgetHost getWidgetHost() {
        return widgetHost;
    }

    /**
     * ホームを再ロードします.<br>
     * ホーム画面の設定を変更した場合など.
     */
    public final void reloadHome() {
        Context context = getApplicationContext();

        // The settings are reloaded before initLayout runs, so the rebuilt views read the new
        // values.
        HomeSettings.getInstance(context).reload(context);

        // The extras of the launching intent stand in for saved state; without an intent or extras
        // this is null, and setupScreens receives null.
        Bundle savedInstanceState = getIntent() == null ? null : getIntent().getExtras();

        // 再び初期化
        initLayout(savedInstanceState);

        PageIndicator indicator = (PageIndicator) findViewById(R.id.indicator);
        indicator.setResourceTypeAndLayout("theme_screen");

        FragmentManager fragmentManager = getSupportFragmentManager();
        // Runs after initLayout, so the fragments are reset on the HomeController that was just
        // created.
        homeController.resetFragments(fragmentManager);
    }

    /** Activity結果受理イベント. */
    @Override
    protected void onActivityResult(
            final int requestCode, final int resultCode, final Intent data) {
        String message = "onActivityResult "
                + "requestCode:" + requestCode
                + " resultCode:" + resultCode
                + " data:" + data;
        
        // Request code 13 is the tutorial started in onCreate. It is handled whatever the result
        // code, and super.onActivityResult is not called for it.
        if (13 == requestCode) {
            // チュートリアル終了
            OldHelpers.onTutorialEnded(this);
        } else if (Activity.RESULT_CANCELED == resultCode) {
            // A cancelled request 15 reopens the photo-frame widget picker.
            if (15 == requestCode) {
                WidgetEditor.pickWidgetPhotoFrame(this);
            }

            // アプリウィジェット選択で未設定の場合、アプリウィジェットIDを削除する
            if (OldHelpers.hasExtra(data, AppWidgetManager.EXTRA_APPWIDGET_ID)) {
                // If a widget picker was cancelled but an ID was already allocated, the ID is
                // freed; -1 is the default when the extra is absent. widgetHost is null after
                // onDestroy, so deletion is skipped then.
                int appWidgetId = data.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1);
                if (appWidgetId != -1 && widgetHost != null) {
                    // アプリウィジェットIDを削除する
                    widgetHost.deleteAppWidgetId(appWidgetId);
                }
            }

            // Deco編集モード
            HomeSettings settings = HomeSettings.getInstance(getApplicationContext());
            if (settings.decorationMode) {
                DecoHelper.show(this, DecoHelper.MODE_DECO, null);
            }

            // Writing 1 to "home.menu.redraw" queues a redraw that onResumeFragments reads, clears
            // and passes to OldHelpers.onScreenClosed.
            if (1 == requestCode
                    || 2 == requestCode
                    || 4 == requestCode
                    || requestCode == 14) {
                // ホームの再描画
                SettingStore.putInt(this, "home.menu.redraw",
                        1);
            }
        } else {
            // Any result code other than RESULT_CANCELED, including custom codes, reaches this
            // branch. Only here is super.onActivityResult called, after the widget and dialog
            // handlers.
            OldHelpers.onWidgetResult(this, requestCode, data);
            // HOMEのダイアログ(アクティビティ)の応答処理
            HomeActivityResultHandler.handle(this, requestCode, data);

            if (requestCode == 25 && data != null) {
                // From voice search.
                ArrayList<String> text = data.getStringArrayListExtra(
                        RecognizerIntent.EXTRA_RESULTS);
                // Only the first recognised phrase is sent; a null or empty result list sends
                // nothing.
                if (text != null && text.size() > 0) {
                    SearchTracker.sendQuery(this, text.get(0));
                }
            }

            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /** アクティビティ起動時イベント. */
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before initLayout, because initLayout looks up every view
        // with findViewById.
        setContentView(R.layout.activity_home);

        Context context = getApplicationContext();

        // セッション管理開始
        AnalyticsTracker.getInstance(context).startSession();

        // 画面初期化
        initLayout(savedInstanceState);

        // The tracker is created after initLayout; onRestart, onResume and onDestroy use it
        // without a null check, so it must exist by the time they run.
        this.homeState = new HomeStateTracker(this);
        this.homeState.start();

        ScreenLayout screen = (ScreenLayout) findViewById(R.id.screen);
        screen.initScreens();

        int version = OldHelpers.getVersionCode(context);

        // Push set-up runs only when the value read for "notifyRegistVersion" (default 0) is below
        // the current version. The new version is passed to SettingStore.putInt before initPush runs.
        if (SettingStore.getInt(context,
                "notifyRegistVersion", 0)
                < version) {
            // 保存済みより新しいバージョンの場合はバージョンを保存し登録処理を行う
            SettingStore.putInt(context,
                    "notifyRegistVersion", version);
            GCMCustomReceiver.initPush(this);
        }

        // The host is created only when none exists, and it starts listening on every onCreate;
        // onDestroy stops it and sets the field back to null.
        if (null == widgetHost) {
            widgetHost = new WidgetHost(context);
        }
        widgetHost.startListening();
        
        boolean isInitialized = SettingStore.getBoolean(context,
                "drawer.was.initialized.dics", false);
        // Dictionary set-up runs whenever the flag reads false; this method does not write the
        // flag itself.
        if (!isInitialized) {
            ModelInitializer.initializeDics(context);
        }

        // When the intent opens a theme, animation preparation, the tutorial check and the
        // appWidgetId restore are all skipped, and appWidgetId keeps its field default of -1.
        if (!DressupPreviewActivity.handleOpenThemeIntent(this, getIntent())) {
            // テーマでなければテーマ関係ない処理
            AnimationHelper.prepare(this);

            // 初回起動時にチュートリアルを起動
            if (!SettingStore.getBoolean(context,
                    "shown.welcome.dialog", false)) {
                // The flag is written before the tutorial starts, so the tutorial opens at most
                // once even if the user leaves it early; its result comes back as request 13.
                SettingStore.putBoolean(context,
                        "shown.welcome.dialog", true);
                Intent tutorial = new Intent(this, TutorialActivity.class);
                startActivityForResult(tutorial, 13);
            }

            // Restores the ID that onSaveInstanceState stored under "appWidgetId", or -1 on a
            // fresh start.
            appWidgetId = null == savedInstanceState
                    ? -1
                    : savedInstanceState.getInt("appWidgetId", -1);
        }
    }

    /** アクティビティ終了イベント. */
    @Override
    protected void onDestroy() {
        // If the screen layout is not found, the widget host is neither stopped nor cleared here.
        ScreenLayout screenLayout = (ScreenLayout) findViewById(R.id.screen);
        if (null != screenLayout) {
            screenLayout.detachScreens();
            // stopListening runs after detachScreens and before clearScreens, and the field is set
            // to null so onActivityResult skips widget ID deletion afterwards.
            if (widgetHost != null) {
                widgetHost.stopListening();
                widgetHost = null;
            }
            screenLayout.clearScreens();
        }

        Context context = getApplicationContext();
        ReceiverRegistry.getInstance(context).release();

        {
            ViewGroup dragArea = (ViewGroup) findViewById(R.id.dragarea);
            HomeController.release(dragArea);
        }

        // Releases the tracker that onCreate started.
        this.homeState.release(context);

        // セッション終了
        AnalyticsTracker.getInstance(context).endSession();

        // The bitmap cache is trimmed on destroy, just as it is in onLowMemory.
        BitmapCache cache = BitmapCache.getInstance(context);
        cache.trim(context);

        super.onDestroy();
    }

    /** アプリケーションのメモリ不足時イベント. */
    @Override
    public void onLowMemory() {
        Context context = getApplicationContext();
        BitmapCache.getInstance(context).trim(context);
        super.onLowMemory();
    }

    /**
     * 新規インテント受信時イベント.
     * 
     */
    @Override
    protected void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);
        // A theme-opening intent delivered to the running activity is handled here. Unlike
        // onCreate, nothing else depends on the result.
        DressupPreviewActivity.handleOpenThemeIntent(this, intent);
    }

    /**
     * アクティビティ中断時イベント.
     * 
     */
    @Override
    protected void onPause() {
        super.onPause();
        Context context = getApplicationContext();
        // Pairs with the register call in onResume, so receivers are active only while the
        // activity is in the foreground.
        ReceiverRegistry.getInstance(context).unregister(context);
    }

    /**
     * アクティビティ再開前イベント.
     * 
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        Context context = getApplicationContext();

        // The flag is cleared before reloadHome, so one change causes exactly one reload.
        if (SettingStore.getBoolean(context, "home.changed", false)) {
            SettingStore.putBoolean(context, "home.changed", false);
            reloadHome();
        }
        
        // Clears the pending-transition flag on every restart, including when no reload happened.
        this.homeState.setPending(false);
    }

    /**
     * アクティビティ復帰時イベント.
     * 
     * 
     */
    @Override
    protected void onRestoreInstanceState(final Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        DrawerEditor.mergeIfDisplayed(
                this, 10, 8000L, false);
    }

    /**
     * アクティビティ再開時イベント.
     * 
     */
    @Override
    protected void onResume() {
        super.onResume();

        String tag = "task:" + getTaskId();
        Context context = getApplicationContext();

        // ReceiverRegistryを登録
        ReceiverRegistry registry = ReceiverRegistry.getInstance(context);
        // Registers on every resume; onPause unregisters.
        registry.register(context);

        // 壁紙再読み込み
        {
            ScreenLayout screenLayout = (ScreenLayout) findViewById(R.id.screen);
            // The wallpaper is applied on every resume, and it is fully reset only when another
            // screen has set "wallpapger.changed"; the flag is cleared first so the reset happens
            // once.
            screenLayout.applyWallpaper();
            if (SettingStore.getBoolean(context, "wallpapger.changed", false)) {
                SettingStore.putBoolean(context, "wallpapger.changed", false);
                ScreenLayout screen = (ScreenLayout) findViewById(R.id.screen);
                screen.resetWallpaper();
            }
        }

        // 保留の画面遷移があれば実行
        if (homeState.isPending()) {
            // Follows the same order as the BACK key on the home screen: dismiss the popup, then
            // remove a widget, and only if none was removed handle back, reset the dockbar and
            // show home. If a widget was removed, home is not re-shown, but the pending flag is
            // still cleared.
            DragAreaLayout dragArea = (DragAreaLayout) findViewById(R.id.dragarea);
            // ポップアップを閉じる
            dragArea.dismissPopup();

            FragmentManager engine = getSupportFragmentManager();
            if (homeController.isHomeDisplayed(engine)) {
                // ウィジェットを表示していたら削除する
                boolean widgetRemoved = dragArea.removeWidgetIfPresent();
                if (!widgetRemoved) {
                    ScreenLayout screengArea = (ScreenLayout) findViewById(R.id.screen);
                    screengArea.handleBack();

                    // ウィジェット追加状態を解除
                    ViewGroup dockbar = (ViewGroup) dragArea
                            .findViewWithTag("jp.co.evbelio.android.launcher.home.dockbar");
                    DockbarDropHelper.reset(dockbar);

                    // ホーム画面を表示状態にする
                    homeController.showHome(engine);
                }
            } else {
                // ホーム画面を表示状態にする
                homeController.showHome(engine);
            }
            
            // 保留の画面遷移を解除
            homeState.setPending(false);
        }

        // 各状態を同期
        HomeController.sync(this, context);

        // 通知を更新
        NotificationHandler.update(this);

        // [Facebook App Events] Log'App Activated'.
        AppEventsLogger.activateApp(
                context, getResources().getString(R.string.facebook_app_id));

        // 省メモリフラグを解除
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // The flag is only written when it is set, and only on API 19 or later; on older
            // versions it is left as it is.
            if (SettingStore.getBoolean(context, "saving_memory", false)) {
                SettingStore.putBoolean(context, "saving_memory", false);
            }
        }
    }

    /**
     * アクティビティ再開完了時イベント.
     * 
     */
    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();

        // The value comes from onActivityResult, which writes 1 after certain cancelled requests.
        int requestCode = SettingStore.getInt(this,
                "home.menu.redraw", 0);
        // Zero means no request. The key is reset to 0 before OldHelpers.onScreenClosed(this, requestCode), so each
        // stored request is passed on once.
        if (requestCode > 0) {
            SettingStore.putInt(this,
                    "home.menu.redraw", 0);
            OldHelpers.onScreenClosed(this, requestCode);
        }
    }

    /**
     * アクティビティ休止時インスタンス保存イベント.
     * 
     */
    @Override
    protected void onSaveInstanceState(final Bundle outState) {
        Context context = getApplicationContext();

        // 現在の表示ページを保存
        HomeSettings settings = HomeSettings.getInstance(context);
        // The current page is taken from HomeSettings and not from the screen view; appWidgetId is
        // read back in onCreate.
        outState.putInt("screenPageIndex", settings.currentScreen);
        outState.putInt("appWidgetId", appWidgetId);

        super.onSaveInstanceState(outState);
    }

    /** ソフトキーの検索ボタンをクリックされた時. */
    @Override
    public boolean onSearchRequested() {
        Context context = getApplicationContext();
        // Sends an analytics event for the hardware search button before the default search
        // handling runs.
        SearchTracker.send(context, "search", "hardButton");

        return super.onSearchRequested();
    }

    /**
     * アクティビティ開始時イベント.
     * 
     */
    @Override
    protected void onStart() {
        super.onStart();

        Context context = getApplicationContext();

        // Runs on every start, including each return from another app.
        AppLifecycleTracker.record(context);

        HomeSettings settings = HomeSettings.getInstance(context);
        // In decoration mode a short toast is shown on every start.
        if (settings.decorationMode) {
            // Deco編集モード
            Toast.makeText(context, R.string.mode_home_deco_toast, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * アクティビティ停止時イベント.
     * 
     */
    @Override
    protected void onStop() {
        super.onStop();
    }
}
