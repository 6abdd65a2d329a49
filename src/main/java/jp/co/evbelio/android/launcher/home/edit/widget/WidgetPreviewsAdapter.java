/*
 * Lists every widget provider of one app as a row with a cleaned label, a cell size and a preview
 * image, using the Info given at construction. Page grid sizes and pixel dimensions are read once
 * in the constructor. Each bind loads the preview drawable from the app's own resources, sizes it
 * to the preview width and caps the row height. A tap on a row posts a WidgetSelectEvent on the
 * shared bus; rows whose image cannot be loaded keep their text but get no click listener.
 */
package jp.co.evbelio.android.launcher.home.edit.widget;

import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import jp.co.evbelio.android.launcher.BusProvider;
import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.plushome.lib.v3.util.Log;
import jp.co.evbelio.android.plushome.lib.v3.util.Pref;
import unnamed.WidgetSelectEvent;

/**
 * Widget item info adapter.
 */
class WidgetPreviewsAdapter extends RecyclerView.Adapter<WidgetPreviewsAdapter.ViewHolder> {

    public static final String TAG = WidgetPreviewsAdapter.class.getName();

    /**
     * Widget item view holder.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        final TextView titleView;
        final TextView sizeView;
        final ImageView previewView;

        /**
         * Initialize instance.
         *
         * @param itemView item view.
         */
        public ViewHolder(@NonNull final View itemView) {
            super(itemView);
            Log.d(TAG);
            titleView = itemView.findViewById(R.id.title);
            sizeView = itemView.findViewById(R.id.size);
            previewView = itemView.findViewById(R.id.preview);
        }
    }

    private final Context mContext;
    private final LayoutInflater mInflater;
    private final WidgetAppsAdapter.Info mInfo;
    /**
     * Page grid sizes come from preferences and are read only here, so a settings change shows in
     * a newly created adapter, not in this one.
     */
    private final int mPageColSize;
    private final int mPageRowSize;
    private final int mItemMaxSize;
    private final int mIconSize;
    private final int mPreviewWidth;
    private final int mPreviewMaxHeight;

    /**
     * Initialize instance.
     *
     * @param context context.
     * @param info    widget item info.
     */
    WidgetPreviewsAdapter(@NonNull final Context context, @NonNull final WidgetAppsAdapter.Info info) {
        Log.d(TAG);
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        mInfo = info;
        mPageColSize = Pref.iWithDefaultId(context, R.string.key_screen_page_col_size, R.integer.screen_page_col_size_default);
        mPageRowSize = Pref.iWithDefaultId(context, R.string.key_screen_page_row_size, R.integer.screen_page_row_size_default);

        final Resources resources = mContext.getResources();
        mItemMaxSize = resources.getDimensionPixelSize(R.dimen.screen_page_item_max_size);
        mIconSize = resources.getDimensionPixelSize(R.dimen.icon_size_larger);
        mPreviewWidth = resources.getDimensionPixelSize(R.dimen.edit_menu_widget_preview_width);
        mPreviewMaxHeight = resources.getDimensionPixelSize(R.dimen.edit_menu_widget_preview_max_height);

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
        Log.d(TAG);
        return new ViewHolder(mInflater.inflate(R.layout.edit_menu_widget_preview, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        // Positions map directly onto the Info's provider list, the same list getItemCount sizes
        // from.
        final AppWidgetProviderInfo item = mInfo.providerInfos.get(position);

        // Set item title.
        final String label = item.loadLabel(mContext.getPackageManager()).replaceAll("(\\([1-9]x[1-9]\\))|([1-9]x[1-9])", "");
        // The regex strips a size tag with single digits 1 to 9, with or without parentheses, so
        // "Calendar (4x2)" becomes "Calendar " with its trailing space kept.
        holder.titleView.setText(label);

        // Calculate the size of cols and row.
        final Point size = WidgetPreviewer.calculateWidgetSize(mPageColSize, mPageRowSize, mItemMaxSize, item.minWidth, item.minHeight);
        holder.sizeView.setText(WidgetPreviewer.toSizeString(size.x, size.y));

        // Get resource id of preview image.
        final int previewImageId = item.previewImage == 0 ? mInfo.applicationInfo.icon : item.previewImage;

        // Preview image.
        holder.previewView.setImageDrawable(null);
        holder.itemView.setOnClickListener(null);
        Drawable drawable = null;
        Resources resources = null;
        try {
            // Get destination package resources.
            final PackageManager packageManager = mContext.getPackageManager();
            // The image ids belong to the widget's app, so they must be resolved against that
            // app's Resources, not the launcher's.
            resources = packageManager.getResourcesForApplication(mInfo.applicationInfo);
        } catch (final PackageManager.NameNotFoundException e) {
            Log.e(TAG, e);
        }
        // On a missing package or drawable, the title and size are set and the image and
        // click listener stay cleared.
        if (resources == null) {
            return;
        }
        // Get preview image.
        try {
            drawable = ResourcesCompat.getDrawable(resources, previewImageId, null);
        } catch (final Resources.NotFoundException e) {
            Log.e(TAG, e);
        }
        if (drawable == null) {
            return;
        }

        // Calculate width and height of preview image.
        final int width;
        final int height;
        // An icon fallback gets the fixed large icon size. A real preview is scaled to the preview
        // width keeping its aspect ratio: a 600x400 image at width 300 gets height 300 / 600 * 400
        // = 200.
        if (item.previewImage == 0) {
            // Use icon size if it would use app icon for preview image.
            width = mIconSize;
            height = mIconSize;
        } else {
            // Adjust size of preview.
            width = mPreviewWidth;
            height = Math.round((float)width / drawable.getIntrinsicWidth() * drawable.getIntrinsicHeight());
        }
        // The drawable keeps its full computed bounds even when the view height is capped below
        // them.
        drawable.setBounds(0, 0, width, height);

        // Set view width and height.
        final ViewGroup.LayoutParams layoutParams = holder.previewView.getLayoutParams();
        layoutParams.width = width;
        // Only the view height is capped: with a maximum of 250, a computed height of 400 becomes
        // 250.
        layoutParams.height = height > mPreviewMaxHeight ? mPreviewMaxHeight : height;
        holder.previewView.setImageDrawable(drawable);

        // Set action on item click.
        final View.OnClickListener finalOnClickListener = v -> {
            Log.d(TAG);
            // The event carries the chosen provider and its size in cells.
            BusProvider.getInstance().post(new WidgetSelectEvent(item, size.x, size.y));
        };
        holder.itemView.setOnClickListener(finalOnClickListener);
    }

    @Override
    public int getItemCount() {
        // An app with zero providers gives an empty list.
        return mInfo.providerInfos.size();
    }
}
