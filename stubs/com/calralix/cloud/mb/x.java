/*
 * Stand-in for the NCMB push SDK's core (com.calralix.cloud.mb.x, a renamed NCMB; the SDK is not to
 * be had): initialisation is accepted, log lines go to android.util.Log.
 */
package com.calralix.cloud.mb;

import android.content.Context;
import android.util.Log;

public final class x {
    private x() {}

    /** Initialises the SDK with the application and client keys. */
    public static void a(Context context, String applicationKey, String clientKey) {}

    /** Debug log line. */
    public static void d(String tag, String message) {
        Log.d(tag, message);
    }
}
