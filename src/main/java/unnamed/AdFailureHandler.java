/*
 * Runs one small piece of UI or ad work, chosen by kind. The work reads three untyped slots,
 * target, first and second, and each case casts them to its own types, so a wrong pairing fails
 * with a ClassCastException only when run is called, not when the handler is built. Most cases
 * first check that the owning activity or fragment is still alive, then tear down or hide an ad
 * slot, or bind a native ad. Case 8 handles a load result and case 14 reports a failed icon-set
 * list load.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Trace;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.google.android.gms.common.util.BiConsumer;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.libraries.ads.mobile.sdk.banner.AdView;
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAd;
import com.google.firebase.messaging.FirebaseMessagingService;

import java.net.URI;
import java.util.HashMap;
import java.util.Objects;
import java.util.concurrent.ThreadPoolExecutor;

import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.home.MainActivity;
import jp.co.evbelio.android.launcher.home.edit.list.ListFragment;
import jp.co.evbelio.android.launcher.home.folder.FolderFragment;
import jp.co.evbelio.android.launcher.home.widget.RecommendView;
import jp.co.evbelio.android.launcher.theme.IconSetDetailFragment;
import jp.co.evbelio.android.launcher.theme.ThemeChangeActivity;


/**
 * Runs one of many small tasks chosen by kind. Each case casts target, first and second to its own
 * types, so a handler must be built with the argument order its kind expects. Any kind not listed,
 * 29 included, does nothing here (the library kinds and the InMobi default are in AdFailureHandler
 * AppLovin/Cronet/InMobi, out of the build).
 */
public final class AdFailureHandler implements Runnable {
    /**
     * Fixed at construction; it picks the case in run and so fixes how the three slots are read.
     */
    public final int kind;
    public final Object target;
    public final Object first;
    public final Object second;

    /**
     * General constructor: callers must place each object in the slot where the case for kind
     * casts it.
     */
    public AdFailureHandler(int kind,
            Object target,
            Object first,
            Object second) {
        this.kind = kind;
        this.target = target;
        this.first = first;
        this.second = second;
    }

    /**
     * Fixes kind to 14 and places the callback, error and activity in the slots that case reads.
     */
    public AdFailureHandler(
            IconSetLoadCallback callback,
            LoadError error,
            BaseActivity baseActivity) {
        this.kind = 14;
        this.first = callback;
        this.second = error;
        this.target = baseActivity;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                BaseActivity baseActivity = (BaseActivity) this.target;
                AdView adView = (AdView) this.first;
                AppHelper2 appHelper2 = (AppHelper2) this.second;
                // Teardown runs only while the activity is neither finishing nor destroyed;
                // otherwise the views of a dead activity are left untouched. When it runs, the
                // view is detached, then destroyed, then passed to the helper.
                if (!baseActivity.isFinishing() && !baseActivity.isDestroyed()) {
                    ActivityViewUtils.removeFromParent(adView);
                    AdPresenter.destroyView(adView);
                    appHelper2.hideView(adView);
                    return;
                }
                return;
            }
            case 1: {
                BaseActivity baseActivity = (BaseActivity) this.target;
                ViewGroup viewGroup = (ViewGroup) this.first;
                AppHelper2 appHelper2 = (AppHelper2) this.second;
                if (!baseActivity.isFinishing() && !baseActivity.isDestroyed()) {
                    // The container may be null. Detach and destroy are skipped then, but hideView
                    // is still called with null.
                    if (viewGroup != null) {
                        ActivityViewUtils.removeFromParent(viewGroup);
                        AdPresenter.destroyView(viewGroup);
                    }
                    appHelper2.hideView(viewGroup);
                    return;
                }
                return;
            }
            case 2: {
                BaseActivity baseActivity = (BaseActivity) this.target;
                NativeAdLoader nativeAdLoader = (NativeAdLoader) this.first;
                MultiTypeHolder multiTypeHolder = (MultiTypeHolder) this.second;
                // Two activities are checked: the one in target and the one in the holder's
                // primary slot. If either is finishing or destroyed, the loaded ad is destroyed
                // instead of bound.
                if (!baseActivity.isFinishing() && !baseActivity.isDestroyed()) {
                    RecommendView recommendView = (RecommendView) multiTypeHolder.secondary;
                    BaseActivity baseActivity2 = (BaseActivity) multiTypeHolder.primary;
                    if (baseActivity2.isFinishing() || baseActivity2.isDestroyed()) {
                        nativeAdLoader.destroy();
                    } else {
                        // The ad is set on the view before the two bind calls run.
                        recommendView.nativeAd = nativeAdLoader;
                        recommendView.bindAdContents();
                        recommendView.bindCurrentAd();
                    }
                    return;
                }
                nativeAdLoader.destroy();
                return;
            }
            case 3: {
                ContextHolder contextHolder = (ContextHolder) this.target;
                NativeAd loadedAd = (NativeAd) this.first;
                Context context = (Context) this.second;
                AdPresenter adPresenter = (AdPresenter) contextHolder.target;
                // If the presenter no longer uses the fallback, the newly loaded ad is destroyed
                // and nothing else happens.
                if (!adPresenter.useFallback) {
                    loadedAd.destroy();
                    return;
                }
                // The ad is stored before the container check, so it stays on the presenter even
                // when population is skipped.
                adPresenter.nativeAd = loadedAd;
                ViewGroup viewGroup = adPresenter.container;
                if (viewGroup == null || viewGroup == null) {
                    return;
                }
                // The pending timeout is cancelled first. The ad is then populated using the
                // presenter's own saved slot index, size and listener, not values from this
                // handler.
                adPresenter.cancelPendingTimeout();
                adPresenter.populateNativeAd(context, adPresenter.nativeAd, adPresenter.container, adPresenter.slotIndex, adPresenter.adSize, adPresenter.listener);
                return;
            }
            // (case 6, a library kind no app file makes, Cronet's callback with its response payload: moved to AdFailureHandlerCronet)
            case 7: {
                Context context = (Context) this.target;
                ViewGroup viewGroup = (ViewGroup) this.first;
                View view = (ViewGroup) this.second;
                // Slides the view out with an accelerating interpolator whose factor comes from a
                // string resource. The listener is given the view, 0 and the group.
                Animation loadAnimation = AnimationUtils.loadAnimation(context, R.anim.panel_slide_out);
                loadAnimation.setInterpolator(new AccelerateInterpolator(AnimUtils.getFloat(context, R.string.ad_failure_interpolator_factor)));
                loadAnimation.setAnimationListener(new ViewRemovalAnimationListener(view, 0, viewGroup));
                view.startAnimation(loadAnimation);
                return;
            }
            case 8: {
                BaseActivity baseActivity = (BaseActivity) this.target;
                Intent intent = (Intent) this.first;
                Context context = (Context) this.second;
                // The result is handled with code 0 whatever the activity type, before the branch
                // below.
                StampDecorator.handleActivityResult(baseActivity, 0, intent);
                // In MainActivity, ads are prepared only when shouldShowAds allows.
                // ThemeChangeActivity then always opens for this app's own package in deco mode
                // with request code 23. Any other activity gets a done toast instead.
                if (baseActivity instanceof MainActivity) {
                    MainActivity mainActivity = (MainActivity) baseActivity;
                    Context appContext = mainActivity.getApplicationContext();
                    if (AdPresenter.shouldShowAds(appContext)) {
                        ThemeChangeActivity.prepareAds(mainActivity);
                    }
                    Intent intent2 = new Intent(appContext, ThemeChangeActivity.class);
                    intent2.putExtra("OPEN_THEME_PACKAGE", mainActivity.getPackageName());
                    intent2.putExtra("isDeco", true);
                    Utf8Processor.startActivityForResultSafely(mainActivity, intent2, 23);
                } else {
                    ObjectUtils.showToast(context, AnimUtils.formatString(context, R.string.done_format, R.string.load_data));
                }
                return;
            }
            case 13: {
                AdLoadListener adLoadListener = (AdLoadListener) this.target;
                ViewGroup viewGroup = (ViewGroup) this.first;
                View view = (View) this.second;
                // The fragment is reached through the listener's owner, a RunnableTask2 that holds
                // it in its first slot.
                FolderFragment folderFragment = (FolderFragment) ((RunnableTask2) adLoadListener.owner).first;
                Activity activity = folderFragment.getHostActivity();
                // Unlike cases 26 and 27, this also stops when the fragment is no longer added.
                if (activity == null || activity.isFinishing() || activity.isDestroyed() || !folderFragment.isAdded()) {
                    return;
                }
                // Hides and empties the container, then hides the second view and tags it FALSE.
                viewGroup.setVisibility(View.GONE);
                viewGroup.removeAllViews();
                view.setVisibility(View.GONE);
                view.setTag(Boolean.FALSE);
                return;
            }
            case 14: {
                IconSetDetailCallback callback = (IconSetDetailCallback) this.first;
                LoadError error = (LoadError) this.second;
                BaseActivity baseActivity = (BaseActivity) this.target;
                // The string result is discarded, so the error has no effect beyond this call.
                Objects.toString(error);
                IconSetDetailFragment detailFragment = callback.fragment;
                // loadingTask is cleared whether or not the fragment is still attached.
                detailFragment.loadingTask = null;
                // The toast is shown only while the fragment is attached, but it uses the activity
                // captured in target.
                if (detailFragment.isAdded() && detailFragment.getActivity() != null) {
                    ObjectUtils.showToast(baseActivity, AnimUtils.formatString(baseActivity, R.string.failed, R.string.load_list));
                }
                return;
            }
            case 26: {
                TaggedHandler taggedHandler = (TaggedHandler) this.target;
                ViewGroup targetGroup = (ViewGroup) this.first;
                View seeAllBtn = (View) this.second;
                // Two hops: the handler's target is a DispatchRunnable6, and that object's target
                // is the section view.
                HomeSectionView sectionView = (HomeSectionView) ((DispatchRunnable6) taggedHandler.target).target;
                Activity activity = sectionView.controller.fragment.getHostActivity();
                // Only the host activity is checked here; whether the fragment is added is not
                // checked.
                if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                    return;
                }
                targetGroup.setVisibility(View.GONE);
                targetGroup.removeAllViews();
                seeAllBtn.setVisibility(View.GONE);
                seeAllBtn.setTag(Boolean.FALSE);
                return;
            }
            case 27: {
                AdLoadListener adLoadListener = (AdLoadListener) this.target;
                ViewGroup viewGroup = (ViewGroup) this.first;
                View view = (View) this.second;
                // The owner is a HomeSectionLoader, and its fragment supplies the host activity.
                Activity activity = ((HomeSectionLoader) adLoadListener.owner).fragment.getHostActivity();
                if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                    return;
                }
                viewGroup.setVisibility(View.GONE);
                viewGroup.removeAllViews();
                view.setVisibility(View.GONE);
                view.setTag(Boolean.FALSE);
                return;
            }
        }
    }
}
