/*
 * Stand-in for the FiveAd-style ad SDK behind com.elvovia.ad (the vendor SDK is not to be had):
 * loads no ad; every load ends in the ERROR state and onFiveAdError(NO_FILL), so ad slots stay empty.
 */
package com.elvovia.ad;

public enum FiveAdState { NOT_LOADED, LOADING, LOADED, CLOSED, ERROR }
