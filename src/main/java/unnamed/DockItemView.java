/*
 * Builds the views for dock slots: a labelled or icon-only item view, an empty-slot icon loaded
 * through Picasso from a theme URI, or an error view when building fails. Label visibility, text
 * colour, text size and dock height are read once in the constructor from preferences and the
 * theme, scaled by scaleRate, and reused for every view. Preference keys come from overridable
 * getters, so a subclass can reuse this logic with other keys. Unless compact is set, each item
 * view is also wired for selection, click notification and a badge.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.RequestCreator;

import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.model.Item;
import jp.co.evbelio.android.launcher.picasso.PicassoManager;
import jp.co.evbelio.android.launcher.popup.AnchorImageView;
import jp.co.evbelio.android.launcher.popup.AnchorTextView;

public class DockItemView extends BaseItemView implements DockItemCallback {

    /**
     * Action names made by appending _begin and _end to this class's fully qualified name.
     */
    public static final String ACTION_BEGIN
            = DockItemView.class.getName().concat("_begin");
    public static final String ACTION_END
            = DockItemView.class.getName().concat("_end");
    public final boolean showTitle;
    public final int textColor;
    public final int textSize;
    public final boolean compact;

    /**
     * Shorthand for a non-compact view at scale 1.0.
     */
    public DockItemView(Context context, PageItemAdapter adapter, boolean enableSelect, boolean disableBadge) {
        this(context, adapter, enableSelect, disableBadge, false, 1.0f);
    }

    /**
     * The overridable getters below are called here, so a subclass override runs before that
     * subclass's own fields are assigned.
     */
    public DockItemView(Context context, PageItemAdapter adapter, boolean enableSelect, boolean disableBadge, boolean compact, float scaleRate) {
        super(context, adapter, enableSelect, disableBadge);
        showTitle = PrefUtils.getPrefBoolean(context, getLabelRes(), R.bool.show_title);

        AppHelper2 appHelper = AppHelper2.getInstance(context);
        textColor = ThemeUtils.resolveThemeColor(
                context, appHelper, getTitleRes(), getSubtitleRes(), R.string.theme_part_waiting_color0_0407);
        // The text size and both dock heights are multiplied by scaleRate and truncated to int,
        // e.g. 48 px at 0.5 gives 24.
        textSize = (int) (PrefUtils.getDimension(context, R.string.text_text_size, R.dimen.text_size_00cb) * scaleRate);
        this.compact = compact;

        // the dock is taller when labels are shown
        int dockAreaHeight;
        if (showTitle) {
            // Two separate preference keys, each with its own dimension default, hold the heights
            // with and without labels.
            dockAreaHeight = (int) (PrefUtils.getDimension(context, R.string.text_dock_area_height_0303, R.dimen.dock_area_height_00c9) * scaleRate);
        } else {
            dockAreaHeight = (int) (PrefUtils.getDimension(context, R.string.text_dock_area_height, R.dimen.dock_area_height) * scaleRate);
        }
        // iconSize is the factor from computeIconSize times the chosen dock height, truncated to
        // int; createIconView uses it for both sides of the Picasso resize.
        iconSize = (int) (computeIconSize(context) * dockAreaHeight);
    }

    public String getThemeName() {
        return "dock";
    }

    public int getLabelRes() {
        return R.string.text_0304;
    }

    public int getDescriptionRes() {
        return R.string.key_parts_type_dock_icon;
    }

    public int getTitleRes() {
        return R.string.key_parts_type_dock_text;
    }

    public int getSubtitleRes() {
        return R.string.key_parts_type_dock_text_color;
    }

    @Override
    public final int getSpanCount(Context context) {
        return context.getResources().getInteger(R.integer.default_icon_size_rate);
    }

    @Override
    public int getLayoutResource() {
        return R.string.key_parts_type_dock_icon_size;
    }

    @Override
    public final void clear() {

    }

    /**
     * Any Throwable while building, including inflation or binding errors, yields the error view
     * for the same item instead of propagating.
     */
    @Override
    public final View createItemView(final BaseActivity activity, final Item item, final ViewGroup recyclerView) {

        Context reactContext;
        try {
            reactContext = ContextUtils.getActivityContext(activity);
            // Without an activity context no item is passed on, so this error view gets no click
            // notification.
            if (reactContext == null)
                return createFallbackView(null, recyclerView);

            // A null item means an empty dock slot, drawn with the theme's empty icon and no fade.
            if (item == null) {
                return createIconView(activity, recyclerView, false);
            }


            View dockItemView;
            View dockImageView;
            if (showTitle) {
                // Label mode inflates the text layout. The text gets the theme colour and a size
                // in raw pixels, since COMPLEX_UNIT_PX skips sp scaling.
                dockItemView = inflater.inflate(R.layout.dock_bar_text, recyclerView, false);

                AnchorTextView textView = (AnchorTextView) dockItemView.findViewById(R.id.dock_bar_text_view);

                textView.setTextColor(textColor);


                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                textView.setText(item.getTitle());

                TextStyler.forContext(inflater.getContext()).applyTo(textView);
                bindTextLabel(reactContext, textView, getThemeName(), item);
                // In label mode the view that later receives click and selection wiring is this
                // same text view.
                dockImageView = dockItemView.findViewById(R.id.dock_bar_text_view);
            } else {
                dockItemView = inflater.inflate(R.layout.dock_bar_icon, recyclerView, false);
                AnchorImageView anchorImageView = (AnchorImageView) dockItemView.findViewById(R.id.anchor_image_view);
                anchorImageView.setContentDescription(item.getTitle());
                bindIconLabel(reactContext, anchorImageView, getThemeName(), item);
                dockImageView = dockItemView.findViewById(R.id.anchor_image_view);
            }
            // Compact views skip selection, click notification and the badge.
            if (!compact) {
                ItemSelector.bindClick(activity, dockImageView, item.getUuid(), false);
                PageItemClickDropHandler clickHandler = this.clickHandler;
                if (clickHandler != null) {
                    clickHandler.notifyItemClick(dockImageView, item.getUuid());
                }
                LauncherHelper.updateBadgeView(reactContext, dockItemView, item, getDescriptionRes(), LauncherHelper.isBadgeVisible(reactContext, item));
            }


            // An item with no child items is tagged with its key. If that key equals the themes
            // activity name, it also carries its intent under a second tag. An item with children
            // is tagged with its uuid instead.
            if (item.getItems().size() < 1) {
                String key = item.getKey();
                dockItemView.setTag(key);
                if (key != null && TextUtils.equals(AppHelper.getThemesActivityName(reactContext), key)) {
                    dockItemView.setTag(R.string.text_03df, item.getIntent());
                }
                return dockItemView;
            }
            dockItemView.setTag(item.getUuid());
            return dockItemView;
        } catch (Throwable e) {
            return createFallbackView(item, recyclerView);
        }
    }


    /**
     * Inflates the empty-slot image and loads the theme's empty dock drawable into it, resized to
     * iconSize on both sides.
     */
    public final ImageView createIconView(BaseActivity activity, ViewGroup recyclerView, boolean hasFirstDelay) {
        ImageView iconView;

        iconView = (ImageView) this.inflater.inflate(R.layout.dock_bar_empty, recyclerView, false);
        Context applicationContext = activity.getApplicationContext();
        // The theme URI carries the dock part type in its authority, the empty-dock resource name
        // as its path, and sampling=false as a query parameter.
        Uri.Builder scheme = new Uri.Builder()
                .scheme("theme")
                .authority(String.valueOf(R.string.key_parts_type_dock))
                .path(applicationContext.getString(R.string.theme_res_dock_empty))
                .appendQueryParameter("sampling", String.valueOf(false));

        int iconSize = this.iconSize;
        RequestCreator creator = PicassoManager.getInstance()
                .loadTheme(applicationContext, scheme, "jp.co.evbelio.android.launcher.home.HomeFragment")
                .resize(iconSize, iconSize);

        // With hasFirstDelay false, Picasso's fade-in is turned off and the image appears at once.
        if (!hasFirstDelay) {
            creator.noFade();
        }
        creator.into(iconView);
        // Taps on the empty slot go to ActionClickListener2, built with the activity and the
        // parent view group.
        iconView.setOnClickListener(new ActionClickListener2(activity, recyclerView));
        return iconView;
    }

    /**
     * Shows the error background inside the regular page icon layout; data may be null.
     */
    public final View createFallbackView(Item data, ViewGroup recyclerView) {

        View itemView = inflater.inflate(R.layout.page_icon, recyclerView, false);
        ImageView imageView = (ImageView) itemView.findViewById(R.id.anchor_image_view);

        imageView.setImageResource(R.drawable.shortcut_error_background);

        // Click notification needs both an item and a click handler, so a null item leaves the
        // view without one.
        if (data != null) {
            PageItemClickDropHandler localClickHandler = this.clickHandler;
            if (localClickHandler != null) {
                localClickHandler.notifyItemClick(imageView, data.getUuid());
            }
        }
        return itemView;
    }
}
