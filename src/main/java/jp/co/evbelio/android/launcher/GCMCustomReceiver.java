/*
 * Sets up push registration and filters incoming push payloads. When the "notify_on" preference is
 * true, initPush calls x.a with keys, registers a sender through al.b() with a
 * RegistrationHandler, and passes MainActivity to aq.a. onReceive reads the same preference and
 * parses the JSON held in the data extra. It drops the payload when it is limited to older
 * versions, then either stores it or hands it to PushMessageHandler, and records an analytics
 * event.
 */
package jp.co.evbelio.android.launcher;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.support.v4.app.SettingStore;

import com.calralix.cloud.mb.al;
import com.calralix.cloud.mb.aq;
import com.calralix.cloud.mb.x;

import jp.co.evbelio.android.launcher.util.PushMessageHandler;
import jp.co.evbelio.android.plushome.lib.util.AnalyticsTracker;
import jp.co.evbelio.android.plushome.lib.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class GCMCustomReceiver extends BroadcastReceiver
{
  public static void initPush(Activity paramActivity)
  {
    Context localContext = paramActivity.getApplicationContext();
    if (isNotifyEnabled(localContext))
    {
      x.a(paramActivity, "YOUR_APPLICATION_KEY", "YOUR_CLIENT_KEY");
      al localal = al.b();
      localal.a("YOUR_SENDER_ID", new RegistrationHandler(localal));
      aq.a(paramActivity, jp.co.evbelio.android.launcher.home.MainActivity.class);
    }
  }

  /**
   * The default is true, so notifications stay on until the user turns "notify_on" off.
   */
  private static boolean isNotifyEnabled(Context paramContext)
  {
    return PreferenceManager.getDefaultSharedPreferences(paramContext).getBoolean("notify_on", true);
  }

  public void onReceive(Context paramContext, Intent paramIntent)
  {
    // This holds the payload only after it passes the timing and version check.
    JSONObject localJSONObject1 = null;
    if (paramIntent != null)
      paramIntent.toString();
    if (paramIntent != null)
    {
      boolean bool = isNotifyEnabled(paramContext);
      String str = "notifyOn:" + bool;
      if (bool)
      {
        try
        {
          // A missing "com.calralix.Data" extra, bad JSON or a missing key ends in the catch blocks
          // and is only logged.
          JSONObject localJSONObject2 = new JSONObject(paramIntent.getExtras().getString("com.calralix.Data"));
          // timing 1 only applies to installs older than the given version code
          if ((localJSONObject2 != null) && ((localJSONObject2.getInt("timing") != 1) || (android.support.v4.app.OldHelpers.getVersionCode(paramContext) < localJSONObject2.getInt("versionCode"))))
            localJSONObject1 = localJSONObject2;
          // The value stays null when timing is 1 and the installed version code is not below
          // "versionCode". Example: timing 1, versionCode 500 and installed code 520 drop the
          // payload, and no event is tracked.
          if (localJSONObject1 != null)
          {
            localJSONObject1.toString();
            // Type 2 payloads are written with SettingStore.putString under "gcm.notify" as a JSON string. Every
            // other type goes to PushMessageHandler straight away.
            if (localJSONObject1.getInt("type") == 2)
              SettingStore.putString(paramContext, "gcm.notify", localJSONObject1.toString());
            else
              PushMessageHandler.handle(paramContext, localJSONObject1);
            // The event is tracked on both the stored path and the handled path, but only when
            // nothing before it has thrown.
            AnalyticsTracker.getInstance(paramContext).trackEvent("/home", "notifyReceiveSuccess", "yes", 1L);
          }
        }
        catch (JSONException localJSONException)
        {
          Logger.error("GCMCustomReceiver", localJSONException);
        }
        catch (Throwable localThrowable)
        {
          // Any other failure, such as one inside PushMessageHandler or SettingStore, is logged
          // here as well, so it does not leave the try block.
          Logger.error("GCMCustomReceiver", localThrowable);
        }
      }
    }
  }
}
