package unnamed;

import jp.co.evbelio.android.launcher.theme.category.CategoryDetailTabFragment;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import jp.co.evbelio.android.launcher.home.TitleEditFragment;

/**
 * Builds a fragment from two strings. Kind 2: the title editor (TitleEditFragment) for an item's
 * uuid and the tag of the fragment the item was added to (its "uuid" and "itemAddedFragmentTag"
 * arguments).
 */
public final class CategoryFragmentLauncher extends FragmentProvider {

    public final String first;

    public final String second;

    public final int kind;

    public CategoryFragmentLauncher(String first, String second, int kind) {
        this.first = first;
        this.second = second;
        this.kind = kind;
    }

    @Override
    public final Fragment createFragment() {
        switch (this.kind) {
            case 0:
                // The category tabs showing every theme: first is the title, second the unique key.
                return CategoryDetailTabFragment.newInstance("", this.first, this.second);
            default:
                final Bundle bundle = new Bundle();
                bundle.putString("uuid", this.first);
                bundle.putString("itemAddedFragmentTag", this.second);
                final TitleEditFragment fragment = new TitleEditFragment();
                fragment.setArguments(bundle);
                return fragment;
        }
    }
}
