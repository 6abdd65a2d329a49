/*
 * Creates a new fragment on each createFragment call and picks its type by kind: 0 gives a
 * DiyScreenFragment and any other value a DiyDockFragment. Both receive the home fragment's
 * current item scale under the "itemScale" argument key.
 */
package unnamed;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import jp.co.evbelio.android.launcher.home.diy.DiyDockFragment;
import jp.co.evbelio.android.launcher.home.diy.DiyHomeFragment;
import jp.co.evbelio.android.launcher.home.diy.DiyScreenFragment;

public final class DiyFragmentFactory extends FragmentProvider {
    public final int kind;
    public final DiyHomeFragment homeFragment;

    public DiyFragmentFactory(DiyHomeFragment homeFragment, int kind) {
        this.kind = kind;
        this.homeFragment = homeFragment;
    }

    @Override
    public final Fragment createFragment() {
        Fragment fragment;
        int kind = this.kind;
        DiyHomeFragment homeFragment = this.homeFragment;

        switch (kind) {
            case 0:
                Bundle screenArgs = new Bundle();
                // The scale is read when the fragment is created, not when the factory was built,
                // so later changes on the home fragment are picked up.
                float screenScale = homeFragment.getItemScale();
                screenArgs.putFloat("itemScale", screenScale);

                fragment = new DiyScreenFragment();
                fragment.setArguments(screenArgs);
                break;

            default:
                Bundle dockArgs = new Bundle();
                float dockScale = homeFragment.getItemScale();
                dockArgs.putFloat("itemScale", dockScale);

                fragment = new DiyDockFragment();
                fragment.setArguments(dockArgs);
                break;
        }
        return fragment;
    }
}
