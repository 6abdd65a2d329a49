package unnamed;

import android.content.Intent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import java.lang.ref.WeakReference;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SearchView;
import androidx.core.view.MenuProvider;
import androidx.fragment.app.Fragment;

import jp.co.evbelio.android.launcher.BusProvider;
import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.theme.DetailFragment;
import jp.co.evbelio.android.launcher.theme.ThemesSearchActivity;

/**
 * The options menu of a screen; kind names the screen that owns it (activity holds that screen).
 * Kind 1, the theme detail: the favorite and delete items. Its menu is kept on the fragment, which
 * shows or hides the items; a chosen item goes to the fragment (favorite) or on the event bus.
 * Kind 10, the theme store's tabs: the search item, which opens the theme search screen. Kind 9,
 * the theme search screen: its search item, expanded into a search field whose submitted query
 * runs the search. The other kinds add no items.
 */
public final class MenuProviderAdapter implements MenuProvider {
    public final Object activity;
    public final int kind;

    public MenuProviderAdapter(Object activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onCreateMenu(@NonNull Menu menu, @NonNull MenuInflater menuInflater) {
        switch (kind) {
            case 1:
                menuInflater.inflate(R.menu.menu_theme_detail, menu);
                ((DetailFragment) activity).optionsMenu = menu;
                return;
            case 9: {
                menuInflater.inflate(R.menu.menu_themes_search, menu);
                MenuItem item = menu.findItem(R.id.menu_search_theme);
                SearchView searchView = (SearchView) item.getActionView();
                searchView.setQueryHint(((ThemesSearchActivity) activity).getString(R.string.search_theme));
                // The search (AppHelper2.searchThemes) keeps the item weakly and collapses it on each answer.
                searchView.setOnQueryTextListener(new ThemesSearchQueryListener(new AppHelper2(0, this, new WeakReference<>(item)), searchView));
                item.expandActionView();
                return;
            }
            case 10:
                menuInflater.inflate(R.menu.menu_themes, menu);
                return;
            default:
        }
    }

    @Override
    public final void onPrepareMenu(@NonNull Menu menu) {
        switch (kind) {
            case 1:
                ((DetailFragment) activity).updateFavoriteMenuItem();
                return;
            default:
        }
    }

    @Override
    public final boolean onMenuItemSelected(@NonNull MenuItem menuItem) {
        switch (kind) {
            case 1:
                if (menuItem.getItemId() == R.id.menu_favorite) {
                    ((DetailFragment) activity).showRegisterDialog();
                    return true;
                }
                BusProvider.getInstance().post(new MenuSelectedEvent(menuItem.getItemId()));
                return true;
            case 10: {
                if (menuItem.getItemId() != R.id.menu_search_theme) {
                    return false;
                }
                Fragment fragment = (Fragment) activity;
                fragment.startActivity(new Intent(fragment.requireContext(), ThemesSearchActivity.class));
                return true;
            }
            default:
                return false;
        }
    }
}
