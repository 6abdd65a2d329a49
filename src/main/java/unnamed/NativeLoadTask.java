package unnamed;

import android.content.Context;
import android.view.ViewGroup;

/**
 * AdPresenter.loadNativeAd's answer from AdConsentManager. The next-gen Mobile Ads SDK that would
 * load the native ad is a stand-in that serves none (README, "Stand-ins"), so with or without
 * consent the load ends the way a failed one does: failHandler (AdFailureHandler kind 1) removes,
 * destroys and hides the container on the activity's UI thread.
 */
public final class NativeLoadTask implements Callback2 {
    public final AdFailureHandler failHandler;
    public final BaseActivity activity;

    public NativeLoadTask(AdPresenter presenter, AdFailureHandler failHandler, Context context, int slotType, AdCallbacks adSize, BaseActivity activity, ViewGroup container, AppHelper2 adCallback) {
        this.failHandler = failHandler;
        this.activity = activity;
    }

    @Override
    public void onResult(boolean success) {
        activity.runOnUiThread(failHandler);
    }
}
