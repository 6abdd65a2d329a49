/*
 * Static helpers that fill a launcher item view with an icon and a theme-colored badge.
 * bindDrawableView finds the container and image views, sets the drawable and calls
 * applyThemeStyle. applyThemeStyle shows or hides the badge layout based on
 * LauncherHelper.shouldShowBadge. The badge background color comes from applyThemeBackground,
 * which picks a theme package's primary color or a stored preference color.
 */
package unnamed;

import jp.co.evbelio.android.launcher.Clearable;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import jp.co.evbelio.android.launcher.R;

public abstract class ThemeViewUtils implements Clearable {
    public static GradientDrawable applyThemeBackground(Context context, GradientDrawable gradientDrawable, int keyResId) {
        int color;
        // With no drawable to reuse, the theme_view_background resource is loaded. If that is also
        // unavailable, null is returned and the caller leaves the background as it is.
        if (gradientDrawable == null) {
            gradientDrawable = (GradientDrawable) context.getDrawable(R.drawable.theme_view_background);
        }
        if (gradientDrawable == null) {
            return null;
        }
        gradientDrawable.setColor(context.getColor(R.color.color));
        int flags = LauncherHelper.DEFAULT_FLAGS;
        color = context.getColor(R.color.color);
        // In default-theme mode the color comes from the theme stored under keyResId, unless that
        // theme is this app's own package. A theme without a usable primary color, where getColor
        // returns -1, keeps R.color.color. Otherwise the stored primary color preference is used,
        // falling back to theme_view_default_color.
        if (PrefUtils.getBooleanPref(context, R.string.key_is_default, R.bool.is_default)) {
            String string = PreferenceHelper.getPreferences(context).getString(context.getString(keyResId), "");
            if (!TextUtils.equals(context.getPackageName(), string)) {
                MultiTypeHolder holder = AppHelper2.getInstance(context).resolveResourceSource(keyResId, false);
                int themeColor;
                // Resources (secondary) and a non-empty package name (primary) must both be
                // present before the theme's primary color is read.
                if (holder != null && holder.secondary != null && !TextUtils.isEmpty((String) holder.primary)) {
                    themeColor = AppHelper2.getColor(holder, "primary", -1);
                } else {
                    themeColor = -1;
                }
                if (themeColor != -1) {
                    color = themeColor;
                }
            }
        } else {
            int defaultColor = context.getColor(R.color.theme_view_default_color);
            String key = context.getString(R.string.key_color_primary);
            color = PreferenceHelper.getPreferences(context).getInt(key, defaultColor);
        }
        gradientDrawable.setColor(color);
        return gradientDrawable;
    }

    public static View bindDrawableView(Context context, View view, Drawable drawable, int containerId, int imageId, int keyResId, String itemKey) {
        ImageView imageView;
        try {
            // The original view is returned when it is not a ViewGroup, lacks the container, or
            // anything throws. Otherwise the container is returned, left unstyled when the image
            // view is missing.
            if (!(view instanceof ViewGroup)) {
                return view;
            }
            View findViewById = view.findViewById(containerId);
            if (findViewById == null) {
                return view;
            }
            View findViewById2 = view.findViewById(imageId);
            if (findViewById2 == null) {
                return findViewById;
            }
            // A view under imageId that is not an ImageView gets no drawable, but the badge
            // styling still runs.
            if ((findViewById2 instanceof ImageView) && (imageView = (ImageView) findViewById2) != null) {
                imageView.setImageDrawable(drawable);
            }
            // badge_layout and badge_pending must exist under the outer view; if either is
            // missing, the catch below returns the original view.
            applyThemeStyle(context, findViewById, view, keyResId, itemKey);
            return findViewById;
        } catch (Throwable ignored) {
            return view;
        }
    }

    public static void applyThemeStyle(Context context, View view, View view2, int keyResId, String itemKey) {
        ViewGroup viewGroup = (ViewGroup) view2.findViewById(R.id.badge_layout);
        // When the badge shows, the pending view gets the themed background and, if it is a
        // TextView, the badge text and LauncherHelper's badge color. Otherwise the whole badge
        // layout is hidden.
        if (LauncherHelper.shouldShowBadge(context, itemKey, null)) {
            viewGroup.setVisibility(View.VISIBLE);
            View findViewById = viewGroup.findViewById(R.id.badge_pending);
            // The pending view's current background is passed in so that the same GradientDrawable
            // is recolored; that background must be a GradientDrawable.
            GradientDrawable applyThemeBackground = applyThemeBackground(context, (GradientDrawable) findViewById.getBackground(), keyResId);
            if (applyThemeBackground != null) {
                int sdkLevel = ActivityViewUtils.sdkInt;
                findViewById.setBackground(applyThemeBackground);
            }
            if (findViewById instanceof TextView) {
                TextView textView = (TextView) findViewById;
                textView.setText(R.string.theme_news_badge_text);
                textView.setTextColor(LauncherHelper.getBadgeColor(context));
            }
            findViewById.setVisibility(View.VISIBLE);
            return;
        }
        viewGroup.setVisibility(View.GONE);
    }

    public static String getDefaultTitle(Context context) {
        // Passes the package name and the change-theme action string to FipsMode.concat.
        return FipsMode.concat(context.getPackageName(), context.getString(R.string.action_change_theme));
    }
}
