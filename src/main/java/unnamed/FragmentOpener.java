package unnamed;

import androidx.fragment.app.Fragment;

import jp.co.evbelio.android.launcher.home.drawer.DrawerFragment;
import jp.co.evbelio.android.launcher.home.menu.MenuFragment;

/**
 * Builds the screen MainActivity opens over the home: kind 0 the drawer (DrawerFragment),
 * kind 1 the menu (MenuFragment).
 */
public final class FragmentOpener extends FragmentProvider {

    public final Object host;

    public final int kind;

    public FragmentOpener(Object host, int kind) {
        this.host = host;
        this.kind = kind;
    }

    @Override
    public final Fragment createFragment() {
        switch (this.kind) {
            case 0:
                return new DrawerFragment();
            default:
                return new MenuFragment();
        }
    }
}
