/*
 * Static helpers that turn an item layout into an icon with a new-arrival badge. The first
 * createNewArrivalBadge finds the image and count children, puts the image into the count child
 * when that child is an ImageView, and passes both to the second. The second asks BadgeController
 * whether the badge for a key should show. If so, it restyles the count child through
 * createBadgeDrawable, sets its text and color and makes it visible; otherwise it hides the badge
 * group. getThemeKey builds a key from the package name and a string resource, and the class holds
 * no state, so clear only logs.
 */
package jp.co.evbelio.android.launcher.home;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import jp.co.evbelio.android.launcher.Clearable;
import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.home.badge.BadgeController;
import jp.co.evbelio.android.plushome.lib.v3.util.CompositeKey;
import jp.co.evbelio.android.plushome.lib.v3.util.Log;
import jp.co.evbelio.android.plushome.lib.v3.util.ViewCompat;

/**
 * It can create badge view.
 */
public class BadgeViewFactory implements Clearable {
    public final static String TAG = BadgeViewFactory.class.getName();

    @Override
    public void clear() {
        Log.d(TAG);
    }

    /**
     * Returns the child found by imageId when it exists, or else the given view; the badge is
     * applied only when the count child exists too. Any throwable, including one from the badge
     * overload, is logged and the given view is returned.
     */
    public static View createNewArrivalBadge(
            @NonNull final Context context,
            @NonNull final View view,
            @Nullable final Drawable image,
            @IdRes final int imageId,
            @IdRes final int countId,
            @DrawableRes final int drawableId,
            final int type,
            @NonNull final String szKey
    ) {
        Log.d(TAG);
        try {
            if (!(view instanceof ViewGroup)) {
                return view;
            }
            final View imageView = view.findViewById(imageId);
            if (imageView == null) {
                return view;
            }
            final View countView = view.findViewById(countId);
            if (countView == null) {
                return imageView;
            }
            if (countView instanceof ImageView) {
                ((ImageView) countView).setImageDrawable(image);
            }
            createNewArrivalBadge(context, imageView, view, drawableId, type, szKey);
            return imageView;
        } catch (final Throwable e) {
            Log.e(TAG, e);
        }
        return view;
    }

    /**
     * Shows the badge group and its count child, with the badge text, colors and background, when
     * BadgeController says the badge for szKey is needed; otherwise hides the whole group. result
     * is returned unchanged.
     */
    @NonNull
    public static View createNewArrivalBadge(
            @NonNull final Context context,
            @NonNull final View result,
            @NonNull final View view,
            @DrawableRes final int drawableId,
            final int type,
            @NonNull final String szKey
    ) {
        Log.d(TAG);
        final ViewGroup badge = view.findViewById(R.id.badge);
        if (BadgeController.isNeededShownNewArrivalBadge(
                context,
                szKey,
                null
        )
                ) {
            badge.setVisibility(View.VISIBLE);
            final GradientDrawable badgeCount =
                    (GradientDrawable) badge.findViewById(R.id.badge_count).getBackground();
            // The count child's current background is restyled in place; the default drawable is
            // loaded only when that background is null.
            final GradientDrawable drawable = createBadgeDrawable(context, badgeCount, drawableId, type, true);
            if (drawable != null) {
                ViewCompat.setBackground(badge.findViewById(R.id.badge_count), drawable);
            }
            final View badgeView = badge.findViewById(R.id.badge_count);
            if (badgeView instanceof TextView) {
                final TextView badgeText = (TextView) badgeView;
                badgeText.setText(R.string.theme_news_badge_text);
                badgeText.setTextColor(BadgeController.loadTextColor(context));
            }
            badgeView.setVisibility(View.VISIBLE);
        } else {
            badge.setVisibility(View.GONE);
        }
        return result;
    }

    /**
     * Returns base recoloured, or, with no base and isDefault set, the drawable loaded from
     * drawableId; returns null if neither exists. The accent color is set first and then replaced
     * by the background color BadgeController gives for backgroundType, so the latter is the one
     * that shows.
     */
    @Nullable
    public static GradientDrawable createBadgeDrawable(
            @NonNull final Context context,
            @Nullable final GradientDrawable base,
            @DrawableRes final int drawableId,
            final int backgroundType,
            final boolean isDefault
    ) {
        Log.d(TAG);
        GradientDrawable drawable = base;
        if (drawable == null && isDefault) {
            drawable = (GradientDrawable) ContextCompat.getDrawable(context, drawableId);
        }
        if (drawable == null) {
            return null;
        }
        drawable.setColor(ContextCompat.getColor(context, R.color.accent));
        drawable.setColor(BadgeController.loadBackgroundColor(context, backgroundType));
        return drawable;
    }

    /**
     * Joins the package name with the theme-change action string into one key using
     * CompositeKey.join.
     */
    @NonNull
    public static String getThemeKey(@NonNull final Context context) {
        return CompositeKey.join(
                context.getPackageName(),
                context.getString(R.string.action_change_theme)
        );
    }
}
