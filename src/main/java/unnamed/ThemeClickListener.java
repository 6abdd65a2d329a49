package unnamed;

import android.view.View;

import jp.co.evbelio.android.launcher.model.gson.ThemesGson;

/** Opens the detail of one theme of the browsing list, as a type-6 row's click does. */
public final class ThemeClickListener implements View.OnClickListener {
    public final BrowseThemesAdapter adapter;
    public final ThemesGson.ThemeInfo theme;

    public ThemeClickListener(BrowseThemesAdapter adapter, ThemesGson.ThemeInfo theme) {
        this.adapter = adapter;
        this.theme = theme;
    }

    @Override
    public final void onClick(View view) {
        new ClickHandler2(7, adapter, new AdItem(6, theme)).onClick(view);
    }
}
