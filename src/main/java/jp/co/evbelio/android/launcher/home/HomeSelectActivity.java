/*
 * Shows the home-screen selection screen. onCreate logs an analytics event, runs an AppStartupTask
 * on the IO scheduler and delivers its result to a TypedHolder on the main thread. It then loads a
 * native ad into the home_select_ad container when the device allows ads. The ad presenter lives
 * from that setup until onDestroy releases it. Picasso requests tagged with this class name are
 * paused in onPause, resumed in onResume and cancelled in onDestroy.
 */
package jp.co.evbelio.android.launcher.home;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.squareup.picasso.Picasso;

import jp.co.evbelio.android.launcher.picasso.PicassoManager;

import unnamed.LauncherHelper;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import unnamed.DeviceUtils;
import unnamed.AppStartupTask;
import unnamed.BaseActivity;
import io.reactivex.rxjava3.core.Scheduler;
import unnamed.AdPresenter;
import unnamed.AdCallbacks;
import unnamed.TypedHolder;
import io.reactivex.rxjava3.schedulers.Schedulers;
import jp.co.evbelio.android.launcher.R;

/**
 * ホーム画面選択を行う Activity。
 */
public class HomeSelectActivity extends BaseActivity {
    public static final int DEFAULT_VALUE = 0;

    /**
     * Non-null only after an ad has been set up in onCreate; onDestroy checks and clears it.
     */
    @Nullable
    public AdPresenter bannerHelper;

    @Override
    public final void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_select);

        final Context app = getApplicationContext();

        // Analytics ログ
        LauncherHelper.logEvent(app, R.string.event_home_select);

        // The startup task runs on an IO thread once subscribed, and the observer receives its
        // single result on the main thread.
        final AppStartupTask task = new AppStartupTask(app, 8);
        final Single homeTabListObservable = Single.create(task)
                .subscribeOn(Schedulers.io());
        final Scheduler mainScheduler = AndroidSchedulers.mainThread();
        final TypedHolder observer = new TypedHolder(this, app, false, 9);
        try {
            // A NullPointerException from subscribing is rethrown as it is. Any other Throwable is
            // wrapped in a NullPointerException with the original as its cause, so callers only
            // ever see that type.
            homeTabListObservable.observeOn(mainScheduler).subscribe(observer);
        } catch (NullPointerException e) {
            throw e;
        } catch (Throwable e) {
            throw (NullPointerException) new NullPointerException("subscribeActual failed").initCause(e);
        }

        // Without ad availability onCreate returns here, and bannerHelper stays null.
        if (!DeviceUtils.isAdAvailable(app, null)) {
            return;
        }

        // 広告を表示
        final ViewGroup root = findViewById(R.id.home_select_ad);
        bannerHelper
                = new AdPresenter(app, HomeSelectActivity.class.getName());
        bannerHelper.loadNativeAd(this,
                R.string.native_home_select_unit_id,
                root, AdCallbacks.DEFAULT,
                null);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        // Released and set to null, so a repeated onDestroy does nothing more with it.
        if (bannerHelper != null) {
            bannerHelper.destroyAll();
            bannerHelper = null;
        }

        PicassoManager.getInstance()
                .cancelTag(HomeSelectActivity.class.getName());
    }

    @Override
    public final void onPause() {
        super.onPause();

        // 表示中の画像のデコード処理を停止する
        try {
            Picasso.get().pauseTag(HomeSelectActivity.class.getName());
        } catch (IllegalStateException ignored) {
            // Picassoが初期化されていなければ何もしない
        }
    }

    @Override
    public final void onResume() {
        super.onResume();

        // 表示しているアイコン画像のデコード処理を再開する
        try {
            Picasso.get().resumeTag(HomeSelectActivity.class.getName());
        } catch (IllegalStateException ignored) {
            // Picassoが初期化されていなければ何もしない
        }
    }
}
