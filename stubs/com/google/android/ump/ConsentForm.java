/*
 * Stand-in for UMP's ConsentForm (com.google.android.ump, not served): see UserMessagingPlatform.
 */
package com.google.android.ump;

import android.app.Activity;

public interface ConsentForm {

    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError formError);
    }

    void show(Activity activity, OnConsentFormDismissedListener listener);
}
