/*
 * Handles the result of a consent check that comes before a banner ad loads. The constructor takes
 * every collaborator the ad path needs, and the check then calls onResult. If the check fails,
 * failureHandler runs on the main thread. If it passes, the AdView is registered with the
 * presenter's tracked views and the ad style string is read from resources.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.google.android.libraries.ads.mobile.sdk.banner.AdView;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;

public final class AdLoadCallback implements AdConsentCheckCallback {
    public final AdPresenter presenter;
    public final AdFailureHandler failureHandler;
    public final AdView adView;
    public final Context context;
    public final int stringId;
    public final AdCallbacks callbacks;
    public final AppHelper2 appHelper;
    public final BaseActivity activity;
    public final ViewGroup container;

    public AdLoadCallback(AdPresenter presenter, AdFailureHandler failureHandler, AdView adView,
                         Context context, int stringId, AdCallbacks callbacks,
                         AppHelper2 appHelper, BaseActivity activity, ViewGroup container) {
        this.presenter = presenter;
        this.failureHandler = failureHandler;
        this.adView = adView;
        this.context = context;
        this.stringId = stringId;
        this.callbacks = callbacks;
        this.appHelper = appHelper;
        this.activity = activity;
        this.container = container;
    }

    @Override
    public final void onResult(boolean success) {
        // Failure is posted to the main looper rather than run inline, so failureHandler runs on
        // the UI thread even when onResult is called from a background thread.
        if (!success) {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(failureHandler);
            return;
        }

        AdView ad = this.adView;
        // Only a WeakReference is stored, so the presenter's list does not keep the AdView, or the
        // Context it holds, alive after the view is gone.
        presenter.trackedViews.add(new WeakReference<>(ad));
        String style = this.context.getResources().getString(this.stringId);
        // getClass() acts as a null check here: a null string would throw NullPointerException and
        // end the success path.
        style.getClass();
        // (the banner request and AdView.loadAd of the Google Mobile Ads next-gen SDK, inlined by R8:
        // moved to AdLoadCallbackGoogleMobileAds; the stand-in SDK serves no ad)
    }
}
