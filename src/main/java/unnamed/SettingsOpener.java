package unnamed;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.setting.SettingAboutFragment;
import jp.co.evbelio.android.launcher.setting.SettingGestureFragment;
import jp.co.evbelio.android.launcher.setting.SettingHomeFragment;

/**
 * Builds a screen the settings list opens: kind 2 the about screen (SettingAboutFragment), kind 4
 * the screen logged as "be4" (SettingsFragment, whose ad-notice switch offers the purchase), kind 9
 * the home screen's settings ("qd4", SettingHomeFragment), kind 1 the gestures' ("ae4",
 * SettingGestureFragment).
 */
public final class SettingsOpener extends FragmentProvider {

    public final int kind;

    public SettingsOpener(int kind) {
        this.kind = kind;
    }

    @Override
    public final Fragment createFragment() {
        if (this.kind == 2) {
            return new SettingAboutFragment();
        }
        if (this.kind == 9 || this.kind == 1) {
            return this.kind == 9 ? SettingHomeFragment.newInstance(R.xml.preferences_home, R.string.home)
                    : SettingGestureFragment.newInstance(R.xml.preferences_gesture, R.string.prefs_gesture);
        }
        final SettingsFragment fragment = new SettingsFragment();
        final Bundle arguments = new Bundle();
        arguments.putInt("preferencesRedId", R.xml.preferences_settings);
        arguments.putInt("titleId", R.string.settings_support);
        fragment.setArguments(arguments);
        return fragment;
    }
}
