/*
 * Applies a preference change from the display settings screen to the device, choosing the action
 * by the type given at construction.
 */
package unnamed;

import android.provider.Settings;

import androidx.fragment.app.FragmentActivity;
import androidx.preference.Preference;
import jp.co.evbelio.android.launcher.R;

public final class SettingChangeListener implements Preference.OnPreferenceChangeListener {
   public final DisplaySettingsFragment fragment;
   public final int settingType;

   public SettingChangeListener(DisplaySettingsFragment fragment, int settingType) {
      this.settingType = settingType;
      this.fragment = fragment;
   }

   // Type 0 toggles Wi-Fi; any other type sets the screen-off timeout.
   @Override
   public final boolean onPreferenceChange(Preference preference, Object newValue) {
      // Returning true lets the preference store the new value; every path that does not apply the
      // change returns false.
      boolean result = false;
      boolean accepted = true;
      switch(this.settingType) {
      case 0:
         // A null value is rejected without touching the summary or the device.
         if (newValue == null) {
            break;
         }

         // Boolean.valueOf is true only for "true" in any letter case; any other text switches
         // Wi-Fi off.
         boolean enabled = Boolean.valueOf(newValue.toString());
         if (this.fragment.wifiManager != null) {
            if (enabled) {
               preference.setSummary(this.fragment.getString(R.string.setting_summary_on));
               this.fragment.wifiManager.setWifiEnabled(true);
            } else {
               preference.setSummary(this.fragment.getString(R.string.setting_summary_off));
               this.fragment.wifiManager.setWifiEnabled(false);
            }
            result = accepted;
         }
         break;
      default:
         if (newValue == null) {
            break;
         }

         // A non-numeric value throws NumberFormatException out of this method; "30000" writes
         // 30000, the timeout in milliseconds.
         int screenOffTimeout = Integer.valueOf(newValue.toString());
         FragmentActivity activity = this.fragment.getActivity();
         // An unavailable activity gives no content resolver, so the change is rejected.
         if (!ActivityViewUtils.isUnavailable(activity)) {
            Settings.System.putInt(activity.getContentResolver(), "screen_off_timeout", screenOffTimeout);
            result = accepted;
         }
      }

      return result;
   }
}
