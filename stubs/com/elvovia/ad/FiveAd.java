/*
 * Stand-in for the FiveAd-style ad SDK behind com.elvovia.ad (the vendor SDK is not to be had):
 * loads no ad; every load ends in the ERROR state and onFiveAdError(NO_FILL), so ad slots stay empty.
 */
package com.elvovia.ad;

import android.content.Context;

public final class FiveAd {
    private static FiveAd singleton;
    private final FiveAdConfig config;
    private boolean soundEnabled = true;
    private boolean loadingEnabled = true;

    private FiveAd(FiveAdConfig config) {
        this.config = config;
    }

    /** The first configuration stays, as with the SDK. */
    public static synchronized void initialize(Context context, FiveAdConfig config) {
        if (singleton == null) singleton = new FiveAd(config);
    }

    public static synchronized FiveAd getSingleton() {
        if (singleton == null) throw new IllegalStateException("FiveAd is not initialized.");
        return singleton;
    }

    public void enableSound(boolean enable) {
        soundEnabled = enable;
    }

    public boolean isSoundEnabled() {
        return soundEnabled;
    }

    public void enableLoading(boolean enable) {
        loadingEnabled = enable;
    }

    public boolean isLoadingEnabled() {
        return loadingEnabled;
    }
}
