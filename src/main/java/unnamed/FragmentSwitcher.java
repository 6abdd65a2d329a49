package unnamed;

import jp.co.evbelio.android.launcher.setting.SettingUninstallFragment;
import androidx.fragment.app.Fragment;

import jp.co.evbelio.android.launcher.theme.ThemesSearchFragment;
import jp.co.evbelio.android.launcher.wallpaper.WallpaperFragment;
import jp.co.evbelio.android.launcher.weather.WeatherFragment;
import jp.co.evbelio.android.launcher.weather.WeatherSearchFragment;

/**
 * Builds a screen's fragment by kind: 12 the theme search (ThemesSearchFragment), 14 and 16 the
 * weather place search (WeatherSearchFragment), 15 the forecast (WeatherFragment), 8 the wallpaper
 * list (WallpaperFragment), 3 the uninstall questionnaire (SettingUninstallFragment).
 */
public final class FragmentSwitcher extends FragmentProvider {
    public final int kind;

    public FragmentSwitcher(int kind) {
        this.kind = kind;
    }

    @Override
    public final Fragment createFragment() {
        switch (kind) {
            case 3:
                return new SettingUninstallFragment();
            case 8:
                return new WallpaperFragment();
            case 12:
                return new ThemesSearchFragment();
            case 15:
                return new WeatherFragment();
            default:
                return new WeatherSearchFragment();
        }
    }
}
