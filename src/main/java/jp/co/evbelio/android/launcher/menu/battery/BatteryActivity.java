/*
 * A preference screen of battery-related controls. onCreate loads the preferences, wraps the Wi-Fi
 * and Bluetooth check boxes in toggle objects, and seeds the screen-timeout list from the system
 * setting. Each onResume and onPause is forwarded to both toggles, which onCreate has already
 * created by then. Tapping the GPS entry opens the system location settings.
 */
package jp.co.evbelio.android.launcher.menu.battery;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceScreen;
import android.provider.Settings;
import android.widget.Toast;

import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.plushome.lib.util.Logger;

public class BatteryActivity extends PreferenceActivity {

    private WifiToggle wifiToggle;
    private BluetoothToggle bluetoothToggle;

    @Override
    protected void onPause() {
        super.onPause();
        wifiToggle.onPause();
        bluetoothToggle.onPause();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu_preference);
        addPreferencesFromResource(R.xml.menu_battery);

        // Wi-Fi トグル　ON/OFF
        CheckBoxPreference wifiPref = (CheckBoxPreference) findPreference("toggle_wifi");
        wifiToggle = new WifiToggle(this, wifiPref);

        // Bluetooth トグル　ON/OFF
        CheckBoxPreference bluetoothPref = (CheckBoxPreference) findPreference("toggle_bluetooth");
        bluetoothToggle = new BluetoothToggle(this, bluetoothPref);

        // スリープ時間
        ListPreference screenSleepPref = (ListPreference) findPreference("toggle_screen_timeout");
        // Reads the current timeout in milliseconds, or 30000 if it has never been set.
        // ListPreference values are strings, so an entry is selected only if its value equals this
        // exact number.
        int currentTimeout = Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, 30000);
        screenSleepPref.setValue(String.valueOf(currentTimeout));

        // List selections are handed to ScreenTimeoutChangeListener, which is given this activity.
        Preference.OnPreferenceChangeListener listener = new ScreenTimeoutChangeListener(this);
        screenSleepPref.setOnPreferenceChangeListener(listener);

    }

    @Override
    public boolean onPreferenceTreeClick(PreferenceScreen screen, Preference preference) {
        // GPS は位置情報設定画面を開く
        if (preference.getKey().equals("toggle_gps")) {
            try {
                // Only the GPS key is handled here. If no activity can handle the
                // location-settings intent, the error is logged and a short toast is shown
                // instead.
                startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
            }
            catch (ActivityNotFoundException e) {
                Logger.e("BatteryActivity", e);
                Toast.makeText(getApplicationContext(), R.string.activity_error_not_found,
                        Toast.LENGTH_SHORT).show();
            }
        }

        // Every click is still passed to the superclass, including the GPS one after the settings
        // screen has been launched.
        return super.onPreferenceTreeClick(screen, preference);
    }

    @Override
    protected void onResume() {
        super.onResume();
        wifiToggle.onResume();
        bluetoothToggle.onResume();
    }

}
