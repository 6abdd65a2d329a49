package unnamed;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import jp.co.evbelio.android.launcher.home.menu.MenuFragment;
import jp.co.evbelio.android.launcher.setting.SettingChangeThemePartsFragment;

/**
 * The first screen SettingActivity shows for an action that names something: kind 1 the menu
 * settings (MenuFragment) for the action key, kind 2 the theme parts settings
 * (SettingChangeThemePartsFragment) for a theme package ("OPEN_THEME_PACKAGE").
 */
public final class TaggedFragmentOpener extends FragmentProvider {
    public final String value;
    public final int kind;

    public TaggedFragmentOpener(String value, int kind) {
        this.value = value;
        this.kind = kind;
    }

    @Override
    public Fragment createFragment() {
        Bundle args = new Bundle();
        Fragment fragment;
        if (kind == 1) {
            args.putString("actionKey", value);
            fragment = new MenuFragment();
        } else {
            args.putString("OPEN_THEME_PACKAGE", value);
            fragment = new SettingChangeThemePartsFragment();
        }
        fragment.setArguments(args);
        return fragment;
    }

    /** Puts the fragment in the container, in place of what it held, under tag. */
    public void showFragment(FragmentManager fragmentManager, int containerId, String tag) {
        replaceFragment(fragmentManager, containerId, tag);
    }
}
