package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import jp.co.evbelio.android.launcher.model.Item;
import jp.co.evbelio.android.launcher.picasso.PicassoManager;
import jp.co.evbelio.android.launcher.picasso.TextViewTarget;

/**
 * Home-screen views of apps, shortcuts and folders (style "home"; DiyHomeStyle gives the DIY
 * home's keys), and the colour look-ups of the themed parts.
 *
 * A part colour is the user's own colour when one is stored under the part's colour key (0 means
 * none), else the colour the part's theme defines under the given name.
 */
public class ThemeUtils implements jp.co.evbelio.android.launcher.Clearable {
    /** Picasso tag of the home-screen icons. */
    public static final String PRIMARY_TAG = "jp.co.evbelio.android.launcher.home.screen.ScreenFragment";
    /** Picasso tag of the home-screen widget images. */
    public static final String SECONDARY_TAG = "jp.co.evbelio.android.launcher.home.screen.ScreenFragment.widget";

    public final Context context;
    public final PageItemAdapter loader;
    public final boolean compact;
    public final boolean large;
    public final boolean preview;
    public int cellWidth = -1;
    public int cellHeight = -1;
    /** Icon edge in pixels set by the factory (DefaultDrawableFactory); -1 sizes icons by the cell. */
    public int size = -1;

    public ThemeUtils(Context context, PageItemAdapter loader, boolean compact, boolean large, boolean preview) {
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
        return 2131886989;
    }

    /** The part whose theme draws the icons. */
    public int getSubtitleResId() {
        return 2131886988;
    }

    /** The part whose theme colours the labels. */
    public int getDescriptionResId() {
        return 2131886998;
    }

    public int getIconResId() {
        return 2131886999;
    }

    public int getActionResId() {
        return 2131887000;
    }

    /** The label colour key. */
    public int getFooterResId() {
        return 2131887001;
    }

    public int getHintResId() {
        return 2131886842;
    }

    public int getImageResId() {
        return 2131165374;
    }

    /**
     * A label with the item's icon above it, sized to the cell (large views fill it, others take
     * two thirds); a click launches the item.
     */
    /**
     * The icon size proportion: the percentage stored under the style's size key, so 120 gives
     * 1.2; none, zero or a negative value gives 1.
     */
    public float computeSize(Context context) {
        final int percent = PreferenceHelper.getPreferences(context).getInt(context.getString(getTitleResId()), 100);
        return percent > 0 ? percent / 100f : 1f;
    }

    public View createView(BaseActivity activity, Item item, ViewGroup parent) {
        final Context appContext = activity.getApplicationContext();
        final TextView view = new TextView(activity);
        view.setGravity(Gravity.CENTER_HORIZONTAL);
        view.setText(item.getTitle());
        view.setTextColor(resolveColor(appContext, AppHelper2.getInstance(appContext), getDescriptionResId(), getFooterResId(), 2131887205));
        final int percent = PreferenceHelper.getPreferences(appContext).getInt(appContext.getString(getTitleResId()), 100);
        // the grid's cell edge (ScreenPageView sizes its items from it; cellWidth/cellHeight carry page numbers)
        final int cell = appContext.getResources().getDimensionPixelSize(2131166506);
        final int size = this.size > 0 ? this.size : Math.max(1, cell * percent / (this.large ? 100 : 150));
        final Uri iconUri = IconResolver.getInstance(appContext).buildItemUri(item, getStyleName());
        if (iconUri != null) {
            PicassoManager.getInstance().loadIcon(appContext, iconUri, PRIMARY_TAG)
                .resize(size, size)
                .into(new TextViewTarget(view, Gravity.TOP, size, size, 0));
        }
        // Compact and preview views are not clickable.
        if (!this.compact && !this.preview && this.loader != null) {
            this.loader.notifyItemClick(view, item.getUuid());
        }
        // the icon sits in a RelativeLayout cell: a long press drags that cell (PageItemAdapter)
        final RelativeLayout frame = new RelativeLayout(activity);
        frame.setTag(item.getUuid()); // a folder's cell carries its uuid, a shortcut's its key (below); the icon's own tag holds its pending image load
        frame.addView(view, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // the badge on the cell's top corner; the cell is tagged with the item's key, which a badge
        // count change (ScreenFragment's NameHolder, LoadTaskRunnable) looks the cell up by
        if (!this.compact && !this.preview) {
            final View badge = android.view.LayoutInflater.from(activity).inflate(jp.co.evbelio.android.launcher.R.layout.item_badge, frame, false);
            final RelativeLayout.LayoutParams badgeParams = (RelativeLayout.LayoutParams) badge.getLayoutParams();
            badgeParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            badgeParams.addRule(RelativeLayout.ALIGN_PARENT_END);
            frame.addView(badge);
            if (item.getItems().isEmpty()) {
                frame.setTag(item.getKey());
            }
            LauncherHelper.updateBadgeView(appContext, frame, item, getSubtitleResId(), LauncherHelper.isBadgeVisible(appContext, item));
        }
        // the cell sits at the item's place in the page's grid, as MemoryReleaseView places its own
        frame.setLayoutParams(new GridLayoutParams(item.getType(), item.getColIndex(), item.getRowIndex(), item.getColSize(), item.getRowSize()));
        return frame;
    }

    @Override
    public void clear() {
        PicassoManager.getInstance().cancelTag(PRIMARY_TAG);
    }
}
