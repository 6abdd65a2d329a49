/*
 * Stand-in for the AppDriver ad SDK (net.adways.appdriver.sdk, obfuscated names; the SDK is not to be
 * had): accepts the set-up calls; no offer wall or ad is shown.
 */
package net.adways.appdriver.sdk;

import android.content.Context;

public final class g {
    private g() {}

    /** Turns the SDK's test mode on or off. */
    public static void a(boolean testMode) {}

    /** Sets the SDK up for a site id and key; mode 0 is the production server. */
    public static void a(Context context, int siteId, String siteKey, int mode) {}
}
