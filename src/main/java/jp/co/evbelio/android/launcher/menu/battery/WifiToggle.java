/*
 * Links a checkbox preference to Wi-Fi through WifiManager. Ticking the box calls setWifiEnabled,
 * and its result decides whether the box keeps its new value. Between onResume and onPause a Wi-Fi
 * state broadcast sets the box to the current state. onResume and onPause must come in pairs,
 * because unregistering a receiver that is not registered throws.
 */
package jp.co.evbelio.android.launcher.menu.battery;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;
import android.preference.CheckBoxPreference;

/**
 * The battery screen's Wi-Fi box (BatteryActivity): a tick turns Wi-Fi on or off; while the screen
 * shows, the box follows Wi-Fi's state.
 */
public class WifiToggle extends BroadcastReceiver {

    private final Activity activity;
    private final CheckBoxPreference preference;
    private final WifiManager wifiManager;

    public WifiToggle(Activity activity, CheckBoxPreference preference) {
        this.activity = activity;
        this.preference = preference;
        // The manager comes from the application context, not from the activity.
        this.wifiManager = (WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // When setWifiEnabled returns false, the box keeps its previous value.
        preference.setOnPreferenceChangeListener((p, newValue) -> wifiManager.setWifiEnabled((Boolean) newValue));
    }

    public void onResume() {
        // The box is synced before registering, so a change made while the screen was away shows
        // right away.
        preference.setChecked(wifiManager.isWifiEnabled());
        activity.registerReceiver(this, new IntentFilter(WifiManager.WIFI_STATE_CHANGED_ACTION));
    }

    public void onPause() {
        activity.unregisterReceiver(this);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Reads isWifiEnabled on every state change, which is true only once Wi-Fi is fully
        // enabled.
        preference.setChecked(wifiManager.isWifiEnabled());
    }
}
