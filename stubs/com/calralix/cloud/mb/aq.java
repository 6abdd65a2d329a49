/*
 * Stand-in for the NCMB push SDK's push handler (com.calralix.cloud.mb.aq, a renamed NCMB
 * NCMBPush; the SDK is not to be had): a received GCM message is handed on, as the SDK does, to
 * the app's push receiver (the "com.calralix.cloud.mb.RECEIVE" broadcast with the message's
 * "com.calralix.Data" extra).
 */
package com.calralix.cloud.mb;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public final class aq {
    private aq() {}

    /** Hands a received push message on to the app's push receiver. */
    public static void a(Context context, Intent intent) {
        Intent push = new Intent("com.calralix.cloud.mb.RECEIVE").setPackage(context.getPackageName());
        push.putExtra("com.calralix.Data", intent.getStringExtra("com.calralix.Data"));
        context.sendBroadcast(push);
    }

    /** Sets the activity a push notification opens. */
    public static void a(Activity activity, Class<?> activityClass) {}
}
