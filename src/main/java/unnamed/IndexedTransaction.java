package unnamed;

import io.realm.Realm;

import jp.co.evbelio.android.launcher.model.Favorite;
import jp.co.evbelio.android.launcher.theme.DetailFragment;

/**
 * Kind 18, the loaded theme detail: a favorite of this theme takes the detail's current image.
 */
public final class IndexedTransaction implements Realm.Transaction {
    public final DetailFragment fragment;
    public final int kind;

    public IndexedTransaction(DetailFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void execute(Realm realm) {
        Favorite.updateImageUrlIfNeeded(realm, Favorite.TYPE_THEME, String.valueOf(fragment.themeId), fragment.themeDetail.detail.image1);
    }
}
