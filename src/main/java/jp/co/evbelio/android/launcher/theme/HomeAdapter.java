/*
 * Binds the themes home screen's RecyclerView, turning each Info into a header, card, ad, color,
 * promotion, feature or scrolling row by its view type. Card and scroll-feature rows hold a nested
 * horizontal RecyclerView, and setAdapter fills it with a new HomeAdapter whose items are HomeInfo
 * entries typed TYPE_SCROLL_ITEM or TYPE_SCROLL_FEATURE_ITEM, so this class binds both the outer
 * list and the inner rows. Click handlers reach the activity through a weak reference and do
 * nothing once it is destroyed. They open a CategoryDetailTabFragment for the all or pickup lists,
 * or a feature's category or web page. View types not handled here go to
 * ThemesRecyclerViewAdapter.
 */
package jp.co.evbelio.android.launcher.theme;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import jp.co.evbelio.android.launcher.Clearable;
import jp.co.evbelio.android.launcher.ClickController;
import jp.co.evbelio.android.launcher.FragmentController;
import jp.co.evbelio.android.launcher.LifeCycleActivity;
import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.model.gson.ThemesGson;
import jp.co.evbelio.android.launcher.picasso.FitRatioFromWidthTransformation;
import jp.co.evbelio.android.launcher.picasso.PicassoManager;
import jp.co.evbelio.android.launcher.picasso.RoundedCornersTransformation;
import jp.co.evbelio.android.launcher.theme.category.CategoryDetailTabFragment;
import jp.co.evbelio.android.plushome.lib.v3.util.Analyzer;
import jp.co.evbelio.android.plushome.lib.v3.util.CompositeKey;
import jp.co.evbelio.android.plushome.lib.v3.util.Log;
import jp.co.evbelio.android.plushome.lib.v3.util.Starter;
import jp.co.evbelio.android.plushome.lib.v3.util.ViewCompat;

public class HomeAdapter extends ThemesRecyclerViewAdapter
        implements Clearable {

    /**
     * Home type codes kept in HomeInfo.homeType and CardInfo.homeType; getType returns them, and
     * the ad branch of onBindViewHolder hands that value to bindAd.
     */
    static final int HOME_TYPE_DEFAULT = 100;
    static final int HOME_TYPE_NEW = 101;
    static final int HOME_TYPE_PICKUP = 102;

		public static final String TAG = HomeAdapter.class.getCanonicalName();
    public static final String TAG_PICKUP = "pickup";

    /**
     * Also handled as a view type, for feature items that use the base holder with a fixed height.
     */
    static final int HOME_TYPE_FEATURE = 103;

    /**
     * View types handled in onCreateViewHolder and onBindViewHolder; within this file the two
     * private ones are assigned only by setAdapter, to items of nested lists.
     */
    static final int TYPE_HEADER = 104;
    static final int TYPE_SCROLL_FEATURE = 105;
    private static final int TYPE_SCROLL_ITEM = 106;
    private static final int TYPE_SCROLL_FEATURE_ITEM = 107;
    static final int TYPE_CARD = 108;
    static final int TYPE_CARD_AD = 109;
    static final int TYPE_CARD_COLOR = 110;
    static final int TYPE_CARD_PROMOTION = 111;

    /**
     * Given by the caller and passed unchanged to every nested adapter, so inner and outer lists
     * share one item size.
     */
    private final int mItemWidth;
    private final int mItemHeight;

    /**
     * Data for a TYPE_HEADER row; a null buttonText hides the header's button.
     */
    static class HomeHeaderInfo extends Info {

        int homeType;
        String labelText;
        String buttonText;

        HomeHeaderInfo(int type, @Nullable ThemesGson.ThemeInfo themeInfo, int homeType, @Nullable String labelText, @Nullable String buttonText) {
            super(type, themeInfo);
            this.homeType = homeType;
            this.labelText = labelText;
            this.buttonText = buttonText;
        }
    }

    /**
     * Item of a nested list or feature row; width and height replace the layout size only when
     * greater than zero, so 0 keeps the inflated size.
     */
    static class HomeInfo extends Info {

        int homeType;
        int groupIndex;
        int width;
        int height;

        /**
         * Used by setAdapter for each nested item; it passes null as the third Info argument and
         * groupType as the fourth.
         */
        HomeInfo(int type, ThemesGson.ThemeInfo themeInfo, int homeType, int groupType,
                 int groupIndex, int width, int height) {
            super(type, themeInfo, null, groupType);
            this.homeType = homeType;
            this.groupIndex = groupIndex;
            this.width = width;
            this.height = height;
        }

        HomeInfo(int type, ThemesGson.ThemeInfo themeInfo, List<ThemesGson.ThemeInfo> themeInfos, int homeType) {
            super(type, themeInfo, themeInfos);
            this.homeType = homeType;
        }
    }

    /**
     * Card row with a label, an optional button and a list of themes; setAdapter copies width and
     * height into every nested HomeInfo it builds from this card.
     */
    static class CardInfo extends Info {

        int homeType;
        String labelText;
        String buttonText;
        int width;
        int height;

        CardInfo(int type, @Nullable ThemesGson.ThemeInfo themeInfo, int homeType, @Nullable List<ThemesGson.ThemeInfo> themeInfos,
                 @Nullable String labelText, @Nullable String buttonText, int width, int height) {
            super(type, themeInfo, themeInfos);
            this.homeType = homeType;
            this.labelText = labelText;
            this.buttonText = buttonText;
            this.width = width;
            this.height = height;
        }
    }

    /**
     * Each adapter, nested ones included, gets a freshly generated CompositeKey. The map from keys
     * 2, 3 and 4 to string resource ids is handed to setAdsData.
     */
    HomeAdapter(LifeCycleActivity activity, List<Info> homeInfos, int itemWidth, int itemHeight) {
        super(activity, homeInfos,
                CompositeKey.generate(), HomeFragment.TAG);
        Log.d(TAG);
        SparseIntArray sparseIntArray = new SparseIntArray();
        sparseIntArray.put(2, R.string.unit_theme_top);
        sparseIntArray.put(3, R.string.unit_theme_list2);
        sparseIntArray.put(4, R.string.unit_theme_list3);
        mItemWidth = itemWidth;
        mItemHeight = itemHeight;
        setAdsData(sparseIntArray);
    }

    /**
     * Header and card types return at once with their own inflated holders, while promotion,
     * scroll-feature and feature types break to the common return after their setup. Every other
     * type comes from the base adapter.
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Log.d(TAG);
        ViewHolder viewHolder;
        switch (viewType) {
            case TYPE_HEADER: {
                return new HeaderViewHolder(getRecyclerViewItemInflater().inflate(
                        R.layout.themes_items_header, parent, false));
            }
            case TYPE_CARD: {
                return new CardViewHolder(getRecyclerViewItemInflater().inflate(
                        R.layout.themes_card, parent, false));
            }
            case TYPE_CARD_AD: {
                return new CardViewHolder(getRecyclerViewItemInflater().inflate(
                        R.layout.themes_card_ad, parent, false));
            }
            case TYPE_CARD_PROMOTION:
                viewHolder = new PromotionCardViewHolder(getRecyclerViewItemInflater().inflate(
                        R.layout.themes_card_promition, parent, false));
                break;
            // The left margin is set when the holder is created. onBindViewHolder sets it again,
            // to 0 at position 0.
            case TYPE_SCROLL_ITEM: {
                // The margin is only set when the base holder's layout params support margins.
                viewHolder = super.onCreateViewHolder(parent, viewType);
                ViewGroup.LayoutParams layoutParams = viewHolder.itemView.getLayoutParams();
                if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                    ((ViewGroup.MarginLayoutParams) layoutParams).leftMargin =
                            getContext().getResources().getDimensionPixelOffset(R.dimen.space_smallest);
                }
                return viewHolder;
            }
            case TYPE_CARD_COLOR: {
                return new CardViewHolder(getRecyclerViewItemInflater().inflate(
                        R.layout.themes_card_color, parent, false));
            }
            case TYPE_SCROLL_FEATURE: {
                viewHolder = new ScrollViewHolder(getRecyclerViewItemInflater().inflate(
                        R.layout.themes_reycler_view_scroll, parent, false));
                // The row that hosts the nested horizontal list gets the fixed item height,
                // because the nested list's height is not set anywhere else in this file.
                viewHolder.itemView.getLayoutParams().height = mItemHeight;
                break;
            }
            case TYPE_SCROLL_FEATURE_ITEM: {
                viewHolder = super.onCreateViewHolder(parent, viewType);
                // Inner feature items get the fixed item width so a horizontal row shows items of
                // equal width.
                viewHolder.itemView.getLayoutParams().width = mItemWidth;
                return viewHolder;
            }
            case HOME_TYPE_FEATURE:
                viewHolder = super.onCreateViewHolder(parent, viewType);
                viewHolder.itemView.getLayoutParams().height = mItemHeight;
                break;
            default:
                return super.onCreateViewHolder(parent, viewType);
        }
        return viewHolder;
    }

    /**
     * Dispatches on the view type of the position. Most branches fall back to the base binding
     * when the Info or holder is not the subclass they expect, and each nested list gets a new
     * adapter on every bind.
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Log.d(TAG);
        int viewType = getItemViewType(position);
				Info info = getInfos().get(position);

        if (viewType == TYPE_SCROLL_FEATURE) {
            // A holder of another class for this type is left unbound.
            if (!(holder instanceof ScrollViewHolder)) {
                return;
            }
            ScrollViewHolder scrollViewHolder = (ScrollViewHolder) holder;
            setAdapter(scrollViewHolder.recyclerView, info, TYPE_SCROLL_FEATURE_ITEM);
        } else if (viewType == TYPE_SCROLL_FEATURE_ITEM) {
            // The margin is computed again on every bind because a recycled holder can move
            // between position 0 and later positions. For example, position 0 gets 0 and position
            // 3 gets space_smallest.
            ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
            if (lp instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) lp).leftMargin = position > 0 ?
                        getContext().getResources().getDimensionPixelOffset(R.dimen.space_smallest) : 0;
            }
            showRoundedCornersTheme(info, holder, position);
            // A feature item without a theme shows no image and gets no click listener.
            if (info.themeInfo != null) {
                addFeatureListener(holder, info.themeInfo);
            }
        } else if (viewType == HOME_TYPE_FEATURE) {
            // A feature row without a theme falls back to the base binding and gets no feature
            // click.
            if (info.themeInfo == null) {
                super.onBindViewHolder(holder, position);
            } else {
                showTheme(info, holder, position);
                addFeatureListener(holder, info.themeInfo);
            }
        } else if (viewType == TYPE_SCROLL_ITEM) {
            super.onBindViewHolder(holder, position);
            ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
            if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) layoutParams).leftMargin = position > 0 ?
                        getContext().getResources().getDimensionPixelOffset(R.dimen.space_smallest) : 0;
            }
            // Only positive sizes are applied. For example, width 0 and height 240 keep the
            // inflated width and set the height to 240.
            if (info instanceof HomeInfo) {
                HomeInfo homeInfo = (HomeInfo) info;
                if (homeInfo.width > 0) {
                    layoutParams.width = homeInfo.width;
                }
                if (homeInfo.height > 0) {
                    layoutParams.height = homeInfo.height;
                }
            }
        } else if (viewType == TYPE_HEADER) {
            if (info instanceof HomeHeaderInfo && holder instanceof HeaderViewHolder) {
                HomeHeaderInfo themeInfo = (HomeHeaderInfo) info;
                HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
                headerViewHolder.label.setText(themeInfo.labelText);
                // A null buttonText hides the button, so a recycled header never keeps a button
                // from a previous bind.
                if (themeInfo.buttonText != null) {
                    headerViewHolder.button.setVisibility(View.VISIBLE);
                    // Button extends TextView, so the Button check must come first. A plain
                    // TextView button gets no listener of its own, and the tap is taken by its
                    // parent instead.
                    if (headerViewHolder.button instanceof Button) {
                        ((Button) headerViewHolder.button).setText(themeInfo.buttonText);
                        headerViewHolder.button.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                addAllListener();
                            }
                        });
                    } else if (headerViewHolder.button instanceof TextView) {
                        ((TextView) headerViewHolder.button).setText(themeInfo.buttonText);
                        ((View) headerViewHolder.button.getParent()).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                addAllListener();
                            }
                        });
                    }
                } else {
                    headerViewHolder.button.setVisibility(View.GONE);
                }
            } else {
                super.onBindViewHolder(holder, position);
            }
        } else if (viewType == TYPE_CARD) {
            // A card needs both a CardInfo and a CardViewHolder; otherwise the base binding is
            // used.
            if (info instanceof CardInfo && holder instanceof CardViewHolder) {
                CardInfo cardInfo = (CardInfo) info;
                CardViewHolder cardViewHolder = (CardViewHolder) holder;
                String label = cardInfo.labelText;
                cardViewHolder.label.setText(label);
                if (cardInfo.buttonText != null) {
                    cardViewHolder.button.setVisibility(View.VISIBLE);
                    cardViewHolder.button.setText(cardInfo.buttonText);
                    ((View) cardViewHolder.button.getParent()).setOnClickListener(null);
                    cardViewHolder.button.setOnClickListener(null);
                    // The label is compared with the localized hot and pick-up strings. The hot
                    // card listens on the button's parent, the pick-up card listens on the button,
                    // and any other label shows a button with no listener.
                    if (TextUtils.equals(label, getContext().getString(R.string.hot))) {
                        ((View) cardViewHolder.button.getParent()).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                addAllListener();
                            }
                        });
                    } else if (TextUtils.equals(label, getContext().getString(R.string.pick_up))) {
                        cardViewHolder.button.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                addPickupListener();
                            }
                        });
                    }
                } else {
                    cardViewHolder.button.setVisibility(View.GONE);
                }
                ViewGroup viewGroup = cardViewHolder.groupView;
                // groupView is null when the layout has no recycler_view, and instanceof is then
                // false, so the card shows its label and button but no nested list.
                if (!(viewGroup instanceof RecyclerView)) {
                    return;
                }
                setAdapter((RecyclerView) viewGroup, info, TYPE_SCROLL_ITEM);
            } else {
                super.onBindViewHolder(holder, position);
            }
        } else if (viewType == TYPE_CARD_AD) {
            // The instanceof check also covers a missing ad_view, where findViewById returns null.
            if (!(holder.itemView.findViewById(R.id.ad_view) instanceof RelativeLayout)) {
                return;
            }
            RelativeLayout layout = holder.itemView.findViewById(R.id.ad_view);
            // Views left by a previous ad in a recycled holder are removed before the new ad is
            // bound.
            layout.removeAllViews();
            // getType supplies the home type stored in the item, or HOME_TYPE_DEFAULT.
            bindAd(layout, position, getType(position));
        } else if (viewType == TYPE_CARD_COLOR) {
            // This is the same Info already read at the top of the method.
            Info colorInfo = getInfos().get(position);
            showColors(holder.itemView, colorInfo);
        } else if (viewType == TYPE_CARD_PROMOTION) {
            showPromotionTheme(info, holder, position);
            addListeners(holder, info);
        } else if (viewType == 6) {
            super.onBindViewHolder(holder, position);
            ViewGroup.LayoutParams layoutParams = holder.imageView.getLayoutParams();
            if (info instanceof HomeInfo) {
                HomeInfo homeInfo = (HomeInfo) info;
                if (homeInfo.width > 0) {
                    layoutParams.width = homeInfo.width;
                }
                if (homeInfo.height > 0) {
                    layoutParams.height = homeInfo.height;
                }
            }
        } else {
            super.onBindViewHolder(holder, position);
        }
    }

    /**
     * Works only for a HomeInfo with a theme on a PromotionCardViewHolder, and does nothing
     * otherwise. The holder is stored weakly under its position, and the promotion image is scaled
     * to the HomeInfo's width through FitRatioFromWidthTransformation. RGB_565 uses two bytes per
     * pixel and has no alpha channel.
     */
    private void showPromotionTheme(Info info, ViewHolder holder, int position) {
        if (!(info instanceof HomeInfo) || info.themeInfo == null || !(holder instanceof PromotionCardViewHolder)) {
            return;
        }
        PromotionCardViewHolder cardViewHolder = (PromotionCardViewHolder) holder;
        ImageView imageView = cardViewHolder.promotionImage;
        cardViewHolder.title.setText(info.themeInfo.name);
        getViewHolderReferences().put(position, new WeakReference<>(holder));
        PicassoManager.getInstance().loadWeb(getContext(), info.themeInfo.promotionImage, getTag())
                .config(Bitmap.Config.RGB_565)
                .transform(new FitRatioFromWidthTransformation(((HomeInfo) info).width)).into(imageView);
    }

    /**
     * Fills a horizontal RecyclerView with one HomeInfo per theme in info.data. It does nothing if
     * the activity is destroyed, and the view then keeps its previous adapter. If data is null,
     * the view's adapter is cleared.
     */
    private void setAdapter(RecyclerView recyclerView, Info info, int itemType) {
        // The activity is held through a weak reference, so it can be gone or finished by the time
        // a row is bound.
        final LifeCycleActivity activity = getActivityReference().get();
        if (ViewCompat.isDestroyed(activity)) {
            return;
        }
        Context context = activity.getApplicationContext();
        List<ThemesGson.ThemeInfo> themeInfoList = info.data;
        if (themeInfoList == null) {
            recyclerView.setAdapter(null);
            return;
        }
        List<Info> infos = new ArrayList<>();
        int width = 0;
        int height = 0;
        if (info instanceof CardInfo) {
            CardInfo cardInfo = (CardInfo) info;
            width = cardInfo.width;
            height = cardInfo.height;
        }
        for (int i = 0; i < themeInfoList.size(); i++) {
            ThemesGson.ThemeInfo themeContent = themeInfoList.get(i);
            // This writes into the shared ThemeInfo objects of the card's list, not into copies.
            themeContent.campaignInfo = "home";
            // groupType is always 1, and groupIndex is the item's index in the list. For example,
            // the third theme gets groupIndex 2.
            infos.add(new HomeInfo(itemType, themeContent, itemType, 1, i, width, height));
        }
        recyclerView.setHasFixedSize(true);
        // With nested scrolling off, the horizontal list does not take part in nested scrolling
        // with the outer vertical list.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(new HomeAdapter(activity, infos, mItemWidth, mItemHeight));
        // The layout manager is built from the application context and not from the activity.
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(RecyclerView.HORIZONTAL);
        recyclerView.setLayoutManager(manager);
    }

    /**
     * Opens a CategoryDetailTabFragment titled with the all string and an empty first argument, in
     * R.id.content. Its tag ends in a fresh unique key, so each tap adds a separate fragment. The
     * activity check comes first because the click can arrive after the activity is destroyed.
     */
    private void addAllListener() {
        final LifeCycleActivity activity = getActivityReference().get();
        if (ViewCompat.isDestroyed(activity)) {
            return;
        }
        final String uniqueKey = CompositeKey.generate();
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        final String title = activity.getString(R.string.all);
        new FragmentController.Shower() {
            @Override
            protected Fragment create() {
                Log.d(TAG);
                return CategoryDetailTabFragment.newInstance("", title, uniqueKey);
            }
        }.add(fragmentManager, R.id.content, CategoryDetailTabFragment.TAG.concat("_").concat(uniqueKey),
                R.anim.themes_enter, R.anim.themes_exit,
                R.anim.themes_pop_enter, R.anim.themes_pop_exit, ThemesTabFragment.TAG);
    }

    /**
     * Same as addAllListener, but passes TAG_PICKUP and the pick-up title.
     */
    private void addPickupListener() {
        final LifeCycleActivity activity = getActivityReference().get();
        if (ViewCompat.isDestroyed(activity)) {
            return;
        }
        final String uniqueKey = CompositeKey.generate();
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        final String title = activity.getString(R.string.pick_up);
        new FragmentController.Shower() {
            @Override
            protected Fragment create() {
                Log.d(TAG);
                return CategoryDetailTabFragment.newInstance(TAG_PICKUP, title, uniqueKey);
            }
        }.add(fragmentManager, R.id.content, CategoryDetailTabFragment.TAG.concat("_").concat(uniqueKey),
                R.anim.themes_enter, R.anim.themes_exit,
                R.anim.themes_pop_enter, R.anim.themes_pop_exit, ThemesTabFragment.TAG);
    }

    /**
     * The listener replaces any earlier click listener on the item view. A click does nothing if
     * the activity is destroyed or ClickController reports that clicks are not allowed. Otherwise
     * it logs the theme's tag, then opens the category detail when url is null or empty, or the
     * browser when it is not.
     */
    private void addFeatureListener(ViewHolder holder, ThemesGson.ThemeInfo themeInfo) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d(TAG);
                final LifeCycleActivity activity = getActivityReference().get();
                if (ViewCompat.isDestroyed(activity)) {
                    return;
                }
								Context context = activity.getApplicationContext();
                ClickController clickController = ClickController.getInstance(context);
                if (!clickController.isClickable()) {
                    return;
                }
                final String uniqueKey = CompositeKey.generate();
								Analyzer.logWithParams(context,
										R.string.analytics_event_feature_clicked,
										R.string.analytics_key_tag, themeInfo.tag);
                if (TextUtils.isEmpty(themeInfo.url)) {
                    ThemesGridAdapter.goCategoryDetail(activity, themeInfo, uniqueKey);
                } else {
                    Starter.startBrowser(activity.getApplicationContext(), themeInfo.url);
                }
            }
        });
    }

    /**
     * Holds the nested list of a scroll-feature row, found under R.id.list.
     */
    private static class ScrollViewHolder extends ViewHolder {

        RecyclerView recyclerView;

        ScrollViewHolder(View itemView) {
            super(itemView);
            Log.d(TAG);
            recyclerView = itemView.findViewById(R.id.list);
        }
    }

    /**
     * groupView is cast to RecyclerView when the holder is built, and is null when the layout has
     * no recycler_view.
     */
    private static class CardViewHolder extends ViewHolder {

        TextView label;
        TextView button;
        ViewGroup groupView;

        CardViewHolder(View itemView) {
            super(itemView);
            Log.d(TAG);
            label = (TextView) itemView.findViewById(R.id.themes_label);
            button = (TextView) itemView.findViewById(R.id.button);
            groupView = (RecyclerView) itemView.findViewById(R.id.recycler_view);
        }
    }

    /**
     * Title and image views for a promotion card, used only by showPromotionTheme.
     */
    private static class PromotionCardViewHolder extends ViewHolder {

        TextView title;
        ImageView promotionImage;

        PromotionCardViewHolder(View itemView) {
            super(itemView);
            Log.d(TAG);
            title = (TextView) itemView.findViewById(R.id.title);
            promotionImage = (ImageView) itemView.findViewById(R.id.image);
        }
    }

    /**
     * button is typed as View because onBindViewHolder treats it as either a Button or a plain
     * TextView.
     */
    private static class HeaderViewHolder extends ViewHolder {

        TextView label;
        View button;

        HeaderViewHolder(View itemView) {
            super(itemView);
            Log.d(TAG);
            label = (TextView) itemView.findViewById(R.id.themes_label);
            button = itemView.findViewById(R.id.button);
        }
    }

    /**
     * Returns without changes for an item with no theme, or for info.type 1, 2, 3, 4, 7 or 9.
     * Otherwise it hides the text view, stores the holder weakly under its position, and loads the
     * theme image fitted to the image view with corners rounded by the theme_rounded_corner_radius
     * dimension.
     */
    private void showRoundedCornersTheme(Info info, ViewHolder holder, int position) {
        if (info.themeInfo == null) {
            return;
        }
        if (info.type == 1
                || info.type == 2
                || info.type == 3
                || info.type == 4
                || info.type == 7
                || info.type == 9) {
            return;
        }
        ImageView thumbnailView = holder.imageView;
        TextView textView = holder.textView;
        float radius = getContext().getResources().getDimensionPixelOffset(R.dimen.theme_rounded_corner_radius);
        getViewHolderReferences().put(position, new WeakReference<>(holder));
        textView.setVisibility(View.GONE);
        PicassoManager.getInstance().loadWeb(getContext(), info.themeInfo.image, getTag())
                .placeholder(getPlaceholder(position))
                .config(Bitmap.Config.RGB_565)
                .fit()
                .transform(new RoundedCornersTransformation(radius))
                .into(thumbnailView);
    }

    /**
     * Items that are neither HomeInfo nor CardInfo, such as a HomeHeaderInfo, get
     * HOME_TYPE_DEFAULT (100).
     */
    public int getType(int position) {
        Log.d(TAG);
				Info info = getInfos().get(position);
        int type = HOME_TYPE_DEFAULT;
        if (info instanceof HomeInfo) {
            type = ((HomeInfo) info).homeType;
        } else if (info instanceof CardInfo) {
            type = ((CardInfo) info).homeType;
        }
        return type;
    }
}
