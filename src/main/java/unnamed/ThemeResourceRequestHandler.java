/*
 * Picasso handler that loads drawables from theme packages for URIs with the theme scheme. The
 * authority names a package, or is a number that AppHelper2 resolves to Resources and a package
 * name. The last path segment names the drawable. With a target size and sampling allowed, bounds
 * are decoded first to pick a sample size, which may be raised further to save memory. Any failed
 * lookup or decode returns null.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Request;
import com.squareup.picasso.RequestHandler;

import jp.co.evbelio.android.launcher.PerformanceController;

public final class ThemeResourceRequestHandler extends RequestHandler {
    public final Context context;
    /**
     * Taken once from PerformanceController's low-spec check at construction; it decides whether
     * load changes the thread priority.
     */
    public final boolean lowPriority;

    public ThemeResourceRequestHandler(Context context) {
        this.context = context;
        ConnectivityMonitor.initialize(context);
        this.lowPriority = PerformanceController.getInstance(context).isLowSpec();
    }

    @Override
    public final boolean canHandleRequest(Request request) {
        return "theme".equals(request.uri.getScheme());
    }

    @Override
    public final RequestHandler.Result load(Request request, int networkPolicy) {
        // Resets the loading thread to default priority before decoding.
        if (this.lowPriority) {
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_DEFAULT);
        }
        String authority = request.uri.getAuthority();
        String lastPathSegment = request.uri.getLastPathSegment();
        boolean saveMemory = request.uri.getBooleanQueryParameter("saveMemory", false);
        boolean sampling = request.uri.getBooleanQueryParameter("sampling", true);
        AppHelper2 appHelper2 = AppHelper2.getInstance(this.context);
        Resources resources;
        // A numeric authority is resolved to a holder whose secondary is the Resources and whose
        // primary replaces the authority as package name. A null holder ends the load with null.
        if (TextUtils.isDigitsOnly(authority)) {
            MultiTypeHolder resolveResourceSource = appHelper2.resolveResourceSource(Integer.parseInt(authority), true);
            if (resolveResourceSource == null) {
                return null;
            }
            resources = (Resources) resolveResourceSource.secondary;
            authority = (String) resolveResourceSource.primary;
        } else {
            resources = appHelper2.getResourcesForPackage(authority);
        }
        if (resources != null && !TextUtils.isEmpty(authority)) {
            // Looks up the drawable by name within that package; 0 means not found, and the method
            // falls through to return null.
            int identifier = resources.getIdentifier(lastPathSegment, "drawable", authority);
            if (identifier != 0) {
                // Options are created only when bounds must be measured or a bitmap config is
                // requested; otherwise the decode below gets null options.
                boolean justDecodeBounds = request.hasSize() && sampling;
                boolean hasConfig = request.config != null;
                BitmapFactory.Options options = null;
                if (justDecodeBounds || hasConfig) {
                    options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = justDecodeBounds;
                    if (hasConfig) {
                        options.inPreferredConfig = request.config;
                    }
                }
                if (options != null && options.inJustDecodeBounds) {
                    BitmapFactory.decodeResource(resources, identifier, options);
                    int targetWidth = request.targetWidth;
                    int targetHeight = request.targetHeight;
                    boolean centerInside = request.centerInside;
                    int outWidth = options.outWidth;
                    int outHeight = options.outHeight;
                    int sampleSize = 1;
                    // The sample size is the floored ratio of decoded to target size, computed
                    // only when the image exceeds the target. E.g. 1000x600 into 200x200 gives
                    // height ratio 3 and width ratio 5. centerInside takes 5 so both sides fit,
                    // otherwise 3 so the target stays covered. A zero target side uses the other
                    // side alone.
                    if (outHeight > targetHeight || outWidth > targetWidth) {
                        if (targetHeight == 0) {
                            sampleSize = (int) Math.floor((float) outWidth / targetWidth);
                        } else if (targetWidth == 0) {
                            sampleSize = (int) Math.floor((float) outHeight / targetHeight);
                        } else {
                            int heightRatio = (int) Math.floor((float) outHeight / targetHeight);
                            int widthRatio = (int) Math.floor((float) outWidth / targetWidth);
                            if (centerInside) {
                                sampleSize = Math.max(1, Math.max(heightRatio, widthRatio));
                            } else {
                                sampleSize = Math.max(1, Math.min(heightRatio, widthRatio));
                            }
                        }
                    }
                    // Round the sample size up to the next step when memory should be saved
                    if (saveMemory && targetWidth > 128 && targetHeight > 128) {
                        // This applies only when both targets exceed 128: 1 becomes 2, 2 or 3
                        // become 4, 4 or 5 become 6, 6 or 7 become 8, and 8 or more stay as
                        // computed.
                        if (sampleSize == 1) {
                            sampleSize = 2;
                        } else if (sampleSize >= 4) {
                            if (sampleSize >= 6) {
                                if (sampleSize < 8) {
                                    sampleSize = 8;
                                }
                            } else {
                                sampleSize = 6;
                            }
                        } else {
                            sampleSize = 4;
                        }
                    }
                    // inJustDecodeBounds must be cleared so the second decode produces pixels
                    // instead of only filling outWidth and outHeight.
                    options.inSampleSize = sampleSize;
                    options.inJustDecodeBounds = false;
                }
                // Success is reported to Picasso as loaded from disk; a null bitmap falls through
                // to return null.
                Bitmap decodeResource = BitmapFactory.decodeResource(resources, identifier, options);
                if (decodeResource != null) {
                    return new RequestHandler.Result(decodeResource, Picasso.LoadedFrom.DISK);
                }
            }
        }
        return null;
    }
}
