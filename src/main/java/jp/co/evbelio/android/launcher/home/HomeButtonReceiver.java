/*
 * Marks that Home was pressed by calling setHomeButtonPressed(true) on MainActivity. This only
 * happens when the broadcast's context is a MainActivity instance; for any other context the
 * broadcast is ignored.
 */
package jp.co.evbelio.android.launcher.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import jp.co.evbelio.android.plushome.lib.v3.util.Log;

/**
 * Receiver for press Home buttons.
 */
public class HomeButtonReceiver extends BroadcastReceiver {
    public static final String TAG = HomeButtonReceiver.class.getName();

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d(TAG);
        if (!(context instanceof MainActivity)) {
            return;
        }

        ((MainActivity) context).setHomeButtonPressed(true);
    }
}
