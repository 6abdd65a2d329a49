/*
 * Binds wallpaper entries into the theme list adapter, loading each thumbnail through Picasso
 * behind a transparent placeholder, and opens a wallpaper detail fragment when an item is tapped.
 * The constructor sizes the placeholder, registers ad units for list positions 2 to 4 and records
 * which wallpaper entries are empty ad slots. Binding skips types 7 and 9, hands types 1 to 4 to
 * the superclass and loads the rest as wallpapers. mWallpaperInfos is read with the same adapter
 * position as getInfos(), so both lists must stay aligned. On tap, the ad slots at or before the
 * position are subtracted, so the detail fragment gets an index counting only wallpapers.
 */
package jp.co.evbelio.android.launcher.wallpaper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import jp.co.evbelio.android.launcher.FragmentController;
import jp.co.evbelio.android.launcher.LifeCycleActivity;
import jp.co.evbelio.android.launcher.PerformanceController;
import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.TransparentDrawableFactory;
import jp.co.evbelio.android.launcher.picasso.PicassoManager;
import jp.co.evbelio.android.launcher.theme.ThemeLoader.ThemeInfo;
import jp.co.evbelio.android.launcher.theme.ThemesRecyclerViewAdapter;
import jp.co.evbelio.android.plushome.lib.v3.util.CompositeKey;
import jp.co.evbelio.android.plushome.lib.v3.util.Log;
import jp.co.evbelio.android.plushome.lib.v3.util.ViewCompat;

public class WallpaperAdapter extends ThemesRecyclerViewAdapter {

    public static final String TAG = WallpaperAdapter.class.getName();

    /**
     * Bundle key under which the click handler passes the ad-adjusted wallpaper index to
     * WallpaperDetailFragment.
     */
    static final String EXTRA_SELECTED_POSITION
            = "selectedPosition";


    private final List<ThemeInfo> mWallpaperInfos;

    /**
     * Forwarded unchanged to the detail fragment as the "actionFromSelf" argument.
     */
    private final boolean mActionFromSelf;

    private Drawable mPlaceholder;

    /**
     * Adapter positions of ad-slot entries, in ascending order because the constructor fills it
     * with a forward loop; the click handler relies on that order.
     */
    private final List<Integer> mAdViewIndexes;


    public WallpaperAdapter(final LifeCycleActivity activity,
                     List<Info> infos,
                     List<ThemeInfo> wallpaperInfos,
                     int width,
                     boolean fromSelf) {

        super(activity, infos, CompositeKey.generate(), WallpaperFragment.TAG);

        Log.d(TAG);

        mWallpaperInfos = wallpaperInfos;

        mActionFromSelf = fromSelf;

        //placeholder

        final Context applicationContext = activity.getApplicationContext();

        Drawable drawable = ContextCompat.getDrawable(applicationContext, R.drawable.wallpaper_1_small);

        // Height-to-width ratio of the bundled thumbnail; for example, a 300 by 200 drawable gives
        // 1.5, so a width of 360 yields a 540-pixel-high placeholder.
        float ratio = (float) drawable.getMinimumHeight() / (float) drawable.getIntrinsicWidth();

        mPlaceholder = TransparentDrawableFactory.create(
                applicationContext,
                width,
                Math.round((width * ratio))
        );


        //ads

        SparseIntArray data = new SparseIntArray();
        // Maps positions 2, 3 and 4 to ad unit string resources for setAdsData.
        data.put(2, R.string.unit_theme_list1);
        data.put(3, R.string.unit_theme_list2);
        data.put(4, R.string.unit_theme_list3);

        setAdsData(data);

        // entries without any theme data are ad slots
        mAdViewIndexes = new ArrayList<>();

        // An entry is an ad slot only when package name, resource name and title are all empty and
        // firstInstallTime is 0; any one of them set skips it.
        for (int i = 0; i < mWallpaperInfos.size(); i++) {

            ThemeInfo wallpaperInfo = mWallpaperInfos.get(i);

            if (!TextUtils.isEmpty(wallpaperInfo.packageName)) {
                continue;
            }

            if (!TextUtils.isEmpty(wallpaperInfo.resourceName)) {
                continue;
            }

            if (!TextUtils.isEmpty(wallpaperInfo.title)) {
                continue;
            }

            if (wallpaperInfo.firstInstallTime != 0) {
                continue;
            }

            mAdViewIndexes.add(i);
        }
    }

    @Override
    public void onBindViewHolder(final ThemesRecyclerViewAdapter.ViewHolder holder,
                                 final int position) {

        final LifeCycleActivity activity = getActivityReference().get();

        if (ViewCompat.isDestroyed(activity)) {
            return;
        }

        ThemesRecyclerViewAdapter.Info info = getInfos().get(position);

        // Types 7 and 9 are left unbound here.
        if (info.type == 7
                || info.type == 9) {
            return;
        }

        if (info.type == 1
                || info.type == 2
                || info.type == 3
                || info.type == 4) {

            // Types 1 to 4 use the superclass binding and its listeners.
            super.onBindViewHolder(holder, position);

            return;
        }

        final Context applicationContext = activity.getApplicationContext();

        ThemeInfo wallpaperInfo = mWallpaperInfos.get(position);

        // With no resource name there is nothing to load, and the return also skips addListeners,
        // so this bind does not make the item clickable.
        if (TextUtils.isEmpty(wallpaperInfo.resourceName)) {
            return;
        }

        String resourceName = wallpaperInfo.resourceName;

        final ImageView imageView = holder.imageView;
        final TextView textView = holder.textView;

        //hold weak reference

        getViewHolderReferences().put(position, new WeakReference<>(holder));

        addListeners(holder, position);

        textView.setVisibility(View.GONE);

        //save memory

        final PerformanceController performanceController
                = PerformanceController.getInstance(applicationContext);

        // On low-spec devices the flag is sent to the theme loader as the saveMemory query
        // parameter.
        boolean lowSpec = performanceController.isLowSpec();

        Uri.Builder builder = new Uri.Builder()
                .scheme("theme")
                .authority(wallpaperInfo.packageName)
                .path(resourceName)
                .appendQueryParameter("saveMemory", String.valueOf(lowSpec));

        // RGB_565 uses 2 bytes per pixel instead of 4 for ARGB_8888, fit() scales to the
        // ImageView's size, and the request is tagged with WallpaperFragment.TAG.
        PicassoManager.getInstance().loadTheme(applicationContext, builder, WallpaperFragment.TAG)
                .placeholder(mPlaceholder)
                .config(Bitmap.Config.RGB_565)
                .fit()
                .into(imageView);
    }

    /**
     * Attaches a click listener that opens WallpaperDetailFragment for the tapped position.
     */
    protected void addListeners(final ThemesRecyclerViewAdapter.ViewHolder holder,
                                final int position) {

        Log.d(TAG);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {

                Log.d(TAG);

                final LifeCycleActivity activity = getActivityReference().get();

                if (ViewCompat.isDestroyed(activity)) {
                    return;
                }

                final FragmentManager fragmentManager = activity.getSupportFragmentManager();

                FragmentController.Shower shower = new FragmentController.Shower() {

                    @Override
                    protected Fragment create() {

                        Log.d(TAG);

                        // skip the ad slots before this position
                        int calculatedPosition = position;

                        // Counts ad slots at or before the position and stops at the first one
                        // after it; for example, with ad slots at 2 and 5, position 4 becomes 3
                        // and position 7 becomes 5.
                        for (int i = 0; i < mAdViewIndexes.size(); i++) {
                            if (position < mAdViewIndexes.get(i)) {
                                break;
                            }

                            calculatedPosition--;
                        }

                        WallpaperDetailFragment fragment = new WallpaperDetailFragment();

                        Bundle bundle = new Bundle();
                        bundle.putInt(EXTRA_SELECTED_POSITION, calculatedPosition);
                        bundle.putBoolean("actionFromSelf", mActionFromSelf);

                        fragment.setArguments(bundle);

                        return fragment;
                    }
                };

                // Adds the detail fragment into R.id.content with enter, exit and pop animations.
                shower.add(fragmentManager,
                        R.id.content,
                        WallpaperDetailFragment.TAG,
                        R.anim.themes_detail_enter,
                        R.anim.themes_detail_exit,
                        R.anim.themes_detail_pop_enter,
                        R.anim.themes_detail_pop_exit,
                        WallpaperFragment.TAG);
            }
        });
    }

}
