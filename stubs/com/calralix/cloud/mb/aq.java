/*
 * Stand-in for the NCMB push SDK's push handler (com.calralix.cloud.mb.aq, a renamed NCMB
 * NCMBPush; the SDK is not to be had): accepts the calls; no push service runs here, so nothing
 * is shown.
 */
package com.calralix.cloud.mb;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public final class aq {
    private aq() {}

    /** Handles a received push message: none can arrive here. */
    public static void a(Context context, Intent intent) {}

    /** Sets the activity a push notification opens. */
    public static void a(Activity activity, Class<?> activityClass) {}
}
