/*
 * Shows the outcome of a memory release with a native ad banner, and returns to the home screen
 * when the flow ends or is interrupted. When launched from a notification, onResume adds a
 * MemoryReleaseView to the progress area. Each MemoryReleaseEvent from the Otto bus then either
 * fades that area out or goes straight to showCompleteState. showCompleteState swaps in the
 * completion layout and fades in the message, then the finish button, the ad banner if pending,
 * and the close-listener gate. The release amount and the completion, initialization and
 * close-listener flags persist through the instance state bundle.
 */
package jp.co.evbelio.android.launcher.home.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.squareup.otto.Subscribe;

import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.home.HomeFragment;
import jp.co.evbelio.android.launcher.home.MainActivity;
import jp.co.evbelio.android.launcher.DisplayInfo;
import jp.co.evbelio.android.launcher.util.AnimationHelper;

import unnamed.ActivityUtils;
import unnamed.ActivityViewUtils;
import unnamed.AdCallbacks;
import unnamed.AdPresenter;
import unnamed.BaseActivity;
import unnamed.FragmentProvider;
import unnamed.LauncherHelper;
import unnamed.NetworkUtils;
import unnamed.PrefsFragment;
import lib.app.base.core.common.home.memory.AdAnimationListener;
import lib.app.base.core.common.home.memory.AdLoadListener;
import lib.app.base.core.common.home.memory.AnimationEndListener;
import lib.app.base.core.common.home.memory.CloseClickListener;
import lib.app.base.core.common.home.memory.RootClickListener;
import jp.co.evbelio.android.launcher.BusProvider;

public class MemoryReleaseAdFragment extends PrefsFragment {

    /**
     * Used both as the tag for AdPresenter and as the name ActivityUtils.hasFragment looks for in
     * returnToHome.
     */
    public static final String CLASS_NAME = MemoryReleaseAdFragment.class.getName();

    /**
     * Created at most once per fragment instance in onResume, and released and nulled in
     * onDestroy.
     */
    public AdPresenter adLoader;
    /**
     * Last amount from a MemoryReleaseEvent; above zero selects the "memory released" wording,
     * zero or less the "already optimized" wording.
     */
    public int releaseMemory;
    /**
     * Set only through showCompleteState; together with initialized it decides whether a resume or
     * restore sends the user home.
     */
    public boolean memoryReleaseComplete;
    /**
     * Becomes true on the first resume that has a view, so only a later resume or restore can
     * trigger the early return home.
     */
    public boolean initialized = false;
    /**
     * Gate for enableCloseListener: the first call only sets it, and a later call installs
     * CloseClickListener on the root view.
     */
    public boolean closeListenerSetAllowed = false;
    /**
     * Kept so a running fade can be cancelled before a new one starts and when the fragment is
     * destroyed.
     */
    public ObjectAnimator fadeAnimator = null;
    public boolean launchFromNotification;
    /**
     * Reset to false before each ad load; when true at the end of the message animation, the
     * banner is revealed there.
     */
    public boolean pendingAdReveal;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        // Without arguments launchFromNotification keeps its default false, so no progress widget
        // is created.
        if (args != null) {
            launchFromNotification = args.getBoolean("launchFromNotification");
        }

        // attachToRoot is false because the fragment manager attaches the returned view itself.
        final View view = inflater.inflate(R.layout.fragment_memory_release_ad, container, false);
        if (view == null) {
            return null;
        }
        View messageLayout = view.findViewById(R.id.memory_release_message_layout);
        View progressLayout = view.findViewById(R.id.memory_release_progress_layout);
        if (messageLayout != null && progressLayout != null) {
            ViewGroup.LayoutParams messageParam = messageLayout.getLayoutParams();
            ViewGroup.LayoutParams progressParam = progressLayout.getLayoutParams();
            // Margins can only be shifted on MarginLayoutParams; each layout moves down by the
            // status bar height, e.g. a top margin of 16 px with a 63 px status bar becomes 79 px.
            // The params are new on each inflation, so the shift does not accumulate.
            if (messageParam instanceof ViewGroup.MarginLayoutParams &&
                    progressParam instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams messageMarginParam = (ViewGroup.MarginLayoutParams) messageParam;
                ViewGroup.MarginLayoutParams progressMarginParam = (ViewGroup.MarginLayoutParams) progressParam;
                DisplayInfo displayInfo = DisplayInfo.getInstance(inflater.getContext().getApplicationContext());
                messageMarginParam.topMargin += displayInfo.statusBarHeight;
                progressMarginParam.topMargin += displayInfo.statusBarHeight;
            }
        }
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Context context = getContext();
        if (context == null) {
            return;
        }
        // Logs the view event on every fragment creation, including recreation from saved state.
        LauncherHelper.logAnalyticsEvent(context, context.getString(R.string.analytics_event_view_memory_release), null);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with the registration in onResume, so events posted while paused never reach this
        // fragment.
        BusProvider.getInstance().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        BusProvider.getInstance().register(this);

        Context applicationContext = getContext();
        if (applicationContext == null) {
            return;
        }
        // initialized is only true after an earlier resume, so the first resume always goes on to
        // set up the screen.
        if (initialized && !memoryReleaseComplete) {
            // メモリー解放系のイベントが完了していないのに再開された場合はホーム画面へ戻る
            returnToHome();
            return;
        }
        final BaseActivity activity = getHostActivity();
        if (activity == null) {
            return;
        }
        Context context = activity.getApplicationContext();
        View view = getView();
        if (view == null) {
            return;
        }
        // Set before the release starts, so a later resume that finds no completion returns home.
        initialized = true;
        // Root taps go to RootClickListener until enableCloseListener replaces it.
        view.setOnClickListener(new RootClickListener(this));
        // On an already completed release (e.g. after restore), the completion screen is redrawn
        // directly with no new release.
        if (memoryReleaseComplete) {
            showCompleteState(true);
        } else if (launchFromNotification) {
            View layout = view.findViewById(R.id.memory_release_progress_layout);
            if (layout == null) {
                return;
            }
            layout.setVisibility(View.VISIBLE);
            final MemoryReleaseView memoryReleaseView = new MemoryReleaseView(activity,
                    null,
                    activity.getString(R.string.boost),
                    true,
                    true);
            ViewGroup containerView = view.findViewById(R.id.progress_memory_release_widget);
            containerView.addView(memoryReleaseView);
            memoryReleaseView.startRelease(context, memoryReleaseView, false);
        }
        // Ads load only when enabled and no presenter exists yet, so later resumes reuse the
        // existing presenter instead of loading again.
        if (adLoader == null && NetworkUtils.isAdEnabled(context, null)) {
            ViewGroup bannerView = view.findViewById(R.id.memory_release_banner);
            if (adLoader == null) {
                BaseActivity activity1 = getHostActivity();
                if (activity1 != null) {
                    pendingAdReveal = false;
                    // Built with the application context and CLASS_NAME, and loaded into the
                    // banner container with a native ad type and an AdLoadListener bound to this
                    // fragment.
                    adLoader = new AdPresenter(activity1.getApplicationContext(), CLASS_NAME);
                    adLoader.loadAd(activity1,
                            R.string.unit_home_memory,
                            bannerView,
                            AdCallbacks.nativeAd,
                            new AdLoadListener(this));
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (adLoader != null) {
            // Releases the loaded ads before the presenter reference is dropped.
            adLoader.destroyAll();
            adLoader = null;
        }
        if (fadeAnimator != null) {
            // Animator.cancel also invokes onAnimationEnd on the listeners, so the
            // AnimationEndListener still runs once here.
            fadeAnimator.cancel();
            fadeAnimator = null;
        }
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        // Keys must match those written in onSaveInstanceState; two of them differ from the field
        // names.
        if (savedInstanceState != null) {
            releaseMemory = savedInstanceState.getInt("releaseMemory");
            memoryReleaseComplete = savedInstanceState.getBoolean("completeMemoryRelease");
            initialized = savedInstanceState.getBoolean("completeInitialize");
            closeListenerSetAllowed = savedInstanceState.getBoolean("closeListenerSetAllowed");
        }
        // The fields are restored before super so the check below sees the saved values.
        super.onViewStateRestored(savedInstanceState);
        if (initialized && !memoryReleaseComplete) {
            // メモリー解放系のイベントが完了していないのに再開された場合はホーム画面へ戻る
            returnToHome();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keys must stay in step with onViewStateRestored.
        outState.putInt("releaseMemory", releaseMemory);
        outState.putBoolean("completeMemoryRelease", memoryReleaseComplete);
        outState.putBoolean("completeInitialize", initialized);
        outState.putBoolean("closeListenerSetAllowed", closeListenerSetAllowed);
    }

    @Subscribe
    public void subscribe(ReturnHomeEvent event) {
        returnToHome();
    }

    @Subscribe
    public void subscribe(MemoryReleaseEvent event) {
        updateMemoryText(event.memory);
        boolean complete = event.complete;
        // From a notification the progress layout fades from alpha 1 to 0, and
        // AnimationEndListener gets the completion flag; otherwise the completion screen is shown
        // at once.
        if (launchFromNotification) {
            Activity activity = getHostActivity();
            if (activity == null) {
                return;
            }
            Context context = activity.getApplicationContext();
            View view = getView();
            if (view == null) {
                return;
            }
            View layout = view.findViewById(R.id.memory_release_progress_layout);
            if (layout == null) {
                return;
            }
            PropertyValuesHolder holder = PropertyValuesHolder.ofFloat("alpha", 1, 0);
            Resources resources = context.getResources();
            int duration = resources.getInteger(R.integer.duration_long);
            // Cancelling the previous fade runs its end listener with that event's flag before the
            // new fade starts.
            if (fadeAnimator != null) {
                fadeAnimator.cancel();
                fadeAnimator = null;
            }
            fadeAnimator = ObjectAnimator.ofPropertyValuesHolder(layout, holder);
            fadeAnimator.setDuration(duration);
            fadeAnimator.addListener(new AnimationEndListener(this, complete));
            fadeAnimator.start();
        } else {
            showCompleteState(complete);
        }
    }

    public final void updateMemoryText(int memory) {
        // Stored even when nothing can be drawn, so showCompleteState can use it later.
        releaseMemory = memory;
        if (!memoryReleaseComplete) {
            return;
        }
        Activity activity = getHostActivity();
        if (activity == null) {
            return;
        }
        Context context = activity.getApplicationContext();
        View view = getView();
        if (view == null) {
            return;
        }
        TextView memoryView = view.findViewById(R.id.memory);
        if (memoryView == null) {
            return;
        }
        // E.g. memory 120 is formatted into memory_release_memory_value and shown, while 0 or a
        // negative amount hides the line.
        if (memory > 0) {
            memoryView.setText(context.getString(R.string.memory_release_memory_value, memory));
            memoryView.setVisibility(View.VISIBLE);
        } else {
            memoryView.setVisibility(View.GONE);
        }
    }

    public final void showCompleteState(boolean memoryReleaseComplete) {
        // Stored before any view check, so the flag is kept even when the fragment has no host or
        // view.
        this.memoryReleaseComplete = memoryReleaseComplete;
        Activity activity = getHostActivity();
        if (activity == null) {
            return;
        }
        Context context = activity.getApplicationContext();
        View view = getView();
        if (view == null) {
            return;
        }
        View progressMemoryReleaseLayout = view.findViewById(R.id.memory_release_progress_layout);
        if (progressMemoryReleaseLayout == null) {
            return;
        }
        // The progress layout is hidden and the completion layout shown even when the flag passed
        // in is false.
        progressMemoryReleaseLayout.setVisibility(View.GONE);
        View memoryReleaseCompleteLayout = view.findViewById(R.id.memory_release_complete_layout);
        if (memoryReleaseCompleteLayout == null) {
            return;
        }
        memoryReleaseCompleteLayout.setVisibility(View.VISIBLE);
        // ステータスバーサイズに合わせてコンテンツ領域を調整
        View statusBarBackground = view.findViewById(R.id.status_bar_background);
        if (statusBarBackground == null) {
            return;
        }
        ViewGroup.LayoutParams params = statusBarBackground.getLayoutParams();
        // Sizes the status bar background to the current status bar height.
        params.height = ActivityViewUtils.getStatusBarHeight(getContext());
        TextView titleView = view.findViewById(R.id.title);
        if (titleView == null) {
            return;
        }
        TextView summaryView = view.findViewById(R.id.summary);
        if (summaryView == null) {
            return;
        }
        // コンテンツ内容更新
        if (this.releaseMemory > 0) {
            titleView.setText(R.string.memory_release);
            summaryView.setText(R.string.optimized);
            summaryView.setVisibility(View.VISIBLE);
        } else {
            titleView.setText(R.string.already_optimized);
            summaryView.setVisibility(View.GONE);
        }
        // Called after the flag is stored so the amount line is drawn when completion is true.
        this.updateMemoryText(this.releaseMemory);
        // アニメーション
        View messageLayout = view.findViewById(R.id.memory_release_message_layout);
        if (messageLayout == null) {
            return;
        }
        AnimatorListenerAdapter listener;
        // Runs once the message has faded in; every step rechecks host and view, since the
        // fragment may have been detached during the animation.
        listener = new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                Activity activity = getHostActivity();
                if (activity == null) {
                    return;
                }
                Context context = activity.getApplicationContext();
                View view = getView();
                if (view == null) {
                    return;
                }
                View finish = view.findViewById(R.id.finish);
                if (finish == null) {
                    return;
                }
                finish.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        returnToHome();
                    }
                });
                ViewGroup.LayoutParams params = finish.getLayoutParams();
                DisplayInfo displayInfo = DisplayInfo.getInstance(context);
                // The finish button takes half the display width, e.g. 540 px on a 1080 px wide
                // display.
                params.width = displayInfo.widthPixels / 2;
                finish.setLayoutParams(params);
                Resources resources = context.getResources();
                int duration = resources.getInteger(R.integer.duration_long);
                finish.setVisibility(View.VISIBLE);
                AnimationHelper.animateIn(finish, duration, 0, null);
                // Reveals the ad here when its reveal was waiting for this animation.
                if (MemoryReleaseAdFragment.this.pendingAdReveal) {
                    revealAdBanner(MemoryReleaseAdFragment.this);
                }
                // This counts as one step of the two-call close gate.
                enableCloseListener(MemoryReleaseAdFragment.this);
            }
        };
        messageLayout.setVisibility(View.VISIBLE);
        Resources resources = context.getResources();
        int duration = resources.getInteger(R.integer.duration_long);
        AnimationHelper.animateIn(messageLayout, duration, 0, listener);
    }

    /**
     * Needs two calls to take effect: e.g. the first call only sets closeListenerSetAllowed, and
     * the second replaces the root click listener with CloseClickListener. Because the flag is
     * saved, after a restore the first call may already install it.
     */
    public static void enableCloseListener(MemoryReleaseAdFragment fragment) {
        if (fragment.closeListenerSetAllowed) {
            View view = fragment.getView();
            if (view != null) {
                view.setOnClickListener(new CloseClickListener(fragment));
            }
        } else {
            fragment.closeListenerSetAllowed = true;
        }
    }

    public static void revealAdBanner(MemoryReleaseAdFragment fragment) {
        final Activity activity = fragment.getHostActivity();
        if (activity == null) {
            return;
        }
        Context context = activity.getApplicationContext();
        View view = fragment.getView();
        if (view == null) {
            return;
        }
        View bannerView = view.findViewById(R.id.memory_release_banner);
        if (bannerView == null) {
            return;
        }
        // The banner container is made visible on every call.
        bannerView.setVisibility(View.VISIBLE);
        View adView = view.findViewById(R.id.memory_release_ad);
        // The visibility check means the ad view is faded in only once, however often this is
        // called.
        if (adView != null && adView.getVisibility() != View.VISIBLE) {
            adView.setVisibility(View.VISIBLE);
            Resources resources = context.getResources();
            int duration = resources.getInteger(R.integer.duration_long);
            AnimationHelper.animateIn(adView, duration, 0, new AdAnimationListener(fragment));
        }
    }

    public final void returnToHome() {
        // Only MainActivity hosts the home screen this method returns to; any other host leaves
        // the fragment in place.
        if (!((getHostActivity() instanceof MainActivity))) {
            return;
        }
        // Checked before getParentFragmentManager, which throws when the fragment is not
        // associated with a manager.
        if (!isAdded()) {
            return;
        }
        androidx.fragment.app.FragmentManager fragmentManager = getParentFragmentManager();
        if (fragmentManager == null) {
            return;
        }
        // Pops the back stack only when this fragment is registered, so a repeated call after
        // popping does nothing.
        if (ActivityUtils.hasFragment(fragmentManager, CLASS_NAME)) {
            ActivityUtils.popBackStack(fragmentManager);
            final String homeFragmentTag = HomeFragment.TAG;
            Fragment homeFragment = fragmentManager.findFragmentByTag(homeFragmentTag);
            // An existing home fragment that is added and visible is kept; otherwise a new
            // HomeFragment is shown in fragment_container under HomeFragment.TAG.
            if (homeFragment != null && homeFragment.isAdded() && !homeFragment.isHidden()) {
                return;
            }
            new FragmentProvider() {
                @Override
                public Fragment createFragment() {
                    return new HomeFragment();
                }
            }.show(fragmentManager,
                    R.id.fragment_container,
                    homeFragmentTag,
                    -1,
                    -1,
                    -1,
                    -1,
                    null);
        }
    }

    /**
     * Carries the released amount and whether the release finished; subscribe uses both.
     */
    public static class MemoryReleaseEvent {

        public int memory;
        public boolean complete;

        public MemoryReleaseEvent(int memory, boolean complete) {
            super();
            this.memory = memory;
            this.complete = complete;
        }
    }

    /**
     * Carries no data; posting it is enough to send this screen home.
     */
    public static class ReturnHomeEvent {
    }


}
