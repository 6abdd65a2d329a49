/*
 * Shows and edits display-related device settings: screen brightness, screen-off timeout, Wi-Fi
 * and Bluetooth. onViewCreated looks up each preference using its title string as the key, seeds
 * it from Settings.System, WifiManager or BluetoothAdapter, and attaches tagged listener
 * delegates. onResume refreshes the values and starts a Timer that fires TimerAction every 2 s,
 * and onPause cancels it, so the periodic refresh runs only while the fragment is resumed. The
 * update methods return early until onViewCreated has filled in the cached preference and adapter
 * fields.
 */
package unnamed;

import jp.co.evbelio.android.launcher.R;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;

import androidx.preference.CheckBoxPreference;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.SeekBarPreference;

import java.util.Timer;

public class DisplaySettingsFragment extends FragmentBase {
    public static final int DEFAULT_VALUE = 0;

    /**
     * Non-null only between onResume and onPause.
     */
    public Timer refreshTimer;
    public WifiManager wifiManager;
    public BluetoothAdapter bluetoothAdapter;
    public ListPreference timeoutPreference;
    public SeekBarPreference brightnessPreference;
    public CheckBoxPreference wifiPreference;
    /**
     * Last raw values read from Settings.System; the brightness is on Android's 0–255 scale.
     */
    public int brightnessMode;
    public int brightness;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Preferences in this hierarchy are later found by keys equal to their title strings.
        addPreferencesFromResource(R.xml.preferences_display);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // These calls refresh the screen before the timer starts, so changes made while paused
        // show at once.
        updateBrightness();
        updateScreenTimeout();
        updateBluetoothState();

        // Cancels any timer still held, so only one periodic refresh runs.
        if (refreshTimer != null) {
            if (refreshTimer != null) {
                refreshTimer.cancel();
                refreshTimer = null;
            }
        }

        // The first run is immediate (delay 0) and then repeats every 2000 ms on the Timer's own
        // background thread.
        refreshTimer = new Timer();
        refreshTimer.schedule(
                new TimerAction(this, 0 ),
                0L,
                2000L
        );
    }

    @Override
    public final void onPause() {
        super.onPause();

        // A cancelled java.util.Timer cannot be scheduled again, which is why it is dropped here
        // and onResume creates a new one.
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
        }
    }

    /**
     * Copies the system screen-off timeout in milliseconds into the list as a string; for example,
     * 30000 selects the entry whose value is "30000".
     */
    public final void updateScreenTimeout() {
        androidx.fragment.app.FragmentActivity context = getActivity();

        // Returns early when ActivityViewUtils.isInvalid rejects the activity or the preference has not been
        // assigned yet.
        if (ActivityViewUtils.isInvalid(context) || timeoutPreference == null) {
            return;
        }
        // The preference is re-enabled on each call, so an earlier disable clears once the setting
        // becomes readable.
        timeoutPreference.setEnabled(true);

        try {
            int timeout = Settings.System.getInt(
                    context.getContentResolver(),
                    Settings.System.SCREEN_OFF_TIMEOUT
            );
            timeoutPreference.setValue(String.valueOf(timeout));
        } catch (Settings.SettingNotFoundException e) {
            // If the setting does not exist, the control is disabled instead of showing a stale
            // value.
            timeoutPreference.setEnabled(false);
        }
    }

    /**
     * Reads the brightness mode and level, then shows the level as a percentage on the seek bar.
     */
    public final void updateBrightness() {
        androidx.fragment.app.FragmentActivity activity = getActivity();

        if (ActivityViewUtils.isInvalid(activity) || brightnessPreference == null) {
            return;
        }
        brightnessPreference.setEnabled(true);

        try {
            brightnessMode = Settings.System.getInt(
                    activity.getContentResolver(),
                    Settings.System.SCREEN_BRIGHTNESS_MODE
            );
            brightness = Settings.System.getInt(
                    activity.getContentResolver(),
                    Settings.System.SCREEN_BRIGHTNESS
            );
            // Maps 0–255 to 0–100; for example, 128 / 255 × 100 = 50.2, which rounds to 50.
            int progress = Math.round(brightness / 255.0f * 100.0f);
            brightnessPreference.setValue(progress);
        } catch (Settings.SettingNotFoundException e) {
            brightnessPreference.setEnabled(false);
        }
    }

    /**
     * Syncs the checkbox and its on/off summary with the adapter's state; does nothing before
     * onViewCreated sets bluetoothAdapter.
     */
    public final void updateBluetoothState() {
        if (bluetoothAdapter != null) {
            CheckBoxPreference pref = (CheckBoxPreference) findPreference(getString(R.string.settings_display_bluetooth_title));

            if (pref != null) {
                boolean enabled = bluetoothAdapter.isEnabled();

                pref.setChecked(enabled);
                pref.setSummary(getString(
                        enabled ? R.string.settings_display_summary_mode_on
                                : R.string.settings_display_summary_mode_off
                ));
            }
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);

        // When no live context is available, wifiManager stays null, so the Wi-Fi preference is
        // not wired and the dividers are left as they are.
        Context context = ContextUtils.getLiveContext(this);

        if(context!= null)
        {
            // The service is fetched from the application context rather than the activity.
            wifiManager = (WifiManager) context.getApplicationContext()
                    .getSystemService(Context.WIFI_SERVICE);
            setDivider(null);
        }

        if (wifiManager != null) {
            wifiPreference = (CheckBoxPreference) findPreference(getString(R.string.settings_display_wifi_title));

            if (wifiPreference != null) {
                wifiPreference.setChecked(wifiManager.isWifiEnabled());
                // SettingChangeListener tag 0 handles Wi-Fi; tag 1 is used for the timeout below.
                wifiPreference.setOnPreferenceChangeListener(new SettingChangeListener(this, 0));
            }
        }

        CheckBoxPreference bluetoothPref = (CheckBoxPreference) findPreference(getString(R.string.settings_display_bluetooth_title));

        if (bluetoothPref != null) {
            // The adapter is null on devices without Bluetooth, and the preference is then
            // disabled.
            bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            if (bluetoothAdapter == null) {
                bluetoothPref.setEnabled(false);
            } else {
                bluetoothPref.setChecked(bluetoothAdapter.isEnabled());
                bluetoothPref.setOnPreferenceChangeListener(new TaggedDelegate(this, 8));
                updateBluetoothState();
            }
        }

        Preference clearTimeouts = findPreference(getString(R.string.settings_display_clear_timeouts_title));
        if (clearTimeouts != null) {
            clearTimeouts.setOnPreferenceClickListener(new DispatchHandler(this, 10));
        }

        brightnessPreference = (SeekBarPreference) findPreference(getString(R.string.settings_display_brightness_title));

        if (brightnessPreference != null) {
            // The current system value is shown before the change listener is attached.
            updateBrightness();
            brightnessPreference.setOnPreferenceChangeListener(new ComponentAdapter(this, 9));
        }

        timeoutPreference = (ListPreference) findPreference(getString(R.string.settings_display_timeout_title));

        if (timeoutPreference == null) {
            return;
        }
        updateScreenTimeout();
        timeoutPreference.setOnPreferenceChangeListener(new SettingChangeListener(this, 1));
    }
}
