/*
 * Builds checkable tiles for a multi-app picker. Each tile has a label, an asynchronously loaded
 * icon and a check badge. Selection lives in the map passed at construction, keyed by item key. A
 * badge starts selected when the map holds TRUE for its key. A tap on the label, the badge
 * container or the badge icon flips the badge and writes the new state back into that same map, so
 * the caller's map holds the current selection. Styling is always the inverse, shadowed variant,
 * and a null item, a missing icon URI or any Throwable gives an error tile.
 */
package jp.co.evbelio.android.launcher.app;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;

import java.util.Map;

import jp.co.evbelio.android.launcher.LifeCycleActivity;
import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.home.TextShadowDropper;
import jp.co.evbelio.android.launcher.home.item.ItemViewCreatable;
import jp.co.evbelio.android.launcher.model.Item;
import jp.co.evbelio.android.launcher.picasso.PicassoManager;
import jp.co.evbelio.android.launcher.picasso.TextViewTarget;
import jp.co.evbelio.android.launcher.theme.IconLoader;
import jp.co.evbelio.android.plushome.lib.v3.util.Log;
import jp.co.evbelio.android.plushome.lib.v3.util.ViewCompat;

class SelectAppsViewFactory implements ItemViewCreatable {
    public static final String TAG = SelectAppsViewFactory.class.getName();

    private final LayoutInflater mInflater;
    private int mIconSize;
    /**
     * Held by reference and changed by clicks. A key that is missing or maps to FALSE counts as
     * unselected.
     */
    private final Map<String, Boolean> mSelectedApps;

    SelectAppsViewFactory(@NonNull Context context, @NonNull Map<String, Boolean> selectedApps) {
        Log.d(TAG);

        mInflater = LayoutInflater.from(context);
        mIconSize = context.getResources().getDimensionPixelSize(R.dimen.icon_size_medium);
        mSelectedApps = selectedApps;
    }

    @NonNull
    @Override
    public View create(@NonNull LifeCycleActivity activity, @Nullable Item item, @NonNull ViewGroup parent) {
        Log.d(TAG);
        try {
            if (item == null) {
                return createErrorView(parent);
            }

            ViewGroup layout = (ViewGroup) mInflater.inflate(R.layout.page_two_line_text_with_badge, parent, false);
            TextView textView = (TextView) layout.findViewById(R.id.title);
            textView.setText(item.getTitle());

            // The application context is taken from the inflater's context. It serves the shadow
            // helper, the icon loader and the text colour.
            Context applicationContext = mInflater.getContext().getApplicationContext();
            //noinspection ConstantConditions
            TextShadowDropper.getInstance(applicationContext).drop(textView);

            Drawable background = ResourcesCompat.getDrawable(activity.getResources(), R.drawable.target_background_inverse, null);
            ViewCompat.setBackground(textView, background);

            // Icons sit above the label, at the medium icon size for both width and height.
            TextViewTarget target = new TextViewTarget(textView, Gravity.TOP, mIconSize, mIconSize, 0);

            IconLoader iconLoader = IconLoader.getInstance(applicationContext);
            Uri uri = iconLoader.createUri(item, "drawer", false, false);
            // A missing icon URI gives an error tile, not a tile without an icon.
            if (uri == null) {
                return createErrorView(parent);
            }

            // Every tile's request is tagged with SelectAppsFragment.TAG and resized to the icon
            // size.
            PicassoManager.getInstance().loadIcon(applicationContext, uri, SelectAppsFragment.TAG).resize(mIconSize, mIconSize).into(target);

            final String key = item.getKey();
            final ImageView badgeIconView = (ImageView) layout.findViewById(R.id.badge_icon);
            // Boolean.TRUE.equals makes a missing key or a null value read as unselected.
            badgeIconView.setSelected(Boolean.TRUE.equals(mSelectedApps.get(key)));
            final View.OnClickListener listener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Log.d(TAG);
                    // The new state is taken from the badge view, not from the map, so the badge
                    // is the source and the map just follows it.
                    boolean selected = !badgeIconView.isSelected();
                    badgeIconView.setSelected(selected);
                    // Each tap stores an explicit true or false, so a key absent at the start is
                    // in the map after its first tap.
                    mSelectedApps.put(key, selected);
                }
            };

            badgeIconView.setImageResource(R.drawable.ic_menu_check_white);
            badgeIconView.setBackgroundResource(R.drawable.badge_background);
            badgeIconView.setContentDescription(activity.getString(R.string.check));

            textView.setOnClickListener(listener);
            textView.setTextColor(ResourcesCompat.getColor(applicationContext.getResources(), R.color.text_primary_inverse, null));
            // The text, the badge container and the badge icon share one listener, so a tap on any
            // of them toggles the state once.
            layout.findViewById(R.id.badge).setOnClickListener(listener);
            badgeIconView.setOnClickListener(listener);
            return layout;
        } catch (Throwable e) {
            Log.e(TAG, e);
            return createErrorView(parent);
        }
    }

    @NonNull
    private View createErrorView(@NonNull ViewGroup parent) {
        // The cast requires the page_icon layout's root view to be the ImageView itself.
        ImageView imageView = (ImageView) mInflater.inflate(R.layout.page_icon, parent, false);
        imageView.setImageResource(R.drawable.shortcut_error_background);
        return imageView;
    }
}
