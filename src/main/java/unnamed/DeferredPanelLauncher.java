package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * Reacts to a yes/no result. True builds a launch config for this format and hands it to
 * AdLauncher. False posts the failure handler to the main thread.
 */
public final class DeferredPanelLauncher implements AdConsentCheckCallback {
    public final AdPresenter presenter;
    public final AdFailureHandler failureHandler;
    public final Context context;
    public final int titleRes;
    public final AdCallbacks format;
    public final BaseActivity activity;
    public final ViewGroup container;
    public final AppHelper2 helper;

    public DeferredPanelLauncher(AdPresenter adPresenter, AdFailureHandler adFailureHandler, Context context, int i, AdCallbacks adCallbacks, BaseActivity baseActivity, ViewGroup viewGroup, AppHelper2 appHelper2) {
        this.presenter = adPresenter;
        this.failureHandler = adFailureHandler;
        this.context = context;
        this.titleRes = i;
        this.format = adCallbacks;
        this.activity = baseActivity;
        this.container = viewGroup;
        this.helper = appHelper2;
    }

    @Override
    public final void onResult(boolean z) {
        // With consent (z), the native ad request and NativeAdLoader.load of the Google Mobile Ads
        // next-gen SDK ran here, inlined by R8 (moved to DeferredPanelLauncherGoogleMobileAds). The
        // stand-in SDK serves no ad: its load ends in "No fill.", whose callback runs the same
        // failure handler, so the slot leaves the screen either way.
        // Posted rather than run inline, so the failure handler runs on the main thread after this
        // call returns, whichever thread called dispatch.
        new Handler(Looper.getMainLooper()).post(this.failureHandler);
    }
}
