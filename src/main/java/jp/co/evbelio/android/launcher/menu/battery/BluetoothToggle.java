/*
 * Links a checkbox preference to the Bluetooth adapter. Ticking the box calls enable or disable,
 * and the call's result decides whether the box keeps its new value. Between onResume and onPause
 * a state broadcast makes the box show the adapter's current state, so the box settles once the
 * switch is done. onResume and onPause must come in pairs, because unregistering a receiver that
 * is not registered throws.
 */
package jp.co.evbelio.android.launcher.menu.battery;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.preference.CheckBoxPreference;

/**
 * The battery screen's Bluetooth box (BatteryActivity): a tick turns Bluetooth on or off; while
 * the screen shows, the box follows Bluetooth's state. A device without Bluetooth leaves it off.
 */
@SuppressLint("MissingPermission")
public class BluetoothToggle extends BroadcastReceiver {

    private final Activity activity;
    private final CheckBoxPreference preference;
    private final BluetoothAdapter adapter;

    public BluetoothToggle(Activity activity, CheckBoxPreference preference) {
        this.activity = activity;
        this.preference = preference;
        BluetoothManager manager = (BluetoothManager) activity.getSystemService(Context.BLUETOOTH_SERVICE);
        // The adapter is null when there is no Bluetooth manager or no adapter.
        this.adapter = manager == null ? null : manager.getAdapter();
        // Disabling the box when the adapter is null keeps the change listener from running with a
        // null adapter.
        preference.setEnabled(adapter != null);
        preference.setOnPreferenceChangeListener((p, newValue) ->
                (Boolean) newValue ? adapter.enable() : adapter.disable());
    }

    public void onResume() {
        // isEnabled is true only in the fully on state, so the box stays clear while Bluetooth is
        // turning on.
        preference.setChecked(adapter != null && adapter.isEnabled());
        activity.registerReceiver(this, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
    }

    public void onPause() {
        activity.unregisterReceiver(this);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The broadcast's extras are ignored; the adapter is read again on each state change.
        preference.setChecked(adapter != null && adapter.isEnabled());
    }
}
