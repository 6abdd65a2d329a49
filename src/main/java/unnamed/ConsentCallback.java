package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;
import com.google.android.libraries.ads.mobile.sdk.common.LoadAdError;
import com.google.android.libraries.ads.mobile.sdk.interstitial.InterstitialAd;
import com.google.android.ump.UserMessagingPlatform;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;

import jp.co.evbelio.android.launcher.R;

import jp.co.evbelio.android.launcher.home.MainActivity;
import jp.co.evbelio.android.launcher.home.ShuffleAdFragment;
import jp.co.evbelio.android.launcher.theme.ThemeChangeActivity;

/**
 * MainActivity's UMP consent update listener (success and failure): after a successful update
 * the consent form is shown if required; once it is dismissed, ads are set up the first time
 * they may be requested (the same check MainActivity makes right after asking for the update).
 * As the answer of AdConsentManager.checkConsent (AdConsentCheckCallback), kind picks the screen: 0 the shuffle
 * screen's interstitial, 1 the theme change's interstitial, 2 RecommendView's icon ad.
 */
public final class ConsentCallback implements ConsentInformation.OnConsentInfoUpdateSuccessListener,
        ConsentInformation.OnConsentInfoUpdateFailureListener, ConsentForm.OnConsentFormDismissedListener,
        AdConsentCheckCallback {

    public final MainActivity activity;
    public final int kind;
    public final Object target;
    public final AdPresenter presenter;
    public final MultiTypeHolder callback;
    public final Context context;
    public final BaseActivity hostActivity;

    public ConsentCallback(MainActivity activity) {
        this.activity = activity;
        this.kind = -1;
        this.target = null;
        this.presenter = null;
        this.callback = null;
        this.context = null;
        this.hostActivity = null;
    }

    public ConsentCallback(Object target, int kind) {
        this.activity = null;
        this.kind = kind;
        this.target = target;
        this.presenter = null;
        this.callback = null;
        this.context = null;
        this.hostActivity = null;
    }

    public ConsentCallback(AdPresenter presenter, MultiTypeHolder callback, Context context, BaseActivity hostActivity) {
        this.activity = null;
        this.kind = 2;
        this.target = null;
        this.presenter = presenter;
        this.callback = callback;
        this.context = context;
        this.hostActivity = hostActivity;
    }

    @Override
    public final void onResult(boolean success) {
        switch (this.kind) {
            case 0: {
                // The shuffle screen's interstitial load listener (LoadedAdShowRunnable case 5 shows a
                // loaded ad; a failed load fades the content in, CallbackTask kind 15).
                ThirdPartyFeature listener = new ThirdPartyFeature((ShuffleAdFragment) this.target, 0);
                if (success) {
                    InterstitialAd.load(request(((ShuffleAdFragment) this.target).requireContext(), R.string.ad_unit_id_shuffle_interstitial), listener);
                    return;
                }
                // Without consent the screen goes on as after a failed load.
                new Handler(Looper.getMainLooper()).post(new CallbackTask(listener, (LoadAdError) null));
                return;
            }
            case 1: {
                // The theme change's interstitial load listener: a failed load cancels the loading
                // timeout (CallbackTask kind 23), a loaded one is shown (LoadedAdShowRunnable case 9).
                LauncherActionHandler listener = new LauncherActionHandler((ThemeChangeActivity) this.target, 24);
                if (success) {
                    InterstitialAd.load(request((ThemeChangeActivity) this.target, R.string.ad_unit_id_theme_change_interstitial), listener);
                    return;
                }
                ((ThemeChangeActivity) this.target).mainHandler.post(new CallbackTask(listener, 23));
                return;
            }
            default:
                if (success) {
                    // (with consent: the native icon ad request of the Google Mobile Ads next-gen
                    // SDK for RecommendView's ad slots; the stand-in SDK serves no ad)
                    return;
                }
                // Without consent every ad slot is hidden.
                this.callback.hideOverlays(null);
        }
    }

    /** The interstitial's ad request for the unit, built as the rewarded ad's is (ThemeDownloadCallback). */
    private static SessionConfig request(Context context, int unitId) {
        return new SessionConfig(context.getString(unitId), new LinkedHashSet(), null, new LinkedHashMap(), new Bundle(),
                new HashSet(), new HashSet(), new LinkedHashMap(), null);
    }

    @Override
    public final void onConsentInfoUpdateSuccess() {
        UserMessagingPlatform.loadAndShowConsentFormIfRequired(this.activity, this);
    }

    @Override
    public final void onConsentInfoUpdateFailure(FormError formError) {
        Log.w("MainActivity", "consent info update failed: " + formError.getMessage());
    }

    @Override
    public final void onConsentFormDismissed(FormError formError) {
        final MainActivity activity = this.activity;
        if (activity.consentInfo.canRequestAds() && !activity.adsRequested.getAndSet(true)) {
            AdConsentManager.checkConsent(activity.getApplicationContext(), null);
            activity.startAdsSetup();
        }
    }
}
