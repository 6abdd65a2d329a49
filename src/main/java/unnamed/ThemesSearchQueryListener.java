package unnamed;

import androidx.appcompat.widget.SearchView;

/**
 * The theme search field's query listener: a submitted query runs the search (AppHelper2.searchThemes,
 * whose secondary is the search screen's menu provider); typing alone does nothing.
 */
public final class ThemesSearchQueryListener implements SearchView.OnQueryTextListener {
    public final AppHelper2 helper;
    public final SearchView searchView;

    public ThemesSearchQueryListener(AppHelper2 helper, SearchView searchView) {
        this.helper = helper;
        this.searchView = searchView;
    }

    @Override
    public final boolean onQueryTextSubmit(String query) {
        searchView.clearFocus();
        helper.searchThemes(query);
        return true;
    }

    @Override
    public final boolean onQueryTextChange(String newText) {
        return false;
    }
}
