/*
 * Feeds a grid of selectable theme parts for the DIY editor. getItemViewType classifies each Info
 * entry from its title resource, its IconInfo or WallpaperInfo flags, and the scene number that
 * DiySelectFragment.getTabIndex derives from its tag. onCreateViewHolder inflates and sizes one of
 * four layouts for that type. onBindViewHolder fills the preview (styled sample text, plus-widget
 * image, theme wallpaper, solid colour or an icon loaded through Picasso) and puts a click
 * listener on the preview's parent. onClick turns a tap into Pref writes and events on the
 * BusProvider bus, or into a gallery request, using scene numbers 1 to 5 for screen page, dock
 * bar, drawer, folder and menu throughout.
 */
package jp.co.evbelio.android.launcher.home.diy;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import java.util.List;

import jp.co.evbelio.android.launcher.BusProvider;
import jp.co.evbelio.android.launcher.ClickController;
import jp.co.evbelio.android.launcher.DisplayInfo;
import jp.co.evbelio.android.launcher.LifeCycleActivity;
import jp.co.evbelio.android.launcher.PerformanceController;
import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.Storage;
import jp.co.evbelio.android.launcher.home.TextShadowDropper;
import jp.co.evbelio.android.launcher.home.screen.ScreenTextView;
import jp.co.evbelio.android.launcher.model.Item;
import jp.co.evbelio.android.launcher.picasso.PicassoManager;
import jp.co.evbelio.android.launcher.theme.IconLoader;
import jp.co.evbelio.android.launcher.theme.ThemeLoader;
import jp.co.evbelio.android.plushome.lib.v3.util.Analyzer;
import jp.co.evbelio.android.plushome.lib.v3.util.Log;
import jp.co.evbelio.android.plushome.lib.v3.util.Pic;
import jp.co.evbelio.android.plushome.lib.v3.util.Pref;
import jp.co.evbelio.android.plushome.lib.v3.util.Starter;

import unnamed.DiyActionEvent;
import unnamed.DiyStateEvent;
import unnamed.DiyThemeSelectEvent;
import unnamed.ItemChangedEvent;

class DiyThemeIconsAdapter extends AbstractDiySelectAdapter<AbstractDiySelectAdapter.Info> {

    public final static String TAG = DiyThemeIconsAdapter.class.getName();

    /**
     * View type codes produced by getItemViewType. That method can also return 0 for a position
     * past the end and -1 for a null entry; both fall into the default branch of
     * onCreateViewHolder and get the plain diy_select_theme layout.
     */
    private final static int TYPE_DEFAULT = 1;
    private final static int TYPE_TEXT = 2;
    private final static int TYPE_PLUS_WIDGET = 3;
    private final static int TYPE_WALLPAPER = 4;
    private final static int TYPE_INDICATOR = 5;
    private final static int TYPE_TRASH = 6;
    private final static int TYPE_WALLPAPER_OUTSIDE = 7;
    private final static int TYPE_BACKGROUND_FOLDER = 8;
    private final static int TYPE_BACKGROUND_MENU = 9;
    private final static int TYPE_TEXT_COLOR = 10;
    private final static int TYPE_BACKGROUND_DRAWER_OUTSIDE = 11;

    /**
     * Pixel width applied only to plain TYPE_WALLPAPER cells and their image. The outside, folder
     * and drawer-outside wallpaper variants keep the layout's width and only get a fixed image
     * height.
     */
    private final int mBaseWidth;

    /**
     * widthDp is converted to pixels, kept as the cell width and written into layout params in
     * onCreateViewHolder.
     */
    DiyThemeIconsAdapter(LifeCycleActivity activity, List<Info> items, int widthDp, int heightDp) {
        super(activity, activity.getSupportFragmentManager(), items, widthDp, heightDp);
        Log.d(TAG);
        // Math.round of dp times density, for example 80 dp at density 2.75 gives 220 px and 81 dp
        // at density 1.5 gives 121.5, rounded to 122.
        mBaseWidth = Math.round(widthDp * activity.getResources().getDisplayMetrics().density);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Log.d(TAG);
        View itemView;

        // Chooses the layout by view type. TYPE_DEFAULT, TYPE_TEXT_COLOR, TYPE_INDICATOR,
        // TYPE_TRASH and the 0 and -1 fallbacks all reach the default branch.
        switch (viewType) {
            case TYPE_TEXT:
                itemView = getInflater().inflate(R.layout.diy_select_theme_text, parent, false);
                return new SelectThemeTextViewHolder(itemView);
            case TYPE_PLUS_WIDGET:
                itemView = getInflater().inflate(R.layout.diy_select_theme_plus_widget, parent, false);
                return new SelectThemePlusSearchViewHolder(itemView);
            case TYPE_WALLPAPER:
            case TYPE_WALLPAPER_OUTSIDE:
            case TYPE_BACKGROUND_FOLDER:
            case TYPE_BACKGROUND_DRAWER_OUTSIDE:
                itemView = getInflater().inflate(R.layout.diy_select_theme_wallpaper, parent, false);
                SelectThemeViewHolder holder = new SelectThemeViewHolder(itemView);
                // These three variants show a generic picker icon or a small swatch, so only the
                // image height is pinned to icon_size_medium. A plain wallpaper preview instead
                // stretches both the cell and the image to mBaseWidth.
                if (viewType == TYPE_WALLPAPER_OUTSIDE || viewType == TYPE_BACKGROUND_FOLDER || viewType == TYPE_BACKGROUND_DRAWER_OUTSIDE) {
                    Context context = getContext();
                    ViewGroup.LayoutParams layoutParams = holder.imageView.getLayoutParams();
                    int h = context.getResources().getDimensionPixelSize(R.dimen.icon_size_medium);
                    layoutParams.height = h;
                } else {
                    holder.itemView.getLayoutParams().width = mBaseWidth;
                    holder.imageView.getLayoutParams().width = mBaseWidth;
                }
                return holder;
            // The menu background reuses the wallpaper layout without resizing, because setIcon
            // only paints the IconInfo colour as the image background.
            case TYPE_BACKGROUND_MENU:
                itemView = getInflater().inflate(R.layout.diy_select_theme_wallpaper, parent, false);
                return new SelectThemeViewHolder(itemView);
            default:
                itemView = getInflater().inflate(R.layout.diy_select_theme, parent, false);
                holder = new SelectThemeViewHolder(itemView);
                // The indicator image is shrunk to half of whatever size the inflated layout
                // params hold, using integer division, so 45 px becomes 22 px.
                if (viewType == TYPE_INDICATOR) {
                    ViewGroup.LayoutParams layoutParams = holder.imageView.getLayoutParams();
                    layoutParams.width = layoutParams.width / 2;
                    layoutParams.height = layoutParams.height / 2;
                } else if (viewType == TYPE_TRASH) {
                    Log.d(TAG);
                    holder.imageView.setScaleType(ImageView.ScaleType.CENTER);
                }
                return holder;
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // The type is recomputed here rather than stored in the holder. Each case checks the
        // holder class and returns without binding or attaching a listener if the recycled holder
        // does not match.
        int viewType = getItemViewType(position);
        final Info info = getItems().get(position);

        View imageView;
        switch (viewType) {
            case TYPE_TEXT:
                if (!(holder instanceof SelectThemeTextViewHolder)) {
                    return;
                }
                ScreenTextView screenTextView = ((SelectThemeTextViewHolder) holder).screenTextView;
                imageView = screenTextView;
                setTitle(getContext(), screenTextView, info);
                break;
            case TYPE_PLUS_WIDGET:
                if (!(holder instanceof SelectThemePlusSearchViewHolder)) {
                    return;
                }
                imageView = ((SelectThemePlusSearchViewHolder) holder).previewImage;
                setPlusWidget(info, (SelectThemePlusSearchViewHolder) holder);
                break;
            default:
                if (!(holder instanceof SelectThemeViewHolder)) {
                    return;
                }
                imageView = ((SelectThemeViewHolder) holder).imageView;
                setIcon((ImageView) imageView, info, viewType);
        }

        // A preview view without a parent gets no click handling. Otherwise the listener is
        // replaced on every bind.
        if (imageView.getParent() == null) {
            return;
        }

        ((View) imageView.getParent()).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d(TAG);
                DiyThemeIconsAdapter.this.onClick(info);
            }
        });
    }

    /**
     * A negative position appends and notifies the new last index: with 3 items it notifies index
     * 3. A non-negative position must be between 0 and the current size, or List.add throws
     * IndexOutOfBoundsException.
     */
    public void add(Info info, int position) {
        if (position < 0) {
            getItems().add(info);
            notifyItemInserted(getItems().size() - 1);
        } else {
            getItems().add(position, info);
            notifyItemInserted(position);
        }
    }

    @Override
    public int getItemViewType(int position) {
        Info info;
        // Positions at or past the end map to 0 instead of throwing.
        if (getItems().size() <= position) {
            return 0;
        } else {
            info = getItems().get(position);
        }

        if (info == null) {
            return -1;
        }

        int titleId = info.titleId;
        switch (titleId) {
            // The isOtherConducting check comes first, so a text entry carrying both flags is
            // TYPE_TEXT_COLOR rather than TYPE_DEFAULT.
            case R.string.text:
                if (info instanceof IconInfo && ((IconInfo) info).isOtherConducting) {
                    return TYPE_TEXT_COLOR;
                }
                if (info instanceof IconInfo && ((IconInfo) info).isSettingShow) {
                    return TYPE_DEFAULT;
                } else {
                    return TYPE_TEXT;
                }
            case R.string.trash:
                return TYPE_TRASH;
            case R.string.plus_search:
            case R.string.plus_recommend:
            case R.string.plus_clock:
                return TYPE_PLUS_WIDGET;
            // An outside WallpaperInfo, or an IconInfo with isOtherConducting, returns early.
            // Every other background or wallpaper entry falls through to the tab check. For
            // example, an IconInfo background tagged for tab 4 becomes TYPE_BACKGROUND_FOLDER,
            // while a non-outside WallpaperInfo on tab 1 becomes TYPE_WALLPAPER.
            case R.string.background:
            case R.string.wallpaper:
                if (info instanceof WallpaperInfo) {
                    if (((WallpaperInfo) info).isOutside) {
                        return TYPE_WALLPAPER_OUTSIDE;
                    }
                } else if (info instanceof IconInfo && ((IconInfo) info).isOtherConducting) {
                    return TYPE_BACKGROUND_DRAWER_OUTSIDE;
                }
                // scene 4: folder, scene 5: menu
                if (DiySelectFragment.getTabIndex(info.tag) == 4) {
                    return TYPE_BACKGROUND_FOLDER;
                } else if (DiySelectFragment.getTabIndex(info.tag) == 5) {
                    return TYPE_BACKGROUND_MENU;
                }
                return TYPE_WALLPAPER;
            case R.string.indicator:
                // A hide-setting indicator entry uses the default layout, so its image is not
                // halved.
                if (info instanceof IconInfo && ((IconInfo) info).isSettingShow) {
                    return TYPE_DEFAULT;
                }
                return TYPE_INDICATOR;
            default:
                return TYPE_DEFAULT;
        }
    }

    /**
     * Styles the sample text with colours read from the theme package named by the entry's
     * ResolveInfo. Non-IconInfo entries, entries whose title is not R.string.text, and entries
     * without a ResolveInfo leave the view as it was.
     */
    private void setTitle(Context context, ScreenTextView screenTextView, Info info) {
        if (!(info instanceof IconInfo)) {
            return;
        }

        IconInfo iconInfo = (IconInfo) info;
        int titleId = iconInfo.titleId;
        if (titleId != R.string.text) {
            return;
        }

        if (iconInfo.resolveInfo == null) {
            return;
        }

        String packageName = iconInfo.resolveInfo.activityInfo.packageName;
        ThemeLoader themeLoader = ThemeLoader.getInstance(context);

        // scenes: 1 screen page, 2 dock bar, 3 drawer, 4 folder, 5 menu
        int selectScene = DiySelectFragment.getTabIndex(iconInfo.tag);
        switch (selectScene) {
            case 1:
                int color = themeLoader.loadColor(packageName, R.string.key_theme_screen_page_text_color);
                int background = themeLoader.loadColor(packageName, R.string.key_theme_screen_page_text_background_color);
                // The number returned for the screen-page text size key is applied as raw pixels,
                // through COMPLEX_UNIT_PX below.
                int size = Pref.d(context, R.string.key_screen_page_text_size, R.dimen.screen_page_text_size_default);
                // A background colour of 0 is fully transparent, so a drop shadow is added instead
                // to keep the text readable over the wallpaper.
                boolean isShadow = background == 0;

                screenTextView.setTextColor(color);
                screenTextView.setTextBackgroundColor(background);
                screenTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
                screenTextView.setText(context.getString(R.string.text));

                if (isShadow) {
                    LayoutInflater inflater = LayoutInflater.from(context);
                    // The shadow helper is obtained with the inflater's context rather than the
                    // context passed in.
                    TextShadowDropper.getInstance(inflater.getContext()).drop(screenTextView);
                }
                break;
            case 2:
                // Scenes other than 1 to 5, such as a negative tab index, match no case and leave
                // the text view unchanged.
                setText(context, screenTextView, themeLoader.loadColor(packageName, R.string.key_theme_dock_bar_text_color));
                break;
            case 4:
                setText(context, screenTextView, themeLoader.loadColor(packageName, R.string.key_theme_folder_text_color));
                break;
            case 3:
                setText(context, screenTextView, themeLoader.loadColor(packageName, R.string.key_theme_drawer_text_color));
                break;
            case 5:
                setText(context, screenTextView, themeLoader.loadColor(packageName, R.string.key_theme_menu_text_color));
                break;
        }
    }

    /**
     * Shared by scenes 2 to 5. It clears any background colour, adds no shadow, and sizes the text
     * with the screen-page text size preference whatever the scene.
     */
    private void setText(Context context, ScreenTextView textView, int color) {
        int size = Pref.d(context, R.string.key_screen_page_text_size, R.dimen.screen_page_text_size_default);

        textView.setTextColor(color);
        textView.setTextBackgroundColor(0);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        textView.setText(context.getString(R.string.text));
    }

    /**
     * Left empty: this adapter binds titles through its ScreenTextView overload of setTitle,
     * called from onBindViewHolder.
     */
    @Override
    protected void setTitle(Context context, TextView textView, Info info) {
    }

    /**
     * Left empty: icons are bound through the ImageView overloads of setIcon instead.
     */
    @Override
    protected void setIcon(Context context, TextView textView, Info info) {
    }

    /**
     * Checks run in a fixed order: the view types set by getItemViewType come before the title
     * check. A background entry that is neither a menu swatch nor drawer-outside therefore ends in
     * the IconInfo branch and shows its drawable or item icon.
     */
    protected void setIcon(ImageView imageView, Info info, int viewType) {
        int titleId = info.titleId;

        if (viewType == TYPE_BACKGROUND_MENU) {
            if (!(info instanceof IconInfo)) {
                return;
            }
            // The menu background preview is just the entry's colour, painted as the view
            // background rather than as an image.
            imageView.setBackgroundColor(((IconInfo) info).color);
        } else if (viewType == TYPE_TEXT_COLOR) {
            setIcon(imageView, R.drawable.ic_diy_text_sub_white);
        } else if (viewType == TYPE_BACKGROUND_DRAWER_OUTSIDE) {
            setIcon(imageView, R.drawable.ic_menu_change_wallpaper_white);
        } else if (titleId == R.string.wallpaper) {
            if (!(info instanceof WallpaperInfo)) {
                return;
            }

            WallpaperInfo wallpaperInfo = (WallpaperInfo) info;
            // Outside entries and entries without theme data show the generic change-wallpaper
            // icon instead of loading a theme image.
            if (wallpaperInfo.isOutside || wallpaperInfo.wallpaperInfo == null) {
                setIcon(imageView, R.drawable.ic_menu_change_wallpaper_white);
            } else {
                setIconByWallpaper(imageView, wallpaperInfo.wallpaperInfo);
            }
        } else {
            if (!(info instanceof IconInfo)) {
                return;
            }

            IconInfo iconInfo = (IconInfo) info;
            // A ready drawable wins over the item. When both are null, setImageDrawable(null)
            // clears any image left by a recycled view.
            if (iconInfo.drawable != null || iconInfo.item == null) {
                imageView.setImageDrawable(iconInfo.drawable);
            } else {
                // The item's icon is requested under the "diyHome" key and the
                // DiySelectFragment.homeTag Picasso tag, then resized to a square of
                // icon_size_medium pixels. A null URI returns without touching the view.
                int s = getContext().getResources().getDimensionPixelSize(R.dimen.icon_size_medium);
                Uri uri = IconLoader.getInstance(getContext()).createUri(iconInfo.item, "diyHome");
                if (uri == null) {
                    return;
                }
                PicassoManager.getInstance().loadIcon(getContext(), uri, -1, -1, DiySelectFragment.homeTag)
                        .resize(s, s)
                        .into(imageView);
            }

        }
    }

    private void setIcon(ImageView imageView, int resourcesId) {
        // Looks up the drawable with no theme. A null result leaves the image view as it was.
        Drawable defaultDrawable = ResourcesCompat.getDrawable(getContext().getResources(), resourcesId, null);
        if (defaultDrawable == null) {
            return;
        }

        imageView.setImageDrawable(defaultDrawable);
    }

    private void setIconByWallpaper(ImageView imageView, ThemeLoader.ThemeInfo wallpaperInfo) {
        Log.d(TAG);

        Context context = getContext();

        String wallpaperName = wallpaperInfo.resourceName;

        PerformanceController performanceController = PerformanceController.getInstance(context);
        boolean saveMemory = performanceController.isLowSpec();
        Uri.Builder builder = new Uri.Builder()
                .scheme("theme")
                .authority(wallpaperInfo.packageName)
                .path(wallpaperName)
                .appendQueryParameter("saveMemory", String.valueOf(saveMemory));

        // RGB_565 uses half the memory of ARGB_8888 and drops alpha. fit() defers loading until
        // the image view is measured and then scales to its size.
        PicassoManager.getInstance().loadTheme(context, builder, DiySelectFragment.homeTag)
                .config(Bitmap.Config.RGB_565)
                .fit()
                .into(imageView);
    }

    /**
     * Plus-widget previews come only from a ready drawable. A missing drawable leaves the preview
     * image as it was.
     */
    private void setPlusWidget(Info info, SelectThemePlusSearchViewHolder holder) {
        if (!(info instanceof IconInfo)) {
            return;
        }
        IconInfo iconInfo = ((IconInfo) info);
        if (iconInfo.drawable == null) {
            return;
        }

        holder.previewImage.setImageDrawable(iconInfo.drawable);
    }

    @Override
    protected void onClick(Info info) {
        Log.d(TAG);

        ClickController controller = ClickController.getInstance(getContext());
        if (!controller.isClickable()) {
            return;
        }

        LifeCycleActivity activity = getLifeCycleActivity();
        if (activity == null) {
            return;
        }

        Context context = activity.getApplicationContext();
        android.content.res.Resources resources = context.getResources();

        String tag = info.tag;
        int titleId = info.titleId;
        // The text-colour entry only posts a DiyActionEvent and returns, before partsChanged is
        // set or analytics are logged. The -1 and 0 values go into the event as given.
        if (titleId == R.string.text && info instanceof IconInfo && ((IconInfo) info).isOtherConducting) {
            BusProvider.getInstance().post(new DiyActionEvent(-1, titleId, 0, tag));
            return;
        }

        // scenes: 1 screen page, 2 dock bar, 3 drawer, 4 folder, 5 menu
        int selectScene = DiySelectFragment.getTabIndex(tag);

        // The flag is set before any of the later early returns, so even a tap that ends up
        // changing nothing marks the parts as changed.
        if (activity instanceof DiyActivity) {
            ((DiyActivity) activity).partsChanged = true;
        }

        // Hide entries write false to the scene's show preference through saveShowSetting, which
        // also posts the change events, and then return without logging analytics. For a
        // background entry only the dock bar (scene 2) has a show flag.
        if (info instanceof IconInfo && ((IconInfo) info).isSettingShow) {
            switch (titleId) {
                case R.string.background:
                    if (selectScene == 2) {
                        saveShowSetting(context, R.string.key_diy_dock_bar_wallpaper_show, false, selectScene, titleId);
                    }
                    break;
                case R.string.icon_frame:
                    switch (selectScene) {
                        case 1:
                            saveShowSetting(context, R.string.key_diy_screen_page_frame_show, false, selectScene, titleId);
                            break;
                        case 4:
                            saveShowSetting(context, R.string.key_diy_folder_page_frame_show, false, selectScene, titleId);
                            break;
                        case 3:
                            saveShowSetting(context, R.string.key_diy_drawer_frame_show, false, selectScene, titleId);
                            break;
                        case 5:
                            saveShowSetting(context, R.string.key_diy_menu_frame_show, false, selectScene, titleId);
                            break;
                        case 2:
                            saveShowSetting(context, R.string.key_diy_dock_bar_frame_show, false, selectScene, titleId);
                            break;
                    }
                    break;
                case R.string.indicator:
                    switch (selectScene) {
                        case 1:
                            saveShowSetting(context, R.string.key_diy_screen_page_indicator_show, false, selectScene, titleId);
                            break;
                        case 4:
                            saveShowSetting(context, R.string.key_diy_folder_indicator_show, false, selectScene, titleId);
                            break;
                        case 3:
                            saveShowSetting(context, R.string.key_diy_drawer_indicator_show, false, selectScene, titleId);
                            break;
                        case 2:
                            saveShowSetting(context, R.string.key_diy_dock_bar_indicator_show, false, selectScene, titleId);
                            break;
                    }
                    break;
                case R.string.text:
                    switch (selectScene) {
                        case 1:
                            // Hiding screen-page text also resets its colour, background and
                            // background transparency preferences to the resource defaults.
                            Pref.set(context, R.string.key_diy_parts_type_text_color, resources.getInteger(R.integer.parts_color_default));
                            Pref.set(context, R.string.key_diy_parts_type_text_background, resources.getInteger(R.integer.parts_color_default));
                            Pref.set(context, R.string.key_diy_parts_type_text_background_transparency, resources.getInteger(R.integer.parts_alpha_default));
                            saveShowSetting(context, R.string.key_diy_screen_page_text_show, false, selectScene, titleId);
                            break;
                        case 4:
                            Pref.set(context, R.string.key_diy_parts_type_folder_text_color, context.getResources().getInteger(R.integer.parts_color_default));
                            saveShowSetting(context, R.string.key_diy_folder_page_text_show, false, selectScene, titleId);
                            break;
                        case 3:
                            Pref.set(context, R.string.key_diy_parts_type_drawer_text_color, resources.getInteger(R.integer.parts_color_default));
                            saveShowSetting(context, R.string.key_diy_drawer_page_text_show, false, selectScene, titleId);
                            break;
                        case 2:
                            Pref.set(context, R.string.key_diy_parts_type_dock_text_color, resources.getInteger(R.integer.parts_color_default));
                            saveShowSetting(context, R.string.key_diy_dock_bar_text_show, false, selectScene, titleId);
                            break;
                    }
                    break;
            }

            return;
        }

        Analyzer.logWithParams(context, R.string.analytics_event_diy_change, R.string.analytics_key_tag, tag);

        // A custom background picked from the gallery is only handled inside DiyActivity. On
        // Android 13 and later it needs READ_MEDIA_IMAGES, on 6 to 12 READ_EXTERNAL_STORAGE, and
        // below 6 no runtime check is made.
        if (titleId == R.string.background && info instanceof IconInfo && ((IconInfo) info).isOtherConducting) {
            if (!(activity instanceof DiyActivity)) {
                return;
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_MEDIA_IMAGES) != PackageManager.PERMISSION_GRANTED) {
                    // When the permission is missing, this tap only requests it with request code
                    // 1 and does not open the gallery.
                    ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_MEDIA_IMAGES}, 1);
                    return;
                }
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
                    return;
                }
            }

            DisplayInfo displayInfo = DisplayInfo.getInstance(context);

            // The full display size in pixels is passed to the gallery intent, and its result
            // comes back to the activity under request code 1.
            int x = displayInfo.widthPixels;
            int y = displayInfo.heightPixels;
            Starter.startForResult(activity, Pic.createGalleryCallIntent(x, y), 1);
            return;
        } else if (info instanceof WallpaperInfo) {
            WallpaperInfo wallpaperInfo = (WallpaperInfo) info;

            // A wallpaper tap posts the entry's theme data without any scene check, and nothing is
            // written to preferences here.
            BusProvider.getInstance().post(new DiyThemeSelectEvent(wallpaperInfo.wallpaperInfo));
            return;
        } else if (!(info instanceof IconInfo)) {
            return;
        }

        IconInfo iconInfo = (IconInfo) info;

        String applyPackageName;
        // Without a ResolveInfo, the parts_not_apply string is stored in place of a package name.
        if (iconInfo.resolveInfo == null) {
            applyPackageName = context.getString(R.string.parts_not_apply);
        } else {
            applyPackageName = iconInfo.resolveInfo.activityInfo.packageName;
        }

        // Entries whose tag maps to no scene stop here, after analytics were already logged and
        // partsChanged already set.
        if (selectScene < 0) {
            return;
        }

        switch (titleId) {
            case R.string.background:
                switch (selectScene) {
                    // The screen-page background has no preference here and is left unchanged.
                    case 1:
                        break;
                    case 2:
                        updateToPref(context, R.string.key_diy_dock_bar_wallpaper_show, R.bool.dock_bar_wallpaper_show_default, R.string.key_diy_parts_type_dock, applyPackageName, selectScene, titleId);
                        break;
                    case 4:
                        updateToPref(context, R.string.key_diy_parts_type_folder, applyPackageName, true, selectScene, titleId);
                        break;
                    case 3:
                        // Choosing a theme drawer background clears the custom outside-background
                        // flag and deletes the stored drawer background image before storing the
                        // package.
                        Pref.set(context, R.string.key_diy_parts_type_drawer_background_outside, false);
                        Storage.delete(context, "background", "diyDrawerBackground");
                        updateToPref(context, R.string.key_diy_parts_type_drawer, applyPackageName, true, selectScene, titleId);
                        break;
                    case 5:
                        updateToPref(context, R.string.key_diy_parts_type_menu, applyPackageName, true, selectScene, titleId);
                        break;
                }
                break;
            case R.string.icon_frame:
                switch (selectScene) {
                    case 1:
                        // For parts with a show flag, the seven-argument updateToPref also turns
                        // the flag back on when it is off, so a previously hidden part reappears
                        // with the chosen theme.
                        updateToPref(context, R.string.key_diy_screen_page_frame_show, R.bool.screen_page_frame_show_default, R.string.key_diy_parts_type_frame, applyPackageName, selectScene, titleId);
                        break;
                    case 2:
                        updateToPref(context, R.string.key_diy_dock_bar_frame_show, R.bool.dock_bar_frame_show_default, R.string.key_diy_parts_type_dock_frame, applyPackageName, selectScene, titleId);
                        break;
                    case 4:
                        updateToPref(context, R.string.key_diy_folder_page_frame_show, R.bool.folder_page_frame_show_default, R.string.key_diy_parts_type_folder_frame, applyPackageName, selectScene, titleId);
                        break;
                    case 3:
                        updateToPref(context, R.string.key_diy_drawer_frame_show, R.bool.drawer_frame_show_default, R.string.key_diy_parts_type_drawer_frame, applyPackageName, selectScene, titleId);
                        break;
                    case 5:
                        updateToPref(context, R.string.key_diy_menu_frame_show, R.bool.menu_frame_show_default, R.string.key_diy_parts_type_menu_frame, applyPackageName, selectScene, titleId);
                        break;
                }
                break;
            case R.string.icon:
                switch (selectScene) {
                    case 1:
                        updateToPref(context, R.string.key_diy_parts_type_icon, applyPackageName, true, selectScene, titleId);
                        break;
                    case 3:
                        updateToPref(context, R.string.key_diy_parts_type_drawer_icon, applyPackageName, true, selectScene, titleId);
                        break;
                    case 2:
                        updateToPref(context, R.string.key_diy_parts_type_dock_icon, applyPackageName, true, selectScene, titleId);
                        break;
                    case 4:
                        updateToPref(context, R.string.key_diy_parts_type_folder_icon, applyPackageName, true, selectScene, titleId);
                        break;
                    case 5:
                        updateToPref(context, R.string.key_diy_parts_type_menu_icon, applyPackageName, true, selectScene, titleId);
                        break;
                }
                break;
            case R.string.text:
                switch (selectScene) {
                    case 1:
                        // The colour prefs are reset before updateToPref posts its
                        // ItemChangedEvent, so listeners read the defaults.
                        Pref.set(context, R.string.key_diy_parts_type_text_color, resources.getInteger(R.integer.parts_color_default));
                        Pref.set(context, R.string.key_diy_parts_type_text_background, resources.getInteger(R.integer.parts_color_default));
                        Pref.set(context, R.string.key_diy_parts_type_text_background_transparency, resources.getInteger(R.integer.parts_alpha_default));
                        updateToPref(context, R.string.key_diy_screen_page_text_show, R.bool.screen_page_text_show_default, R.string.key_diy_parts_type_text, applyPackageName, selectScene, titleId);
                        break;
                    case 2:
                        Pref.set(context, R.string.key_diy_parts_type_dock_text_color, resources.getInteger(R.integer.parts_color_default));
                        updateToPref(context, R.string.key_diy_dock_bar_text_show, R.bool.dock_bar_text_show_default, R.string.key_diy_parts_type_dock_text, applyPackageName, selectScene, titleId);
                        break;
                    case 4:
                        Pref.set(context, R.string.key_diy_parts_type_folder_text_color, context.getResources().getInteger(R.integer.parts_color_default));
                        updateToPref(context, R.string.key_diy_folder_page_text_show, R.bool.folder_page_text_show_default, R.string.key_diy_parts_type_folder_text, applyPackageName, selectScene, titleId);
                        break;
                    case 3:
                        Pref.set(context, R.string.key_diy_parts_type_drawer_text_color, resources.getInteger(R.integer.parts_color_default));
                        updateToPref(context, R.string.key_diy_drawer_page_text_show, R.bool.drawer_page_text_show_default, R.string.key_diy_parts_type_drawer_text, applyPackageName, selectScene, titleId);
                        break;
                    case 5:
                        // In the menu scene the package is stored and its event posted before the
                        // text colour is reset.
                        updateToPref(context, R.string.key_diy_parts_type_menu_text, applyPackageName, true, selectScene, titleId);
                        Pref.set(context, R.string.key_diy_parts_type_menu_text_color, resources.getInteger(R.integer.parts_color_default));
                        break;
                }
                break;
            case R.string.indicator:
                switch (selectScene) {
                    case 1:
                        updateToPref(context, R.string.key_diy_screen_page_indicator_show, R.bool.screen_page_indicator_show_default, R.string.key_diy_parts_type_indicator, applyPackageName, selectScene, titleId);
                        break;
                    case 4:
                        updateToPref(context, R.string.key_diy_folder_indicator_show, R.bool.folder_indicator_show_default, R.string.key_diy_parts_type_folder_indicator, applyPackageName, selectScene, titleId);
                        break;
                    case 3:
                        updateToPref(context, R.string.key_diy_drawer_indicator_show, R.bool.drawer_indicator_show_default, R.string.key_diy_parts_type_drawer_indicator, applyPackageName, selectScene, titleId);
                        break;
                    case 2:
                        updateToPref(context, R.string.key_diy_dock_bar_indicator_show, R.bool.dock_bar_indicator_show_default, R.string.key_diy_parts_type_dock_indicator, applyPackageName, selectScene, titleId);
                        break;
                }
                break;
            case R.string.trash:
                // Trash and the three plus widgets are applied only on the screen page. Other
                // scenes ignore the tap.
                if (selectScene == 1) {
                    updateToPref(context, R.string.key_diy_parts_type_trash, applyPackageName, true, selectScene, titleId);
                }
                break;
            case R.string.plus_search:
                if (selectScene == 1) {
                    updateToPref(context, R.string.key_diy_parts_type_search, applyPackageName, true, selectScene, titleId);
                }
                break;
            case R.string.plus_clock:
                if (selectScene == 1) {
                    updateToPref(context, R.string.key_diy_parts_type_clock, applyPackageName, true, selectScene, titleId);
                }
                break;
            case R.string.plus_recommend:
                if (selectScene == 1) {
                    updateToPref(context, R.string.key_diy_parts_type_recommend, applyPackageName, true, selectScene, titleId);
                }
                break;
        }
    }

    /**
     * Stores the package under childKey and, in both branches, posts exactly one ItemChangedEvent.
     * If the show flag under key reads false (using the defaultValue resource when unset), the
     * package is written silently and saveShowSetting then sets the flag to true and posts
     * ItemChangedEvent plus DiyStateEvent. Otherwise the package write itself posts the
     * ItemChangedEvent.
     */
    private void updateToPref(Context context, int key, int defaultValue, int childKey, String applyPackageName, int selectScene, int titleId) {
        Log.d(TAG);

        if (!Pref.b(context, key, defaultValue)) {
            updateToPref(context, childKey, applyPackageName, false, selectScene, titleId);
            saveShowSetting(context, key, true, selectScene, titleId);
        } else {
            updateToPref(context, childKey, applyPackageName, true, selectScene, titleId);
        }
    }

    /**
     * Writes the package name under key. The ItemChangedEvent is posted only when needUpdate is
     * true, which lets the caller post it once through saveShowSetting instead.
     */
    private void updateToPref(Context context, int key, String applyPackageName, boolean needUpdate, int selectScene, int titleId) {
        Log.d(TAG);
        Pref.set(context, key, applyPackageName);

        if (needUpdate) {
            BusProvider.getInstance().post(new ItemChangedEvent(selectScene, titleId));
        }
    }

    /**
     * Package-visible and static so other DIY code can toggle a show flag. The preference is
     * written before either event is posted, so listeners read the new value. Note that
     * DiyStateEvent takes titleId before scene, the reverse of ItemChangedEvent.
     */
    static void saveShowSetting(Context context, int key, boolean isShow, int selectScene, int titleId) {
        Log.d(TAG);
        Pref.set(context, key, isShow);
        BusProvider.getInstance().post(new ItemChangedEvent(selectScene, titleId));
        BusProvider.getInstance().post(new DiyStateEvent(titleId, selectScene, isShow));
    }

    /**
     * Entry for a theme part. resolveInfo names the theme package to apply, drawable or item
     * supplies the preview, and color is used only for menu background swatches. isOtherConducting
     * marks text-colour, gallery background and drawer-outside entries. isSettingShow marks
     * entries that hide a part instead of applying one. The shorter constructors default both
     * flags to false.
     */
    static class IconInfo extends Info {
        public Drawable drawable;
        ResolveInfo resolveInfo;
        int color;
        Item item;
        boolean isOtherConducting;
        boolean isSettingShow;

        IconInfo(int titleId, String tag, ResolveInfo resolveInfo, Drawable drawable, int color, Item item) {
            this(titleId, tag, resolveInfo, drawable, color, item, false);
        }

        IconInfo(int titleId, String tag, ResolveInfo resolveInfo, Drawable drawable, int color, Item item, boolean isOtherConducting) {
            this(titleId, tag, resolveInfo, drawable, color, item, isOtherConducting, false);
        }

        IconInfo(int titleId, String tag, ResolveInfo resolveInfo, Drawable drawable, int color, Item item, boolean isOtherConducting, boolean isSettingShow) {
            super(titleId, tag);
            this.drawable = drawable;
            this.resolveInfo = resolveInfo;
            this.color = color;
            this.item = item;
            this.isOtherConducting = isOtherConducting;
            this.isSettingShow = isSettingShow;
        }
    }

    /**
     * Entry for a theme wallpaper. wallpaperInfo supplies the theme package and resource name for
     * the preview and is posted unchanged on tap. isOutside selects the generic icon and the
     * TYPE_WALLPAPER_OUTSIDE layout.
     */
    static class WallpaperInfo extends Info {
        ThemeLoader.ThemeInfo wallpaperInfo;
        boolean isOutside;

        WallpaperInfo(int titleId, String tag, ThemeLoader.ThemeInfo wallpaperInfo, boolean isOutside) {
            super(titleId, tag);
            this.wallpaperInfo = wallpaperInfo;
            this.isOutside = isOutside;
        }
    }

    /**
     * Holder for the icon and wallpaper layouts. The layout root must be a ViewGroup, or the cast
     * in the constructor throws ClassCastException.
     */
    private static class SelectThemeViewHolder extends ViewHolder {
        public final static String TAG = ViewHolder.class.getName();
        public final ViewGroup itemView;
        public final ImageView imageView;

        SelectThemeViewHolder(View itemView) {
            super(itemView);
            Log.d(TAG);
            this.itemView = (ViewGroup) itemView;
            // Every layout built with this holder must contain an ImageView with id image.
            imageView = (ImageView) itemView.findViewById(R.id.image);
        }
    }

    /**
     * Holder for the plus-widget layout, whose preview_image view receives the entry's drawable.
     */
    private static class SelectThemePlusSearchViewHolder extends ViewHolder {
        public final static String TAG = ViewHolder.class.getName();
        final ImageView previewImage;

        SelectThemePlusSearchViewHolder(View itemView) {
            super(itemView);
            Log.d(TAG);
            previewImage = (ImageView) itemView.findViewById(R.id.preview_image);
        }
    }

    private static class SelectThemeTextViewHolder extends ViewHolder {
        public final static String TAG = ViewHolder.class.getName();
        final ScreenTextView screenTextView;

        /**
         * The text layout's screen_title view must be a ScreenTextView, because setTitle uses its
         * text background colour setter.
         */
        SelectThemeTextViewHolder(View itemView) {
            super(itemView);
            Log.d(TAG);
            screenTextView = (ScreenTextView) itemView.findViewById(R.id.screen_title);
        }
    }
}
