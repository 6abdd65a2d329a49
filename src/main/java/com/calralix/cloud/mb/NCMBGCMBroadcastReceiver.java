/*
 * Receives a broadcast and calls GoogleCloudMessaging.getInstance. Only intents whose message type
 * is "gcm" are passed to aq.a; any other type is logged as a warning together with its extras.
 */
package com.calralix.cloud.mb;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class NCMBGCMBroadcastReceiver extends BroadcastReceiver
{
  public void onReceive(Context paramContext, Intent paramIntent)
  {
    com.google.android.gms.gcm.GoogleCloudMessaging.getInstance(paramContext);
    if ("gcm".equals(com.google.android.gms.gcm.GoogleCloudMessaging.getMessageType(paramIntent)))
    {
      aq.a(paramContext, paramIntent);
      return;
    }
    x.d("com.calralix.cloud.mb.NCMBGCMBroadcastReceiver", "warn: " + paramIntent.getExtras().toString());
  }
}
