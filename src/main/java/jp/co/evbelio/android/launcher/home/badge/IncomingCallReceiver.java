/*
 * Adds one to the incoming-call badge when a phone-state broadcast reports IDLE and the last
 * stored state was RINGING. That pairing means the phone rang and then stopped without going
 * off-hook. The previous state is kept in shared preferences between broadcasts. Nothing runs
 * while the badge item is disabled.
 */
package jp.co.evbelio.android.launcher.home.badge;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import jp.co.evbelio.android.launcher.R;

import unnamed.ContextUtils;
import unnamed.LauncherHelper;
import unnamed.PrefUtils;
import unnamed.PreferenceHelper;

public class IncomingCallReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {
        Context appContext = ContextUtils.getAppContext(context);
        if (appContext == null) return;
        if (intent == null) return;
        String homeIncomingCallBadge = PreferenceHelper.getPrefs(appContext)
                .getString(appContext.getString(R.string.home_incoming_call_badge_key), "");
        if (!LauncherHelper.isItemEnabled(appContext, homeIncomingCallBadge)) return;
        String lastState = PreferenceHelper.getPrefs(appContext)
                .getString(appContext.getString(R.string.last_call_state_key), "");
        String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);

        // Example: RINGING then OFFHOOK stores OFFHOOK, so the later IDLE adds nothing. An OFFHOOK
        // right after IDLE returns before the store, so IDLE stays recorded and the call that ends
        // it adds nothing either.
        if (TextUtils.equals(state, TelephonyManager.EXTRA_STATE_OFFHOOK)) {
            if (TextUtils.equals(lastState, TelephonyManager.EXTRA_STATE_IDLE)) {
                return;
            }
        } else if (TextUtils.equals(state, TelephonyManager.EXTRA_STATE_IDLE)) {
            if (TextUtils.equals(lastState, TelephonyManager.EXTRA_STATE_RINGING)) {
                LauncherHelper.reportBadgeCount(1, appContext, homeIncomingCallBadge, true);
            }
        }

        PrefUtils.putString(appContext, R.string.last_call_state_key, state);
    }
}
