package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.home.HomeFragment;
import jp.co.evbelio.android.launcher.home.item.OnLoopingPagedItemLongClickListener;
import jp.co.evbelio.android.launcher.home.screen.ScreenShortcutViewFactory;
import jp.co.evbelio.android.launcher.model.Item;

/**
 * Home-screen views of apps, shortcuts and folders, made by ScreenShortcutViewFactory (DiyHomeStyle
 * gives the DIY home's keys), and the colour look-ups of the themed parts.
 *
 * A part colour is the user's own colour when one is stored under the part's colour key (0 means
 * none), else the colour the part's theme defines under the given name.
 */
public class ThemeUtils extends ScreenShortcutViewFactory {
    /** Picasso tag of the home-screen icons (ShortcutViewFactory loads them under it). */
    public static final String PRIMARY_TAG = HomeFragment.TAG;
    /** Picasso tag of the home-screen widget images. */
    public static final String SECONDARY_TAG = "jp.co.evbelio.android.launcher.home.screen.ScreenFragment.widget";

    public final Context context;
    public final PageItemAdapter loader;
    public final boolean compact;
    public final boolean large;
    public final boolean preview;
    public int cellWidth = -1;
    public int cellHeight = -1;
    /** Icon edge in pixels set by the factory (DefaultDrawableFactory); -1 keeps the size the settings give. */
    public int size = -1;

    public ThemeUtils(Context context, PageItemAdapter loader, boolean compact, boolean large, boolean preview) {
        // as HomePageItemViewFactory picks a widget's animation: compact is a newly added cell, large one shown
        // without animation; a long press picks the cell up (OnLoopingPagedItemLongClickListener); preview cells take no input
        super(context, loader == null ? null : new OnLoopingPagedItemLongClickListener(loader.activityRef), compact, large, preview);
        this.context = context;
        this.loader = loader;
        this.compact = compact;
        this.large = large;
        this.preview = preview;
    }

    public static int resolveColor(Context context, AppHelper2 helper, int partKeyId, int colorKeyId, int themeNameId) {
        final SharedPreferences prefs = PreferenceHelper.getPreferences(context);
        final int custom = prefs.getInt(context.getString(colorKeyId), 0);
        if (custom != 0) {
            return custom;
        }
        return helper.getColorById(partKeyId, themeNameId);
    }

    public static int resolveColor(Context context, String themePackage, int partKeyId, int colorKeyId, int themeNameId) {
        return resolveColor(context, AppHelper2.getInstance(context), partKeyId, colorKeyId, themeNameId);
    }

    public static int resolveTextColor(Context context, AppHelper2 helper, int partKeyId, int colorKeyId, int themeNameId) {
        return resolveColor(context, helper, partKeyId, colorKeyId, themeNameId);
    }

    public static int resolveThemeColor(Context context, AppHelper2 helper, int partKeyId, int colorKeyId, int themeNameId) {
        return resolveColor(context, helper, partKeyId, colorKeyId, themeNameId);
    }

    public static int getTextColor(Context context, AppHelper2 helper, int partKeyId, int colorKeyId, int themeNameId) {
        return resolveColor(context, helper, partKeyId, colorKeyId, themeNameId);
    }

    /**
     * A label background: the stored colour with the stored opacity (percent) applied; transparent
     * when no colour is stored.
     */
    public static int getLabelBackgroundColor(Context context, AppHelper2 helper, int partKeyId, int colorKeyId, int alphaKeyId) {
        final SharedPreferences prefs = PreferenceHelper.getPreferences(context);
        final int color = prefs.getInt(context.getString(colorKeyId), 0);
        final int percent = prefs.getInt(context.getString(alphaKeyId), 100);
        if (color == 0) {
            return Color.TRANSPARENT;
        }
        return Color.argb(Math.round(255 * Math.max(0, Math.min(100, percent)) / 100f), Color.red(color), Color.green(color), Color.blue(color));
    }

    /** The gradient end colour of a part, read like its text colour. */
    public static int getGradientColor(Context context, AppHelper2 helper, int partKeyId, int colorNameId, int endColorNameId) {
        return helper.getColorById(partKeyId, colorNameId);
    }

    public String getStyleName() {
        return "home";
    }

    /** Icon size in percent of the cell. */
    public int getTitleResId() {
        return R.string.key_parts_type_icon_size;
    }

    /** The part whose theme draws the icons. */
    public int getSubtitleResId() {
        return R.string.key_parts_type_icon;
    }

    /** The part whose theme colours the labels. */
    public int getDescriptionResId() {
        return R.string.key_parts_type_text;
    }

    public int getIconResId() {
        return R.string.key_parts_type_text_background;
    }

    public int getActionResId() {
        return R.string.key_parts_type_text_background_transparency;
    }

    /** The label colour key. */
    public int getFooterResId() {
        return R.string.key_parts_type_text_color;
    }

    /** The label shown key. */
    public int getHintResId() {
        return R.string.key_home_label_visible;
    }

    public int getImageResId() {
        return R.dimen.diy_home_style_size;
    }

    // The factory reads the style's keys, so the DIY preview shows the parts picked for it.
    @Override
    protected String getIconLoaderGroup() {
        return getStyleName();
    }

    @Override
    protected int getIconSizePrefKey() {
        return getTitleResId();
    }

    @Override
    protected int getPartsIconId() {
        return getSubtitleResId();
    }

    @Override
    protected int getPartsTextId() {
        return getDescriptionResId();
    }

    @Override
    protected int getTextBackgroundColorPrefKey() {
        return getIconResId();
    }

    @Override
    protected int getTextBackgroundTransparencyPrefKey() {
        return getActionResId();
    }

    @Override
    protected int getTextColorPrefKey() {
        return getFooterResId();
    }

    @Override
    protected int getTextShowPrefKey() {
        return getHintResId();
    }

    /**
     * The icon size proportion: the percentage stored under the style's size key, so 120 gives
     * 1.2; none, zero or a negative value gives 1.
     */
    public float computeSize(Context context) {
        final int percent = PreferenceHelper.getPreferences(context).getInt(context.getString(getTitleResId()), 100);
        return percent > 0 ? percent / 100f : 1f;
    }

    /**
     * The item's cell as ScreenShortcutViewFactory makes it (the page numbers ride in
     * cellWidth/cellHeight; size, when set, is the icon edge).
     */
    public View createView(BaseActivity activity, Item item, ViewGroup parent) {
        setPageIndex(this.cellWidth, this.cellHeight);
        if (this.size > 0) {
            setIconSize(this.size);
        }
        return create(activity, item, parent);
    }
}
