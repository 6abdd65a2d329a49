/*
 * Builds the list of wallpaper choices shown during setup. The caller adds type codes through
 * setInfos, getItemViewType maps each position to one of them, and onBindViewHolder draws a
 * preview and caption for that type and installs a click handler. The current-wallpaper row takes
 * its preview from WallpaperManager: the static image when the app may read media, or a live
 * wallpaper's thumbnail. A click passes the chosen package name (the app's own, or null for the
 * current wallpaper) to goToNextStep, which posts on the shared bus unless the activity is
 * destroyed.
 */
package jp.co.evbelio.android.launcher.initialize;

import android.Manifest;
import android.app.Activity;
import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import jp.co.evbelio.android.launcher.BusProvider;
import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.plushome.lib.v3.util.Analyzer;
import jp.co.evbelio.android.plushome.lib.v3.util.Log;
import jp.co.evbelio.android.plushome.lib.v3.util.ViewCompat;
import unnamed.TutorialStepEvent;

/**
 * Adapter for the tutorial's wallpaper choices. Each row's type comes from mWallPaperTypes, in the
 * order setInfos was called. Tapping a row logs an analytics event and posts
 * TutorialStepEvent, which moves the setup tutorial on.
 */
class TutorialWallpaperAdapter extends RecyclerView.Adapter<TutorialWallpaperAdapter.ViewHolder> {

    /**
     * Passed to Log.d as the only argument in every logging call of this adapter.
     */
    public static final String TAG = TutorialWallpaperAdapter.class.getName();

    /**
     * Application context, used for inflating, resources and permission checks, so these do not go
     * through the activity.
     */
    private final Context mContext;
    /**
     * One entry per row, each normally DEFAULT_THEME or SET_WALLPAPER; duplicates give duplicate
     * rows.
     */
    private final List<Integer> mWallPaperTypes;
    /**
     * Held weakly so the adapter does not keep the activity alive; goToNextStep reads it when a
     * row is clicked.
     */
    private final WeakReference<Activity> mActivityReference;

    /**
     * Row type codes, stored in mWallPaperTypes and returned as RecyclerView view types.
     */
    final static int DEFAULT_THEME = 1;
    final static int SET_WALLPAPER = 2;

    TutorialWallpaperAdapter(final Activity activity) {

        Log.d(TAG);

        mContext = activity.getApplicationContext();
        mActivityReference = new WeakReference<>(activity);
        // Starts empty, so getItemCount is 0 until setInfos has been called.
        mWallPaperTypes = new ArrayList<>();

    }

    @Override
    public int getItemCount() {
        Log.d(TAG);

        return mWallPaperTypes.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int i) {
        final LayoutInflater inflater = LayoutInflater.from(mContext);
        // Every view type uses the same layout; the rows differ only in what onBindViewHolder puts
        // into the image and caption.
        return new ViewHolder(inflater.inflate(R.layout.tutorial_wallpaper_recycler_view_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        Log.d(TAG);

        // Captured by the click listener below, so a click acts on the type the row had when it
        // was bound.
        final int viewType = getItemViewType(position);

        switch (viewType) {
            case DEFAULT_THEME:
                // 標準のテーマの場合
                holder.mImageView.setImageDrawable(ContextCompat.getDrawable(mContext,
                        R.drawable.wallpaper_1_small));
                holder.mTextView.setText(mContext.getString(R.string.app_name)
                );
                break;
            case SET_WALLPAPER:
                //現在設定されている壁紙をセットする
                final WallpaperInfo wpi = WallpaperManager.getInstance(mContext).getWallpaperInfo();
                // A null WallpaperInfo means a static image wallpaper rather than a live one;
                // reading its drawable needs media read permission, which on Android 13 and later
                // is READ_MEDIA_IMAGES.
                if (wpi == null) {
                    final boolean canReadImages;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        canReadImages = ActivityCompat.checkSelfPermission(mContext, Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_GRANTED;
                    } else {
                        canReadImages = ActivityCompat.checkSelfPermission(mContext, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
                    }

                    // Without the permission the image view keeps whatever drawable it already
                    // had.
                    if (canReadImages) {
                        // mutate gives this row its own drawable state, separate from other users
                        // of the same drawable.
                        holder.mImageView.setImageDrawable(WallpaperManager.getInstance(mContext).getFastDrawable().mutate());
                    }
                } else if (wpi.getPackageName() == null) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.READ_MEDIA_IMAGES) != PackageManager.PERMISSION_GRANTED) {
                            // Returning here leaves onBindViewHolder before the caption and the
                            // click listener are set.
                            return;
                        }
                    } else if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        return;
                    }

                    holder.mImageView.setImageDrawable(WallpaperManager.getInstance(mContext).getFastDrawable().mutate());
                } else {
                    final PackageManager pm = mContext.getPackageManager();
                    if (pm == null) {
                        return;
                    }
                    // A live wallpaper shows the thumbnail its package provides, loaded through
                    // the PackageManager.
                    holder.mImageView.setImageDrawable(wpi.loadThumbnail(pm));
                }
                holder.mTextView.setText(mContext.getString(R.string.current));
                break;
            // An unknown type leaves the row's views as they were, but still gets a click
            // listener, which treats it like SET_WALLPAPER.
            default:
                break;
        }

        // Set on every bind, so a recycled view's earlier listener is replaced.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                Log.d(TAG);

                final String packageName;
                final String value;
                switch (viewType) {
                    case DEFAULT_THEME:
                        // 標準のテーマの場合
                        packageName = mContext.getPackageName();
                        value = mContext.getString(R.string.analytics_value_plushome);
                        break;

                    case SET_WALLPAPER:
                    default:
                        // A null package name asks the next step to keep the current wallpaper;
                        // DEFAULT_THEME passes this app's own package name.
                        packageName = null;
                        value = mContext.getString(R.string.analytics_value_current);
                        break;
                }
                Analyzer.logWithParams(mContext, R.string.analytics_event_initial_wallpaper_select, R.string.analytics_key_initial_wallpaper, value);
                goToNextStep(packageName);
            }
        });
    }

    @Override
    public int getItemViewType(final int position) {
        // Positions past the list or null entries fall back to DEFAULT_THEME. Example: with list
        // [2], position 0 gives 2 and position 1 gives 1.
        if (mWallPaperTypes.size() <= position || mWallPaperTypes.get(position) == null) {
            return DEFAULT_THEME;
        }
        return mWallPaperTypes.get(position);
    }

    /**
     * Appends without notifying the RecyclerView, so entries added after the list is shown appear
     * only after a notify call.
     */
    public void setInfos(final int wallpaperType) {
        mWallPaperTypes.add(wallpaperType);
    }

    /**
     * Wizard の次のステップに進みます.
     *
     * @param packageName 登録を行うパッケージアプリ
     */
    private void goToNextStep(final String packageName) {
        Log.d(TAG);

        // Skips the post when ViewCompat.isDestroyed reports the referenced activity as destroyed.
        if (ViewCompat.isDestroyed(mActivityReference.get())) {
            return;
        }

        BusProvider.getInstance().post(
                new TutorialStepEvent(packageName)
        );
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView mImageView;
        private TextView mTextView;

        public ViewHolder(@NonNull final View itemView) {
            super(itemView);
            // Both views are looked up once here and reused on every bind of this holder.
            mImageView = itemView.findViewById(R.id.tutorial_wallpaper_recycler_view_image);
            mTextView = itemView.findViewById(R.id.tutorial_wallpaper_recycler_view_caption);
        }
    }
}
