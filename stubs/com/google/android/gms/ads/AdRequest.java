/*
 * Stand-in for the Google Mobile Ads SDK (com.google.android.gms:play-services-ads, not usefully
 * served on Maven Central): the public names the app calls; no ad ever loads, every request ends in
 * onAdFailedToLoad with "No fill." (code 3), so ad slots stay empty.
 */
package com.google.android.gms.ads;

public final class AdRequest {
    public static final int ERROR_CODE_INTERNAL_ERROR = 0;
    public static final int ERROR_CODE_INVALID_REQUEST = 1;
    public static final int ERROR_CODE_NETWORK_ERROR = 2;
    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {}

    public static final class Builder {
        public Builder addKeyword(String keyword) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
