/*
 * Starts ad setup once the consent form closes, using the activity's adsRequested flag so that
 * setup begins at most once. A form error starts setup directly; otherwise setup starts only when
 * the consent info allows ad requests.
 */
package unnamed;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.FormError;

import java.util.concurrent.atomic.AtomicBoolean;

import jp.co.evbelio.android.launcher.home.MainActivity;

public final class ConsentDismissListener implements ConsentForm.OnConsentFormDismissedListener {
  public final MainActivity activity;

  public ConsentDismissListener(MainActivity mainActivity) {
    this.activity = mainActivity;
  }

  @Override
  public final void onConsentFormDismissed(FormError formError) {
    int defaultValue = MainActivity.defaultValue;
    AtomicBoolean adsRequested = this.activity.adsRequested;
    if (formError != null) {
      formError.getErrorCode();
      formError.getMessage();
      if (!adsRequested.getAndSet(true)) {
        activity.startAdsSetup();
      }
    }
    // getAndSet returns true if the error branch already ran, so setup and checkConsent are
    // skipped in that case.
    if (activity.consentInfo.canRequestAds() && !adsRequested.getAndSet(true)) {
      AdConsentManager.checkConsent(activity.getApplicationContext(), null);
      activity.startAdsSetup();
    }
  }
}
