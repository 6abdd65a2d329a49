/*
 * Raises the SMS badge by the number of PDUs in an incoming SMS broadcast, but only while the
 * badge item is enabled. A missing bundle, a "pdus" extra that is not an array, or an empty array
 * reports nothing.
 */
package jp.co.evbelio.android.launcher.home.badge;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import jp.co.evbelio.android.launcher.R;

import unnamed.ContextUtils;
import unnamed.LauncherHelper;
import unnamed.PreferenceHelper;

public class SmsReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {
        Context appContext = ContextUtils.getAppContext(context);
        if (appContext == null) return;
        String homeSmsBroadcastBadge = PreferenceHelper.getPrefs(appContext)
                .getString(appContext.getString(R.string.home_sms_badge_key), "");
        if (!LauncherHelper.isItemEnabled(appContext, homeSmsBroadcastBadge)) return;
        Bundle bundle = intent.getExtras();
        if (bundle == null) return;
        Object uncastMessages =  bundle.get("pdus");
        if (!(uncastMessages instanceof Object[])) return;
        int len = ((Object[]) uncastMessages).length;
        // A message split into several parts carries one PDU per part, so one broadcast can raise
        // the badge by more than one.
        if (len <= 0) return;
        LauncherHelper.reportBadgeCount(len, appContext, homeSmsBroadcastBadge, true);
    }
}
