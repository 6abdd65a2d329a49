package unnamed;

import io.realm.Realm;

import jp.co.evbelio.android.launcher.model.Favorite;
import jp.co.evbelio.android.launcher.theme.DetailFragment;

/**
 * Adds the detail's theme to the favorites, or removes it when it is there (type "theme", keyed by
 * the theme id); result[0] tells whether it was added. kind names the caller (7, the detail).
 */
public final class FavoriteToggleTransaction implements Realm.Transaction {
    public final int kind;
    public final DetailFragment fragment;
    public final boolean[] result;
    public final String imageUrl;

    public FavoriteToggleTransaction(int kind, DetailFragment fragment, boolean[] result, String imageUrl) {
        this.kind = kind;
        this.fragment = fragment;
        this.result = result;
        this.imageUrl = imageUrl;
    }

    @Override
    public final void execute(Realm realm) {
        result[0] = Favorite.toggle(realm, Favorite.TYPE_THEME, String.valueOf(fragment.themeId), imageUrl);
    }
}
