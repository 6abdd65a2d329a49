package unnamed;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import jp.co.evbelio.android.launcher.theme.IconSetDetailFragment;
import jp.co.evbelio.android.launcher.theme.ThemesActivity;
import jp.co.evbelio.android.launcher.theme.category.CategoryDetailTabFragment;

/**
 * The first screen the theme gallery opens from its intent. Kind 0: an icon set's detail (first
 * is the icon id, second the theme id); kind 1: a category's tabs (first is the tag, second the
 * title). Both get the activity's first unique key.
 */
public final class ThemeFragmentOpener extends ClampUtil {
    public final ThemesActivity activity;
    public final String first;
    public final String second;
    public final int kind;

    public ThemeFragmentOpener(ThemesActivity activity, String first, String second, int kind) {
        this.activity = activity;
        this.first = first;
        this.second = second;
        this.kind = kind;
    }

    @Override
    public final Fragment createFragment() {
        switch (kind) {
            case 0: {
                Fragment fragment = new IconSetDetailFragment();
                Bundle arguments = new Bundle();
                arguments.putString("iconId", first);
                arguments.putString("themeId", second);
                arguments.putString("uniqueKey", activity.firstUniqueKey);
                fragment.setArguments(arguments);
                return fragment;
            }
            default:
                return CategoryDetailTabFragment.newInstance(first, second, activity.firstUniqueKey);
        }
    }
}
