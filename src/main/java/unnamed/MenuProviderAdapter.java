package unnamed;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.core.view.MenuProvider;

import jp.co.evbelio.android.launcher.BusProvider;
import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.theme.DetailFragment;

/**
 * The options menu of a screen; kind names the screen that owns it (activity holds that screen).
 * Kind 1, the theme detail: the favorite and delete items. Its menu is kept on the fragment, which
 * shows or hides the items; a chosen item goes to the fragment (favorite) or on the event bus.
 * The other kinds add no items.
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
            default:
                return false;
        }
    }
}
