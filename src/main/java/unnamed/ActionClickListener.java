package unnamed;

import android.view.View;

/**
 * The "see all" actions of the theme home list: kinds 0 and 1 are the header's button and text,
 * kinds 2 and 3 the new and pickup sections' texts. Each opens the category detail tabs.
 */
public final class ActionClickListener implements View.OnClickListener {
    public final BrowseThemesAdapter adapter;
    public final int kind;

    public ActionClickListener(BrowseThemesAdapter adapter, int kind) {
        this.adapter = adapter;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        adapter.openCategoryTab();
    }
}
