/*
 * RecyclerView adapter whose rows are AdItem objects, where each item's viewType picks both the
 * layout and the binding. Types 1–4 are banner rows whose ads are attached lazily through a shared
 * AdPresenter, type 8 shows a grid of themes, and 7 and 9 get no data binding. Every other type
 * loads a rounded theme preview image with Picasso and attaches a click handler.
 * createItemViewHolder and bindItem both branch on getItemViewType. The presenter, the pending
 * image map and the placeholders are held by the adapter until clear (also reached through
 * detachAdapter) destroys the presenter's ads and drops it; the next ad bind then builds a fresh
 * presenter.
 */
package unnamed;

import jp.co.evbelio.android.launcher.Clearable;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elvovia.ad.FiveAdCustomLayout;
import com.squareup.picasso.Picasso;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import jp.co.evbelio.android.launcher.picasso.PicassoManager;
import jp.co.evbelio.android.launcher.picasso.RoundedCornersTransformation;
import jp.co.evbelio.android.launcher.theme.ThemesGridAdapter;
import jp.co.evbelio.android.plushome.lib.v3.util.CompositeKey;
import jp.co.evbelio.android.launcher.R;

/**
 * スクロールで表示するリスト
 */
public abstract class AdListAdapter extends androidx.recyclerview.widget.RecyclerView.Adapter implements Clearable {

    public static final int TYPE_NONE = 0;

    /**
     * A null view is ignored. A Clearable adapter is cleared first, so its ads are destroyed
     * before the RecyclerView lets go of it.
     */
    public static void detachAdapter(RecyclerView recyclerView) {
        if (recyclerView == null) {
            return;
        }
        androidx.recyclerview.widget.RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter instanceof Clearable) {
            ((Clearable)adapter).clear();
        }
        recyclerView.setAdapter(null);
    }

    /**
     * Held through a WeakReference, so the adapter does not keep the activity reachable; the
     * methods here check it with ActivityViewUtils.isUnavailable before use.
     */
    public final WeakReference activityRef;
    public final Context appContext;
    /**
     * Built on the first ad bind and reset to null by clear, so the first ad bind after a clear
     * creates a new presenter.
     */
    public AdPresenter adLoader;
    /**
     * Inflates the default theme preview layout; the other inflater below handles the ad, grid,
     * native and footer layouts. Both come from the application context.
     */
    public final LayoutInflater appInflater;
    /**
     * Changed in place by addItems, removeItem and removeAdItems; each element is read back as an
     * AdItem.
     */
    public final List items;
    /**
     * Maps an adapter position to a weak reference to the holder whose preview was last requested
     * there; emptied by clear.
     */
    public final SparseArray pendingImages;
    public final LayoutInflater inflater;
    public final String sourceTag;

    // デフォルトのプレースホルダ
    public BitmapDrawable defaultPlaceholder;

    // フォトグリッド用のプレースホルダ
    public BitmapDrawable gridPlaceholder;

    /**
     * Passed to the AdPresenter, to every Picasso web load and to the theme grid adapter.
     */
    public final String adUnitId;

    // 広告アイテムのIDを管理
    public SparseIntArray itemIds;

    // 広告をすでに表示した位置を管理
    public final ArrayList shownPositions;

    /**
     * The default placeholder is built here at the theme preview width and height. The grid
     * placeholder waits until bindPhotoGrid knows the cell size.
     */
    public AdListAdapter(BaseActivity baseActivity, List items, String sourceTag, String adUnitId) {
        this.activityRef = new WeakReference(baseActivity);
        this.appContext = baseActivity.getApplicationContext();
        this.inflater = LayoutInflater.from(this.appContext);
        this.appInflater = LayoutInflater.from(baseActivity.getApplicationContext());
        this.items = items;
        this.pendingImages = new SparseArray();
        this.sourceTag = sourceTag;
        Context applicationContext = baseActivity.getApplicationContext();
        Resources resources = applicationContext.getResources();
        this.defaultPlaceholder = PrefUtils.createPlaceholder(applicationContext, resources.getDimensionPixelSize(R.dimen.theme_preview_width), resources.getDimensionPixelSize(R.dimen.theme_preview_height));
        this.itemIds = new SparseIntArray();
        this.shownPositions = new ArrayList();
        this.adLoader = null;
        this.adUnitId = adUnitId;
    }

    /** The ad unit (string resource) of each ad row type. */
    public void setAdsData(SparseIntArray unitIds) {
        // Stores the caller's map itself rather than a copy, and attachAdView reads it by view
        // type. A missing key reads back as 0.
        this.itemIds = unitIds;
    }

    /**
     * New rows go in before the current last row, so that row stays last. With 5 rows, a list of 3
     * is inserted at index 4 and the old last row moves to index 7. An empty list takes them at
     * index 0.
     */
    public void addItems(ArrayList list) {
        int size;
        List itemList = this.items;
        if (!itemList.isEmpty()) {
            size = itemList.size() - 1;
        } else {
            size = 0;
        }
        itemList.addAll(size, list);
        notifyItemRangeInserted(size, list.size());
    }

    /**
     * Rows without themeInfo get no listener. ClickHandler2 kind 7 receives this adapter and the
     * item.
     */
    public void bindClickListener(ItemViewHolder itemViewHolder, AdItem adItem) {
        if (adItem.themeInfo == null) {
            return;
        }
        itemViewHolder.rootView.setOnClickListener(new ClickHandler2(7, this, adItem));
    }

    /**
     * Does nothing when the activity is unavailable. The slot is shown when the network is up, ads
     * are allowed and the presenter is under its limit. Otherwise it is hidden, unless this
     * position already showed an ad, in which case it is shown again. A banner is loaded only into
     * an empty slot.
     */
    public final void attachAdView(RelativeLayout relativeLayout, int position, int viewType) {
        AdCallbacks adCallbacks;
        BaseActivity baseActivity = (BaseActivity)this.activityRef.get();
        if (!ActivityViewUtils.isUnavailable(baseActivity)) {
            if (this.adLoader == null) {
                this.adLoader = new AdPresenter(this.appContext, this.adUnitId);
            }
            // Breaking out of this block skips the hiding step and goes straight to showing the
            // slot.
            showAd: {
                if (NetworkUtils.isConnected(this.appContext)) {
                    AdPresenter adPresenter = this.adLoader;
                    Context context = this.appContext;
                    adPresenter.getClass();
                    // Ads stop being added once the presenter's trackedViews count reaches its
                    // adWidthDp value.
                    if (AdPresenter.shouldShowAds(context) && adPresenter.trackedViews.size() < adPresenter.adWidthDp) {
                        break showAd;
                    }
                }
                relativeLayout.setVisibility(View.GONE);
                // A position that already showed an ad falls through and becomes visible again.
                if (!this.shownPositions.contains(position)) {
                    return;
                }
            }
            relativeLayout.setVisibility(View.VISIBLE);
            // A recycled holder that already contains a banner keeps it; only an empty slot gets a
            // new load.
            if (relativeLayout.getChildCount() == 0) {
                // View type 1 selects PRIMARY and types 2–4 select SECONDARY. getAdSizeForScreen
                // then adapts that choice to the screen resources.
                if (1 == viewType) {
                    adCallbacks = AdCallbacks.PRIMARY;
                } else {
                    adCallbacks = AdCallbacks.SECONDARY;
                }
                // This is the ad unit resource for this view type, or 0 when setAdsData gave none.
                int itemId = this.itemIds.get(viewType);
                RelativeLayout adContainer = new RelativeLayout(this.appContext);
                AdPresenter presenter = this.adLoader;
                Context context = this.appContext;
                Resources resources = context.getResources();
                presenter.getClass();
                AdCallbacks callbacks = AdPresenter.getAdSizeForScreen(resources, adCallbacks);
                this.adLoader.loadAdMobBanner(baseActivity, itemId, adContainer, callbacks, null, null, true);
                relativeLayout.addView(adContainer, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            }
            // Added on every visible bind, so one position can appear many times; contains only
            // asks whether it is there at all.
            this.shownPositions.add(Integer.valueOf(position));
            return;
        }
    }

    @Override
    public void clear() {
        // Drops the pending holder references and destroys every ad the presenter created. Nulling
        // the presenter makes the next attachAdView build a new one.
        this.pendingImages.clear();
        AdPresenter adPresenter = this.adLoader;
        if (adPresenter != null) {
            adPresenter.destroyAll();
        }
        this.adLoader = null;
    }

    /**
     * In this class the position is ignored and every row shares the default placeholder;
     * subclasses may override it.
     */
    public Drawable getPlaceholder(int position) {
        return this.defaultPlaceholder;
    }

    /**
     * Branches on view type. Types 1–4 attach an ad when the holder's theme_list_ad_container is a
     * RelativeLayout, 8 fills the theme grid, and 7 and 9 bind nothing. Every other type loads the
     * preview image and sets the click listener.
     */
    public void bindItem(ItemViewHolder itemViewHolder, int i) {
        AdItem adItem;
        int itemViewType = getItemViewType(i);
        if ((itemViewType == 1 || itemViewType == 2 || itemViewType == 3 || itemViewType == 4)) {
            if (itemViewHolder.rootView.findViewById(R.id.theme_list_ad_container) instanceof RelativeLayout) {
                attachAdView((RelativeLayout)itemViewHolder.rootView.findViewById(R.id.theme_list_ad_container), i, itemViewType);
                return;
            }
            return;
        }
        // Types 7 and 9 receive no data binding here.
        if (itemViewType != 7) {
            List list = this.items;
            if (itemViewType == 8) {
                adItem = (AdItem)list.get(i);
                bindPhotoGrid(itemViewHolder.rootView, adItem);
                return;
            } else if (itemViewType != 9) {
                adItem = (AdItem)list.get(i);
                loadImage(adItem, itemViewHolder, i);
                bindClickListener(itemViewHolder, adItem);
                return;
            }
        }
    }

    /**
     * Chooses the layout by view type. Types without a case, such as 5 or 6, get the theme preview
     * layout from the application-context inflater.
     */
    public ItemViewHolder createItemViewHolder(int i, ViewGroup viewGroup) {
        LayoutInflater layoutInflater = this.inflater;
        switch (i) {
            case 1:
            case 2:
            case 3:
            case 4:
                return new ItemViewHolder(layoutInflater.inflate(R.layout.item_ad_list_banner, viewGroup, false));
            default:
                return new ItemViewHolder(this.appInflater.inflate(R.layout.item_theme_detail_preview, viewGroup, false));
            case 7:
                return new ItemViewHolder(layoutInflater.inflate(R.layout.item_ad_list_grid, viewGroup, false));
            case 8:
                return new ItemViewHolder(layoutInflater.inflate(R.layout.item_ad_list_native, viewGroup, false));
            case 9:
                // Gives the banner container the logical height of the FiveAdCustomLayout already
                // in the activity's ad_container, so this row reserves the same height. When the
                // host is empty or the activity is unavailable, the layout's own height stays.
                View inflate = layoutInflater.inflate(R.layout.item_ad_list_banner, viewGroup, false);
                HostActivity activity = (BaseActivity)this.activityRef.get();
                if (!ActivityViewUtils.isUnavailable(activity)) {
                    ViewGroup adHost = (ViewGroup)activity.findViewById(R.id.ad_container);
                    if (adHost.getChildCount() > 0) {
                        // The first child of ad_container must be a FiveAdCustomLayout, or this
                        // cast throws ClassCastException.
                        FiveAdCustomLayout fiveAdCustomLayout = (FiveAdCustomLayout)adHost.getChildAt(0);
                        inflate.findViewById(R.id.theme_list_ad_container).getLayoutParams().height = fiveAdCustomLayout.getLogicalHeight();
                    }
                }
                return new ItemViewHolder(inflate);
            case 10:
                return new ItemViewHolder(layoutInflater.inflate(R.layout.item_ad_list_footer, viewGroup, false));
        }
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    /**
     * Returns -1 for a position at or past the end instead of reading the list.
     */
    @Override
    public final int getItemViewType(int i) {
        List list = this.items;
        if (list.size() <= i) {
            return -1;
        }
        return ((AdItem)list.get(i)).viewType;
    }

    /**
     * Does nothing for a negative index or an empty list.
     */
    public void removeItem(int i) {
        List list = this.items;
        if (!list.isEmpty() && i >= 0) {
            list.remove(i);
            notifyItemRemoved(i);
        }
    }

    /**
     * Walks from the end, so removing a row never shifts the indices still to be visited, and each
     * removal is reported at its own index. Types 1–4 and 109 count as ad rows. For rows [ad,
     * theme, ad], index 2 is removed first, then index 0.
     */
    public final void removeAdItems() {

        for (int i = this.items.size() - 1; i >= 0; i = i - 1) {
            int type = ((AdItem)this.items.get(i)).viewType;
            if (type == 1 || type == 2 || type == 3 || type == 4 || type == 109) {
                this.items.remove(i);
                notifyItemRemoved(i);
            }
        }
    }

    /**
     * Sets up the theme grid once. The cell rectangle comes from the activity's list view, the
     * column count and the padding and spacing dimensions. The adapter and height are set only
     * while the GridView has no children, so rebinding a filled holder leaves it unchanged.
     */
    public final void bindPhotoGrid(View view, AdItem adItem) {
        BaseActivity baseActivity = (BaseActivity)this.activityRef.get();
        if (ActivityViewUtils.isUnavailable(baseActivity)) {
            return;
        }
        List list = adItem.themes;
        // Without themes there is nothing to show, and without the list view no size can be
        // computed.
        if (list == null) {
            return;
        }
        View anchorView = baseActivity.findViewById(R.id.list);
        if (anchorView == null) {
            return;
        }
        Context context = this.appContext;
        Resources resources = context.getResources();
        int firstDimension = resources.getDimensionPixelSize(R.dimen.ad_grid_padding);
        int secondDimension = resources.getDimensionPixelSize(R.dimen.ad_grid_spacing);
        int columns = resources.getInteger(R.integer.ad_grid_columns);

        Rect gridRect = Utf8Processor.computeItemRect(context, anchorView, columns,
                firstDimension, secondDimension);
        // Made from the first computed cell size and reused by every later grid.
        if (this.gridPlaceholder == null) {
            this.gridPlaceholder = PrefUtils.createPlaceholder(context, gridRect.width(), gridRect.height());
        }

        GridView gridView = (GridView)view.findViewById(R.id.ad_grid);
        TextView textView = (TextView)view.findViewById(R.id.themes_label);
        textView.setVisibility(View.VISIBLE);

        if (gridView.getChildCount() <= 0) {
            gridView.setNumColumns(columns);
            ConnectivityMonitor monitor = ConnectivityMonitor.getInstance(context);
            // True only when ConnectivityMonitor.isDisabled() is false and the monitor instance's
            // enabled flag is set.
            boolean enabled = !ConnectivityMonitor.isDisabled() && monitor.enabled;
            gridView.setAdapter(new ThemesGridAdapter(baseActivity, context, list,
                    enabled, CompositeKey.generate(), R.id.ad_grid, this.gridPlaceholder,
                    Picasso.Priority.NORMAL, adUnitId));

            ViewGroup.LayoutParams layoutParams = gridView.getLayoutParams();
            // Height comes from the theme count, the column count and the same padding and
            // spacing, and then drawer_ad_margin is added to it.
            layoutParams.height = Utf8Processor.computeGridHeight(
                    context,
                    anchorView,
                    list.size(),
                    columns,
                    firstDimension,
                    secondDimension);

            int extraHeight = resources.getDimensionPixelSize(R.dimen.drawer_ad_margin);
            layoutParams.height += extraHeight;

            gridView.setLayoutParams(layoutParams);
        }
    }

    /**
     * Skips items without themeInfo and types 1–4, 7 and 9. Otherwise it records the holder for
     * this position, hides the overlay and loads the theme image into the holder's ImageView. The
     * load is fitted, center-cropped, gets rounded corners and decodes as RGB_565, which uses 2
     * bytes per pixel against 4 for ARGB_8888.
     */
    public void loadImage(AdItem adItem, ItemViewHolder itemViewHolder, int i) {
        if (adItem.themeInfo == null) {
            return;
        }
        int type = adItem.viewType;
        if (((type != 1) && (type != 2) && (type != 3) && (type != 4) && (type != 7) && (type != 9))) {
            ImageView imageView = itemViewHolder.imageView;
            View view = itemViewHolder.overlayView;
            Context context = this.appContext;
            // The corner radius is read as a pixel offset and truncated to int for the
            // transformation.
            float dimensionPixelOffset = (float)context.getResources().getDimensionPixelOffset(R.dimen.theme_rounded_corner_radius);
            // Replaces any holder stored earlier for the same position.
            this.pendingImages.put(i, new WeakReference(itemViewHolder));
            view.setVisibility(View.GONE);
            PicassoManager.getInstance()
                    .loadWeb(context, adItem.themeInfo.image, this.adUnitId)
                    .placeholder(getPlaceholder(i))
                    .config(Bitmap.Config.RGB_565)
                    .fit()
                    .centerCrop()
                    .transform(new RoundedCornersTransformation((int)dimensionPixelOffset))
                    .into(imageView);
        }
    }

    @Override
    public void onBindViewHolder(androidx.recyclerview.widget.RecyclerView.ViewHolder holder, int i) {
        // The cast holds because onCreateViewHolder only returns ItemViewHolder instances.
        bindItem((ItemViewHolder)holder, i);
    }

    @Override
    public androidx.recyclerview.widget.RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createItemViewHolder(i, viewGroup);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        // The default placeholder is not rebuilt, so in this class getPlaceholder returns null
        // after detachment.
        this.defaultPlaceholder = null;
        super.onDetachedFromRecyclerView(recyclerView);
    }
}
