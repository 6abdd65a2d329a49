package unnamed;

import android.util.SparseIntArray;

import android.graphics.Bitmap;
import android.view.View;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import jp.co.evbelio.android.launcher.model.Favorite;
import jp.co.evbelio.android.launcher.model.gson.ThemesGson;
import jp.co.evbelio.android.launcher.picasso.PicassoManager;
import jp.co.evbelio.android.launcher.picasso.RoundedCornersTransformation;
import jp.co.evbelio.android.launcher.R;

/**
 * The my-page favourites grid: ad rows as the base adapter binds them, and a theme row per
 * favourite whose preview comes from the favourite's image URL; a tap opens the theme's detail.
 */
public final class FavoritesAdapter extends AdListAdapter {
    public final ArrayList<Favorite> favorites;

    public FavoritesAdapter(BaseActivity baseActivity, ArrayList<AdItem> arrayList, ArrayList<Favorite> favorites, int i, int i2) {
        super(baseActivity, arrayList, AnimUtils.newUniqueKey(), "jp.co.evbelio.android.launcher.theme.mypage.MyPageFavoriteFragment");
        this.favorites = favorites;
        this.defaultPlaceholder = PrefUtils.createPlaceholder(baseActivity.getApplicationContext(), i, i2);
        // The ad rows (types 2, 3 and 4) take my page's ad units, as on its other tabs.
        SparseIntArray sparseIntArray = new SparseIntArray();
        sparseIntArray.put(2, R.string.unit_theme_list1);
        sparseIntArray.put(3, R.string.unit_theme_list2);
        sparseIntArray.put(4, R.string.unit_theme_list3);
        this.itemIds = sparseIntArray;
    }

    @Override
    public final void bindItem(ItemViewHolder itemViewHolder, int i) {
        BaseActivity baseActivity = (BaseActivity) this.activityRef.get();
        if (ActivityViewUtils.isUnavailable(baseActivity)) {
            return;
        }
        AdItem adItem = (AdItem) this.items.get(i);
        ThemesGson.ThemeInfo theme = adItem.themeInfo;
        // Rows without a theme (ads, the header) are bound by the base adapter.
        if (adItem.viewType != 6 || theme == null) {
            super.bindItem(itemViewHolder, i);
            return;
        }
        this.pendingImages.put(i, new WeakReference(itemViewHolder));
        itemViewHolder.overlayView.setVisibility(View.GONE);
        itemViewHolder.rootView.setOnClickListener(new ClickHandler2(7, this, adItem));
        float dimensionPixelOffset = (float) baseActivity.getResources().getDimensionPixelOffset(R.dimen.theme_rounded_corner_radius);
        PicassoManager.getInstance().loadWeb(this.appContext, theme.image, "jp.co.evbelio.android.launcher.theme.mypage.MyPageFavoriteFragment").placeholder(this.defaultPlaceholder).fit().centerCrop().transform(new RoundedCornersTransformation((int) dimensionPixelOffset)).config(Bitmap.Config.RGB_565).into(itemViewHolder.imageView);
    }
}
