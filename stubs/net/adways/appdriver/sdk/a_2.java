/*
 * Stand-in for the AppDriver ad SDK (net.adways.appdriver.sdk, obfuscated names; the SDK is not to be
 * had): accepts the set-up calls; no offer wall or ad is shown.
 */
package net.adways.appdriver.sdk;

import android.content.Context;

public final class a_2 {
    private a_2() {}

    /** Sends the app's launch for the given media id and key. */
    public static void a(Context context, int mediaId, String key) {}
}
