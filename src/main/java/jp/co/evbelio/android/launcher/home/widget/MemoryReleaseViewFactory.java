/*
 * Renders the memory-usage indicator: a ProgressBar, a percentage label and a background image,
 * colored from the theme or from resource defaults. getMemoryReleaseBitmap inflates
 * widget_memory_release off-screen. It fills the view through setMemoryReleaseProgress and
 * setUsageText, then measures and lays it out at a fixed square size and draws it into a bitmap.
 * setBackground instead resizes an already inflated view according to the icon-size preference.
 * Theme colors are looked up under the frame parts type, and a null ThemeLoader yields white.
 */
package jp.co.evbelio.android.launcher.home.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;

import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.home.HomeFragment;
import jp.co.evbelio.android.launcher.memory.MemoryInfos;
import jp.co.evbelio.android.launcher.picasso.PicassoManager;
import jp.co.evbelio.android.launcher.theme.IconLoader;
import jp.co.evbelio.android.launcher.theme.ThemeLoader;
import jp.co.evbelio.android.plushome.lib.v3.util.Log;
import jp.co.evbelio.android.plushome.lib.v3.util.Pref;

@MainThread
public class MemoryReleaseViewFactory {

    public static final String TAG = MemoryReleaseViewFactory.class.getName();

    /**
     * Each color loader returns white for a null loader, otherwise the theme color, passing a
     * resource color as the third argument.
     */
    private static int loadProgressNormalColor(@Nullable final ThemeLoader loader) {
        if (loader == null) {
            return Color.WHITE;
        }
        return loader.loadColor(
                getTypeParts(),
                R.string.key_theme_memory_release_normal_color,
                R.color.memory_release_normal_color);
    }

    private static int loadProgressCautionColor(@Nullable final ThemeLoader loader) {
        if (loader == null) {
            return Color.WHITE;
        }
        return loader.loadColor(
                getTypeParts(),
                R.string.key_theme_memory_release_caution_color,
                R.color.memory_release_caution_color);
    }

    private static int loadProgressWarningColor(@Nullable final ThemeLoader loader) {
        if (loader == null) {
            return Color.WHITE;
        }
        return loader.loadColor(
                getTypeParts(),
                R.string.key_theme_memory_release_warning_color,
                R.color.memory_release_warning_color);
    }

    private static int loadProgressBackgroundColor(@Nullable final ThemeLoader loader) {
        if (loader == null) {
            return Color.WHITE;
        }
        return loader.loadColor(
                getTypeParts(),
                R.string.key_theme_memory_release_progress_background_color,
                R.color.memory_release_progress_background_color);
    }

    private static int loadMemoryTextColor(@Nullable final ThemeLoader loader) {
        if (loader == null) {
            return Color.WHITE;
        }
        return loader.loadColor(
                getTypeParts(),
                R.string.key_theme_memory_release_text_color,
                R.color.memory_release_text_color);
    }

    private static int loadBackgroundColor(@Nullable final ThemeLoader loader) {
        if (loader == null) {
            return Color.WHITE;
        }
        return loader.loadColor(
                getTypeParts(),
                R.string.key_theme_memory_release_background_color,
                R.color.memory_release_background_color);
    }

    /**
     * Side length in pixels of the square bitmap and of the background icon.
     */
    private static int getSize(@NonNull final Context context) {
        return context.getResources().getDimensionPixelSize(R.dimen.screen_page_text_icon_size_default);
    }

    /**
     * If the theme offers a background bitmap, its URI is built with IconLoader and loaded through
     * Picasso at size by size. Otherwise the memory_release_background GradientDrawable is
     * recolored with the theme background color. A null URI, resources or drawable leaves the view
     * unchanged.
     */
    private static void loadBackgroundIcon(
            @NonNull final Context context,
            @NonNull final ImageView view,
            final int size) {

        final String bitmapKey =
                context.getString(R.string.key_theme_ic_memory_release_background);
        final ThemeLoader themeLoader = ThemeLoader.getInstance(context);
        if (themeLoader.canLoadBitmap(getTypeParts(), bitmapKey)) {
            final Uri uri = IconLoader.getInstance(context).createUri(
                    context.getPackageName(),
                    bitmapKey,
                    bitmapKey,
                    "",
                    "homeMemoryRelease",
                    true,
                    false);
            if (uri == null) {
                return;
            }
            // Clear cached bitmaps before loading the themed background
            PicassoManager.getInstance().clearMemoryCache();
            PicassoManager.getInstance().loadIcon(context, uri, HomeFragment.TAG).resize(size, size).into(view);
        } else {
            // If the theme has no background bitmap, use the drawable for the background
            final Resources resources = context.getResources();
            if (resources == null) {
                return;
            }
            final GradientDrawable drawable =
                    (GradientDrawable) ResourcesCompat.getDrawable(
                            resources,
                            R.drawable.memory_release_background,
                            null);
            if (drawable == null) {
                return;
            }
            final int backgroundColor = loadBackgroundColor(themeLoader);
            drawable.setColor(backgroundColor);
            view.setImageDrawable(drawable);
        }
    }

    /**
     * Returns null when inflation fails or any required child view is missing. The background is
     * loaded only when forWidget is true. warningMemoryRelease is passed on as useDefaultColor, so
     * resource colors replace theme colors.
     */
    public static Bitmap getMemoryReleaseBitmap(
            @NonNull final Context context,
            final boolean forWidget,
            final boolean warningMemoryRelease) {

        Log.d(TAG);

        final ThemeLoader loader = ThemeLoader.getInstance(context);
        final Bitmap bitmap;
        // Inflated without a root, so the size comes only from the EXACTLY measure specs below.
        final ViewGroup view =
                (ViewGroup) LayoutInflater.from(context).inflate(R.layout.widget_memory_release, null);
        if (view == null) {
            return null;
        }

        final int size = MemoryReleaseViewFactory.getSize(context);
        final int widthSpec = View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY);
        final int heightSpec = View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY);

        final ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.memory_ring);
        if (progressBar == null) {
            return null;
        }

        final TextView usageMemoryView = (TextView) view.findViewById(R.id.usage_memory);
        if (usageMemoryView == null) {
            return null;
        }

        if (forWidget) {
            final ImageView background = (ImageView) view.findViewById(R.id.memory_release_background);
            if (background == null) {
                return null;
            }
            MemoryReleaseViewFactory.loadBackgroundIcon(context, background, size);
        }

        final int progress =
                MemoryReleaseViewFactory.setMemoryReleaseProgress(
                        context,
                        loader,
                        progressBar,
                        warningMemoryRelease);
        MemoryReleaseViewFactory.setUsageText(
                context,
                loader,
                usageMemoryView,
                progress,
                warningMemoryRelease);

        // Content is set before measure, layout and draw, because draw captures the view's current
        // state. Without measure and layout the view would have zero size and nothing would be
        // drawn.
        view.measure(widthSpec, heightSpec);
        // ARGB_8888 keeps an alpha channel, so undrawn areas stay transparent.
        bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);

        final Canvas canvas = new Canvas(bitmap);
        view.layout(
                0,
                0,
                view.getMeasuredWidth(),
                view.getMeasuredHeight());
        view.draw(canvas);

        return bitmap;
    }

    /**
     * resizeRate is the icon-size preference divided by 100, or 1.0 when the preference is not
     * positive or forWidget is true. For example, size 120 with proportion 80 gives a 96 px root
     * and a 0.8 scale. The root view must already have layout params.
     */
    static void setBackground(
            @NonNull final Context context,
            @NonNull final View rootView,
            final boolean forWidget) {

        final int size = getSize(context);
        final float resizeRate;
        final int proportion = Pref.i(
                context,
                R.string.key_parts_type_icon_size,
                context.getResources().getInteger(R.integer.icon_size_default));
        if (proportion <= 0 || forWidget) {
            resizeRate = 1.0F;
        } else {
            resizeRate = (float)proportion / 100;
        }

        ImageView background = (ImageView) rootView.findViewById(R.id.memory_release_background);
        if (background == null) {
            return;
        }
        // Only the root's layout params are resized; the background icon below is still loaded at
        // the unscaled size.
        final int bitmapSizeResized = (int)(size * resizeRate);
        ViewGroup.LayoutParams bgLayout = rootView.getLayoutParams();
        bgLayout.width = bitmapSizeResized;
        bgLayout.height = bitmapSizeResized;

        final View memoryRing = rootView.findViewById(R.id.memory_ring);
        // A missing ring or usage label returns before the background icon is loaded.
        if (memoryRing == null) {
            return;
        }
        memoryRing.setScaleX(resizeRate);
        memoryRing.setScaleY(resizeRate);

        final View usageMemory = rootView.findViewById(R.id.usage_memory);
        if (usageMemory == null) {
            return;
        }
        usageMemory.setScaleX(resizeRate);
        usageMemory.setScaleY(resizeRate);

        MemoryReleaseViewFactory.loadBackgroundIcon(context, background, size);
    }

    static int setMemoryReleaseProgress(
            @NonNull final Context context,
            @Nullable final ThemeLoader loader,
            @NonNull final ProgressBar view,
            final boolean useDefaultColor) {

        final MemoryInfos mi = MemoryInfos.getInstance(context);

        // Used percent is the complement of the free ratio, split so the used share sits centered.
        // For example, free 40 gives percent 60 and halfOffset 20, so progress is 20 and secondary
        // progress is 80. Integer division rounds down: free 41 gives 20 and 79.
        final int percent = 100 - mi.getFreeMemoryRatio();
        final int halfOffset = (100 - percent) / 2;
        view.setProgress(halfOffset);
        view.setSecondaryProgress(halfOffset + percent);

        int progressColor;
        int backgroundColor;
        // In warning mode the warning resource color is always used, whatever the actual memory
        // level.
        if (useDefaultColor) {
            // Use the resource colors instead of the theme colors
            final Resources resources = context.getResources();
            progressColor = ResourcesCompat.getColor(
                    resources,
                    R.color.memory_release_warning_color,
                    null);
            backgroundColor = ResourcesCompat.getColor(
                    resources,
                    R.color.memory_release_progress_background_color,
                    null);
        } else {
            // Warning is checked before caution, so a level meeting both shows the warning color.
            if (mi.isFreeMemoryWarning(context, false)) {
                progressColor = loadProgressWarningColor(loader);
            } else if (mi.isFreeMemoryCaution(context)) {
                progressColor = loadProgressCautionColor(loader);
            } else {
                progressColor = loadProgressNormalColor(loader);
            }
            backgroundColor = loadProgressBackgroundColor(loader);
        }
        MemoryReleaseViewFactory.setProgressColor(view, progressColor, backgroundColor);
        // The returned percent is what setUsageText displays.
        return percent;
    }

    static void setUsageText(
            @NonNull final Context context,
            @Nullable final ThemeLoader loader,
            @NonNull final TextView view,
            final int percent,
            final boolean useDefaultColor) {
        Log.d(TAG);

        final Resources resources = context.getResources();
        if (resources == null) {
            return;
        }

        int textColor;
        if (useDefaultColor) {
            // Use the resource color instead of the theme color
            textColor = ResourcesCompat.getColor(
                    resources,
                    R.color.memory_release_text_color,
                    null);
        } else {
            textColor = loadMemoryTextColor(loader);
        }
        // The percent is formatted through the percent_format string resource.
        view.setText(resources.getString(R.string.percent_format, percent));
        view.setTextColor(textColor);
    }

    /**
     * The secondary layer gets the usage color, while the progress and background layers both get
     * the background color. That leaves only the span from halfOffset to halfOffset plus percent
     * visibly colored. The method stops at the first layer that is not a GradientDrawable, leaving
     * later layers unchanged and skipping invalidateSelf.
     */
    private static void setProgressColor(
            @NonNull final ProgressBar view,
            final int progressColor,
            final int backgroundColor) {
        Log.d(TAG);

        final Drawable progressDrawable = view.getProgressDrawable();
        if (!(progressDrawable instanceof LayerDrawable)) {
            return;
        }

        final LayerDrawable lp = (LayerDrawable) progressDrawable;

        final Drawable drawableSecondaryProgress =
                lp.findDrawableByLayerId(android.R.id.secondaryProgress);
        if (!(drawableSecondaryProgress instanceof GradientDrawable)) {
            return;
        }
        final GradientDrawable gdSecondaryProgress = (GradientDrawable) drawableSecondaryProgress;
        gdSecondaryProgress.setColor(progressColor);
        lp.setDrawableByLayerId(android.R.id.secondaryProgress, gdSecondaryProgress);

        final Drawable drawableProgress = lp.findDrawableByLayerId(android.R.id.progress);
        if (!(drawableProgress instanceof GradientDrawable)) {
            return;
        }
        final GradientDrawable gdProgress = (GradientDrawable) drawableProgress;
        gdProgress.setColor(backgroundColor);
        lp.setDrawableByLayerId(android.R.id.progress, gdProgress);

        final Drawable drawableBackground = lp.findDrawableByLayerId(android.R.id.background);
        if (!(drawableBackground instanceof GradientDrawable)) {
            return;
        }
        final GradientDrawable gdBackground = (GradientDrawable) drawableBackground;
        gdBackground.setColor(backgroundColor);
        lp.setDrawableByLayerId(android.R.id.background, gdBackground);

        lp.invalidateSelf();
    }

    /**
     * Parts type key shared by every theme lookup in this class.
     */
    private static int getTypeParts() {
        return R.string.key_parts_type_frame;
    }

}
