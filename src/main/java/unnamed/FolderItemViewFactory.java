/*
 * Builds the views for items on a folder page. The constructor reads text, color and icon sizes
 * from preferences once, and every item reuses them. createItemView picks a layout for each item:
 * a text view with its icon drawn above the title when the text preference is on, or a bare image
 * view when it is off. It then loads the icon asynchronously, sets the badge and wires clicks
 * through the pager adapter. Ad items go to the ad presenter, while null items, missing icon URIs
 * and thrown errors produce an error icon view.
 */
package unnamed;

import jp.co.evbelio.android.launcher.Clearable;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.home.AbstractItemViewFactory;

import jp.co.evbelio.android.launcher.model.Item;
import jp.co.evbelio.android.launcher.picasso.PicassoManager;
import jp.co.evbelio.android.launcher.picasso.TextViewTarget;

public class FolderItemViewFactory extends AbstractItemViewFactory implements DockItemCallback, Clearable {

    /**
     * Optional; when it is null, icon ad items become an empty placeholder View.
     */
    public final AdPresenter adLoader;
    public final ItemIconBackgroundFactory host;

    public final FolderPagerAdapter listener;

    public final LayoutInflater inflater;

    /**
     * Read from the folder text-show preference. True selects the two-line text layout with the
     * text icon size, and false selects the icon-only layout with the icon size preference.
     */
    public final boolean useSmallIcon;
    public final int textColor;
    public final int textSize;

    public final boolean isOpen;
    public final boolean isEmpty;

    public final int iconSize;
    public final float scale;

    /**
     * These start at -1 and are passed unchanged to every icon load unless a caller sets these
     * public fields.
     */
    public int iconWidth;
    public int iconHeight;

    public FolderItemViewFactory(
            Context context,
            ItemIconBackgroundFactory host,
            FolderPagerAdapter listener,
            boolean isOpen,
            boolean isEmpty,
            AdPresenter adLoader,
            float scale
    ) {
        this.inflater = LayoutInflater.from(context);
        this.host = host;

        this.useSmallIcon = PrefUtils.getBoolean(context, getLayoutRes(), R.bool.folder_page_text_show_default);
        this.textColor = ThemeUtils.resolveColor(
                context,
                AppHelper2.getInstance(context),
                getTitleRes(),
                getSubtitleRes(),
                R.string.key_theme_folder_text_color
        );

        // Scaled sizes are truncated to whole pixels, so 13.0 at scale 1.5 gives 19 rather than
        // 19.5.
        this.textSize = (int) (PrefUtils.getDimension(
                context,
                R.string.key_folder_page_text_size,
                R.dimen.folder_page_text_size_default
        ) * scale);

        float smallIconSize = PrefUtils.getDimension(
                context,
                R.string.key_folder_page_text_icon_size,
                R.dimen.folder_page_text_icon_size_default
        ) * scale;
        float largeIconSize = PrefUtils.getDimension(
                context,
                R.string.key_folder_page_icon_size,
                R.dimen.folder_page_icon_size_default
        ) * scale;

        // The float field ends up holding the chosen icon size truncated to an int: a 48.0
        // preference at scale 1.5 gives 72.0.
        this.scale = useSmallIcon ? (int) smallIconSize : (int) largeIconSize;
        // getIconSizeProportion then shrinks that size and drops the fraction: 72.0 with a
        // proportion of 0.8 gives 57.
        this.iconSize = (int) (this.scale * getIconSizeProportion(context));

        this.listener = listener;

        this.isOpen = isOpen;
        this.isEmpty = isEmpty;

        this.iconWidth = -1;
        this.iconHeight = -1;
        this.adLoader = adLoader;
    }

    public FolderItemViewFactory(
            Context context,
            ItemIconBackgroundFactory host,
            FolderPagerAdapter listener,
            boolean isOpen,
            boolean isEmpty,
            AdPresenter adLoader
    ) {
        // A scale of 1 makes every size equal the raw preference dimension.
        this(context, host, listener, isOpen, isEmpty, adLoader, 1f);
    }

    @Override
    public final void clear() {
        host.clear();
    }

    /**
     * Any Throwable raised inside the try is logged and replaced by the error view, so one bad
     * item cannot abort building the page. The icon arrives later because it loads asynchronously.
     */
    @Override
    public final View createItemView(
            final BaseActivity activity,
            final Item item,
            final ViewGroup parent
    ) {
        View view;

        try {
            Context appContext;

            if (item == null) {
                return createErrorView(parent);
            }

            appContext = inflater.getContext().getApplicationContext();
            // Ad items skip the normal layout, so they get no icon URI, badge or click binding.
            if ("icon_ad".equals(item.getType())) {
                AdPresenter loader = adLoader;
                if (loader != null) {
                    return loader.createIconAdView(
                            activity,
                            iconSize,
                            useSmallIcon,
                            textColor,
                            textSize
                    );
                } else {
                    return new View(appContext);
                }
            }

            IconResolver iconResolver = IconResolver.getInstance(appContext);
            int finalIconSize = iconSize;
            View iconHolder;

            if (useSmallIcon) {
                view = inflater.inflate(R.layout.page_two_line_text_with_badge, parent, false);

                TextView textView = (TextView) view.findViewById(R.id.title);

                // The typeface is reset before TextStyler applies its own font.
                textView.setTypeface(null);
                textView.setTextColor(textColor);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                textView.setText(item.getTitle());

                TextStyler.getInstance(appContext)
                        .apply(textView);

                // With no URI there is no icon to load, so the error view replaces the inflated
                // one.
                Uri iconUri = iconResolver.buildItemUri(item, getSourceName());
                if (iconUri == null) {
                    return createErrorView(parent);
                }

                // The request is tagged with the folder fragment's class name and resized to a
                // square of the final icon size. The entry animation is 0 (none) for an empty
                // folder, created_item for an open one, and fade_in otherwise. For example,
                // isEmpty=false with isOpen=true picks created_item.
                PicassoManager.getInstance()
                        .loadIcon(
                                appContext,
                                iconUri,
                                iconWidth,
                                iconHeight,
                                "jp.co.evbelio.android.launcher.home.folder.FolderFragment"
                        )
                        .resize(finalIconSize, finalIconSize)
                        .into(new TextViewTarget(
                                textView,
                                Gravity.TOP,
                                finalIconSize,
                                finalIconSize,
                                isEmpty ? 0 : isOpen ? R.anim.created_item : R.anim.fade_in
                        ));

                textView.setBackground(host.createBackground(false));
                // iconHolder is the view that clicks are bound to: the text view here and the
                // image view in the other branch.
                iconHolder = textView;

            } else {
                view = inflater.inflate(R.layout.page_icon_with_badge, parent, false);

                ImageView iconView = (ImageView) view.findViewById(R.id.title);
                // The icon-only layout shows no title, so the title becomes the content
                // description.
                iconView.setContentDescription(item.getTitle());

                Uri iconUri = iconResolver.buildItemUri(item, getSourceName());
                if (iconUri == null) {
                    return createErrorView(parent);
                }

                // This is the same request as in the text layout, except the image goes straight
                // into the ImageView with a DispatchWrapper callback.
                PicassoManager.getInstance()
                        .loadIcon(
                                appContext,
                                iconUri,
                                iconWidth,
                                iconHeight,
                                "jp.co.evbelio.android.launcher.home.folder.FolderFragment"
                        )
                        .resize(finalIconSize, finalIconSize)
                        .into(iconView, new DispatchWrapper(
                                this,
                                appContext,
                                iconView,
                                false,
                                4
                        ));

                iconView.setBackground(host.createBackground(false));
                iconHolder = iconView;
            }

            // The alert badge starts hidden, and updateBadgeView then receives the visibility that
            // isBadgeVisible computes for the item.
            view.findViewById(R.id.badge_view_alert)
                    .setVisibility(View.GONE);
            LauncherHelper.updateBadgeView(
                    appContext,
                    view,
                    item,
                    getContentDescriptionRes(),
                    LauncherHelper.isBadgeVisible(appContext, item)
            );

            PageItemClickDropHandler clickHandler = listener;
            // Without a pager adapter the item gets no click binding and no click notification.
            if (clickHandler != null) {
                ItemSelector.bindClick(
                        activity,
                        iconHolder,
                        item.getUuid(),
                        true
                );
                clickHandler.notifyItemClick(iconHolder, item.getUuid());
            }
            // The item key becomes the view tag. When it equals the themes activity name, the
            // item's intent is also stored under the activity_theme_settings tag id. A null key
            // skips that comparison.
            String controller = item.getKey();

            view.setTag(controller);
            if (controller != null && TextUtils.equals(
                    AppHelper.getThemesActivityName(appContext),
                    controller
            )) {
                view.setTag(R.id.activity_theme_settings, item.getIntent());
            }
        } catch (Throwable e) {
            Log.e("FolderItemViewFactory", "createItemView failed", e);
            return createErrorView(parent);
        }

        return view;
    }

    /**
     * Shared fallback for null items, missing icon URIs and failures: a page_icon layout whose
     * icon shows the shortcut error background.
     */
    public final View createErrorView(ViewGroup parent) {
        View view = inflater.inflate(R.layout.page_icon, parent, false);
        ((ImageView) view.findViewById(R.id.icon)).setImageResource(R.drawable.shortcut_error_background);
        return view;
    }

    /**
     * Passed to buildItemUri for every icon. The method is not final, so subclasses can return
     * another source name.
     */
    public String getSourceName() {
        return "folder";
    }

    public final int getIconSize() {
        return iconSize;
    }

    public final float getScale() {
        return scale;
    }

    @Override
    protected float getIconSizeOriginal() {
        return getScale();
    }

    public int getContentDescriptionRes() {
        return R.string.key_parts_type_folder_icon;
    }

    @Override
    public int getIconSizePrefKey() {
        return R.string.key_parts_type_folder_icon_size;
    }

    /**
     * Called from the constructor together with getSubtitleRes and getLayoutRes, so an override
     * runs before any subclass fields are set and must not depend on them.
     */
    public int getTitleRes() {
        return R.string.key_parts_type_folder_text;
    }

    public int getSubtitleRes() {
        return R.string.key_parts_type_folder_text_color;
    }

    public int getLayoutRes() {
        return R.string.key_folder_page_text_show;
    }
}
