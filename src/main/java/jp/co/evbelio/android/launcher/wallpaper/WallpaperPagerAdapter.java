/*
 * Supplies one ViewPager page per ThemeInfo, each showing a wallpaper thumbnail loaded through
 * PicassoManager from a theme URI. Tapping a page posts a ThemeChangedEvent, either at once when
 * confirmation is omitted or after OK in an alert dialog. The activity is held weakly and checked
 * for destruction before each page is built and before a dialog is shown. The current dialog is
 * kept so clear() can dismiss it.
 */
package jp.co.evbelio.android.launcher.wallpaper;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.PagerAdapter;

import java.lang.ref.WeakReference;
import java.util.List;

import jp.co.evbelio.android.launcher.BusProvider;
import jp.co.evbelio.android.launcher.Clearable;
import jp.co.evbelio.android.launcher.LifeCycleActivity;
import jp.co.evbelio.android.launcher.PerformanceController;
import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.picasso.PicassoManager;
import jp.co.evbelio.android.plushome.lib.v3.util.Log;
import jp.co.evbelio.android.launcher.theme.ThemeLoader.ThemeInfo;
import unnamed.ThemeChangedEvent;
import jp.co.evbelio.android.plushome.lib.v3.util.ViewCompat;

public class WallpaperPagerAdapter extends PagerAdapter implements Clearable {
    public static final String TAG = WallpaperPagerAdapter.class.getName();

    private final LayoutInflater mLayoutInflater;
    private final List<ThemeInfo> mWallpaperInfos;
    /**
     * Weak, so the adapter does not keep the activity reachable; each use re-reads it and checks
     * whether it is destroyed.
     */
    private final WeakReference<LifeCycleActivity> mActivityReference;
    /**
     * Only the latest dialog is tracked; each tap replaces it.
     */
    private Dialog mDialog;
    /**
     * Target size for the thumbnail resize.
     */
    private int mBaseWidth;
    private int mBaseHeight;
    /**
     * When true, taps post the event without a dialog.
     */
    private boolean mOmitConfirm;

    public WallpaperPagerAdapter(LifeCycleActivity activity, List<ThemeInfo> infos, int baseWidth, int baseHeight, boolean omitConfirm) {
        Log.d(TAG);

        mActivityReference = new WeakReference<>(activity);
        mWallpaperInfos = infos;

        mLayoutInflater = ViewCompat.getSelectableItemBackgroundInflater(activity);
        mBaseWidth = baseWidth;
        mBaseHeight = baseHeight;
        mOmitConfirm = omitConfirm;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Each page key is its own root view, as returned by instantiateItem.
        return view == object;
    }

    @Override
    public int getCount() {
        return mWallpaperInfos.size();
    }

    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Returns null when the activity is destroyed or the info has no resourceName. In the
        // second case the inflated view is not added to the container.
        Log.d(TAG, position);

        LifeCycleActivity activity = mActivityReference.get();
        if (ViewCompat.isDestroyed(activity)) {
            return null;
        }

        View view = mLayoutInflater.inflate(R.layout.themes_recycler_view_item, container, false);

        View name = view.findViewById(R.id.themes_recycler_view_name);
        name.setVisibility(View.GONE);

        ThemeInfo info = mWallpaperInfos.get(position);
        if (info.resourceName == null) {
            return null;
        }

        Context appContext = activity.getApplicationContext();
        ImageView image = (ImageView) view.findViewById(R.id.themes_recycler_view_image);
        {
            PerformanceController controller = PerformanceController.getInstance(appContext);
            Uri.Builder builder = new Uri.Builder().scheme("theme").authority(info.packageName).path(info.resourceName).appendQueryParameter("saveMemory", String.valueOf(controller.isLowSpec()));
            PicassoManager.getInstance().loadTheme(appContext, builder, WallpaperDetailFragment.TAG).config(Bitmap.Config.RGB_565).resize(mBaseWidth, mBaseHeight).into(image);
        }

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d(TAG);

                if (mOmitConfirm) {
                    // The event carries no theme data, so receivers must work out the selection
                    // themselves.
                    BusProvider.getInstance().post(new ThemeChangedEvent());
                    return;
                }

                LifeCycleActivity activity = mActivityReference.get();
                if (ViewCompat.isDestroyed(activity)) {
                    return;
                }
                Resources resources = activity.getResources();

                AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.AppTheme_Dialog_Alert)
                        .setMessage(resources.getString(R.string.do_change, resources.getString(R.string.wallpaper)))
                        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Log.d(TAG);

                                BusProvider.getInstance().post(new ThemeChangedEvent());
                            }
                        })
                        .setNegativeButton(android.R.string.cancel, null);

                // 表示中のダイアログを閉じてから表示する
                clear();

                // Kept so a later tap or clear() can dismiss it.
                mDialog = builder.show();
            }
        });

        container.addView(view);

        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        Log.d(TAG, position);

        System.gc();
        // Objects that are not FrameLayouts, including null from instantiateItem, are left in the
        // container.
        if (!(object instanceof FrameLayout)) {
            return;
        }

        FrameLayout baseFrame = (FrameLayout) object;
        container.removeView(baseFrame);
    }

    @Override
    public void clear() {
        Log.d(TAG);

        // Dismisses a showing dialog but keeps the reference; a later clear() is harmless since
        // isShowing is then false.
        if (mDialog != null) {
            if (mDialog.isShowing()) {
                mDialog.dismiss();
            }
        }
    }
}
