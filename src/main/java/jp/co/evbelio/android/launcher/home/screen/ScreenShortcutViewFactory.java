/*
 * Builds the views for shortcut and folder items placed on a home screen page. The constructor
 * reads text visibility, text color, background, size and shadow from preferences, falling back to
 * ThemeLoader colors, and fixes the icon size before any view is made. create inflates either a
 * text-plus-icon layout or an icon-only layout, styles it, and gives it grid layout params from
 * the item's column, row and span. Unless in DIY mode, it also wires click, long-click and badge
 * handling; any exception yields an error view instead. createForPreviewFolder applies the same
 * background and grid sizing to folder views, and clear releases the drawable factory along with
 * the base class state.
 */
package jp.co.evbelio.android.launcher.home.screen;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import jp.co.evbelio.android.launcher.LifeCycleActivity;
import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.SystemBarColorChanger;
import jp.co.evbelio.android.launcher.app.AppsLoader;
import jp.co.evbelio.android.launcher.home.ShortcutViewFactory;
import jp.co.evbelio.android.launcher.home.StateListDrawableFactory;
import jp.co.evbelio.android.launcher.home.TextShadowDropper;
import jp.co.evbelio.android.launcher.home.ViewFinder;
import jp.co.evbelio.android.launcher.home.badge.BadgeController;
import jp.co.evbelio.android.launcher.home.item.ItemViewCreatable;
import jp.co.evbelio.android.launcher.home.item.OnLoopingPagedItemClickListener;
import jp.co.evbelio.android.launcher.home.item.OnLoopingPagedItemLongClickListener;
import jp.co.evbelio.android.launcher.model.Item;
import jp.co.evbelio.android.launcher.popup.AnchorImageView;
import jp.co.evbelio.android.launcher.theme.ThemeLoader;
import jp.co.evbelio.android.plushome.lib.v3.util.ContextGetter;
import jp.co.evbelio.android.plushome.lib.v3.util.Log;
import jp.co.evbelio.android.plushome.lib.v3.util.Pref;
import jp.co.evbelio.android.plushome.lib.v3.util.ViewCompat;

@MainThread
public class ScreenShortcutViewFactory extends ShortcutViewFactory implements ItemViewCreatable {

    public static final String TAG = ScreenShortcutViewFactory.class.getName();

    /**
     * Both markers are the class name plus a suffix, and are passed to createFolderView by
     * createForPreviewFolder.
     */
    static final String FOLDER_THUMBNAIL_BEGIN = ScreenShortcutViewFactory.class.getName() + "_begin";
    static final String FOLDER_THUMBNAIL_END = ScreenShortcutViewFactory.class.getName() + "_end";

    /**
     * Supplies the target background drawable set on every anchor and folder view; it is released
     * in clear.
     */
    private final StateListDrawableFactory mFactory;

    /**
     * Picks the text layout or the icon-only layout in create, and picks which icon-size
     * preference the constructor reads.
     */
    private final boolean mTextShow;

    private final int mTextColor;

    private final int mTextBackgroundColor;

    /**
     * Pixel size, applied with COMPLEX_UNIT_PX in createTextView.
     */
    private final int mTextSize;

    /**
     * True only when the computed background color equals 0, meaning alpha and all channels are
     * zero.
     */
    private final boolean mTextShadow;

    /**
     * When true, create skips the click, long-click and badge wiring.
     */
    private final boolean mIsDiy;

    /**
     * Package-private shortcut that builds a non-DIY factory.
     */
    ScreenShortcutViewFactory(
            @NonNull Context context,
            @Nullable OnLoopingPagedItemLongClickListener longClickListener,
            boolean iconShow,
            boolean textShow) {
        this(context, longClickListener, iconShow, textShow, false);
    }

    public ScreenShortcutViewFactory(
            @NonNull Context context,
            @Nullable OnLoopingPagedItemLongClickListener longClickListener,
            boolean iconShow,
            boolean textShow,
            boolean isDiy) {
        super(context, longClickListener, iconShow, textShow);

        Log.d(TAG);

        mFactory = new StateListDrawableFactory(context);
        final ThemeLoader loader = ThemeLoader.getInstance(context);

        // The pref-key getters are overridable and run inside the constructor, so a subclass
        // override executes before that subclass's own fields are set and must not rely on them.
        mTextShow = Pref.b(context, getTextShowPrefKey(), R.bool.screen_page_text_show_default);
        mTextColor = getTextColor(context, loader, getPartsTextId(),
                getTextColorPrefKey(), R.string.key_theme_screen_page_text_color);
        mTextBackgroundColor = getTextBackgroundColor(context, loader, getPartsTextId(),
                getTextBackgroundColorPrefKey(), getTextBackgroundTransparencyPrefKey());
        mTextSize = Pref.d(context, R.string.key_screen_page_text_size, getTextSizeDefaultKey());
        // A drop shadow is used only when there is no visible background box behind the label.
        mTextShadow = (mTextBackgroundColor == 0);
        mIsDiy = isDiy;

        // Text-with-icon and icon-only modes keep separate size preferences; the chosen size is
        // scaled by the proportion and truncated, e.g. 120 * 0.85 = 102.
        final int size = (mTextShow) ?
                Pref.d(context, R.string.key_screen_page_text_icon_size, R.dimen.screen_page_text_icon_size_default) :
                Pref.d(context, R.string.key_screen_page_icon_size, R.dimen.screen_page_icon_size_default);
        final float ratio = getIconSizeProportion(context);
        setIconSize((int)(size * ratio));
    }

    @Nullable
    @Override
    public View create(
            @NonNull final LifeCycleActivity activity,
            @NonNull final Item item,
            @Nullable final ViewGroup parent) {
        Log.d(TAG);

        // Any Throwable falls through to the final createErrorView, which receives the item so it
        // still gets grid params and long-click registration.
        try {
            final Context context = ContextGetter.get(activity);
            // These early exits pass a null item, so the error view gets no layout params and no
            // long-click registration.
            if (context == null) {
                return createErrorView(null, parent);
            }

            if (item == null) {
                return createErrorView(null, parent);
            }

            View layout;
            View view;
            View anchor;

            final LayoutInflater inflater = getLayoutInflater();
            if (mTextShow) {
                layout = inflater.inflate(R.layout.screen_page_text, parent, false);
                view = createTextView(context, layout, item);
                // The anchor is the inner view that receives the background and, in non-DIY mode,
                // the click and long-click listeners.
                anchor = view.findViewById(R.id.screen_text_view);
            } else {
                layout = inflater.inflate(R.layout.page_icon, parent, false);
                view = createImageView(context, layout, item);
                anchor = view.findViewById(R.id.anchor_image_view);
            }
            ViewCompat.setBackground(anchor, mFactory.createTargetBackground(false));

            // Grid params go on the inflated layout, which is the view returned.
            initializeLayoutParams(item, view);

            if (!mIsDiy) {
                OnLoopingPagedItemClickListener.set(activity, anchor, item.getUuid());

                final OnLoopingPagedItemLongClickListener longClickListener = getLongClickListener();
                if (longClickListener != null) {
                    longClickListener.put(item.getUuid(), anchor);
                }

                BadgeController.update(context, layout, item, getPartsIconId());
            }

            if (item.getItems().size() < 1) {
                final String key = item.getKey();
                // The key is set even when it is null.
                layout.setTag(key);

                // Theme activities also keep their intent in the view's tags
                if (key != null && AppsLoader.isThemeActivity(context, key)) {
                    Log.d(TAG, key);

                    // The intent is stored under the key_tag_intent tag, alongside the plain key
                    // tag.
                    layout.setTag(R.string.key_tag_intent, item.getIntent());
                }
            } else {
                // Folders are tagged with their uuid
                layout.setTag(item.getUuid());
            }
            return view;
        } catch (final Throwable t) {
            Log.e(TAG, t);
        }

        // Reached only after an exception inside the try block.
        return createErrorView(item, parent);
    }

    protected boolean getTextShow() {
        return mTextShow;
    }

    /**
     * Group name passed to setIcon for both layouts.
     */
    protected String getIconLoaderGroup() {
        return "home";
    }

    @Override
    protected int getIconSizePrefKey() {
        return R.string.key_parts_type_icon_size;
    }

    @Override
    protected int getIconSizeDefault(@NonNull final Context context) {
        return context.getResources().getInteger(R.integer.icon_size_default);
    }

    /**
     * These hooks return resource ids of preference or theme keys, so a subclass can read a
     * different set of settings by overriding them.
     */
    protected int getTextColorPrefKey() {
        return R.string.key_parts_type_text_color;
    }

    protected int getPartsIconId() {
        return R.string.key_parts_type_icon;
    }

    protected int getPartsTextId() {
        return R.string.key_parts_type_text;
    }

    protected int getTextShowPrefKey() {
        return R.string.key_screen_page_text_show;
    }

    protected int getTextBackgroundColorPrefKey() {
        return R.string.key_parts_type_text_background;
    }

    protected int getTextBackgroundTransparencyPrefKey() {
        return R.string.key_parts_type_text_background_transparency;
    }

    protected int getTextSizeDefaultKey() {
        return R.dimen.screen_page_text_size_default;
    }

    /**
     * Returns null when item is null or createFolderView yields nothing. Both this factory's
     * mTextShow and the caller's textShow are forwarded.
     */
    @Nullable
    View createForPreviewFolder(
            @NonNull final Context context,
            @NonNull final Item item,
            @Nullable final View child,
            boolean textShow) {
        Log.d(TAG);

        if (item == null) {
            return null;
        }

        final View view = createFolderView(
                context,
                child,
                item,
                "home",
                FOLDER_THUMBNAIL_BEGIN,
                FOLDER_THUMBNAIL_END,
                mTextShow,
                textShow);
        if (view == null) {
            return null;
        }

        ViewCompat.setBackground(view, mFactory.createTargetBackground(false));

        // When ViewFinder yields a RelativeLayout parent, the grid params go on it, otherwise on
        // the folder view itself.
        final View parent = (View) ViewFinder.findParent(view, RelativeLayout.class);
        if (parent == null) {
            initializeLayoutParams(item, view);
        } else {
            initializeLayoutParams(item, parent);
        }

        return view;
    }

    @Override
    public void clear() {
        Log.d(TAG);

        // Base state is cleared first, then the drawable factory.
        super.clear();
        mFactory.clear();
    }

    /**
     * Places a view on the page grid using the item's column index, row index, column span, row
     * span and type.
     */
    private void initializeLayoutParams(
            @NonNull final Item item,
            @NonNull final View view) {
        view.setLayoutParams(
                new ScreenPageView.LayoutParams(
                        item.getColIndex(),
                        item.getRowIndex(),
                        item.getColSize(),
                        item.getRowSize(),
                        item.getType()));
    }

    /**
     * Always inflates the icon-only layout with the error drawable. With an item it also gets grid
     * params and a long-click entry, but no click listener, badge or tags.
     */
    private View createErrorView(
            @Nullable final Item item,
            @Nullable final ViewGroup parent) {
        final LayoutInflater inflater = getLayoutInflater();
        final View layout = inflater.inflate(R.layout.page_icon, parent, false);

        final ImageView imageView = (ImageView)layout.findViewById(R.id.anchor_image_view);
        imageView.setImageResource(R.drawable.shortcut_error_background);
        if (item != null) {
            initializeLayoutParams(item, layout);

            final OnLoopingPagedItemLongClickListener longClickListener = getLongClickListener();
            if (longClickListener != null) {
                longClickListener.put(item.getUuid(), imageView);
            }
        }

        return layout;
    }

    @NonNull
    private View createTextView(
            @NonNull final Context context,
            @NonNull final View layout,
            @NonNull final Item item) {
        final ScreenTextView textView = (ScreenTextView) layout.findViewById(R.id.screen_text_view);
        // An empty or null title gets background 0 so no box is drawn behind a blank label; the
        // shadow choice still follows mTextShadow.
        final int textBackgroundColor = (TextUtils.isEmpty(item.getTitle())) ? 0 : mTextBackgroundColor;
        textView.setTextColor(mTextColor);
        textView.setTextBackgroundColor(textBackgroundColor);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
        textView.setText(item.getTitle());
        if (mTextShadow) {
            TextShadowDropper
                    .getInstance(getLayoutInflater().getContext())
                    .drop(textView);
        }

        setIcon(context, textView, getIconLoaderGroup(), item);

        return layout;
    }

    @NonNull
    private View createImageView(
            @NonNull final Context context,
            @NonNull final View layout,
            @NonNull final Item item) {
        final AnchorImageView anchor = (AnchorImageView) layout.findViewById(R.id.anchor_image_view);
        // Icon-only views show no label, so the title becomes the content description instead.
        anchor.setContentDescription(item.getTitle());
        setIcon(context, anchor, getIconLoaderGroup(), item);
        return layout;
    }

    /**
     * A stored color equal to parts_color_default counts as not customized, and the theme's text
     * background color is used instead. The alpha comes from the transparency preference via
     * calcTransparency when it is set. Otherwise a customized color uses calcTransparency of
     * text_background_alpha_default, and the theme color keeps its own alpha. Example: color and
     * transparency both at their defaults with theme color 0x80FF0000 gives alpha 0x80 and result
     * 0x80FF0000.
     */
    public static int getTextBackgroundColor(
            @NonNull final Context context,
            @NonNull final ThemeLoader loader,
            final int partsId,
            final int defaultTextBackgroundColorId,
            final int defaultTextBackgroundTransparencyId) {
        boolean isCustomizedTextBackground = true;
        final int defaultBackgroundColor = context.getResources().getInteger(R.integer.parts_color_default);
        int backgroundColor = Pref.i(context, defaultTextBackgroundColorId, defaultBackgroundColor);
        if (backgroundColor == defaultBackgroundColor) {
            isCustomizedTextBackground = false;
            backgroundColor = loader.loadColor(partsId, R.string.key_theme_screen_page_text_background_color);
        }
        final int red = Color.red(backgroundColor);
        final int green = Color.green(backgroundColor);
        final int blue = Color.blue(backgroundColor);

        final int defaultAlpha = context.getResources().getInteger(R.integer.parts_alpha_default);
        final int alpha = Pref.i(context, defaultTextBackgroundTransparencyId, defaultAlpha);
        final int textBackgroundAlpha;
        if (alpha == defaultAlpha) {
            if (isCustomizedTextBackground) {
                textBackgroundAlpha =
                        SystemBarColorChanger.calcTransparency(context,
                                context.getResources().getInteger(R.integer.text_background_alpha_default));
            } else {
                final int themeBackgroundColor =
                        loader.loadColor(partsId, R.string.key_theme_screen_page_text_background_color);
                textBackgroundAlpha = Color.alpha(themeBackgroundColor);
            }
        } else {
            textBackgroundAlpha = SystemBarColorChanger.calcTransparency(context, alpha);
        }
        return Color.argb(textBackgroundAlpha, red, green, blue);
    }

    /**
     * The id is the parts type, defaultId the preference key, and textColorId the theme key. A
     * stored value equal to parts_color_default is treated the same as no setting, so the theme
     * color is returned.
     */
    public static int getTextColor(
            @NonNull final Context context,
            @NonNull final ThemeLoader loader,
            final int id,
            final int defaultId,
            final int textColorId) {
        final int defaultColor = context.getResources().getInteger(R.integer.parts_color_default);
        final int color = Pref.i(context, defaultId, defaultColor);
        return (color == defaultColor) ? loader.loadColor(id, textColorId) : color;
    }
}
