package jp.co.evbelio.android.launcher.home.wallpaper;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.OldHelpers;
import android.view.Window;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.util.AppListQuery;

/**
 * Activity for managing wallpapers.
 */
@SuppressLint("WorldReadableFiles")
public class WallpaperActivity extends Activity {

    /**
     * The list of all wallpapers found in this application and other packages.
     */
    private ArrayList<WallpaperItem> wallpapers;

    /**
     * The list of compressed wallpapers for preview.
     */
    private ArrayList<WallpaperItem> smallWallpapers;

    /**
     * Task loading the large preview for the current gallery selection. It is replaced on every
     * selection and released in onDestroy.
     */
    WallpaperPreviewTask previewTask;

    /**
     * Blocks repeated applyWallpaper calls. It is set there and cleared only in onResume.
     */
    boolean applying;

    /**
     * Get the list of compressed wallpapers. If the list has not been
     * initialized, execute the initialization.
     * @return The list of compressed wallpapers.
     */
    private ArrayList<WallpaperItem> getSmallWallpapers() {
        // Created on first use, so this getter never returns null.
        if (smallWallpapers == null) {
            smallWallpapers = new ArrayList<WallpaperItem>();
        }
        return smallWallpapers;
    }

    /**
     * Load wallpaper resources from package.
     * @param packageName Target package name.
     * @param appName Target application name.
     */
    private void loadWallpapers(final String packageName, final String appName) {
        Resources resources = OldHelpers.getPackageResources(getApplicationContext(), packageName);
        int id0 = resources.getIdentifier("wallpapers", "array", packageName);

        // A package without a "wallpapers" string array adds nothing. Each name in it must resolve
        // to a drawable, and it is added (to both lists, so that their positions match) only when a
        // drawable named name + "_small" also exists.
        if (id0 != 0) {
            String[] wallpapers = resources.getStringArray(id0);

            for (String drawableName : wallpapers) {
                int wallpaperId = resources.getIdentifier(drawableName, "drawable", packageName);

                if (wallpaperId != 0) {
                    int smallWallpaperId = resources.getIdentifier(drawableName + "_small", "drawable", packageName);

                    if (smallWallpaperId != 0) {
                        this.getWallpapers().add(new WallpaperItem(appName, packageName, wallpaperId));
                        this.getSmallWallpapers().add(new WallpaperItem(appName, packageName, smallWallpaperId));
                    }
                }
            }
        }
    }

    /**
     * Set the wallpaper at the given position, showing a progress dialog.
     * @param activity The wallpaper activity.
     * @param position The position of the selected wallpaper.
     */
    static void applyWallpaper(final WallpaperActivity activity, final int position) {
        // A second request while one is being applied is ignored until onResume clears the flag.
        if (activity.applying) {
            return;
        }
        activity.applying = true;

        // A position past the end of the list shows no dialog and starts no load.
        if (activity.getWallpapers().size() > position) {
            WallpaperItem item = activity.getWallpapers().get(position);
            ProgressDialog dialog = new ProgressDialog(activity);
            Context context = activity.getApplicationContext();
            dialog.setMessage(context.getResources().getString(R.string.wallpaper_configuring));
            // The dialog cannot be cancelled, so it stays until it is closed from code.
            dialog.setCancelable(false);
            dialog.setIndeterminate(false);
            dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                dialog.setIndeterminateDrawable(OldHelpers.getDrawable(context.getResources(), R.drawable.spinner));
            }
            dialog.show();

            new WallpaperSetLoader(context, context, item, dialog, activity).forceLoad();
        }
    }

    /**
     * Show the preview of the wallpaper at the given position.
     * @param activity The wallpaper activity.
     * @param position The position of the selected wallpaper.
     */
    static void showPreview(final WallpaperActivity activity, final int position) {
        // Only an unfinished task is cancelled, so an earlier selection's load is interrupted when
        // a new selection arrives.
        if (activity.previewTask != null && activity.previewTask.getStatus() != AsyncTask.Status.FINISHED) {
            activity.previewTask.cancel(true);
        }

        ImageView imageView = (ImageView) activity.findViewById(R.id.wallpaper_image);
        activity.previewTask = new WallpaperPreviewTask(activity.getApplicationContext(), imageView);

        // The new task is kept even when position is out of range, but in that case it is never
        // executed.
        if (activity.getWallpapers().size() > position) {
            WallpaperItem item = activity.getWallpapers().get(position);
            activity.previewTask.execute(new WallpaperItem[] {item});
            ((TextView) activity.findViewById(R.id.title)).setText(item.appName);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.activity_wallpaper);

        PackageManager packageManager;

        // This package's wallpapers come first, so their indices start at 0 in both lists.
        loadWallpapers(getPackageName(), getResources().getString(R.string.app_name));

        packageManager = getPackageManager();

        List<ResolveInfo> resolveInfoList = AppListQuery.queryActivities(packageManager);

        // Walks the query result from its end, so other packages are appended in reverse of the
        // query order.
        for (int i = resolveInfoList.size() - 1; i >= 0; i--) {
            ResolveInfo resolveInfo = resolveInfoList.get(i);

            // Entries without activityInfo are skipped.
            if (resolveInfo.activityInfo != null) {
                loadWallpapers(
                        resolveInfo.activityInfo.packageName,
                        AppListQuery.loadLabel(packageManager, resolveInfo));
            }
        }

        Gallery gallery = (Gallery) findViewById(R.id.wallpaper_gallery);
        // The gallery shows the preview list, while applying and previewing index the full list by
        // the same position.
        gallery.setAdapter(new WallpaperGalleryAdapter(getApplicationContext(), getSmallWallpapers()));
        gallery.setOnItemSelectedListener(new GallerySelectionListener(this));
        // Selection callbacks are not delivered during a fling, so a preview loads only where the
        // gallery comes to rest.
        gallery.setCallbackDuringFling(false);

        findViewById(R.id.wallpaper_set).setOnClickListener(new WallpaperSetClickListener(this, gallery));
        ((ImageView) findViewById(R.id.wallpaper_image)).setOnClickListener(new WallpaperImageClickListener(this, gallery));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // A finished task is left as is. Only an unfinished one is released.
        if (previewTask != null && previewTask.getStatus() != AsyncTask.Status.FINISHED) {
            previewTask.release();
            previewTask = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        applying = false;
    }

    /**
     * The list of all wallpapers found in this application and other packages.
     * @return The list of all wallpapers.
     */
    final ArrayList<WallpaperItem> getWallpapers() {
        if (wallpapers == null) {
            wallpapers = new ArrayList<WallpaperItem>();
        }
        return wallpapers;
    }
}
