/*
 * Serves Picasso requests whose URI scheme is theme by decoding a drawable from a theme package's
 * resources. load reads the package (or an all-digit theme number) from the URI authority and the
 * drawable name from the last path segment. It resolves both through ThemeLoader and returns null
 * if any step finds nothing. When the request has a target size and the sampling query is not
 * false, it decodes bounds first to choose inSampleSize, and the saveMemory query can push that
 * factor higher.
 */
package jp.co.evbelio.android.launcher.theme;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Process;
import android.text.TextUtils;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Request;
import com.squareup.picasso.RequestHandler;

import java.io.IOException;

import jp.co.evbelio.android.launcher.PerformanceController;
import jp.co.evbelio.android.plushome.lib.v3.util.Log;

/**
 * テーマの読み込みハンドラ.
 */
public class ThemeRequestHandler extends RequestHandler {

    /** ログ用タグ. */
    public static final String TAG = ThemeRequestHandler.class.getCanonicalName();

    /** クエリ/フラグ. */
    public static final String QUERY_SAVE_MEMORY = "saveMemory";

    /** クエリ/フラグ. */
    public static final String QUERY_SAMPLING = "sampling";

    /**
     * 省メモリ縮小を行う要求サイズの下限.
     *
     * 縦と横がともにこれを超える場合のみ縮小する
     */
    private static final int SAVE_MEMORY_MIN_SIZE = 128;

    /** コンテキスト. */
    private final Context mContext;

    /** ロースペック端末か. */
    private final boolean mLowSpec;

    /**
     * コンストラクタ.
     *
     * @param context コンテキスト
     */
    public ThemeRequestHandler(Context context) {
        Log.d(TAG);

        mContext = context;
        PerformanceController perform = PerformanceController.getInstance(context);
        // Read once at construction and reused by every load call.
        mLowSpec = perform.isLowSpec();
    }

    @Override
    public boolean canHandleRequest(Request data) {
        return "theme".equals(data.uri.getScheme());
    }

    @Override
    public Result load(Request request, int networkPolicy) throws IOException {
        // ロー・スペックモード時は標準の優先度で動作
        if (mLowSpec) {
            // On low-spec devices the loading thread is switched to default priority before
            // decoding.
            Process.setThreadPriority(Process.THREAD_PRIORITY_DEFAULT);
        }

        String pkg = request.uri.getAuthority();
        String resName = request.uri.getLastPathSegment();
        boolean saveMemory = request.uri.getBooleanQueryParameter(QUERY_SAVE_MEMORY, false);
        boolean sampling = request.uri.getBooleanQueryParameter(QUERY_SAMPLING, true);
        ThemeLoader loader = ThemeLoader.getInstance(mContext);
        Resources res;

        // An all-digit authority is treated as a theme number and mapped to its resources and
        // package name through loadTheme; any other authority is used directly as a package name.
        if (TextUtils.isDigitsOnly(pkg)) {
            ThemeLoader.Theme theme = loader.loadTheme(Integer.parseInt(pkg), true);
            if (theme == null) {
                return null;
            }
            res = theme.res;
            pkg = theme.packageName;
        } else {
            res = loader.loadResources(pkg);
        }
        // Resources that could not be loaded, or an empty package name, give a null result.
        if (res == null || TextUtils.isEmpty(pkg)) {
            return null;
        }

        int resId = loader.loadDrawableId(res, resName, pkg);
        // A drawable id of 0 means the theme has no drawable with that name.
        if (resId == 0) {
            return null;
        }
        // options is null when neither a bounds pass nor a bitmap config is needed, and the decode
        // then uses default settings.
        BitmapFactory.Options options = createOptions(request, sampling);
        // The first decode only fills outWidth and outHeight. calculateInSampleSize then clears
        // inJustDecodeBounds, so the decode below produces the scaled bitmap.
        if (requiresInSampleSize(options)) {
            BitmapFactory.decodeResource(res, resId, options);
            calculateInSampleSize(request.targetWidth, request.targetHeight, options, request.centerInside, saveMemory);
        }

        Bitmap image = BitmapFactory.decodeResource(res, resId, options);
        if (image == null) {
            return null;
        }
        // Results are reported to Picasso as loaded from disk.
        Picasso.LoadedFrom loadedFrom = Picasso.LoadedFrom.DISK;
        return new Result(image, loadedFrom);
    }

    /**
     * デコード用のオプションを作成する. 不要な場合はnull.
     */
    private static BitmapFactory.Options createOptions(Request data, boolean sampling) {
        // A bounds pass happens only when the request has a target size and the sampling query was
        // not set to false.
        final boolean justBounds = data.hasSize() && sampling;
        final boolean hasConfig = data.config != null;
        BitmapFactory.Options options = null;

        if (justBounds || hasConfig) {
            options = new BitmapFactory.Options();
            options.inJustDecodeBounds = justBounds;

            if (hasConfig) {
                options.inPreferredConfig = data.config;
            }
        }

        return options;
    }

    /**
     * サンプリングサイズの計算が必要か.
     */
    private static boolean requiresInSampleSize(BitmapFactory.Options options) {
        return options != null && options.inJustDecodeBounds;
    }

    /**
     * デコード済みのサイズからサンプリングサイズを計算する.
     */
    private static void calculateInSampleSize(int reqWidth, int reqHeight, BitmapFactory.Options options, boolean centerInside, boolean saveMemory) {
        calculateInSampleSize(reqWidth, reqHeight, options.outWidth, options.outHeight, options, centerInside, saveMemory);
    }

    /**
     * サンプリングサイズを計算する. 省メモリ指定時はさらに縮小する.
     */
    private static void calculateInSampleSize(int reqWidth, int reqHeight, int width, int height, BitmapFactory.Options options, boolean centerInside, boolean saveMemory) {
        // Example with both targets set: a 1000x500 image and a 200x200 request give heightRatio 2
        // and widthRatio 5. centerInside picks the larger value (5), otherwise the smaller (2),
        // with at least 1.
        int sampleSize = 1;
        if (height > reqHeight || width > reqWidth) {
            int widthRatio;
            int heightRatio;
            if(reqHeight == 0){
                widthRatio = (int) Math.floor((float) width / (float) reqWidth);
                sampleSize = widthRatio;
            }else if(reqWidth == 0){
                heightRatio = (int) Math.floor((float) height / (float) reqHeight);
                sampleSize = heightRatio;
            }else{
                heightRatio = (int) Math.floor((float) height / (float) reqHeight);
                widthRatio = (int) Math.floor((float) width / (float) reqWidth);
                sampleSize = Math.max(1, centerInside ? Math.max(heightRatio, widthRatio) : Math.min(heightRatio, widthRatio));
            }
        }
        // When saveMemory is set and both targets exceed 128, the factor is raised: 1 becomes 2,
        // 2–3 become 4, 4–5 become 6, and 6–7 become 8. Values of 8 and above are unchanged.
        if (saveMemory && reqWidth > SAVE_MEMORY_MIN_SIZE && reqHeight > SAVE_MEMORY_MIN_SIZE) {
            // 負荷の高いサイズのイメージを縮小
            if (sampleSize == 1) {
                sampleSize = 2;
            } else if (sampleSize < 4) {
                sampleSize = 4;
            } else if (sampleSize < 6) {
                sampleSize = 6;
            } else if (sampleSize < 8) {
                sampleSize = 8;
            }
        }
        options.inSampleSize = sampleSize;
        // Cleared so the next decode with these options returns pixels instead of only sizes.
        options.inJustDecodeBounds = false;
    }
}
