/*
 * Lists four fixed preview rows for the launcher's own widgets: search, clock, recommend and photo
 * frame, in that order by position. For the first three, onBindViewHolder builds a live widget
 * view in preview mode. createPreviewImage then attaches it to a container in the activity, waits
 * for a layout pass, captures it as a drawable, detaches it and shows the image in the row. The
 * photo frame is instead added live to the row's preview container, so each bind first strips any
 * such leftover child. Tapping a row posts a SelectedPlusWidgetEvent on the shared bus, carrying
 * the widget's string resource id.
 */
package jp.co.evbelio.android.launcher.home.edit.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.ref.WeakReference;

import jp.co.evbelio.android.launcher.BusProvider;
import unnamed.BaseActivity;
import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.home.widget.ClockView;
import jp.co.evbelio.android.launcher.home.widget.RecommendView;
import jp.co.evbelio.android.launcher.home.widget.SearchView;
import jp.co.evbelio.android.launcher.old.image.PhotoFrameView;
import jp.co.evbelio.android.plushome.lib.v3.util.Log;
import jp.co.evbelio.android.plushome.lib.v3.util.Pic;
import jp.co.evbelio.android.plushome.lib.v3.util.Pref;
import jp.co.evbelio.android.plushome.lib.v3.util.Res;
import jp.co.evbelio.android.plushome.lib.v3.util.ViewCompat;

/**
 * Plus widget previews adapter.
 */
public class PlusWidgetPreviewsAdapter extends RecyclerView.Adapter<PlusWidgetPreviewsAdapter.ViewHolder> {

    public static final String TAG = PlusWidgetPreviewsAdapter.class.getName();

    private final Context mContext;
    /**
     * The activity is held weakly and re-read on each bind and capture step; when it is gone or
     * destroyed, those steps return without doing anything.
     */
    private final WeakReference<BaseActivity> mActivityReference;
    private final LayoutInflater mInflater;

    /**
     * Initialize instance.
     *
     * @param activity activity.
     */
    public PlusWidgetPreviewsAdapter(@NonNull final BaseActivity activity) {
        Log.d(TAG);
        // The application context backs the inflater and the preference reads, so only the weak
        // reference ties the adapter to the activity.
        mContext = activity.getApplicationContext();
        mActivityReference = new WeakReference<>(activity);
        mInflater = LayoutInflater.from(mContext);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent,
            final int viewType) {
        Log.d(TAG);
        return new ViewHolder(mInflater.inflate(R.layout.edit_menu_plus_widget_preview, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder,
            final int position) {
        Log.d(TAG);
        final BaseActivity activity = mActivityReference.get();
        // A destroyed or collected activity leaves the holder exactly as its previous binding left
        // it, since the clearing below has not run yet.
        if (ViewCompat.isDestroyed(activity)) {
            return;
        }

        // A reused holder may still carry a frame view or a screenshot from its previous binding.
        for (int i = holder.previewView.getChildCount() - 1; i >= 0; i--) {
            if (holder.previewView.getChildAt(i) instanceof PhotoFrameView) {
                holder.previewView.removeViewAt(i);
            }
        }
        holder.previewImageView.setImageDrawable(null);

        // Read on every bind, so a changed column count shows on the next bind. The three strip
        // widgets span the full width by one row, so 4 columns gives the size text "4x1".
        int colSize = Pref.iWithDefaultId(mContext, R.string.key_screen_page_col_size,
                R.integer.screen_page_col_size_default);

        // Starts at zero and is set by each of the four cases; the value becomes the payload of
        // the click event.
        @StringRes int widgetId = 0;

        switch (position) {
            case 0: {
                final SearchView searchView = new SearchView(activity);
                searchView.setPreview(true);
                createPreviewImage(holder, R.string.plus_search, colSize, 1, searchView);
                widgetId = R.string.widget_search;
                break;
            }
            case 1: {
                final ClockView clockView = new ClockView(activity);
                clockView.setPreview(true);
                createPreviewImage(holder, R.string.plus_clock, colSize, 1, clockView);
                widgetId = R.string.widget_clock;
                break;
            }
            case 2: {
                final RecommendView recommendView = new RecommendView(activity);
                recommendView.setPreview(true);
                createPreviewImage(holder, R.string.plus_recommend, colSize, 1, recommendView);
                widgetId = R.string.widget_recommend;
                break;
            }
            case 3: {
                final TextView titleView = holder.titleView;
                titleView.setText(R.string.plus_photo_frame);

                final TextView sizeView = holder.sizeView;
                // The photo frame always reports a fixed 2x2 size, independent of the column
                // setting.
                sizeView.setText(WidgetPreviewer.toSizeString(2, 2));

                // Unlike the other cases, this view is never captured as an image. It stays as a
                // live child of the row, which is why binding removes PhotoFrameView children
                // before reuse.
                final PhotoFrameView photoFrameView = new PhotoFrameView(activity, null);
                photoFrameView.setPreview(true);
                holder.previewView.addView(photoFrameView);
                widgetId = R.string.widget_photo_frame;
                break;
            }
        }

        final int finalWidgetId = widgetId;
        final View.OnClickListener finalOnClickListener = new View.OnClickListener() {

            // The listener keeps its own copy of the id, so each bound row posts the id chosen
            // during its own binding.
            final int widgetId = finalWidgetId;

            @Override
            public void onClick(@NonNull final View v) {
                Log.d(TAG);
                BusProvider.getInstance().post(new WidgetsFragment.SelectedPlusWidgetEvent(widgetId));
            }
        };
        holder.itemView.setOnClickListener(finalOnClickListener);
    }

    /**
     * mWidth and mHeight are cell spans used only for the size text. Title and size are written
     * before the activity check, so a row keeps its text even when no image can be made.
     */
    private void createPreviewImage(@NonNull final ViewHolder holder, @StringRes final int titleResource, final int mWidth, final int mHeight, @NonNull final View view) {
        Log.d(TAG);

        final TextView titleView = holder.titleView;
        titleView.setText(titleResource);

        final TextView sizeView = holder.sizeView;
        sizeView.setText(WidgetPreviewer.toSizeString(mWidth, mHeight));

        final BaseActivity activity = mActivityReference.get();
        if (ViewCompat.isDestroyed(activity)) {
            return;
        }

        // The widget is attached to the activity's container, not to the row, so it is measured
        // and drawn in a real layout; the row only ever receives its captured image.
        ViewGroup previewView = activity.findViewById(R.id.plus_widget_preview);
        // The same factor is applied to both axes before attaching, so the captured image reflects
        // the scaled view.
        float scale = Res.getFloat(mContext, R.string.widget_plus_widget_preview_scale);

        view.setScaleX(scale);
        view.setScaleY(scale);

        previewView.addView(view);

        // Weak references keep the pending listener from holding the widget or the holder
        // strongly. If either has been collected, the callback returns and the listener stays
        // registered.
        final WeakReference<View> widgetReference = new WeakReference<>(view);
        final WeakReference<ViewHolder> holderWeakReference = new WeakReference<>(holder);

        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                Log.d(TAG);
                final View widgetView = widgetReference.get();
                if (widgetView == null) {
                    return;
                }
                final ViewHolder widgetHolder = holderWeakReference.get();
                if (widgetHolder == null) {
                    return;
                }
                final ViewTreeObserver observer = widgetView.getViewTreeObserver();
                if (observer == null) {
                    return;
                }
                // Make screenshot.
                final Drawable logoDrawable = Pic.screenshot(widgetView);
                // Returning here leaves the listener attached, so the capture is attempted again
                // on the next global layout.
                if (logoDrawable == null) {
                    return;
                }
                // Remove callback, remove widget, and set drawable.
                ViewCompat.removeGlobalOnLayoutListener(observer, this);
                ((ViewGroup) widgetView.getParent()).removeView(widgetView);

                widgetHolder.previewImageView.setImageDrawable(logoDrawable);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Matches the four switch cases in onBindViewHolder, one per position.
        return 4;
    }

    /**
     * PlusWidget item view holder.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        final TextView titleView;
        final TextView sizeView;
        /**
         * previewView hosts the live photo frame child, while previewImageView shows the captured
         * image for the other three widgets.
         */
        final ViewGroup previewView;
        final ImageView previewImageView;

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
            previewImageView = itemView.findViewById(R.id.preview_image);
        }
    }
}
