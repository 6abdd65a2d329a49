/*
 * Recycler adapter for the themes browse screen, built on AdListAdapter. It creates holders for
 * many view types (fixed-height cells, headers, horizontal theme strips, sized cells, section
 * cards, ad cards, color cards and promotion cards) and binds each one from its AdItem. Strip and
 * section items call setupNestedList, which builds a nested horizontal BrowseThemesAdapter whose
 * ThemeItems use a child view type that this same class then creates and binds. Thumbnails load
 * through Picasso, and each loading holder is kept weakly in pendingImages under its position.
 * Header and section actions map to ActionClickListener codes 0 to 3, and openCategoryTab shows
 * the category detail screen.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import jp.co.evbelio.android.launcher.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import jp.co.evbelio.android.launcher.model.gson.ThemesGson;
import jp.co.evbelio.android.launcher.picasso.FitRatioFromWidthTransformation;
import jp.co.evbelio.android.launcher.picasso.PicassoManager;
import jp.co.evbelio.android.launcher.picasso.RoundedCornersTransformation;
import androidx.fragment.app.FragmentManager;

public final class BrowseThemesAdapter extends AdListAdapter {
  /**
   * Category index that openCategoryTab passes to CategoryFragmentLauncher.
   */
  public static final int ZERO = 0;
  /**
   * Width forced on type 107 cells, and handed unchanged to every nested adapter.
   */
  public final int itemWidth;
  /**
   * Height forced on type 103 and 105 cells, and also handed on to nested adapters.
   */
  public final int itemHeight;

  public BrowseThemesAdapter(BaseActivity activity, ArrayList<AdItem> items, int itemWidth, int itemHeight) {
    // Each adapter takes a fresh key from AnimUtils, so the nested adapters built in
    // setupNestedList never share a key with their parent.
    super(activity, items, AnimUtils.newUniqueKey(), "jp.co.evbelio.android.launcher.theme.HomeFragment");
    // Maps item view types 2, 3 and 4 to string resources; the map is stored in the inherited
    // itemIds field after the sizes are set.
    SparseIntArray itemIds = new SparseIntArray();
    itemIds.put(2, R.string.option_084c);
    itemIds.put(3, R.string.unit_theme_list2);
    itemIds.put(4, R.string.unit_theme_list3);
    this.itemWidth = itemWidth;
    this.itemHeight = itemHeight;
    this.itemIds = itemIds;
  }

  @Override
  public final ItemViewHolder createItemViewHolder(int viewType, ViewGroup parent) {
    // Types 103, 106 and 107 reuse the base holder and change one layout parameter. Types 104, 105
    // and 111 inflate their own layout and store child views on the holder for bindItem. Types 108
    // to 110 differ only in their layout file.
    int itemHeight = this.itemHeight; LayoutInflater inflater = this.appInflater;
    switch (viewType) {
      case 103 -> {
        ItemViewHolder holder = super.createItemViewHolder(viewType, parent);
        holder.rootView.getLayoutParams().height = itemHeight;
        return holder;
      }
      case 104 -> {
        View view = inflater.inflate(R.layout.themes_items_header, parent, false);
        HeaderViewHolder holder = new HeaderViewHolder(view);
        holder.titleView = view.findViewById(R.id.themes_label);
        holder.actionView = view.findViewById(R.id.button);
        return holder;
      }
      case 105 -> {
        View view = inflater.inflate(R.layout.themes_reycler_view_scroll, parent, false);
        RecyclerHolder holder = new RecyclerHolder(view);
        holder.recyclerView = view.findViewById(R.id.list);
        holder.rootView.getLayoutParams().height = itemHeight;
        return holder;
      }
      case 106 -> {
        ItemViewHolder holder = super.createItemViewHolder(viewType, parent);
        ViewGroup.LayoutParams params = holder.rootView.getLayoutParams();
        // The left margin can only be set on MarginLayoutParams; with any other params type it is
        // left alone. bindItem later sets it to 0 for position 0.
        if (params instanceof ViewGroup.MarginLayoutParams) {
          Context context = this.appContext;
          ((ViewGroup.MarginLayoutParams) params).leftMargin = context.getResources().getDimensionPixelOffset(R.dimen.spacing);
        }
        return holder;
      }
      case 107 -> {
        ItemViewHolder holder = super.createItemViewHolder(viewType, parent);
        holder.rootView.getLayoutParams().width = itemWidth;
        return holder;
      }
      case 108 -> {
        return new SectionViewHolder(inflater.inflate(R.layout.themes_card, parent, false));
      }
      case 109 -> {
        return new SectionViewHolder(inflater.inflate(R.layout.themes_card_ad, parent, false));
      }
      case 110 -> {
        return new SectionViewHolder(inflater.inflate(R.layout.themes_card_color, parent, false));
      }
      case 111 -> {
        View view = inflater.inflate(R.layout.themes_card_promition, parent, false);
        ThemeViewHolder holder = new ThemeViewHolder(view);
        holder.nameView = view.findViewById(R.id.title);
        holder.thumbnail = view.findViewById(R.id.image);
        return holder;
      }
      // Any unlisted type, including 6, uses AdListAdapter's holder.
      default -> {
        return super.createItemViewHolder(viewType, parent);
      }
    }
  }

  @Override
  public final void bindItem(ItemViewHolder holder, int pos) {
    // The type and item are looked up by pos, but the rest of the bind uses the holder's binding
    // position. When that position is NO_POSITION, nothing is bound.
    final int type = this.getItemViewType(pos);
    List<AdItem> items = this.items;
    AdItem item = items.get(pos);
    int position = holder.getBindingAdapterPosition();
    if (position == RecyclerView.NO_POSITION) {
      return;
    }
    ImageView thumbnail = holder.imageView;
    View container = holder.rootView;
    // Type 6 keeps the base binding and only resizes the thumbnail. A width or height of 0 or less
    // leaves that dimension as the layout set it.
    if (type == 6) {
      super.bindItem(holder, position);
      ViewGroup.LayoutParams params = thumbnail.getLayoutParams();
      if (item instanceof ThemeItem) {
        ThemeItem themeItem = (ThemeItem) item;
        if (themeItem.width > 0) {
          params.width = themeItem.width;
        }
        if (themeItem.height > 0) {
          params.height = themeItem.height;
        }
      }
      return;
    }
    String adUnitId = this.adUnitId;
    SparseArray<WeakReference<ItemViewHolder>> pendingImages = this.pendingImages;
    Context context = this.appContext;
    switch (type) {
      case 103: {
        // A 103 item without theme data is bound as a plain base item, and no click listener is
        // added here.
        if (item.themeInfo == null) {
          super.bindItem(holder, position);
          return;
        }
        loadImage(item, holder, position);
        container.setOnClickListener(new ThemeClickListener(this, item.themeInfo));
        return;
      }
      case 104:
        if (item instanceof HeaderItem) {
          HeaderItem sampleItem = (HeaderItem) item;
          String action = sampleItem.actionText;
          if (holder instanceof HeaderViewHolder) {
            HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
            View actionView = headerViewHolder.actionView;
            headerViewHolder.titleView.setText(sampleItem.title);
            // Visibility is set on both branches because a recycled holder may still show the
            // previous item's action.
            if (action != null) {
              actionView.setVisibility(View.VISIBLE);
              // Button is a subclass of TextView, so it must be tested first. A Button gets code 0
              // on itself; any other TextView puts code 1 on its parent, so the whole row is
              // clickable.
              if (actionView instanceof Button) {
                ((Button) actionView).setText(action);
                actionView.setOnClickListener(new ActionClickListener(this, 0));
              } else if (actionView instanceof TextView) {
                ((TextView) actionView).setText(action);
                ((View) actionView.getParent()).setOnClickListener(new ActionClickListener(this, 1));
              }
            } else {
              actionView.setVisibility(View.GONE);
            }
            return;
          }
        }
        // Reached when the item is not a HeaderItem or the holder is not a HeaderViewHolder.
        super.bindItem(holder, position);
        return;
      case 105:
        if (holder instanceof RecyclerHolder) {
          // The strip's children are bound as type 107 cells, whose width is itemWidth from
          // creation.
          this.setupNestedList(((RecyclerHolder) holder).recyclerView, item, 107);
        }
        return;
      case 106: {
        super.bindItem(holder, position);
        // The cell at position 0 gets no left margin and every later cell gets the spacing
        // dimension, so gaps appear only between cells. A positive item width or height then
        // overrides the layout size.
        ViewGroup.LayoutParams tagParams = container.getLayoutParams();
        if (tagParams instanceof ViewGroup.MarginLayoutParams) {
          ((ViewGroup.MarginLayoutParams) tagParams).leftMargin = position > 0 ? context.getResources().getDimensionPixelOffset(R.dimen.spacing) : 0;
        }
        if (item instanceof ThemeItem) {
          ThemeItem tagItem = (ThemeItem) item;
          int width = tagItem.width;
          if (width > 0) {
            tagParams.width = width;
          }
          int height = tagItem.height;
          if (height > 0) {
            tagParams.height = height;
          }
        }
        return;
      }
      case 107: {
        ViewGroup.LayoutParams params2 = container.getLayoutParams();
        if (params2 instanceof ViewGroup.MarginLayoutParams) {
          ((ViewGroup.MarginLayoutParams) params2).leftMargin = position > 0 ? context.getResources().getDimensionPixelOffset(R.dimen.spacing) : 0;
        }
        ThemesGson.ThemeInfo theme = item.themeInfo;
        if (theme != null) {
          int itemType = item.viewType;
          // these item types get no thumbnail loaded here
          if (itemType != 1
              && itemType != 2
              && itemType != 3
              && itemType != 4
              && itemType != 7
              && itemType != 9) {
            // The holder is recorded weakly under its position before the load starts, so
            // pendingImages does not keep a recycled view alive.
            View overlay = holder.overlayView;
            // The corner radius is read as a whole pixel offset, then widened to float for
            // RoundedCornersTransformation.
            float cornerRadius = context.getResources().getDimensionPixelOffset(R.dimen.theme_rounded_corner_radius);
            pendingImages.put(position, new WeakReference<>(holder));
            overlay.setVisibility(View.GONE);
            // RGB_565 uses two bytes per pixel, and fit() scales the bitmap to the thumbnail's
            // bounds. The placeholder shows until the image arrives.
            PicassoManager.getInstance()
                    .loadWeb(context, theme.image, adUnitId)
                    .placeholder(defaultPlaceholder)
                    .config(Bitmap.Config.RGB_565)
                    .fit()
                    .transform(new RoundedCornersTransformation(cornerRadius))
                    .into(thumbnail);
          }
        }
        // The click listener is set for any item with theme data, including the item types that
        // skipped image loading above.
        if (theme != null) {
          container.setOnClickListener(new ThemeClickListener(this, theme));
          return;
        }
        return;
      }
      case 108:
        if (item instanceof SectionItem) {
          SectionItem sampleItem = (SectionItem) item;
          String action = sampleItem.actionText;
          if (holder instanceof SectionViewHolder) {
            SectionViewHolder sectionViewHolder = (SectionViewHolder) holder;
            TextView actionView = sectionViewHolder.detailView;
            String title = sampleItem.title;
            sectionViewHolder.titleView.setText(title);
            // Both click listeners are cleared first: a recycled holder may carry one from another
            // section, and only two titles set a new one.
            actionView.setOnClickListener(null);
            ((View) actionView.getParent()).setOnClickListener(null);
            if (action != null) {
              actionView.setVisibility(View.VISIBLE);
              actionView.setText(action);
              // The target is chosen by comparing the title with the hot and pick_up string
              // resources. A hot section makes the whole parent row fire code 2, a pick-up section
              // makes only the action text fire code 3, and any other title gets no listener.
              if (TextUtils.equals(title, context.getString(R.string.hot))) {
                ((View) actionView.getParent()).setOnClickListener(new ActionClickListener(this, 2));
              } else if (TextUtils.equals(title, context.getString(R.string.pick_up))) {
                actionView.setOnClickListener(new ActionClickListener(this, 3));
              }
            } else {
              actionView.setVisibility(View.GONE);
            }
            RecyclerView recyclerView = sectionViewHolder.listView;
            // A section card without a list stops here; otherwise its themes are bound as a nested
            // strip of type 106 cells.
            if (recyclerView == null) {
              return;
            }
            this.setupNestedList(recyclerView, item, 106);
            return;
          }
        }
        super.bindItem(holder, position);
        return;
      case 109:
        // Only a RelativeLayout container is used; any other view breaks out of the switch without
        // binding anything.
        if (container.findViewById(R.id.theme_list_ad_container) instanceof RelativeLayout) {
          RelativeLayout layout = container.findViewById(R.id.theme_list_ad_container);
          // Old ad views are removed first, so a recycled card never holds two ads.
          layout.removeAllViews();
          AdItem nextItem = items.get(position);
          // the ad layout follows the type of the item at this position
          int nextType = nextItem instanceof ThemeItem ? ((ThemeItem) nextItem).layoutType : nextItem instanceof SectionItem ? 108 : 100;
          // For example, a SectionItem here gives ad type 108, and an item that is neither a
          // ThemeItem nor a SectionItem gives 100.
          this.attachAdView(layout, position, nextType);
          return;
        }
        break;
      case 110:
        // Color cards are bound entirely by bindPhotoGrid.
        this.bindPhotoGrid(container, item);
        break;
      case 111:
        if (item instanceof ThemeItem) {
          final ThemesGson.ThemeInfo theme2 = item.themeInfo;
          if (theme2 != null && holder instanceof ThemeViewHolder) {
            ThemeViewHolder themeViewHolder = (ThemeViewHolder) holder;
            ImageView thumbnailView = themeViewHolder.thumbnail;
            themeViewHolder.nameView.setText(theme2.name);
            pendingImages.put(position, new WeakReference<>(holder));
            // Unlike type 107, this load uses no placeholder, fit or rounded corners; the item's
            // width is passed to FitRatioFromWidthTransformation instead.
            PicassoManager.getInstance()
                    .loadWeb(context, theme2.promotionImage, adUnitId)
                    .config(Bitmap.Config.RGB_565)
                    .transform(new FitRatioFromWidthTransformation(((ThemeItem) item).width))
                    .into(thumbnailView);
          }
        }
        // The click listener is bound even when missing theme data or a different holder type kept
        // the image from loading.
        bindClickListener(holder, item);
        break;
      default:
        super.bindItem(holder, position);
    }
  }

  public final void openCategoryTab() {
    // The activity is held weakly; when it is missing or unavailable, this method does nothing.
    BaseActivity baseActivity = (BaseActivity) this.activityRef.get();
    if (ActivityViewUtils.isUnavailable(baseActivity)) {
      return;
    }
    // A fresh key on each call makes the fragment name unique: the detail tab class name, an
    // underscore, then the key. Repeated opens therefore never reuse a name.
    String animId = AnimUtils.newUniqueKey();
    FragmentManager manager = baseActivity.getSupportFragmentManager();
    String title = baseActivity.getString(R.string.all);
    CategoryFragmentLauncher fragmentLauncher = new CategoryFragmentLauncher(title, animId, ZERO);
    String name = "jp.co.evbelio.android.launcher.theme.category.CategoryDetailTabFragment".concat("_").concat(animId);
    fragmentLauncher.show(manager,
            R.id.fragment_container,
            name,
            R.anim.category_detail_enter,
            R.anim.category_detail_exit,
            R.anim.category_detail_pop_enter,
            R.anim.category_detail_pop_exit,
            "jp.co.evbelio.android.launcher.theme.ThemesTabFragment");
  }

  /**
   * Builds a horizontal nested list from adItem.themes, wrapping each theme as a ThemeItem of
   * itemType. When themes is null, the RecyclerView is left exactly as it was.
   */
  public final void setupNestedList(RecyclerView recyclerView, AdItem adItem, int itemType) {
    BaseActivity activity = (BaseActivity) this.activityRef.get();
    if (ActivityViewUtils.isUnavailable(activity)) {
      return;
    }
    activity.getApplicationContext();
    // The sizes stay 0 unless adItem is a SectionItem, and they are passed into every ThemeItem
    // built below.
    int itemWidth = 0;
    int itemHeight = 0;
    if (adItem.themes != null) {
      ArrayList<AdItem> items = new ArrayList<>();
      List<ThemesGson.ThemeInfo> themeRel = adItem.themes;
      if (adItem instanceof SectionItem) {
        SectionItem ps = (SectionItem) adItem;
        itemWidth = ps.width;
        itemHeight = ps.height;
      }
      for (int theme = 0; theme < themeRel.size(); theme++) {
        ThemesGson.ThemeInfo theme2 = themeRel.get(theme);
        // The campaign tag is written onto the ThemeInfo object itself, so anything else holding
        // that object sees "home" as well.
        theme2.campaignInfo = "home";
        items.add(new ThemeItem(itemType, theme2, itemType, 1, theme, itemWidth, itemHeight));
      }
      // Nested scrolling is turned off for the strip. The child adapter gets this adapter's
      // itemWidth and itemHeight, not the section's sizes.
      recyclerView.setNestedScrollingEnabled(false);
      recyclerView.setAdapter(new BrowseThemesAdapter(activity, items, this.itemWidth, this.itemHeight));
      LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
      layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
      recyclerView.setLayoutManager(layoutManager);
    }
  }


  @Override
  public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    // The cast requires every holder from createItemViewHolder, base ones included, to be an
    // ItemViewHolder.
    this.bindItem((ItemViewHolder) holder, position);
  }

  @Override
  public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return this.createItemViewHolder(viewType, parent);
  }
}
