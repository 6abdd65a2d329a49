/*
 * Binds rows of the user's installed themes list, with themeNames indexed by the same positions as
 * the base adapter's items. bindItem skips work when the activity is gone, leaves view types 7 and
 * 9 unbound, hands types 1 to 4 to the base adapter, and for every other type loads a rounded
 * theme preview image and attaches a click listener. removeItem always drops the first entry from
 * both lists.
 */
package unnamed;

import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.picasso.PicassoManager;
import jp.co.evbelio.android.launcher.picasso.RoundedCornersTransformation;

public final class MyThemesAdapter extends AdListAdapter {
    public static final int DEFAULT_TYPE = 0;
    public final ArrayList<String> themeNames;

    public MyThemesAdapter(BaseActivity baseActivity, ArrayList<AdItem> arrayList, ArrayList<String> themeNames, int i, int i2) {
        super(baseActivity, arrayList, AnimUtils.newUniqueKey(), "jp.co.evbelio.android.launcher.theme.mypage.MyPageMyThemesFragment");
        this.themeNames = themeNames;
        // The placeholder drawable is sized from i and i2 and reused for every preview load.
        this.defaultPlaceholder = PrefUtils.createPlaceholder(baseActivity.getApplicationContext(), i, i2);
        // Keys 2, 3 and 4 map to the three theme list unit string resources.
        SparseIntArray sparseIntArray = new SparseIntArray();
        sparseIntArray.put(2, R.string.unit_theme_list1);
        sparseIntArray.put(3, R.string.unit_theme_list2);
        sparseIntArray.put(4, R.string.unit_theme_list3);
        this.itemIds = sparseIntArray;
    }

    @Override
    public final void bindItem(ItemViewHolder itemViewHolder, int i) {
        BaseActivity baseActivity = (BaseActivity) this.activityRef.get();
        // If the activity is no longer usable, nothing is bound.
        if (!ActivityViewUtils.isUnavailable(baseActivity)) {
            AdItem adItem = (AdItem) this.items.get(i);
            int type = adItem.viewType;
            if (type != 7 && type != 9) {
                switch (type) {
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                        super.bindItem(itemViewHolder, i);
                        return;
                    default:
                        ArrayList<String> arrayList = this.themeNames;
                        // themeNames must reach this position, or get throws
                        // IndexOutOfBoundsException; an empty name leaves the holder as it is.
                        String str = arrayList.get(i);
                        if (!TextUtils.isEmpty(str)) {
                            ImageView imageView = itemViewHolder.imageView;
                            View view = itemViewHolder.overlayView;
                            // The holder is kept only through a WeakReference keyed by position,
                            // so pending loads do not keep it alive.
                            pendingImages.put(i, new WeakReference(itemViewHolder));
                            if (adItem.themeInfo != null && i < arrayList.size()) {
                                // Only items with theme info get a click listener, built with kind
                                // 1 from the theme name and the item.
                                itemViewHolder.rootView.setOnClickListener(new MultiActionClickListener(1, this, arrayList.get(i), adItem));
                            }
                            view.setVisibility(View.GONE);
                            ConnectivityMonitor.init(baseActivity.getApplicationContext());
                            boolean b = ConnectivityMonitor.isRestricted();
                            float dimensionPixelOffset = (float) baseActivity.getResources().getDimensionPixelOffset(R.dimen.theme_rounded_corner_radius);
                            // The image is fitted and center-cropped, rounded with the corner
                            // radius dimension, and decoded as RGB_565, two bytes per pixel with
                            // no alpha.
                            PicassoManager.getInstance().loadTheme(baseActivity.getApplicationContext(), new Uri.Builder().scheme("theme").authority(str).path("theme_preview").appendQueryParameter("saveMemory", String.valueOf(b)), "jp.co.evbelio.android.launcher.theme.mypage.MyPageMyThemesFragment").placeholder(this.defaultPlaceholder).fit().centerCrop().transform(new RoundedCornersTransformation((int) dimensionPixelOffset)).config(Bitmap.Config.RGB_565).into(imageView);
                            return;
                        }
                        return;
                }
            }
        }
    }

    @Override
    public final void removeItem(int i) {
        ArrayList<String> arrayList = this.themeNames;
        if (arrayList.size() > 0) {
            arrayList.remove(0);
            super.removeItem(0);
        }
    }

    @Override
    public final void onBindViewHolder(androidx.recyclerview.widget.RecyclerView.ViewHolder holder, int i) {
        // The holder must be an ItemViewHolder, or the cast throws.
        bindItem((ItemViewHolder) holder, i);
    }
}
