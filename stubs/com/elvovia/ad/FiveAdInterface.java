/*
 * Stand-in for the FiveAd-style ad SDK behind com.elvovia.ad (the vendor SDK is not to be had):
 * loads no ad; every load ends in the ERROR state and onFiveAdError(NO_FILL), so ad slots stay empty.
 */
package com.elvovia.ad;

public interface FiveAdInterface {
    void setListener(FiveAdListener listener);

    void loadAd();

    FiveAdState getState();

    String getSlotId();
}
