/*
 * List adapter that adds theme styling on top of the base ad list. For items with theme info, it
 * sets the title text and a tinted title background, and only those items get a click listener
 * that opens a category detail. Items of type 10 also get a row of tag views built from their
 * theme list. Placeholders depend on the item type, and the background field is dropped when the
 * adapter is detached.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.model.gson.ThemesGson;

/**
 * テーマアダプタ
 */
@MainThread
public final class ThemeListAdapter extends AdListAdapter {
    public static final int VIEW_TYPE_HEADER = 0;

    /**
     * Placeholder for every item except type 6. While it is null, getPlaceholder returns null for
     * those items.
     */
    @Nullable
    public BitmapDrawable background;

    public ThemeListAdapter(@NonNull final BaseActivity activity, @NonNull final List<AdItem> ads, @NonNull final String category, @NonNull final String location) {
        super(activity, ads, category, location);
    }

    @Override
    public final void loadImage(
            @NonNull final AdItem ad, @NonNull final ItemViewHolder holder,
            final int position) {
        super.loadImage(ad, holder, position);

        final ThemesGson.ThemeInfo themeInfo = ad.themeInfo;
        // Items without theme info keep only what the base class bound.
        if (themeInfo == null) {
            return;
        }
        final Context context = this.appContext;
        final int textColor = context.getColor(R.color.base_5);
        int textBackground;
        try {
            // A null or empty color falls back to white. A string Color.parseColor cannot read
            // throws and also lands on white, so "#FF0000" gives red but "red!" gives white.
            if (TextUtils.isEmpty(themeInfo.color)) {
                textBackground = context.getColor(R.color.white);
            } else {
                textBackground = Color.parseColor(themeInfo.color);
            }
        } catch (Throwable th) {
            textBackground = context.getColor(R.color.white);
        }
        final TextView titleView = holder.titleView;
        titleView.setText(themeInfo.name);
        titleView.setTextColor(textColor);
        final Drawable backgroundDrawable = context.getDrawable(R.drawable.theme_title_background);
        // If the background drawable can't be loaded, the plain color is set instead. Otherwise
        // the drawable is tinted with that color.
        if (backgroundDrawable == null) {
            titleView.setBackgroundColor(textBackground);
        } else {
            backgroundDrawable.setTint(textBackground);
            titleView.setBackground(backgroundDrawable);
        }
        titleView.setVisibility(View.VISIBLE);
    }

    @Override
    @Nullable
    public final Drawable getPlaceholder(final int position) {
        // A null item has no placeholder. Type 6 uses defaultPlaceholder and every other type uses
        // background.
        final AdItem ad = (AdItem) this.items.get(position);
        if (ad == null) {
            return null;
        }
        if (ad.viewType == 6) {
            return this.defaultPlaceholder;
        } else {
            return this.background;
        }
    }

    @Override
    public final void bindItem(@NonNull final ItemViewHolder holder, final int position) {
        super.bindItem(holder, position);

        final AdItem ad = (AdItem) this.items.get(position);
        final int type = ad.viewType;
        final List<ThemesGson.ThemeInfo> tags = ad.themes;
        // Tags are built only for type 10. Binding stops silently if the activity is unavailable,
        // the tag list is null or the root view is missing.
        if (type == 10) {
            final BaseActivity activity = (BaseActivity) this.activityRef.get();
            if (ActivityUtil.isUnavailable(activity) || tags == null) {
                return;
            }
            final View rootView = activity.findViewById(R.id.root);
            if (rootView == null) {
                return;
            }
            final ViewGroup tagLayout = holder.itemView.findViewById(R.id.theme_tag);
            final TextView installed = holder.itemView.findViewById(R.id.theme_installed);
            installed.setVisibility(View.VISIBLE);
            // Tags left from a previous bind are removed first, so rebinding never duplicates
            // tags.
            if (tagLayout.getChildCount() > 0) {
                tagLayout.removeAllViews();
            }
            final TagViewFactory tagViewFactory = new TagViewFactory(
                    activity, this.appContext, tagLayout, this.appContext.getResources().getDimensionPixelSize(R.dimen.theme_tag_margin)
            );

            for (final ThemesGson.ThemeInfo themeInfo : tags) {
                // Each tag receives the root view's current width.
                final FrameLayout tagView = tagViewFactory.addTag(
                        tagLayout, rootView.getWidth(), themeInfo.tag, themeInfo.name,
                        themeInfo.color, "jp.co.evbelio.android.launcher.theme.ThemesTabFragment"
                );
                if (tagView == null) {
                    // A null tag view stops the loop, so that tag and all later ones are left out.
                    break;
                }
                tagLayout.addView(tagView);
            }
        }
    }

    @Override
    public final void bindClickListener(
            @NonNull final ItemViewHolder holder,
            @NonNull final AdItem ad) {
        // Items without theme info get no listener from this method.
        if (ad.themeInfo == null) {
            return;
        }
        holder.itemView.setOnClickListener(new CategoryDetailClickListener(this, ad));
    }

    @Override
    public final void onDetachedFromRecyclerView(@NonNull final RecyclerView recyclerView) {
        // Drops the drawable reference before the base class runs its own detach.
        this.background = null;

        super.onDetachedFromRecyclerView(recyclerView);
    }
}
