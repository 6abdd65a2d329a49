/*
 * Serves Picasso requests whose URI scheme is exactly icon. load asks IconLoader for the bitmap at
 * the request's target size, resizes it, and reports the result as loaded from disk.
 */
package jp.co.evbelio.android.launcher.theme;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Process;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Request;
import com.squareup.picasso.RequestHandler;

import java.io.IOException;

import jp.co.evbelio.android.launcher.PerformanceController;
import jp.co.evbelio.android.plushome.lib.v3.util.Log;

public class IconRequestHandler extends RequestHandler {

		public static final String TAG = IconRequestHandler.class.getCanonicalName();

    private final Context mContext;
		private final boolean mLowSpec;

    public IconRequestHandler(Context context) {
        Log.d(TAG);
        mContext = context;
        // Whether the device is low spec is read once, when the handler is constructed.
        mLowSpec = PerformanceController.getInstance(context).isLowSpec();
    }

    @Override
    public boolean canHandleRequest(Request data) {
        String scheme = data.uri.getScheme();
        return "icon".equals(scheme);
    }

    @Override
    public Result load(Request request, int networkPolicy) throws IOException {
        // On low-spec devices the loading thread's priority drops below normal background
        // priority, so icon decoding competes less with the UI.
        if (mLowSpec) {
            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND + Process.THREAD_PRIORITY_LESS_FAVORABLE);
        }
        IconLoader iconLoader = IconLoader.getInstance(mContext);
        Bitmap bitmap = iconLoader.load(request.uri, request.targetWidth, request.targetHeight);
        // A null from either the loader or the resize step makes load return null, not throw.
        if (bitmap == null) {
            return null;
        }
        Bitmap resizeBitmap = iconLoader.resize(bitmap, request.targetWidth, request.targetHeight);
        if (resizeBitmap == null) {
            return null;
        }
        return new Result(resizeBitmap, Picasso.LoadedFrom.DISK);
    }
}
