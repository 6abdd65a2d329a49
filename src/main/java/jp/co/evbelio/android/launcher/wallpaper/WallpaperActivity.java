/*
 * Runs the wallpaper selection screen. onCreate sets the toolbar title and shows loading. It then
 * either restores a non-empty wallpaper list saved under "wallpaperInfos" and hides loading, or
 * starts a fresh load: a ParcelableTaskHolder source runs on the io scheduler and a
 * WallpaperLoader receives the result on the main thread. cancelLoad disposes whatever
 * loadSubscription holds; onCreate, onDestroy and loadWallpapers call it before doing their own
 * work. loadWallpapers queries, off the main thread, the activities that handle
 * ACTION_SET_WALLPAPER and hands the list to a MultiCallbackHolder.
 */
package jp.co.evbelio.android.launcher.wallpaper;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;

import io.reactivex.rxjava3.disposables.Disposable;

import java.util.ArrayList;

import jp.co.evbelio.android.launcher.R;

import androidx.appcompat.app.ActionBar;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleOnSubscribe;
import androidx.appcompat.app.AlertDialog;
import unnamed.ParcelableTaskHolder;
import unnamed.MultiCallbackHolder;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.schedulers.Schedulers;
import unnamed.StateHolder;
import jp.co.evbelio.android.launcher.theme.ThemeLoader.ThemeInfo;
import unnamed.ToolbarActivity;
import unnamed.ViewStateManager;
import unnamed.WallpaperLoader;
import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * 壁紙管理画面。
 */
public class WallpaperActivity extends ToolbarActivity {

    public static final int DEFAULT_POSITION = 0;

    /**
     * Saved and restored across recreation. WallpaperDetailFragment reads it by the pager's
     * current item index.
     */
    public final ArrayList<ThemeInfo> wallpapers = new ArrayList<>();
    public final ViewStateManager viewStates = new ViewStateManager();
    /**
     * Dismissed in onDestroy only if it is showing, then always cleared.
     */
    public AlertDialog progressDialog = null;
    public Disposable loadSubscription = null;

    public WallpaperActivity() {
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_wallpaper);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        // Without an action bar, onCreate returns here, before any loading state or data load is
        // set up.
        if (actionBar == null) {
            return;
        }
        // setup action bar title
        actionBar.setTitle(R.string.action_choice_wallpaper);

        Context app = getApplicationContext();
        Intent intent = getIntent();
        // Passed to WallpaperLoader as its registered flag.
        boolean actionFromSelf = intent.getBooleanExtra("actionFromSelf", false);

        ViewGroup viewGroup = findViewById(R.id.loading);
        // Registration must come before showLoading, which addresses the same id.
        viewStates.addContainer(R.id.loading, viewGroup);
        viewStates.showLoading(app, R.id.loading);

        if (savedInstanceState != null) {
            ArrayList<ThemeInfo> saved = savedInstanceState.getParcelableArrayList("wallpaperInfos");
            // An empty saved list counts as missing. For example, a saved list of 0 items falls
            // through to a fresh load.
            if (saved != null && saved.size() > 0) {
                ArrayList<ThemeInfo> infoList = new ArrayList<>();
                for (final Parcelable p : saved) {
                    infoList.add((ThemeInfo) p);
                }
                wallpapers.addAll(infoList);
                // 読み込み完了後、ViewのステータスをINITIALに変更する
                viewStates.hide(R.id.loading);
                return;
            }
        }

        // 新規にアプリが起動された場合
        cancelLoad();

        Single single = Single.create(new ParcelableTaskHolder(this, app, false, 16)).subscribeOn(Schedulers.io());
        Scheduler mainThread = AndroidSchedulers.mainThread();
        WallpaperLoader loader = new WallpaperLoader();
        // The loader's fields are set before subscribe, since results may arrive on the main
        // thread right after it.
        loader.target = WallpaperActivity.this;
        loader.owner = app;
        loader.registered = actionFromSelf;
        // A NullPointerException is rethrown as it is. Any other failure is wrapped in a
        // NullPointerException whose cause is the original.
        try {
            single.observeOn(mainThread).subscribe(loader);
        } catch (NullPointerException e) {
            throw e;
        } catch (Throwable e) {
            throw (NullPointerException) new NullPointerException("subscribeActual failed").initCause(e);
        }
        final View adView = findViewById(R.id.loading);
        viewStates.register(R.id.loading, adView);

        FirebaseAnalytics analyticsInstance = FirebaseAnalytics.getInstance(this);
        analyticsInstance.setAnalyticsCollectionEnabled(true);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        Dialog progress = progressDialog;
        if (progress != null && progress.isShowing()) {
            // Dismissing avoids leaving a dialog attached to a destroyed window.
            progressDialog.dismiss();
        }
        progressDialog = null;

        cancelLoad();
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Matches the key read back in onCreate.
        outState.putParcelableArrayList("wallpaperInfos", wallpapers);
    }

    /**
     * Safe to call repeatedly: a null or already disposed subscription is skipped. The field is
     * always null afterwards.
     */
    public final void cancelLoad() {
        if (loadSubscription != null && !loadSubscription.isDisposed()) {
            loadSubscription.dispose();
        }
        loadSubscription = null;
    }

    public final void loadWallpapers() {
        cancelLoad();

        // The activities that can set a wallpaper, for the chooser MultiCallbackHolder shows.
        SingleOnSubscribe holder = emitter -> emitter.onSuccess(getPackageManager().queryIntentActivities(new Intent(Intent.ACTION_SET_WALLPAPER), 0));
        // Because of subscribeOn, the package manager query runs on an io thread.
        // MultiCallbackHolder receives the list on the main thread.
        Single single = Single.create(holder).subscribeOn(Schedulers.io());
        Scheduler mainThread = AndroidSchedulers.mainThread();
        MultiCallbackHolder callback = new MultiCallbackHolder(WallpaperActivity.this, 1);
        try {
            // Same error wrapping as in onCreate.
            single.observeOn(mainThread).subscribe(callback);
        } catch (NullPointerException e) {
            throw e;
        } catch (Throwable e) {
            throw (NullPointerException) new NullPointerException("subscribeActual failed").initCause(e);
        }
    }

}
