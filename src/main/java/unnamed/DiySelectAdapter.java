/*
 * Binds the list of selectable items into a RecyclerView. getItemViewType sorts each item into a
 * numeric view type from its title resource, its tab and its flags. onCreateViewHolder inflates
 * and sizes a holder for that type, and onBindViewHolder fills it with a text style, a drawable, a
 * Picasso-loaded icon or a theme preview. Creation and binding switch on the same integers, so a
 * new type number needs handling in both. The static helpers store a choice in preferences and
 * announce it on the shared event bus.
 */
package unnamed;

import jp.co.evbelio.android.launcher.BusProvider;
import jp.co.evbelio.android.launcher.theme.ThemeLoader.ThemeInfo;
import android.content.Context;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import jp.co.evbelio.android.launcher.home.diy.AbstractDiySelectFragment;
import jp.co.evbelio.android.launcher.home.diy.DiySelectFragment;
import jp.co.evbelio.android.launcher.home.screen.ScreenTextView;
import jp.co.evbelio.android.launcher.model.Item;
import jp.co.evbelio.android.launcher.picasso.PicassoManager;
import jp.co.evbelio.android.launcher.R;

/**
 * {@link DiySelectFragment}で使用するAdapter.
 */
public final class DiySelectAdapter extends BaseDiyAdapter {
    /**
     * 範囲外の位置のアイテム.
     */
    public static final int TYPE_NONE = 0;
    /**
     * アイテムの幅(px).
     */
    public final int itemWidth;

    /**
     * コンストラクタ.
     *
     * @param context         context
     * @param items           アイテムリスト
     * @param itemWidthPixels アイテムの幅(px)
     * @param itemGapPixels   itemGapPixels
     */
    public DiySelectAdapter(final BaseActivity context, final List<? extends DiyItem> items, final int itemWidthPixels, final int itemGapPixels) {
        super(context, items, itemWidthPixels, itemGapPixels);
        // Read by onCreateViewHolder to set both the cell width and the icon width of view type 4.
        this.itemWidth = Math.round(itemWidthPixels);
    }

    /**
     * 選択したとき用.
     *
     * @param context  context
     * @param key      key
     * @param value    value
     * @param position position
     * @param type     種類
     */
    public static void postSelectEvents(final Context context, final int key, final boolean value, final int position, final int type) {
        // The boolean preference is written before either event is posted, so anything that reads
        // it after an event arrives sees the value already stored.
        PrefUtils.putBoolean(context, key, value);
        // Two events go out in this order: ItemChangedEvent takes position then type, and
        // DiyStateEvent takes type, position and the new boolean.
        BusProvider.getInstance().post(new ItemChangedEvent(position, type));
        BusProvider.getInstance().post(new DiyStateEvent(type, position, value));
    }

    /**
     * テキストのスタイルを変更するための.
     *
     * @param context context
     * @param view    view
     * @param color   color
     */
    public static void styleTextView(final Context context, final ScreenTextView view, final int color) {
        // The stored label size is applied below in raw pixel units, so the system font scale does
        // not resize it again.
        final int titleSize = PrefUtils.getInt(context, R.string.key_home_label_size, R.dimen.default_home_label_size);
        // Only the color differs between callers; the background is always cleared and the sample
        // text is always the same string resource.
        view.setTextColor(color);
        view.setTextBackgroundColor(Color.TRANSPARENT);
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize);
        view.setText(context.getString(R.string.text));
    }

    /**
     * 設定が無効なら有効にしてから選択を反映する.
     */
    public static void handleSelection(final Context context, final int key, final int value, final int keyId, final String name, final int position, final int type) {
        // When the boolean preference is off, the name is stored and the switch is turned on
        // through postSelectEvents, which sends both events. When it is already on, only the name
        // changes and only ItemChangedEvent goes out.
        if (!PrefUtils.getBoolean(context, key, value)) {
            PrefUtils.putString(context, keyId, name);
            postSelectEvents(context, key, true, position, type);
            // Returning here keeps showAndPost from storing the name a second time and posting a
            // duplicate ItemChangedEvent.
            return;
        }
        showAndPost(context, keyId, name, position, type);
    }

    /**
     * Stores the chosen name under keyId and announces it with ItemChangedEvent alone, leaving any
     * boolean setting as it is.
     */
    public static void showAndPost(final Context context, final int keyId, final String name, final int position, final int type) {
        PrefUtils.putString(context, keyId, name);
        BusProvider.getInstance().post(new ItemChangedEvent(position, type));
    }

    /**
     * アイテムの種類.
     *
     * @param position position
     * @return view type
     */
    @Override
    public int getItemViewType(final int position) {
        // Positions at or past the end of the list get TYPE_NONE (0) instead of reaching
        // items.get.
        if (items.size() <= position) {
            return TYPE_NONE;
        }
        final DiyItem item = (DiyItem) items.get(position);
        // A null entry yields -1, which onCreateViewHolder handles in its default branch with the
        // plain layout.
        if (item == null) {
            return -1;
        }
        final String tab = item.tab;
        // The title resource picks the family of cell, and the flags and tab then refine it. Every
        // case that breaks out of the switch, and every title not listed, ends at the generic type
        // 1.
        switch (item.titleResId) {
            case R.string.background:
            case R.string.wallpaper:
                // An applied theme takes 7 and a pinned drawer item takes 11 before the tab is
                // checked; an unapplied theme falls through to the tab checks. For example, a
                // wallpaper item on tab index 5 that is neither applied nor pinned gets 9, and on
                // any tab other than 4 or 5 it gets 4.
                if (item instanceof DiyThemeItem) {
                    if (((DiyThemeItem) item).applied) {
                        return 7;
                    }
                } else if (item instanceof AppDrawerItem && ((AppDrawerItem) item).pinned) {
                    return 11;
                }
                if (AbstractDiySelectFragment.getTabIndex(tab) == 4) {
                    return 8;
                }
                if (AbstractDiySelectFragment.getTabIndex(tab) == 5) {
                    return 9;
                }
                return 4;
            case R.string.indicator:
                // A hidden indicator breaks out and is shown as the generic type 1 instead of the
                // half-size type 5.
                if (item instanceof AppDrawerItem && ((AppDrawerItem) item).hidden) {
                    break;
                }
                return 5;
            case R.string.diy_card_plus_clock:
            case R.string.diy_card_plus_recommend:
            case R.string.diy_card_plus_search:
                return 3;
            case R.string.text:
                // Pinned is tested before hidden, so a text item that is both pinned and hidden
                // still gets 10.
                if (item instanceof AppDrawerItem && ((AppDrawerItem) item).pinned) {
                    return 10;
                }
                if (item instanceof AppDrawerItem && ((AppDrawerItem) item).hidden) {
                    break;
                }
                return 2;
            case R.string.trash:
                return 6;
            default:
                break;
        }
        return 1;
    }

    /**
     * ViewHolder生成.
     *
     * @param parent   parent
     * @param viewType viewType
     * @return ViewHolder
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        // Type 2 gets a TextViewHolder, type 3 an ImageViewHolder and every other type an
        // IconViewHolder. These match the instanceof checks in onBindViewHolder, so binding passes
        // them for every type produced here.
        final LayoutInflater inflater = this.inflater;
        View layout;
        switch (viewType) {
            case 2:
                layout = inflater.inflate(R.layout.diy_select_theme_text, parent, false);
                return new TextViewHolder(layout);
            case 3:
                layout = inflater.inflate(R.layout.diy_select_theme_plus_widget, parent, false);
                return new ImageViewHolder(layout);
            // Type 9 keeps the wallpaper layout at its inflated size; binding later paints its
            // icon with a background color instead of an image.
            case 9:
                layout = inflater.inflate(R.layout.diy_select_theme_wallpaper, parent, false);
                return new IconViewHolder(layout);
            case 4:
            case 7:
            case 8:
            case 11: {
                layout = inflater.inflate(R.layout.diy_select_theme_wallpaper, parent, false);
                final IconViewHolder vh = new IconViewHolder(layout);
                final View icon = vh.icon;
                // Type 4 stretches both the container and the icon to itemWidth. Types 7, 8 and 11
                // keep the inflated width and only fix the icon height to the medium icon
                // dimension.
                if (viewType == 4) {
                    vh.container.getLayoutParams().width = itemWidth;
                    icon.getLayoutParams().width = itemWidth;
                } else {
                    icon.getLayoutParams().height = context.getResources().getDimensionPixelSize(R.dimen.icon_size_medium);
                }
                return vh;
            }
            default: {
                layout = inflater.inflate(R.layout.diy_select_theme, parent, false);
                final IconViewHolder vh = new IconViewHolder(layout);
                final ImageView viewIcon = vh.icon;
                if (viewType == 5) {
                    // 半分のサイズで表示する
                    final ViewGroup.LayoutParams layoutParams = viewIcon.getLayoutParams();
                    // Integer division on this holder's own freshly inflated params, so a 96 px
                    // width becomes 48.
                    layoutParams.width /= 2;
                    layoutParams.height /= 2;
                } else if (viewType == 6) {
                    // Type 6 shows its drawable centered at its intrinsic size, without scaling.
                    viewIcon.setScaleType(ImageView.ScaleType.CENTER);
                }
                return vh;
            }
        }
    }

    /**
     * ViewHolderバインド.
     *
     * @param holder   holder
     * @param position position
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // The view type is recomputed from the position rather than read from the holder. Each
        // branch checks the holder class before casting; a mismatch returns early, which also
        // skips attaching the click listener at the end.
        final DiyViewHolder vh = (DiyViewHolder) holder;
        final int type = getItemViewType(position);
        final DiyItem item = (DiyItem) items.get(position);
        final Context context = this.context;
        final View icon;
        switch (type) {
            case 2: {
                if (!(vh instanceof TextViewHolder)) {
                    return;
                }
                final ScreenTextView textView = ((TextViewHolder) vh).textView;
                icon = textView;
                if (item instanceof AppDrawerItem) {
                    final AppDrawerItem appDrawerItem = (AppDrawerItem) item;
                    if (appDrawerItem.titleResId == R.string.text) {
                        // Without a ResolveInfo there is no package to read colors from, so the
                        // recycled text view keeps whatever styling it already had.
                        final ResolveInfo ri = appDrawerItem.resolveInfo;
                        if (ri != null) {
                            final String packageName = ri.activityInfo.packageName;
                            final AppHelper2 appHelper = AppHelper2.getInstance(context);
                            // The tab decides which color key is read from the item's package. Tab
                            // 1 also takes the package's own background color; tabs 2 to 5 go
                            // through styleTextView with a transparent background; any other tab
                            // leaves the view unstyled.
                            switch (AbstractDiySelectFragment.getTabIndex(appDrawerItem.tab)) {
                                case 1: {
                                    final int textColor = appHelper.getColorFromPackage(R.string.theme_part_text_color, packageName);
                                    final int textBackgroundColor = appHelper.getColorFromPackage(R.string.theme_part_background_color, packageName);
                                    final int textSize = PrefUtils.getInt(context, R.string.key_home_label_size, R.dimen.default_home_label_size);
                                    final boolean isTransparent = textBackgroundColor == Color.TRANSPARENT;
                                    textView.setTextColor(textColor);
                                    textView.setTextBackgroundColor(textBackgroundColor);
                                    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                                    textView.setText(context.getString(R.string.text));
                                    // The font is applied only when the package's background color
                                    // equals Color.TRANSPARENT.
                                    if (isTransparent) {
                                        FontApplier.getInstance(LayoutInflater.from(context).getContext()).apply(textView);
                                    }
                                    break;
                                }
                                case 2:
                                    styleTextView(context, textView, appHelper.getColorFromPackage(R.string.theme_part_waiting_color0_0407, packageName));
                                    break;
                                case 3:
                                    styleTextView(context, textView, appHelper.getColorFromPackage(R.string.diy_drawer_tab_selected_default, packageName));
                                    break;
                                case 4:
                                    styleTextView(context, textView, appHelper.getColorFromPackage(R.string.key_theme_folder_text_color, packageName));
                                    break;
                                case 5:
                                    styleTextView(context, textView, appHelper.getColorFromPackage(R.string.theme_res_menu_text_color, packageName));
                                    break;
                                default:
                                    break;
                            }
                        }
                    }
                }
                break;
            }
            case 3: {
                if (!(vh instanceof ImageViewHolder)) {
                    return;
                }
                final ImageView image = ((ImageViewHolder) vh).image;
                icon = image;
                // A null drawable, or an item that is not an AppDrawerItem, leaves the recycled
                // image as it was.
                if (item instanceof AppDrawerItem) {
                    final Drawable drawable = ((AppDrawerItem) item).icon;
                    if (drawable != null) {
                        image.setImageDrawable(drawable);
                    }
                }
                break;
            }
            default: {
                if (!(vh instanceof IconViewHolder)) {
                    return;
                }
                final ImageView iconView = ((IconViewHolder) vh).icon;
                icon = iconView;
                final int titleStringResId = item.titleResId;
                // Types 9, 10 and 11 are handled first. The remaining types split by title:
                // wallpaper items are shown as theme previews and all other titles as app icons.
                if (type == 9) {
                    if (item instanceof AppDrawerItem) {
                        icon.setBackgroundColor(((AppDrawerItem) item).position);
                    }
                } else if (type == 10) {
                    // Pinned text items and pinned wallpaper items both show a fixed white icon.
                    setDrawableResource(iconView, R.drawable.ic_diy_text_sub_white);
                } else if (type == 11) {
                    setDrawableResource(iconView, R.drawable.ic_menu_change_wallpaper_white);
                } else if (titleStringResId != R.string.wallpaper) {
                    if (item instanceof AppDrawerItem) {
                        final AppDrawerItem drawerItem = (AppDrawerItem) item;
                        final Item item2 = drawerItem.item;
                        final Drawable drawable = drawerItem.icon;
                        // When there is no ready drawable but there is a model item, the icon
                        // loads asynchronously from the URI that IconResolver builds, decoded at
                        // the medium icon size in both dimensions. If no URI can be built, the
                        // view keeps its previous image.
                        if (drawable == null && item2 != null) {
                            final int px = context.getResources().getDimensionPixelSize(R.dimen.icon_size_medium);
                            final Uri uri = IconResolver.getInstance(context).buildItemUri(item2, "diyHome");
                            if (uri != null) {
                                // Requests carry DiySelectFragment.homeTag, so Picasso can pause
                                // or cancel them as a group by that tag.
                                PicassoManager.getInstance()
                                        .loadIcon(this.context, uri, -1, -1, DiySelectFragment.homeTag)
                                        .resize(px, px)
                                        .into(iconView);
                            }
                        } else {
                            // A load the recycled view started for an earlier item is cancelled,
                            // and a null drawable here clears the image, so it shows nothing stale.
                            Picasso.get().cancelRequest(iconView);
                            iconView.setImageDrawable(drawable);
                        }
                    }
                } else if (item instanceof DiyThemeItem) {
                    final DiyThemeItem themeItem = (DiyThemeItem) item;
                    // An applied theme, or one without a ThemeInfo, shows the static
                    // wallpaper-change icon instead of a preview.
                    if (!themeItem.applied) {
                        final ThemeInfo theme = themeItem.theme;
                        if (theme != null) {
                            final String themePath = theme.resourceName;
                            ConnectivityMonitor.initialize(context);
                            final boolean saveMemory = ConnectivityMonitor.isRestricted();
                            final Uri.Builder uriBuilder = new Uri.Builder()
                                    .scheme("theme")
                                    .authority(theme.packageName)
                                    .path(themePath)
                                    .appendQueryParameter("saveMemory", String.valueOf(saveMemory));
                            // RGB_565 stores two bytes per pixel instead of the four of ARGB_8888
                            // and drops alpha. fit() delays the load until the ImageView has a
                            // measured size and then resizes the image to that size.
                            PicassoManager.getInstance()
                                    .loadTheme(context, uriBuilder, DiySelectFragment.homeTag)
                                    .config(Bitmap.Config.RGB_565)
                                    .fit()
                                    .into(iconView);
                        } else {
                            setDrawableResource(iconView, R.drawable.ic_menu_change_wallpaper_white);
                        }
                    } else {
                        setDrawableResource(iconView, R.drawable.ic_menu_change_wallpaper_white);
                    }
                }
                break;
            }
        }
        // The listener goes on the icon's parent, so the whole cell is clickable; an icon with no
        // parent gets none. Each bind sets a new listener, replacing the one for the item this
        // holder showed before.
        if (icon.getParent() != null) {
            ((View) icon.getParent()).setOnClickListener(new ActionClickListener2(2, this, item));
        }
    }

    /**
     * Loads the resource with no theme and sets it on the view; a null drawable leaves the view's
     * current image in place.
     */
    public void setDrawableResource(final ImageView icon, final int resId) {
        final Resources resources = this.context.getResources();
        final Drawable drawable = resources.getDrawable(resId, null);
        if (drawable == null) {
            return;
        }
        icon.setImageDrawable(drawable);
    }
}
