/*
 * Stand-in for the FiveAd-style ad SDK behind com.elvovia.ad (the vendor SDK is not to be had):
 * loads no ad; every load ends in the ERROR state and onFiveAdError(NO_FILL), so ad slots stay empty.
 */
package com.elvovia.ad;

import java.util.EnumSet;

public final class FiveAdConfig {
    public final String appId;
    public EnumSet<FiveAdFormat> formats = EnumSet.allOf(FiveAdFormat.class);
    public boolean isTest;

    public FiveAdConfig(String appId) {
        this.appId = appId;
    }
}
