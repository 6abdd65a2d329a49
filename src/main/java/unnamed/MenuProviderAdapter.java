package unnamed;

import android.content.Intent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import java.lang.ref.WeakReference;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SearchView;
import androidx.core.util.Pair;
import androidx.core.view.MenuProvider;
import androidx.fragment.app.Fragment;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import jp.co.evbelio.android.launcher.BusProvider;
import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.model.Profile;
import jp.co.evbelio.android.launcher.profile.ProfileEditFragment;
import jp.co.evbelio.android.launcher.theme.DetailFragment;
import jp.co.evbelio.android.launcher.theme.ThemesSearchActivity;
import jp.co.evbelio.android.launcher.wallpaper.WallpaperActivity;
import jp.co.evbelio.android.launcher.wallpaper.WallpaperFragment;

/**
 * The options menu of a screen; kind names the screen that owns it (activity holds that screen).
 * Kind 1, the theme detail: the favorite and delete items. Its menu is kept on the fragment, which
 * shows or hides the items; a chosen item goes to the fragment (favorite) or on the event bus.
 * Kind 6, the profile editor: its save item stores the entry (ProfileSaver; the value is required),
 * tells the list (ProfileEvent) and closes the editor. Kind 12, the wallpaper list: its item lists
 * the other apps that set wallpapers (WallpaperActivity.loadWallpapers). Kind 10, the theme store's
 * tabs: the search item, which opens the theme search screen. Kind 9, the theme search screen: its search item, expanded into a search field whose submitted query
 * runs the search. Kind 5, the plus-icon screen: its background colour and delete items, handled by
 * LauncherActionHandler kind 10. The other kinds add no items.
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
            case 6:
                menuInflater.inflate(R.menu.menu_profile_editor, menu);
                return;
            case 12:
                menuInflater.inflate(R.menu.menu_wallpaper_list, menu);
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
            case 5:
                menuInflater.inflate(R.menu.menu_plus_icon_select, menu);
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
            case 12: {
                if (menuItem.getItemId() != R.id.wallpaper_other_apps) {
                    return false;
                }
                if (((WallpaperFragment) activity).getHostActivity() instanceof WallpaperActivity) {
                    ((WallpaperActivity) ((WallpaperFragment) activity).getHostActivity()).loadWallpapers();
                }
                return true;
            }
            case 6: {
                if (menuItem.getItemId() != R.id.profile_save) {
                    return false;
                }
                ProfileEditFragment fragment = (ProfileEditFragment) activity;
                View view = fragment.getView();
                if (view == null) {
                    return true;
                }
                String value = ((EditText) view.findViewById(R.id.profile_value)).getText().toString();
                if (fragment.validateRequired(view, value, R.id.profile_value_layout)) {
                    return true;
                }
                Profile profile = new Profile();
                profile.setUuid(fragment.profile != null ? fragment.profile.getUuid() : AnimUtils.randomId());
                Pair category = (Pair) ((Spinner) view.findViewById(R.id.yotuGroupSpinner)).getSelectedItem();
                profile.setCategoryKey((String) category.first);
                profile.setCategory((String) category.second);
                profile.setValue(value);
                profile.setUpdatedAt(System.currentTimeMillis());
                androidx.fragment.app.FragmentManager manager = fragment.getParentFragmentManager();
                Completable.create(new ProfileSaver(profile)).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(() -> {
                            BusProvider.getInstance().post(new ProfileEvent());
                            manager.popBackStack();
                        }, error -> { });
                return true;
            }
            case 10: {
                if (menuItem.getItemId() != R.id.menu_search_theme) {
                    return false;
                }
                Fragment fragment = (Fragment) activity;
                fragment.startActivity(new Intent(fragment.requireContext(), ThemesSearchActivity.class));
                return true;
            }
            case 5:
                return new LauncherActionHandler(activity, 10).onMenuItemClick(menuItem);
            default:
                return false;
        }
    }
}
