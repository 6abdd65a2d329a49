/*
 * Stand-in for the OEM FiveAd-style SDK's configuration (com.elvovia.oemad; the vendor SDK is not
 * to be had): see AdRuntime.
 */
package com.elvovia.oemad;

public final class OemFiveAdConfig {
    public final String appId;
    public boolean isTest;

    public OemFiveAdConfig(String appId) {
        this.appId = appId;
    }
}
