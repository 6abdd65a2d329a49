/*
 * Picasso request handler for URIs with the icon scheme. Each load asks IconResolver for a bitmap
 * at the request's target size, fits it to a square and reports it as loaded from disk, or returns
 * null when no bitmap results.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Request;
import com.squareup.picasso.RequestHandler;

import jp.co.evbelio.android.launcher.PerformanceController;

public final class IconRequestHandler extends RequestHandler {
    public final Context context;
    public final boolean lowPriority;

    public IconRequestHandler(Context context) {
        this.context = context;
        ConnectivityMonitor.init(context);
        // The low-spec check is made once here; load only reads the stored flag.
        this.lowPriority = PerformanceController.getInstance(context).isLowSpec();
    }

    @Override
    public final boolean canHandleRequest(Request request) {
        // Only the scheme is checked; host and path are left to IconResolver.
        return "icon".equals(request.uri.getScheme());
    }

    @Override
    public final RequestHandler.Result load(Request request, int networkPolicy) {
        if (this.lowPriority) {
            // Lowers the calling loader thread's priority below background.
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND + android.os.Process.THREAD_PRIORITY_LESS_FAVORABLE);
        }
        IconResolver resolver = IconResolver.getInstance(this.context);
        Bitmap loadedBitmap = resolver.loadBitmap(request.targetWidth, request.targetHeight, request.uri);
        // A null from the loader skips the fitting step.
        Bitmap fittedBitmap = loadedBitmap != null ? IconResolver.fitSquare(loadedBitmap, request.targetWidth, request.targetHeight) : null;
        if (fittedBitmap != null) {
            // The icon is loaded locally, so DISK is reported as the source.
            return new RequestHandler.Result(fittedBitmap, Picasso.LoadedFrom.DISK);
        }
        return null;
    }
}
