/*
 * Receives the install-referrer broadcast and URL-decodes its "referrer" extra. Depending on a
 * boolean resource, it either logs the parameters as an event at once or stores the whole decoded
 * string in preferences. An empty or missing referrer is ignored.
 */
package jp.co.evbelio.android.launcher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import unnamed.LauncherHelper;
import unnamed.NetworkClient;
import unnamed.PrefUtils;

public class InstallReferrerReceiver extends BroadcastReceiver {

	@Override
	public final void onReceive(@NonNull final Context context, final Intent intent) {
		if (intent == null) return;
		final String referrerRaw = intent.getStringExtra("referrer");
		final String referrerDecoded = NetworkClient.urlDecode(referrerRaw);
		if (TextUtils.isEmpty(referrerDecoded)) return;

		final boolean alwaysSendReferrer = context.getResources().getBoolean(R.bool.always_send_referrer);
		if (alwaysSendReferrer) {
			final Bundle bundle = new Bundle();
			// Example: "k1=v1&k2&k3=a=b" yields k1=v1 and k3=a. k2 has no value and is skipped,
			// and any text after a second '=' is dropped.
			final String[] prmArray = referrerDecoded.split("&");
			for (String item : prmArray) {
				final String[] buffer = item.split("=");
				// skip invalid parameter
				if (buffer.length < 2) continue;
				bundle.putString(buffer[0], buffer[1]);
			}
			LauncherHelper.logEventWithBundle(context, R.string.action_install_referrer, bundle);
		} else {
			PrefUtils.storeValue(context, R.string.pref_referrer_param, referrerDecoded);
		}
	}
}
