/*
 * Builds a new DetailFragment for a theme, whose arguments carry the theme id, the unique key and
 * two fixed values.
 */
package unnamed;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import jp.co.evbelio.android.launcher.theme.DetailFragment;

public final class ThemeDetailFactory extends ClampUtil {
    public final int themeId;
    public final String uniqueKey;

    public ThemeDetailFactory(int themeId, String uniqueKey) {
        super();
        this.themeId = themeId;
        this.uniqueKey = uniqueKey;
    }

    /**
     * Each call makes a new fragment and a new bundle, so repeated calls never share argument
     * state.
     */
    @Override
    public final Fragment createFragment() {
        Fragment fragment = new DetailFragment();
        Bundle arguments = new Bundle();
        arguments.putInt("id", this.themeId);
        arguments.putString("OPEN_THEME_PACKAGE", "");
        arguments.putString("uniqueKey", this.uniqueKey);
        arguments.putString("campaignInfo", "icon_set_detail");
        // The arguments are attached before the fragment is returned, so they exist before any
        // fragment manager adds it.
        fragment.setArguments(arguments);
        return fragment;
    }
}
