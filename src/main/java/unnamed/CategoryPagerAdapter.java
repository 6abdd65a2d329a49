/*
 * Supplies the two pages of a category tab pager. Each page is a new CategoryDetailFragment whose
 * argument bundle carries the page position as "tabNo" and the adapter's uniqueKey. TAB_TITLES
 * lists one title string resource per position, in the same order.
 */
package unnamed;

import androidx.viewpager2.adapter.FragmentStateAdapter;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import jp.co.evbelio.android.launcher.theme.category.CategoryDetailFragment;
import jp.co.evbelio.android.launcher.theme.category.CategoryDetailTabFragment;
import jp.co.evbelio.android.launcher.R;

public final class CategoryPagerAdapter extends FragmentStateAdapter {
    public static final int[] TAB_TITLES = new int[]{
            R.string.new_,
            R.string.popular
    };

    public final String uniqueKey;

    public CategoryPagerAdapter(CategoryDetailTabFragment fragment, String uniqueKey) {
        super(fragment);
        this.uniqueKey = uniqueKey;
    }

    @Override
    public final int getItemCount() {
        // Hard-coded to 2, which is also the number of entries in TAB_TITLES.
        return 2;
    }

    @Override
    public final Fragment createFragment(int position) {
        // A fresh fragment is built on every call, so whatever the page needs must travel in the
        // arguments bundle.
        Fragment fragment = new CategoryDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("tabNo", position);
        bundle.putString("uniqueKey", uniqueKey);
        fragment.setArguments(bundle);
        return fragment;
    }
}
