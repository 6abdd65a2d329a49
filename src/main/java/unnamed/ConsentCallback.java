package unnamed;

import android.util.Log;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

import jp.co.evbelio.android.launcher.home.MainActivity;

/**
 * MainActivity's UMP consent update listener (success and failure): after a successful update
 * the consent form is shown if required; once it is dismissed, ads are set up the first time
 * they may be requested (the same check MainActivity makes right after asking for the update).
 */
public final class ConsentCallback implements ConsentInformation.OnConsentInfoUpdateSuccessListener,
        ConsentInformation.OnConsentInfoUpdateFailureListener, ConsentForm.OnConsentFormDismissedListener {

    public final MainActivity activity;

    public ConsentCallback(MainActivity activity) {
        this.activity = activity;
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
