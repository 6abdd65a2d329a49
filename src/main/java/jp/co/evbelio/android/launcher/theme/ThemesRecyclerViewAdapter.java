/*
 * Binds a caller-supplied list of Info entries to a RecyclerView and picks each row's layout from
 * the entry's type. The rows are ad slots (a banner type and three rectangle types), a grid of
 * color themes, loading, spacer, tag and, by default, a theme thumbnail that opens a
 * DetailFragment when tapped. onCreateViewHolder picks the layout, and onBindViewHolder hands each
 * row to bindAd, showColors, or showTheme plus addListeners. The list is held by reference, so
 * add, remove and clearAllItems change the caller's own list and then notify the RecyclerView. Ad
 * views are created on the first ad bind and released by clear(), which clearAdapter calls before
 * it detaches the adapter.
 */
package jp.co.evbelio.android.launcher.theme;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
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

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elvovia.ad.FiveAdCustomLayout;
import com.google.android.gms.ads.AdSize;
import com.squareup.picasso.Picasso;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import jp.co.evbelio.android.launcher.AdViews;
import jp.co.evbelio.android.launcher.Clearable;
import jp.co.evbelio.android.launcher.ClickController;
import jp.co.evbelio.android.launcher.FragmentController;
import jp.co.evbelio.android.launcher.LifeCycleActivity;
import jp.co.evbelio.android.launcher.PerformanceController;
import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.TransparentDrawableFactory;
import jp.co.evbelio.android.launcher.model.gson.ThemesGson;
import jp.co.evbelio.android.launcher.picasso.PicassoManager;
import jp.co.evbelio.android.plushome.lib.v3.util.CompositeKey;
import jp.co.evbelio.android.plushome.lib.v3.util.Log;
import jp.co.evbelio.android.plushome.lib.v3.util.ViewCompat;

public class ThemesRecyclerViewAdapter extends RecyclerView.Adapter<ThemesRecyclerViewAdapter.ViewHolder> implements Clearable {
    public static final String TAG = ThemesRecyclerViewAdapter.class.getName();

    // Extra
    public static final String EXTRA_ID = "id";
    public static final String EXTRA_NAME = "name";
    public static final String EXTRA_UNIQUE_KEY = "uniqueKey";
    public static final String EXTRA_CAMPAIGN_INFO = "campaignInfo";
    public static final String EXTRA_TAG = "tag";
    public static final String EXTRA_THEME_DISPLAY_TYPE = "themeDisplayType";

    // Type
    public static final int TYPE_EMPTY = 0;
    /**
     * These values are stored in Info.type and returned by getItemViewType; 1 to 4 are also the
     * keys of the ad unit map. Types without their own case in onCreateViewHolder, such as
     * TYPE_LIST, TYPE_GRID or TYPE_EMPTY, get the theme thumbnail layout.
     */
    public static final int TYPE_BANNER = 1;
    public static final int TYPE_RECTANGLE1 = 2;
    public static final int TYPE_RECTANGLE2 = 3;
    public static final int TYPE_RECTANGLE3 = 4;
    public static final int TYPE_LIST = 5;
    public static final int TYPE_GRID = 6;
    public static final int TYPE_LOADING = 7;
    public static final int TYPE_COLOR = 8;
    public static final int TYPE_SPACE = 9;
    public static final int TYPE_TAG = 10;

    // Reference
    private final WeakReference<LifeCycleActivity> mActivityReference;

    // View
    private final Context mContext;
    private final LayoutInflater mInflater;
    /**
     * Built from the activity through ViewCompat and used only for default theme rows; every other
     * row type is inflated with mInflater, which comes from the application context.
     */
    private final LayoutInflater mRecyclerViewItemInflater;

    // Data
    private final List<Info> mInfos;
    /**
     * Weak references to bound theme holders keyed by adapter position; showTheme fills it and
     * clear() empties it, and the references being weak lets recycled holders be collected.
     */
    private final SparseArray<WeakReference<ViewHolder>> mViewHolderReferences;
    /**
     * Created on the first showColors call from the computed grid cell rect and reused for every
     * later color grid, even if the layout size changes.
     */
    private Drawable mColorPlaceholder;
    private Drawable mPlaceholder;
    private final String mUniqueKey;
    /**
     * Maps an ad view type to the unit id handed to AdViews; replaced through setAdsData, and
     * bindAd creates no ad view while it is null.
     */
    private SparseIntArray mUnitIds;
    /**
     * Positions bound as ads; bindAd uses it to keep a slot visible after isShow turns false.
     * Every bind appends, so one position can appear several times.
     */
    private final ArrayList<Integer> mImpressionOfAds;
    /**
     * Null until the first bindAd and set back to null by clear(), so it is rebuilt if ads are
     * bound again.
     */
    private AdViews mAdViews;
    private final String mTag;

    // Constructor
    public ThemesRecyclerViewAdapter(LifeCycleActivity activity, List<Info> list, String uniqueKey, String tag) {
        Log.d(TAG);

        // Reference
        mActivityReference = new WeakReference<>(activity);

        // Create view
        mContext = activity.getApplicationContext();
        mInflater = LayoutInflater.from(mContext);
        mRecyclerViewItemInflater = ViewCompat.getSelectableItemBackgroundInflater(activity);

        // Create model
        mInfos = list;
        mViewHolderReferences = new SparseArray<>();
        mUniqueKey = uniqueKey;
        // A transparent drawable of theme_width by theme_height, shown while a thumbnail loads so
        // the cell keeps its size.
        mPlaceholder = TransparentDrawableFactory.createWithResourceId(activity.getApplicationContext(),
                R.dimen.theme_width, R.dimen.theme_height);
        mUnitIds = new SparseIntArray();
        mImpressionOfAds = new ArrayList<>();
        mAdViews = null;

        // Tag
        mTag = tag;
    }

    protected Context getContext() {
        return mContext;
    }

    protected WeakReference<LifeCycleActivity> getActivityReference() {
        return mActivityReference;
    }

    protected List<Info> getInfos() {
        return mInfos;
    }

    protected SparseArray<WeakReference<ViewHolder>> getViewHolderReferences() {
        return mViewHolderReferences;
    }

    LayoutInflater getRecyclerViewItemInflater() {
        return mRecyclerViewItemInflater;
    }

    protected String getUniqueKey() {
        return mUniqueKey;
    }

    /**
     * Fills a TYPE_COLOR row with a GridView of info.data. It stops early when the activity is
     * destroyed, info.data is null or the activity has no R.id.list view; that view, the column
     * count and the cell dimensions are what ThemesGridSizeCalculator sizes the cells and the grid
     * height from.
     */
    void showColors(final View groupView, Info info) {
        Log.d(TAG);

        final LifeCycleActivity activity = mActivityReference.get();
        if (ViewCompat.isDestroyed(activity)) {
            return;
        }

        if (info.data == null) {
            return;
        }

        final View list = activity.findViewById(R.id.list);
        if (list == null) {
            return;
        }

        // Create drawable
        final Context context = getContext();
        final Resources resources = context.getResources();
        int itemWidth = resources.getDimensionPixelSize(R.dimen.theme_color_width);
        int itemHeight = resources.getDimensionPixelSize(R.dimen.theme_color_height);
        int colSize = resources.getInteger(R.integer.theme_color_col_size);
        Rect rect = ThemesGridSizeCalculator.calculateMinimumRect(context, list, colSize, itemWidth, itemHeight);
        if (mColorPlaceholder == null) {
            mColorPlaceholder = TransparentDrawableFactory.create(context, rect.width(), rect.height());
        }

        // Set the adapter
        GridView gridView = (GridView) groupView.findViewById(R.id.themes_grid);

        // Title
        TextView title = (TextView) groupView.findViewById(R.id.themes_label);
        title.setVisibility(View.VISIBLE);

        // Already added
        if (0 < gridView.getChildCount()) {
            return;
        }

        // Set adapter
        gridView.setNumColumns(colSize);
        PerformanceController controller = PerformanceController.getInstance(context);
        // Grid animation is on only when the device is not low spec and the animation setting is
        // enabled.
        boolean animation = !controller.isLowSpec() && controller.isAnimation();
        gridView.setAdapter(new ThemesGridAdapter(activity, context, info.data, animation,
                CompositeKey.generate(), R.id.themes_grid, mColorPlaceholder, Picasso.Priority.NORMAL, mTag));

        // Update layout params
        ViewGroup.LayoutParams params = gridView.getLayoutParams();
        // The height comes from the number of colors, the column count and the cell size, plus a
        // space_medium margin, and is written into the GridView's own layout params.
        params.height = ThemesGridSizeCalculator.calculateGridHeight(context, list, info.data.size(),
                colSize, itemWidth, itemHeight);
        int margin = resources.getDimensionPixelSize(R.dimen.space_medium);
        params.height += margin;
        gridView.setLayoutParams(params);
    }

    /**
     * Inserts before the current last entry, so that entry stays last. Example: with 5 entries and
     * a list of 3, positionStart is 4, the new items take positions 4 to 6, the old last entry
     * moves to 7, and notifyItemRangeInserted(4, 3) is sent. On an empty list the items go in at
     * 0.
     */
    public void add(List<Info> list) {
        int positionStart = 0;
        if (0 < mInfos.size()) {
            positionStart = mInfos.size() - 1;
        }

        mInfos.addAll(positionStart, list);
        notifyItemRangeInserted(positionStart, list.size());
    }

    /**
     * Ignores an empty list and negative positions; a position at or past the size reaches
     * List.remove, which throws IndexOutOfBoundsException, so callers pass a position below the
     * size.
     */
    public void remove(int position) {
        if ((0 == mInfos.size()) || (position < 0)) {
            return;
        }

        mInfos.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * Removes only the first entry whose themeInfo package name equals packageName. Entries
     * without themeInfo are skipped, TextUtils.equals treats two nulls as equal, and no match
     * leaves the list and notifications untouched.
     */
    public void remove(String packageName) {
        int position = -1;

        for (int i = 0; i < mInfos.size(); i++) {
            Info info = mInfos.get(i);
            if (info.themeInfo == null) {
                continue;
            }
            if (TextUtils.equals(packageName, info.themeInfo.packageName)) {
                position = i;
                break;
            }
        }

        if (position < 0) {
            return;
        }

        mInfos.remove(position);
        notifyItemRemoved(position);
    }

    @Override
    public void clear() {
        Log.d(TAG);

        mViewHolderReferences.clear();
        if (mAdViews != null) {
            mAdViews.clear();
        }
        mAdViews = null;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Log.d(TAG);

        switch (viewType) {
            case TYPE_BANNER:
            case TYPE_RECTANGLE1:
            case TYPE_RECTANGLE2:
            case TYPE_RECTANGLE3:
                View view = mInflater.inflate(R.layout.themes_ad, parent, false);
                return new ViewHolder(view);

            case TYPE_COLOR:
                return new ViewHolder(mInflater.inflate(R.layout.themes_grid, parent, false));

            case TYPE_LOADING:
                return new ViewHolder(mInflater.inflate(R.layout.themes_list_loading, parent, false));

            case TYPE_SPACE:
                // A spacer reuses the ad layout. When the activity is alive and its
                // ad_header_overlay has a FiveAdCustomLayout as first child, ad_view takes that
                // header's logical height, so the row reserves the same space; otherwise the
                // layout's own height stays.
                View box = mInflater.inflate(R.layout.themes_ad, parent, false);
                LifeCycleActivity activity = mActivityReference.get();
                if (!ViewCompat.isDestroyed(activity)) {
                    ViewGroup overlay = (ViewGroup) activity.findViewById(R.id.ad_header_overlay);
                    if (0 < overlay.getChildCount()) {
                        FiveAdCustomLayout header = (FiveAdCustomLayout) overlay.getChildAt(0);
                        box.findViewById(R.id.ad_view).getLayoutParams().height = header.getLogicalHeight();
                    }
                }

                return new ViewHolder(box);

            case TYPE_TAG:
                return new ViewHolder(mInflater.inflate(R.layout.themes_tag, parent, false));

            default:
                return new ViewHolder(mRecyclerViewItemInflater.inflate(R.layout.themes_recycler_view_item,
                        parent, false));
        }
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        Log.d(TAG);

        int type = getItemViewType(position);
        switch (type) {
            case TYPE_BANNER:
            case TYPE_RECTANGLE1:
            case TYPE_RECTANGLE2:
            case TYPE_RECTANGLE3:
                // Set content to AdMob RelativeLayout
                if (viewHolder.itemView.findViewById(R.id.ad_view) instanceof RelativeLayout) {
                    bindAd((RelativeLayout) viewHolder.itemView.findViewById(R.id.ad_view), position, type);
                }
                break;

            case TYPE_COLOR:
                Info colorInfo = getInfos().get(position);
                showColors(viewHolder.itemView, colorInfo);
                break;

            case TYPE_SPACE:
            case TYPE_LOADING:
                break;

            // Show theme
            default:
                Info info = mInfos.get(position);
                showTheme(info, viewHolder, position);
                addListeners(viewHolder, info);
                break;
        }
    }

    /**
     * @param    parent        RelativeLayout that have AdView as child view.
     * @param    position    Position of list.
     * @param    viewType    View type of the ad item.
     */
    void bindAd(final RelativeLayout parent, final int position, int viewType) {
        Log.d(TAG);

        // Get activity
        final LifeCycleActivity activity = mActivityReference.get();
        if (ViewCompat.isDestroyed(activity)) {
            return;
        }
        // Get context
        final Context context = getContext();

        // Initialize AdMob view
        if (mAdViews == null) {
            mAdViews = new AdViews(context, mTag);
        }

        // Not show ad
        if (!mAdViews.isShow(context)) {
            parent.setVisibility(View.GONE);
            if (!mImpressionOfAds.contains(position)) {
                return;
            }
        }

        parent.setVisibility(View.VISIBLE);
        // The banner view is created once per container; a recycled container that already has a
        // child keeps its ad and only has its position recorded.
        if (parent.getChildCount() == 0) {
            if (mUnitIds == null) {
                return;
            }

            // TYPE_BANNER requests a large banner and each rectangle type a medium rectangle, then
            // AdViews.getAdSize adjusts that size using the resources.
            AdSize adSize;
            switch (viewType) {
                case TYPE_BANNER:
                    adSize = AdSize.LARGE_BANNER;
                    break;
                default:
                    adSize = AdSize.MEDIUM_RECTANGLE;
            }

            // SparseIntArray.get returns 0 for a type that has no entry in mUnitIds.
            int unitId = mUnitIds.get(viewType);
            RelativeLayout view = new RelativeLayout(context);
            adSize = mAdViews.getAdSize(context.getResources(), 0f, adSize);
            mAdViews.createBannerView(activity, unitId, view, adSize, null);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

            parent.addView(view, params);
        }

        mImpressionOfAds.add(position);
    }

    protected void setAdsData(SparseIntArray unitIds) {
        mUnitIds = unitIds;
    }

    /**
     * Loads a theme thumbnail with Picasso. Entries without themeInfo and ad, loading and spacer
     * types are skipped, so only theme rows land in mViewHolderReferences. The name text is
     * hidden, RGB_565 uses two bytes per pixel instead of four, and fit() scales the image to the
     * ImageView's measured size.
     */
    protected void showTheme(Info info, ViewHolder viewHolder, final int position) {
        ImageView imageView;
        TextView textView;

        if (info.themeInfo == null) {
            return;
        }

        // Show image
        switch (info.type) {
            case TYPE_BANNER:
            case TYPE_RECTANGLE1:
            case TYPE_RECTANGLE2:
            case TYPE_RECTANGLE3:
            case TYPE_LOADING:
            case TYPE_SPACE:
                return;

            default:
                imageView = viewHolder.imageView;
                textView = viewHolder.textView;
        }

        // Store key references of viewholder
        mViewHolderReferences.put(position, new WeakReference<>(viewHolder));

        // Show image
        textView.setVisibility(View.GONE);
        PicassoManager.getInstance().loadWeb(mContext, info.themeInfo.image, mTag).placeholder(
                getPlaceholder(position)).
                config(Bitmap.Config.RGB_565).
                fit().
                into(imageView);
    }

    /**
     * The position is unused here; a class extending this adapter can override this to vary the
     * placeholder per row.
     */
    protected Drawable getPlaceholder(int position) {
        return mPlaceholder;
    }

    protected void setPlaceholder(Drawable placeholder) {
        mPlaceholder = placeholder;
    }

    /**
     * A tap opens a DetailFragment in R.id.content with the theme id, a fresh composite key and
     * the campaign info, and does nothing if the activity is destroyed or ClickController reports
     * clicks as not allowed. The same key ends the fragment tag, so each opened detail has its own
     * tag.
     */
    protected void addListeners(ViewHolder viewHolder, final Info info) {
        if (info.themeInfo == null) {
            return;
        }

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Log.d(TAG);

                LifeCycleActivity activity = mActivityReference.get();
                if (ViewCompat.isDestroyed(activity)) {
                    return;
                }

                // Check to click
                if (!ClickController.getInstance(mContext).isClickable()) {
                    return;
                }

                // Add to fragment
                FragmentManager manager = activity.getSupportFragmentManager();
                final String uniqueKey = CompositeKey.generate();
                new FragmentController.Shower() {
                    @Override
                    protected Fragment create() {
                        DetailFragment fragment = new DetailFragment();

                        Bundle bundle = new Bundle();
                        bundle.putInt(EXTRA_ID, info.themeInfo.id);
                        bundle.putString(EXTRA_UNIQUE_KEY, uniqueKey);
                        bundle.putString(EXTRA_CAMPAIGN_INFO, info.themeInfo.campaignInfo);
                        fragment.setArguments(bundle);
                        return fragment;
                    }

                }.add(manager, R.id.content, DetailFragment.class.getName().concat("_").concat(uniqueKey),
                        R.anim.themes_detail_enter, R.anim.themes_detail_exit, R.anim.themes_detail_pop_enter,
                        R.anim.themes_detail_pop_exit, ThemesTabFragment.class.getName());
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        Log.d(TAG);

        if (mInfos.size() <= position) {
            return -1;
        }

        return mInfos.get(position).type;
    }

    @Override
    public int getItemCount() {
        Log.d(TAG);

        return mInfos.size();
    }

    public String getTag() {
        return mTag;
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        Log.d(TAG);

        mPlaceholder = null;
        super.onDetachedFromRecyclerView(recyclerView);
    }

    /**
     * Clear adapter.
     *
     * @param recyclerView RecyclerView
     */
    public static void clearAdapter(RecyclerView recyclerView) {
        Log.d(TAG);

        if (recyclerView == null) {
            return;
        }

        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if ((adapter != null) && adapter instanceof Clearable) {
            ((Clearable) adapter).clear();
        }
        recyclerView.setAdapter(null);
    }

    /**
     * Clears the shared list, which is the same object the caller passed in, and refreshes every
     * row.
     */
    void clearAllItems() {
        Log.d(TAG);

        mInfos.clear();
        notifyDataSetChanged();
    }

    /**
     * Store reference of view.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        // View
        public final View itemView;
        public final ImageView imageView;
        public final TextView textView;

        // Constructor
        public ViewHolder(View v) {
            super(v);
            Log.d(TAG);

            itemView = v;
            imageView = (ImageView) v.findViewById(R.id.themes_recycler_view_image);
            textView = (TextView) v.findViewById(R.id.themes_recycler_view_name);
        }
    }

    /**
     * Data.
     */
    public static class Info {
        public int type;
        public int position;
        public ThemesGson.ThemeInfo themeInfo;
        public List<ThemesGson.ThemeInfo> data;
        int spanSize;

        /**
         * The shorter constructors chain to the four-argument one, with data defaulting to null
         * and span to 1.
         */
        public Info(int t, ThemesGson.ThemeInfo info) {
            this(t, info, null);
        }

        public Info(int t, ThemesGson.ThemeInfo info, int span) {
            this(t, info, null, span);
        }

        public Info(int t, ThemesGson.ThemeInfo info, List<ThemesGson.ThemeInfo> list) {
            this(t, info, list, 1);
        }

        public Info(int t, ThemesGson.ThemeInfo info, List<ThemesGson.ThemeInfo> list, int span) {
            type = t;
            themeInfo = info;
            data = list;
            spanSize = span;
        }
    }
}
