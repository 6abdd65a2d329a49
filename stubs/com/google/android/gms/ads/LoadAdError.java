/*
 * Stand-in for the Google Mobile Ads SDK (com.google.android.gms:play-services-ads, not usefully
 * served on Maven Central): the public names the app calls; no ad ever loads, every request ends in
 * onAdFailedToLoad with "No fill." (code 3), so ad slots stay empty.
 */
package com.google.android.gms.ads;

public final class LoadAdError extends AdError {

    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }

    /** The answer every request gets here. */
    static LoadAdError noFill() {
        return new LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No fill.", "com.google.android.gms.ads");
    }

    /** No ad server answered, so there is no response information. */
    public ResponseInfo getResponseInfo() {
        return null;
    }
}
