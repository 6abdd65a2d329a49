/*
 * Stand-in for the runtime of the OEM FiveAd-style SDK behind com.elvovia.oemad (the vendor SDK is
 * not to be had): keeps the settings OemFiveAd's calls make and loads no ad.
 */
package com.elvovia.oemad;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public final class AdRuntime extends OemFiveAd {
    private static AdRuntime instance;
    public final OemFiveAdConfig config;
    private List<MediaUserAttribute> userAttributes = new ArrayList<>();
    private boolean loadingEnabled = true;
    private boolean soundEnabled = true;

    private AdRuntime(OemFiveAdConfig config) {
        this.config = config;
    }

    /** The first configuration stays. */
    public static synchronized void initialize(Context context, OemFiveAdConfig config) {
        if (instance == null) instance = new AdRuntime(config);
    }

    public static synchronized AdRuntime getInstance() {
        if (instance == null) throw new IllegalStateException("OemFiveAd is not initialized.");
        return instance;
    }

    @Override
    public int getVersion() {
        return 1;
    }

    @Override
    public void setMediaUserAttributes(List<MediaUserAttribute> userAttributes) {
        this.userAttributes = new ArrayList<>(userAttributes);
    }

    @Override
    public void enableLoading(boolean enable) {
        loadingEnabled = enable;
    }

    @Override
    public boolean isLoadingEnabled() {
        return loadingEnabled;
    }

    @Override
    public void enableSound(boolean enable) {
        soundEnabled = enable;
    }

    @Override
    public boolean isSoundEnabled() {
        return soundEnabled;
    }
}
