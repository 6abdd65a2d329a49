/*
 * A FragmentProvider that builds a new SearchFragment on each createFragment call, with the
 * constructor's flag stored in its arguments.
 */
package unnamed;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import jp.co.evbelio.android.launcher.search.SearchFragment;

/**
 * Opens SearchFragment, told through its "appSearch" argument whether it searches apps only.
 */
public final class SearchNavigator extends FragmentProvider {
    public final boolean appSearch;

    public SearchNavigator(boolean appSearch) {
        this.appSearch = appSearch;
    }

    @Override
    public Fragment createFragment() {
        SearchFragment fragment = new SearchFragment();
        Bundle args = new Bundle();
        args.putBoolean("appSearch", appSearch);
        // The arguments are set before any FragmentManager holds the fragment, since setArguments
        // may throw once the fragment's state is saved.
        fragment.setArguments(args);
        return fragment;
    }
}
