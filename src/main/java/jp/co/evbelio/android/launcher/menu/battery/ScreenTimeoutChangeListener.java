package jp.co.evbelio.android.launcher.menu.battery;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.preference.Preference;
import android.provider.Settings;

/**
 * The battery screen's screen-timeout choice (BatteryActivity): the picked value (ms) becomes the
 * system's screen-off timeout. Android lets an app write it only once the user has allowed this
 * app to change system settings; until then its settings screen opens and nothing is stored.
 */
public class ScreenTimeoutChangeListener implements Preference.OnPreferenceChangeListener {

    private final Activity activity;

    public ScreenTimeoutChangeListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        if (!Settings.System.canWrite(activity)) {
            activity.startActivity(new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS,
                    Uri.parse("package:" + activity.getPackageName())));
            return false;
        }
        return Settings.System.putInt(activity.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT,
                Integer.parseInt(newValue.toString()));
    }
}
