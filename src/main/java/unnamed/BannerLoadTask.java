package unnamed;

import android.content.Context;
import android.view.ViewGroup;

import com.google.android.libraries.ads.mobile.sdk.banner.AdView;

/**
 * AdPresenter.loadAdMobBanner's answer from AdConsentManager. The next-gen Mobile Ads SDK that would
 * load the banner into adView is a stand-in that serves none (README, "Stand-ins"), so with or
 * without consent the load ends the way a failed one does: failHandler (AdFailureHandler kind 0)
 * detaches, destroys and hides the banner view on the activity's UI thread.
 */
public final class BannerLoadTask implements Callback2 {
    public final AdFailureHandler failHandler;
    public final BaseActivity activity;

    public BannerLoadTask(AdPresenter presenter, AdFailureHandler failHandler, AdView adView, Context context, int slotType, AdCallbacks adSizeHint, AppHelper2 callback, BaseActivity activity, ViewGroup container) {
        this.failHandler = failHandler;
        this.activity = activity;
    }

    @Override
    public void onResult(boolean success) {
        activity.runOnUiThread(failHandler);
    }
}
