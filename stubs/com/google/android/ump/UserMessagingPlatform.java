/*
 * Stand-in for Google's User Messaging Platform SDK (com.google.android.ump:user-messaging-platform,
 * not served on Maven Central): the calls the app makes, answering as for a user outside the EEA
 * (no consent form required, ads may be requested) unless the app's own request asks for the EEA
 * debug geography; no form is ever loaded, since none can be had here.
 */
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class UserMessagingPlatform {

    public interface OnConsentFormLoadSuccessListener {
        void onConsentFormLoadSuccess(ConsentForm consentForm);
    }

    public interface OnConsentFormLoadFailureListener {
        void onConsentFormLoadFailure(FormError formError);
    }

    private static ConsentInformationImpl information;

    private UserMessagingPlatform() {}

    public static synchronized ConsentInformation getConsentInformation(Context context) {
        if (information == null) information = new ConsentInformationImpl();
        return information;
    }

    /** No form can be had here: the failure listener is told so on the main thread. */
    public static void loadConsentForm(Context context, OnConsentFormLoadSuccessListener success,
            OnConsentFormLoadFailureListener failure) {
        post(() -> failure.onConsentFormLoadFailure(noForm()));
    }

    /** Dismisses at once: without an error when no form is required, else with "form unavailable". */
    public static void loadAndShowConsentFormIfRequired(Activity activity,
            ConsentForm.OnConsentFormDismissedListener listener) {
        boolean required = getConsentInformation(activity).getConsentStatus() == ConsentInformation.ConsentStatus.REQUIRED;
        post(() -> listener.onConsentFormDismissed(required ? noForm() : null));
    }

    /** The privacy options form cannot be had here either. */
    public static void showPrivacyOptionsForm(Activity activity, ConsentForm.OnConsentFormDismissedListener listener) {
        post(() -> listener.onConsentFormDismissed(noForm()));
    }

    static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    private static FormError noForm() {
        return new FormError(FormError.ErrorCode.INTERNAL_ERROR, "No consent form is available.");
    }
}
