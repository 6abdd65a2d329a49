package unnamed;

import androidx.fragment.app.Fragment;

import jp.co.evbelio.android.launcher.theme.ThemesTabFragment;

/**
 * Kind 11: opens the theme gallery's tabs (ThemesActivity's default screen).
 */
public final class ThemesTabOpener extends ClampUtil {
    public final int kind;

    public ThemesTabOpener(int kind) {
        this.kind = kind;
    }

    @Override
    public final Fragment createFragment() {
        return new ThemesTabFragment();
    }
}
