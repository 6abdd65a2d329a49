/*
 * Sends an install referrer to analytics. When a broadcast carries a "referrer" extra, its decoded
 * value is recorded as an "installReferrer" event on "/home" with the value 1. A null intent or
 * one without the extra is ignored.
 */
package jp.co.evbelio.android.launcher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.OldHelpers;

import jp.co.evbelio.android.plushome.lib.util.AnalyticsTracker;

public class LauncherInstallReferrerReceiver extends BroadcastReceiver
{
  public void onReceive(Context paramContext, Intent paramIntent)
  {
    if (paramIntent == null)
      return;
    String str1 = "onReceive action:" + paramIntent.getAction();
    if (paramIntent.getStringExtra("referrer") == null)
      return;
    // The referrer goes through OldHelpers.urlDecode before being sent. prepare is called on each broadcast before
    // trackEvent.
    String str = OldHelpers.urlDecode(paramIntent.getStringExtra("referrer"));
    AnalyticsTracker localAnalyticsTracker = AnalyticsTracker.getInstance(paramContext);
    localAnalyticsTracker.prepare();
    localAnalyticsTracker.trackEvent("/home", "installReferrer", str, 1L);
  }
}
