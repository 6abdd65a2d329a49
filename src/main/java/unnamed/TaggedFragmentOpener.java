package unnamed;

import jp.co.evbelio.android.launcher.R;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import jp.co.evbelio.android.launcher.home.menu.SelectAppInMenuFragment;
import jp.co.evbelio.android.launcher.setting.SettingChangeThemePartsFragment;

/**
 * The first screen SettingActivity shows for an action that names something: kind 1 the app
 * picker for a menu slot's action key (SelectAppInMenuFragment), kind 2 the theme parts settings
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
        if (kind != 1) {
            // the parts screen loads its preferences and title from its arguments
            return SettingChangeThemePartsFragment.newInstance(R.xml.preferences_change_theme_parts, R.string.themes, value);
        }
        // the app picker for a menu slot's action key ("select from all apps" in its "app to launch" dialog)
        Bundle args = new Bundle();
        args.putInt("layoutId", R.layout.fragment_select_app_setting);
        args.putInt("titleId", R.string.select_xxx);
        args.putInt("titleSubId", R.string.app_to_launch);
        args.putString("parentKey", value);
        Fragment fragment = new SelectAppInMenuFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /** Puts the fragment in the container, in place of what it held, under tag. */
    public void showFragment(FragmentManager fragmentManager, int containerId, String tag) {
        replaceFragment(fragmentManager, containerId, tag);
    }
}
