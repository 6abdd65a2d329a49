/*
 * Stand-in for the Google Mobile Ads next-gen SDK's LoadAdError
 * (com.google.android.libraries.ads.mobile.sdk.common, not served on Maven Central): why an ad load
 * failed. The decompiled files call it AdError.
 */
package com.google.android.libraries.ads.mobile.sdk.common;

public final class LoadAdError {
    private final String message;

    public LoadAdError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "LoadAdError: " + message;
    }
}
