/*
 * Stand-in for UMP's consent state (com.google.android.ump, not served): see UserMessagingPlatform.
 * Unknown until the first update; the update answers "not required" (outside the EEA) unless the
 * request's debug settings ask for the EEA, which makes a form required that cannot be shown here.
 */
package com.google.android.ump;

import android.app.Activity;

final class ConsentInformationImpl implements ConsentInformation {
    private volatile int status = ConsentStatus.UNKNOWN;

    @Override
    public int getConsentStatus() {
        return status;
    }

    @Override
    public boolean canRequestAds() {
        return status == ConsentStatus.NOT_REQUIRED || status == ConsentStatus.OBTAINED;
    }

    @Override
    public boolean isConsentFormAvailable() {
        return status == ConsentStatus.REQUIRED;
    }

    @Override
    public PrivacyOptionsRequirementStatus getPrivacyOptionsRequirementStatus() {
        if (status == ConsentStatus.UNKNOWN) return PrivacyOptionsRequirementStatus.UNKNOWN;
        return status == ConsentStatus.NOT_REQUIRED ? PrivacyOptionsRequirementStatus.NOT_REQUIRED
                : PrivacyOptionsRequirementStatus.REQUIRED;
    }

    @Override
    public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
            OnConsentInfoUpdateSuccessListener success, OnConsentInfoUpdateFailureListener failure) {
        ConsentDebugSettings debug = params == null ? null : params.getConsentDebugSettings();
        boolean eea = debug != null && debug.getDebugGeography() == ConsentDebugSettings.DebugGeography.DEBUG_GEOGRAPHY_EEA;
        status = eea ? ConsentStatus.REQUIRED : ConsentStatus.NOT_REQUIRED;
        UserMessagingPlatform.post(success::onConsentInfoUpdateSuccess);
    }

    @Override
    public void reset() {
        status = ConsentStatus.UNKNOWN;
    }
}
