/*
 * Reads the system wallpaper as a bitmap on the loader's background thread, stores it straight in
 * the WallpaperView's wallpaperBitmap field and asks that view to redraw. The view is held only
 * weakly, so if it has been collected the finished bitmap is simply dropped.
 */
package jp.co.evbelio.android.launcher.home.wallpaper;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.v4.app.OldHelpers;

import androidx.loader.content.AsyncTaskLoader;

import java.lang.ref.WeakReference;

/**
 * Loads the system wallpaper off the main thread and hands it to the old home's WallpaperView,
 * which then draws it.
 */
class WallpaperBitmapLoader extends AsyncTaskLoader<Bitmap> {

    private final WeakReference<WallpaperView> viewRef;

    WallpaperBitmapLoader(WallpaperView view, Context context) {
        super(context.getApplicationContext());
        // Held weakly so a pending load does not keep the view alive; deliverResult checks for
        // null.
        viewRef = new WeakReference<>(view);
    }

    @Override
    public Bitmap loadInBackground() {
        try {
            Drawable drawable = WallpaperManager.getInstance(getContext()).getDrawable();
            return drawable == null ? null : OldHelpers.toBitmap(drawable);
        } catch (RuntimeException e) {
            return null;
        }
    }

    @Override
    public void deliverResult(Bitmap bitmap) {
        WallpaperView view = viewRef.get();
        if (view != null) {
            view.wallpaperBitmap = bitmap;
            view.invalidate();
        }
    }
}
