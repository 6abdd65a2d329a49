/*
 * Saves the home's screenshot and opens the share screen on it. The bitmap is copied when the
 * loader is built, saved in the background through ShareActivity.saveBitmapToUri, and the result
 * goes to deliverResult. deliverResult first gives the source view back its drawing cache
 * settings, then starts ShareActivity with the saved URI and the home's page count and current
 * page.
 */
package jp.co.evbelio.android.launcher.home.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;

import androidx.loader.content.AsyncTaskLoader;

import jp.co.evbelio.android.launcher.home.HomeSettings;

/**
 * Saves the home's screenshot into the share folder, gives the home its drawing cache settings
 * back and opens the share screen on the picture, with the home's page count and page shown.
 */
class ScreenshotLoader extends AsyncTaskLoader<Uri> {

    private final View source;
    private final boolean cache;
    private final int quality;
    private final Bitmap bitmap;
    private final Activity activity;

    ScreenshotLoader(Context context, Context appContext, View source, boolean cache, int quality,
            Bitmap bitmap, Activity activity) {
        super(context);
        this.source = source;
        this.cache = cache;
        this.quality = quality;
        // An immutable ARGB_8888 copy, so the background save works on its own pixels, not on the
        // caller's bitmap.
        this.bitmap = bitmap == null ? null : bitmap.copy(Bitmap.Config.ARGB_8888, false);
        this.activity = activity;
    }

    @Override
    public Uri loadInBackground() {
        return bitmap == null ? null : ShareActivity.saveBitmapToUri(getContext(), bitmap);
    }

    @Override
    public void deliverResult(Uri uri) {
        // The cache settings are restored before the null check, so the home gets them back even
        // when the save failed.
        source.setDrawingCacheEnabled(cache);
        source.setDrawingCacheQuality(quality);
        if (uri == null) {
            return;
        }
        final HomeSettings settings = HomeSettings.getInstance(getContext());
        activity.startActivity(new Intent(activity, ShareActivity.class).setData(uri)
                .putExtra("pageSize", settings.screenCount).putExtra("pageIndex", settings.currentScreen));
    }
}
