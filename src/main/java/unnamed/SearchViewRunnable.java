/*
 * Runs one of two actions on a SearchView, chosen by the action code. Code 0 calls its s() method;
 * any other code clears the cursor of the adapter held in P.
 */
package unnamed;

import androidx.appcompat.widget.SearchView;

public final class SearchViewRunnable implements Runnable {
    public final int action;
    public final SearchView searchView;

    public SearchViewRunnable(SearchView searchView, int action) {

    this.action = action;
    this.searchView = searchView;
    }

    @Override
    public final void run() {
        int action = this.action;
        SearchView searchView = this.searchView;
        switch (action) {
            case 0:
                searchView.s();
                return;
            default:
                BaseCursorAdapter adapter = searchView.P;
                // changeCursor(null) runs only for a SuggestionsCursorAdapter; any other adapter,
                // or null, is left alone.
                if (adapter instanceof SuggestionsCursorAdapter) {
                    adapter.changeCursor(null);
                }
                return;
        }
    }
}
