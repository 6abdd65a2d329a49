package unnamed;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.home.drawer.DrawerFragment;
import jp.co.evbelio.android.launcher.home.menu.MenuFragment;
import jp.co.evbelio.android.launcher.setting.SettingFragment;

/**
 * Builds the screen MainActivity opens over the home: kind 0 the drawer (DrawerFragment),
 * kind 1 the menu (MenuFragment).
 * Without a host (FragmentOpener(kind)) it builds SettingActivity's first screen, named by the
 * tag SettingActivity shows it under: kind 8 the settings list (SettingFragment), 0 "sd4" the
 * wallpaper switches (PermissionSettingsFragment), 5 "re4" and 7 "nd4" the screens FragmentFactory
 * kinds 27 and 22 build under those tags, 6 "qd4" the home screen's settings (as SettingsOpener 9).
 */
public final class FragmentOpener extends FragmentProvider {

    public final Object host;

    public final int kind;

    public FragmentOpener(Object host, int kind) {
        this.host = host;
        this.kind = kind;
    }

    public FragmentOpener(int kind) {
        this(null, kind);
    }

    @Override
    public final Fragment createFragment() {
        if (this.host == null) {
            return createSettingFragment();
        }
        switch (this.kind) {
            case 0:
                return new DrawerFragment();
            default:
                return new MenuFragment();
        }
    }

    private Fragment createSettingFragment() {
        switch (this.kind) {
            case 0: {
                final PermissionSettingsFragment fragment = new PermissionSettingsFragment();
                final Bundle arguments = new Bundle();
                arguments.putInt("preferencesRedId", R.xml.preferences_wallpaper);
                arguments.putInt("titleId", R.string.wallpaper);
                fragment.setArguments(arguments);
                return fragment;
            }
            case 5:
                return new FragmentFactory(27).createFragment();
            case 6:
                return new SettingsOpener(9).createFragment();
            case 7:
                return new FragmentFactory(22).createFragment();
            default:
                return new SettingFragment();
        }
    }

    /** Puts the fragment in the container, in place of what it held, under tag. */
    public void showFragment(FragmentManager fragmentManager, int containerId, String tag) {
        replaceFragment(fragmentManager, containerId, tag);
    }
}
