/*
 * Shows and hides a blurred background view owned by the host activity as the fragment starts and
 * stops. It also saves the page index, the touched cell indices and the blur flag across
 * recreation. onViewCreated restores these values and sets blurShown when the background is
 * already visible. onStart and onStop act only when blur is enabled and blurShown is false. On
 * start, the view gets the page count, page index and scroll flag, then one of three things
 * happens: the wallpaper source preference is updated, a Maybe built from BlurDock is subscribed
 * on the io scheduler and observed on the main thread, or the blur is animated in directly.
 * animateBlur cancels any earlier animation and replaces blurAnimator.
 */
package jp.co.evbelio.android.launcher.home;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

import jp.co.evbelio.android.launcher.BlurredBackgroundView;
import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.home.edit.EditFragment;

import unnamed.EndActionAnimatorListener;
import unnamed.BaseActivity;
import unnamed.BlurDock;
import unnamed.BundleUtils;
import unnamed.DispatchHandler;
import unnamed.LauncherUtils;
import unnamed.PrefUtils;
import unnamed.PrefsFragment;
import unnamed.PreferenceHelper;
import unnamed.ScrollUpdateListener;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import unnamed.ViewHideListener;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.core.Maybe;

public abstract class BlurredFragment extends PrefsFragment {

    public static final int defaultPageIndex = 0;
    /**
     * Returns null when the view is absent or is not a BlurredBackgroundView.
     */
    public static BlurredBackgroundView findBlurredBackground(BaseActivity activity) {
        return (activity.findViewById(R.id.blurredBackground) instanceof BlurredBackgroundView)
                ? (BlurredBackgroundView) activity.findViewById(R.id.blurredBackground)
                : null;
    }

    public int pageIndex = defaultPageIndex;
    public int touchedRowIndex;
    public int touchedColIndex;
    public boolean blurEnabled = false;
    public boolean blurShown = false;
    public boolean fullyBlurred = false;

    public ValueAnimator blurAnimator = null;
    
    /**
     * ぼかし背景の表示・非表示アニメーション
     * @param context context
     * @param screenView target blurred background
     * @param setupUI true: to shown, false: to hidden
     */
    public final void animateBlur(Context context, BlurredBackgroundView screenView, boolean setupUI) {
        // Stops any previous show or hide, so two animators never drive the same view.
        if(blurAnimator != null) {
            // 途中であっても強制的にキャンセル（監視イベントを含む）
            LauncherUtils.cancelAnimator(blurAnimator);
        }
        
        // アニメーション処理を 0..1 で積み上げる
        float from = setupUI ? 0 : 1;
        float    to = setupUI ? 1 : 0;

        // This return happens after the cancel, so a running hide is stopped and the view keeps
        // its current state.
        if (setupUI && fullyBlurred) {
            // blur済みのときは表示アニメーション不要
            return;
        }
        screenView.setTranslationY(from);

        blurAnimator = ValueAnimator.ofFloat(from, to);
        if (blurAnimator == null) {
            return;
        }
        Resources resources = context.getResources();
        // Showing uses the home blur duration and hiding uses the activity blur duration.
        blurAnimator.setDuration(resources.getInteger(
                setupUI ? R.integer.home_blur_duration : R.integer.activity_blur_duration
        ));

        // 表示は減速補間、非表示は加速補間とする
        final float factor = Float.parseFloat(context.getString(R.string.pagedview_decelerate_factor));
        final Interpolator interpolator = setupUI ? new DecelerateInterpolator(factor) : new AccelerateInterpolator(factor);
        blurAnimator.setInterpolator(interpolator);

        final Animator.AnimatorListener animatorListener;
        
        blurAnimator.addUpdateListener(new ScrollUpdateListener(screenView, 2));
        if (!setupUI) {
            // 非表示
            animatorListener = new ViewHideListener(screenView, 0);

        } else {

            // Showing uses an end listener, while hiding uses ViewHideListener.
            animatorListener = new EndActionAnimatorListener(this, 2);

        }

        blurAnimator.addListener(animatorListener);
        
        // Made visible before start, so the first animated frame is drawn.
        screenView.setVisibility(View.VISIBLE);
        // start は最後に（あとから listener 設定すると onAnimationStart() が呼ばれない）
        blurAnimator.start();
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {

        // These keys must match the ones read back in onViewCreated.
        outState.putInt("screenPageIndex", pageIndex);
        outState.putInt("screenTouchedColIndex", touchedColIndex);
        outState.putInt("screenTouchedRowIndex", touchedRowIndex);
        outState.putBoolean("blur", blurEnabled);

        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();

        // blurShown means the background was already visible when the view was created. This
        // fragment then neither shows it nor hides it.
        if (!this.blurEnabled || blurShown) {
            return;
        }

        final BaseActivity hostActivity = getHostActivity();
        if (hostActivity == null) {
            return;
        }

        Context context = hostActivity.getApplicationContext();
        final BlurredBackgroundView blurredView = findBlurredBackground(hostActivity);
        if (blurredView == null) {
            return;
        }

        // Already fully blurred: shown at full alpha at once, with no animation and no
        // reconfiguration.
        if (fullyBlurred) {
            blurredView.setAlpha(1);
            blurredView.setVisibility(View.VISIBLE);
            return;
        }

        // pageScroll count
        blurredView.setPageSize(PrefUtils.getInt(context, R.string.scroll_count,
                R.integer.homescreen_page_maxsize_default));
        // current pageIndex
        blurredView.setPageIndex(pageIndex);

        String key = context.getString(R.string.scroll_show);
        // The scroll indicator defaults to on when the preference is absent.
        boolean pageScroll = PreferenceHelper.getPreferences(context).getBoolean(key, true);
        blurredView.setScroll(pageScroll);

        String wallpaperFrom = PrefUtils.getString(context, R.string.pref_wallpaperFrom, null);
        String wallpaperFromLauncher = context.getString(R.string.pref_wallpaperFrom_launcher);
        // If the stored source is null, TextUtils.equals returns false. So a null source with a
        // non-null wallpaper takes this branch and only rewrites the preference to the home value.
        if (!TextUtils.equals(wallpaperFrom, wallpaperFromLauncher) && (blurredView.getWallpaper() != null)) {

            PrefUtils.putString(context, R.string.pref_wallpaperFrom, context.getString(R.string.pref_wallpaperFrom_home));

        } else if (WallpaperManager.getInstance(context).getWallpaperInfo() == null) {
            // ライブ壁紙でないときは非同期で読み込む
            Maybe single = Maybe.create(new BlurDock(context, 3)).subscribeOn(Schedulers.io());
            Scheduler scheduler = AndroidSchedulers.mainThread();
            DispatchHandler handler = new DispatchHandler(this, 11);
            // Any Throwable thrown by subscribe surfaces as a NullPointerException, with the
            // original kept as the cause.
            try {
                single.observeOn(scheduler).subscribe(handler);
            } catch (NullPointerException e) {
                throw e;
            } catch (Throwable e) {
                throw (NullPointerException) new NullPointerException("subscribeActual failed").initCause(e);
            }

        } else {
            final BaseActivity activity_1 = getHostActivity();
            // The host is fetched again and isAdded is checked before the view is touched.
            if (activity_1 == null || !isAdded()) {
                // 遷移先でfragment解除されている場合
                return;
            }

            final BlurredBackgroundView screenView = findBlurredBackground(activity_1);
            if (screenView == null) {
                return;
            }

            // A live wallpaper is in use here, so the stored bitmap is cleared before animating
            // in.
            screenView.setWallpaper(null);
            animateBlur(activity_1.getApplicationContext(), screenView, true);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Same guard as onStart, so a hide only follows a show this fragment performed.
        if (!this.blurEnabled || blurShown) {
            return;
        }

        final BaseActivity hostActivity = getHostActivity();
        if (hostActivity == null) {
            return;
        }
        
        final BlurredBackgroundView blurredView = findBlurredBackground(hostActivity);
        if (blurredView == null) {
            return;
        }
        animateBlur(hostActivity.getApplicationContext(), blurredView, false);
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstance) {
        super.onViewCreated(view, savedInstance);
        final BaseActivity hostActivity = getHostActivity();
        if (hostActivity == null) {
            return;
        }
        final Context appContext = hostActivity.getApplicationContext();

        // The fallback default is the initial page index preference.
        this.pageIndex = BundleUtils.getInt(savedInstance, getArguments(), "screenPageIndex",
                PrefUtils.getInt(appContext, R.string.key_screen_page_initial_index, R.integer.screen_page_initial_index_default));
        
        // Only EditFragment restores the touched cell; other fragments keep the default of 0.
        if (this instanceof EditFragment) {
            this.touchedColIndex = BundleUtils.getInt(
                    savedInstance, getArguments(), "screenTouchedColIndex", 0);
            this.touchedRowIndex = BundleUtils.getInt(
                    savedInstance, getArguments(), "screenTouchedRowIndex", 0);
        }
        
        final Bundle arg = getArguments();
        // Saved state wins over arguments, and an empty bundle counts as absent. Without either,
        // blur is off.
        if (savedInstance != null && !savedInstance.isEmpty()) {
            this.blurEnabled = savedInstance.getBoolean("blur", false);
        } else if (arg != null && !arg.isEmpty()) {
            this.blurEnabled = arg.getBoolean("blur", false);
        } else {
            this.blurEnabled = false;
        }

        final View backView = findBlurredBackground(hostActivity);
        // Makes onStart and onStop leave a background that another screen already displays alone.
        if (backView != null && backView.getVisibility() == View.VISIBLE) {
            this.blurShown = true;
        }
    }
    
}
