/*
 * Applies preset colour filters to a photo in an image editor, either to the full image shown in
 * the main view or to a set of preview thumbnails. Both paths turn a Bitmap into an ARGB int array
 * and pass it to filter(int, Bitmap). That method picks a chain of JH Labs filters (curves, smart
 * blur, noise, grayscale) or the package's sepia and shadow filters by filter number, and the
 * caller then rebuilds a Bitmap of the same width and height. The full-image path runs in an
 * AsyncTaskLoader while a loading view covers the edit body. The thumbnail path runs on its own
 * background thread and posts each finished thumbnail to the UI thread.
 */
package jp.co.evbelio.android.launcher.old.image;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.Process;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.loader.content.AsyncTaskLoader;

import com.jabistudio.androidjhlabs.filter.ContrastFilter;
import com.jabistudio.androidjhlabs.filter.Curve;
import com.jabistudio.androidjhlabs.filter.CurvesFilter;
import com.jabistudio.androidjhlabs.filter.GrayscaleFilter;
import com.jabistudio.androidjhlabs.filter.NoiseFilter;
import com.jabistudio.androidjhlabs.filter.SmartBlurFilter;
import com.jabistudio.androidjhlabs.filter.util.AndroidUtils;

import java.util.ArrayList;

import jp.co.evbelio.android.launcher.LoadingController;
import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.plushome.lib.v3.util.Log;

/**
 * Holds only static members; the private constructor prevents instances.
 */
public final class ImageFilter {
    public static final String TAG = ImageFilter.class
            .getName();

    /**
     * フィルタなし.
     */
    public static final int FILTER_ITEM_NORMAL = 0;
    /**
     * ビューティー.
     */
    private static final int FILTER_ITEM_BEAUTY = 1;
    /**
     * クラシック.
     */
    private static final int FILTER_ITEM_CLASSIC = 2;

    /**
     * ビンテージ.
     */
    private static final int FILTER_ITEM_VINTAGE = 3;

    /**
     * キュート.
     */
    private static final int FILTER_ITEM_CUTE = 4;

    /**
     * ハッピー.
     */
    private static final int FILTER_ITEM_HAPPY = 5;

    /**
     * 暖色.
     */
    private static final int FILTER_ITEM_WARM = 6;

    /**
     * 寒色.
     */
    private static final int FILTER_ITEM_COOL = 7;

    /**
     * トイカメラ.
     */
    private static final int FILTER_ITEM_TOYCAM = 8;

    /**
     * セピア.
     */
    private static final int FILTER_ITEM_SEPIA = 9;

    /**
     * モノクロ.
     */
    private static final int FILTER_ITEM_MONO = 10;

    /**
     * コンストラクタ.
     */
    private ImageFilter() {
        // 処理なし
    }

    /**
     * 画像にフィルタをかける.
     * @param c コンテクスト
     * @param filterNo フィルタ番号
     * @param sourceBitmap 対象Bitmap
     * @param mainImageView メインイメージView
     * @param loadingController ローディングビューコントローラ
     */
    public static void filter(final Context c, final int filterNo,
            final Bitmap sourceBitmap, final ImageView mainImageView,
            final LoadingController loadingController) {
        // フィルタなし
        if (filterNo == FILTER_ITEM_NORMAL) {
            // The normal filter needs no work: the unfiltered source is shown at once, and any
            // loading view left from an earlier filter run is hidden.
            mainImageView.setImageBitmap(sourceBitmap);
            loadingController.hideLoading(R.id.edit_body);
            return;
        }

        // The loading view stays up until deliverResult hides it, whether filtering succeeded or
        // failed.
        loadingController.showLoading(c, R.id.edit_body);
        // The loader is created and started here without a LoaderManager. forceLoad runs
        // loadInBackground off the UI thread and hands its return value to the overridden
        // deliverResult on the main thread.
        AsyncTaskLoader<Bitmap> loader = new AsyncTaskLoader<Bitmap>(c) {
            @Override
            public Bitmap loadInBackground() {
                int[] outValues;
                // Asks for a garbage collection before the full-size pixel arrays are allocated.
                System.gc();
                try {
                    // The two-argument filter returns the filtered ARGB pixels, one int per pixel
                    // of sourceBitmap.
                    outValues = filter(filterNo, sourceBitmap);
                    if(outValues == null){
                        return null;
                    }
                    // createBitmap needs an array of width × height ints. The full image uses
                    // ARGB_8888, while thumbnails use ARGB_4444.
                    Bitmap out = Bitmap.createBitmap(outValues, sourceBitmap.getWidth(),
                            sourceBitmap.getHeight(), Bitmap.Config.ARGB_8888);

                    return out;
                } catch (Throwable t) {
                    // Any Throwable, including OutOfMemoryError on a large image, is logged and
                    // turned into a null result.
                    Log.e(TAG, t);
                }
                return null;
            }

            @Override
            public void deliverResult(Bitmap bitmap) {
                // Null means filtering failed, so the unfiltered source is put back and a short
                // failure toast is shown.
                if (bitmap == null) {
                    mainImageView.setImageBitmap(sourceBitmap);
                    Toast.makeText(c, R.string.old_failed_process_message, Toast.LENGTH_SHORT).show();
                } else {
                    mainImageView.setImageBitmap(bitmap);
                }
                // Runs in both branches, so the loading view never outlives the load.
                loadingController.hideLoading(R.id.edit_body);
            }
        };
        loader.forceLoad();
    }

    /**
     * フィルタがけサムネイル作成.
     * @param activity アクティビティ
     * @param editBitmap 編集画像の元画像Bitmapファイル
     * @param orientation 向き
     * @param itemViews アイテムビュー
     */
    public static void filterThumbnails(
            final Activity activity, final Bitmap editBitmap, final int orientation,
            final ArrayList<TextView> itemViews) {
        // The application context supplies resources for thumbnail creation and drawables. The
        // activity itself is used only to post view updates to the UI thread.
        final Context c = activity.getApplicationContext();

        // 非同期で実行
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // Lowers this thread's scheduling priority so the repeated filter passes run
                // behind foreground work.
                Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);

                // Null input ends the thread with no thumbnails set.
                if (editBitmap == null || itemViews == null) {
                    return;
                }

                try {
                    // One oriented, thumbnail-sized base bitmap is shared by every item, so the
                    // source is scaled and rotated only once.
                    Bitmap baseBitmap = createBaseThumbnailBitmap(
                            editBitmap, orientation, c);
                    if (baseBitmap == null) {
                        return;
                    }
                    // The item index doubles as the filter number, so itemViews must be ordered
                    // like the FILTER_ITEM constants. An index above 10 falls to filter()'s
                    // default and shows unfiltered pixels. Each item has its own try, so one
                    // failing filter still lets later items be set.
                    for (int i = 0; i < itemViews.size(); i++) {
                        try {
                            setThumbnail(activity, itemViews, c, baseBitmap, i);
                        } catch (Throwable t) {
                            Log.e(TAG, t);
                        }
                    }
                } catch (Throwable t) {
                    // Catches failures while building the base bitmap, which leave every item
                    // without a thumbnail.
                    Log.e(TAG, t);
                }
            }
        });
        // Not joined: the method returns at once, and thumbnails appear one by one as each filter
        // finishes.
        thread.start();
    }

    /**
     * フィルタをかけたサムネイルをアイテムビューに設定する.
     * @param activity アクティビティ
     * @param itemViews アイテムビュー
     * @param c コンテキスト
     * @param editBitmapOrientationThumb 編集Bitmap
     * @param offset フィルタ番号
     */
    private static void setThumbnail(final Activity activity,
            final ArrayList<TextView> itemViews, final Context c,
            final Bitmap editBitmapOrientationThumb, final int offset) {
        TextView itemView = itemViews.get(offset);

        // Offset 0 shows the base bitmap itself. Every other offset builds a new bitmap from the
        // filtered pixels at the base's size.
        if (offset == FILTER_ITEM_NORMAL) {
            setThumbnailOnUiThread(activity, c, editBitmapOrientationThumb,
                    itemView);
        } else {
            System.gc();
            Bitmap baseBitmap = editBitmapOrientationThumb;
            // ARGB_4444 stores 2 bytes per pixel against 4 for ARGB_8888, at lower colour
            // precision.
            Bitmap out = Bitmap.createBitmap(filter(offset, baseBitmap),
                    baseBitmap.getWidth(), baseBitmap.getHeight(), Bitmap.Config.ARGB_4444);
            setThumbnailOnUiThread(activity, c, out, itemView);
        }
    }

    /**
     * UIスレッド内でサムネイルを該当するアイテムに設定する.
     * @param activity Activity
     * @param c コンテキスト
     * @param baseBitmap サムネイルのBitmap
     * @param itemView アイテムビュー
     */
    private static void setThumbnailOnUiThread(final Activity activity,
            final Context c, final Bitmap baseBitmap,
            final TextView itemView) {
        // 画面描画操作だけはUIスレッド内で
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The bitmap is placed above the item's text as its top compound drawable, sized
                // to the drawable's intrinsic bounds.
                itemView.setCompoundDrawablesWithIntrinsicBounds(null,
                        new BitmapDrawable(c.getResources(), baseBitmap), null, null);
            }
        });
    }

    /**
     * サムネイル作成に使う、向きを反映したBitmapを作成する.
     * @param editBitmap 元画像
     * @param orientation 方向
     * @param c コンテキスト
     * @return 作成済Bitmap
     */
    private static Bitmap createBaseThumbnailBitmap(final Bitmap editBitmap,
            final int orientation, final Context c) {
        // With orientation 0, the thumbnail from ImageEditor.createThumbnail is returned
        // untouched.
        Bitmap editBitmapOrientationThumb =
                ImageEditor.createThumbnail(c, editBitmap);
        if (orientation == 0) {
            return editBitmapOrientationThumb;
        }
        Matrix matrix = new Matrix();
        // postRotate takes the orientation in degrees, and positive values turn clockwise on
        // screen.
        matrix.postRotate(orientation);
        Bitmap tmp = ImageEditor.createBitmap(
                editBitmapOrientationThumb, 0, 0,
                editBitmapOrientationThumb.getWidth(),
                editBitmapOrientationThumb.getHeight(),
                matrix, false);
        // Once the rotated copy exists, the unrotated thumbnail is recycled to free its pixels.
        // This is skipped when it equals editBitmap, which the caller still holds, or when it is
        // already recycled.
        if (!editBitmap.equals(editBitmapOrientationThumb)
                && !editBitmapOrientationThumb.isRecycled()) {
            editBitmapOrientationThumb.recycle();
        }
        return tmp;
    }

    /**
     * 指定番号のフィルタをかけた画素配列を返す.
     *
     * @param offset フィルタ番号
     * @param bitmap ビットマップ
     * @return int[] フィルタをかけた画素配列
     */
    public static int[] filter(final int offset, final Bitmap bitmap) {
        // Every branch uses bitmap only for its width and height, so the array length must match
        // the bitmap's dimensions.
        int[] out = AndroidUtils.bitmapToIntArray(bitmap);

        // FILTER_ITEM_NORMAL and any number with no case reach default and return the source
        // pixels unchanged.
        switch (offset) {
        // ビューティー
        case FILTER_ITEM_BEAUTY:
            out = beautyFilter(out, bitmap);
            break;
        // クラシック
        case FILTER_ITEM_CLASSIC:
            out = classicFilter(out, bitmap);
            break;
        // ビンテージ
        case FILTER_ITEM_VINTAGE:
            out = vintageFilter(out, bitmap);
            break;
        // キュート
        case FILTER_ITEM_CUTE:
            out = cuteFilter(out, bitmap);
            break;
        // ハッピー
        case FILTER_ITEM_HAPPY:
            out = happyFilter(out, bitmap);
            break;
        // 暖色
        case FILTER_ITEM_WARM:
            out = warmFilter(out, bitmap);
            break;
        // 寒色
        case FILTER_ITEM_COOL:
            out = coolFilter(out, bitmap);
            break;
        // トイカメラ
        case FILTER_ITEM_TOYCAM:
            out = toycamFilter(out, bitmap);
            break;
        // セピア
        case FILTER_ITEM_SEPIA:
            out = sepiaFilter(out, bitmap);
            break;
        // モノクロ
        case FILTER_ITEM_MONO:
            out = grayscaleFilter(out, bitmap);
            break;
        default:
            break;
        }

        // Each helper allocates new arrays, and this collection request follows the whole chain.
        System.gc();

        return out;
    }

    /**
     * ビューティー.
     * @param out out
     * @param bitmap bitmap
     * @return 画像
     */
    private static int[] beautyFilter(final int[] out, final Bitmap bitmap) {
        // 色調整
        Curve[] curves = new Curve[1];
        // Each knot pairs an input level with an output level on a 0 to 1 scale. A new Curve
        // already holds the end points 0 and 1, so added knots bend only the range between them.
        // Here both outputs lie above their inputs, which brightens shadows and midtones.
        curves[0] = new Curve();
        curves[0].addKnot(0.3137f, 0.4196f);
        curves[0].addKnot(0.498f, 0.651f);
        int[] output = curvesFilter(
                 out,
                bitmap, curves);

        // 平滑化
        int threshold = 20;
        // Smart blur with radius 5 and threshold 20 averages only nearby pixels whose difference
        // stays under the threshold, which smooths flat areas while keeping strong edges.
        int radius = 5;
        output = smartBlurFilter(output,
                bitmap, radius, threshold);
        System.gc();

        return output;
    }

    /**
     * クラシック.
     * @param out out
     * @param bitmap bitmap
     * @return 画像
     */
    private static int[] classicFilter(final int[] out, final Bitmap bitmap) {
        // 色調整
        Curve[] curves = new Curve[3];
        // The three curves act on red, green and blue in that order (see curvesFilter).
        curves[0] = new Curve();
        curves[0].addKnot(0.3137f, 0.3137f);
        curves[0].addKnot(0.7607f, 0.8824f);
        curves[1] = new Curve();
        curves[1].addKnot(0.5255f, 0.5451f);
        curves[1].addKnot(0.7607f, 0.851f);
        curves[2] = new Curve();
        curves[2].addKnot(0.5255f, 0.498f);
        curves[2].addKnot(0.9961f, 0.8078f);
        int[] output = curvesFilter(out, bitmap, curves);

        // コントラスト
        curves = new Curve[1];
        // A second pass uses one curve on all channels. The lower knot drops below its input and
        // the upper rises above it, which steepens the middle for more contrast.
        curves[0] = new Curve();
        curves[0].addKnot(0.2392f, 0.102f);
        curves[0].addKnot(0.651f, 0.7647f);
        output = curvesFilter(output,
                bitmap, curves);
        System.gc();

        return output;
    }

    /**
     * ビンテージ.
     * @param out out
     * @param bitmap bitmap
     * @return 画像
     */
    private static int[] vintageFilter(final int[] out, final Bitmap bitmap) {
        // 色調整
        Curve[] curves = new Curve[3];
        curves[0] = new Curve();
        curves[0].addKnot(0.3137f, 0.4863f);
        curves[0].addKnot(0.6078f, 0.8353f);
        curves[1] = new Curve();
        curves[1].addKnot(0.251f, 0.3922f);
        curves[1].addKnot(0.5608f, 0.7843f);
        curves[2] = new Curve();
        // A knot at input 0 lifts pure black in the blue channel to 0.298, giving the shadows a
        // blue cast.
        curves[2].addKnot(0.0f, 0.298f);
        curves[2].addKnot(0.549f, 0.5804f);
        int[] output = curvesFilter(
                 out,
                bitmap,
                curves);
        System.gc();

        // コントラスト
        curves = new Curve[1];
        curves[0] = new Curve();
        // Both knots lift their inputs, so this all-channel pass brightens as well as reshaping
        // the midtones.
        curves[0].addKnot(0.2275f, 0.3922f);
        curves[0].addKnot(0.6784f, 0.7961f);
        output = curvesFilter(output,
                bitmap, curves);
        System.gc();

        return output;
    }

    /**
     * キュート.
     * @param out out
     * @param bitmap bitmap
     * @return 画像
     */
    private static int[] cuteFilter(final int[] out, final Bitmap bitmap) {
        // 色調整->コントラスト
        Curve[] curves = new Curve[3];
        curves[0] = new Curve();
        curves[0].addKnot(0.2471f, 0.3254f);
        curves[0].addKnot(0.6667f, 0.7451f);
        curves[1] = new Curve();
        // curves[1] gets no knots, so green passes through unchanged while red and blue are
        // raised.
        curves[2] = new Curve();
        curves[2].addKnot(0.3922f, 0.5176f);
        int[] output = curvesFilter(
                out, bitmap, curves);

        // コントラスト
        curves = new Curve[1];
        curves[0] = new Curve();
        curves[0].addKnot(0.4196f, 0.5882f);
        output = curvesFilter(output,
                bitmap, curves);
        System.gc();

        // 平滑化
        int threshold = 20;
        int radius = 5;
        // Uses the same blur settings as the beauty filter, applied after both curve passes.
        output = smartBlurFilter(
                 output,
                bitmap, radius, threshold);
        System.gc();

        return output;
    }

    /**
     * ハッピー.
     * @param out out
     * @param bitmap bitmap
     * @return 画像
     */
    private static int[] happyFilter(final int[] out, final Bitmap bitmap) {
        // 色調整
        Curve[] curves = new Curve[3];
        curves[0] = new Curve();
        curves[0].addKnot(0.5412f, 0.6667f);
        curves[1] = new Curve();
        curves[1].addKnot(0.5961f, 0.6178f);
        // curves[2] keeps only its default end points, leaving blue unchanged. Red is lifted
        // strongly around 0.54, and green only slightly.
        curves[2] = new Curve();
        int[] output = curvesFilter(
                 out, bitmap, curves);

        // コントラスト
        curves = new Curve[1];
        curves[0] = new Curve();
        curves[0].addKnot(0.4314f, 0.4157f);
        curves[0].addKnot(0.7725f, 0.8235f);
        output = curvesFilter(output,
                bitmap, curves);
        System.gc();

        return output;
    }

    /**
     * 暖色.
     * @param out out
     * @param bitmap bitmap
     * @return 画像
     */
    private static int[] warmFilter(final int[] out, final Bitmap bitmap) {
        // 色調整
        Curve[] curves = new Curve[3];
        curves[0] = new Curve();
        // Red starts at 0.2588 even for black and climbs to 0.7451 by input 0.3294. The single
        // blue knot pulls near-white blue down to 0.8431, so the whole image shifts toward warm
        // tones.
        curves[0].addKnot(0.0f, 0.2588f);
        curves[0].addKnot(0.3294f, 0.7451f);
        curves[1] = new Curve();
        curves[1].addKnot(0.3765f, 0.549f);
        curves[2] = new Curve();
        curves[2].addKnot(0.9961f, 0.8431f);
        int[] output = curvesFilter(
                out,
                bitmap, curves);

        // A single curve pass with no contrast step.
        return output;
    }

    /**
     * 寒色.
     * @param out out
     * @param bitmap bitmap
     * @return 画像
     */
    private static int[] coolFilter(final int[] out, final Bitmap bitmap) {
        // 色調整
        Curve[] curves = new Curve[3];
        curves[0] = new Curve();
        // Red is lowered from 0.5804 to 0.4353, while green and blue are raised, with blue lifted
        // most, which cools the tones.
        curves[0].addKnot(0.5804f, 0.4353f);
        curves[1] = new Curve();
        curves[1].addKnot(0.6118f, 0.7529f);
        curves[2] = new Curve();
        curves[2].addKnot(0.498f, 0.7529f);
        int[] output = curvesFilter(
                out,
                bitmap, curves);

        // コントラスト
        curves = new Curve[1];
        curves[0] = new Curve();
        // The lower knot rises only slightly while the upper one rises more, which stretches the
        // upper midtones.
        curves[0].addKnot(0.3529f, 0.3922f);
        curves[0].addKnot(0.6275f, 0.7647f);
        output = curvesFilter(output,
                bitmap, curves);
        System.gc();

        return output;
    }

    /**
     * トイカメラ.
     * @param out out
     * @param bitmap bitmap
     * @return 画像
     */
    private static int[] toycamFilter(final int[] out, final Bitmap bitmap) {
        // 影をつける
        int[] output = shadowFilter(
                out, bitmap);
        System.gc();

        // 色調整
        Curve[] curves = new Curve[3];
        curves[0] = new Curve();
        curves[0].addKnot(0.3137f, 0.251f);
        curves[0].addKnot(0.5882f, 0.647f);
        curves[1] = new Curve();
        curves[1].addKnot(0.2431f, 0.1804f);
        curves[1].addKnot(0.549f, 0.6157f);
        curves[2] = new Curve();
        curves[2].addKnot(0.251f, 0.2902f);
        curves[2].addKnot(0.6824f, 0.6235f);
        output = curvesFilter(output,
                bitmap, curves);
        System.gc();

        // 全体の色調整
        curves = new Curve[1];
        curves[0] = new Curve();
        // After the per-channel pass, lifts mid levels on all channels together.
        curves[0].addKnot(0.5098f, 0.6392f);
        output = curvesFilter(output,
                bitmap, curves);
        System.gc();

        // ノイズ
        NoiseFilter noiseFilter = new NoiseFilter();
        // NoiseFilter adds random per-pixel variation. Amount sets how strong it is and density
        // how many pixels it touches.
        noiseFilter.setAmount(10);
        noiseFilter.setDensity(20);
        output = noiseFilter.filter(output,
                bitmap.getWidth(), bitmap.getHeight());
        System.gc();

        return output;
    }

    /**
     * セピア.
     * @param out out
     * @param bitmap bitmap
     * @return 画像
     */
    private static int[] sepiaFilter(final int[] out, final Bitmap bitmap) {
        // セピアにする
        SepiaFilter sepiaFilter = new SepiaFilter();
        // Tones the image with the package's SepiaFilter first. One curve then lifts its shadows
        // and midtones.
        int[] output = sepiaFilter.filter(
                 out, bitmap.getWidth(), bitmap.getHeight());

        // 色調整
        Curve[] curves = new Curve[1];
        curves[0] = new Curve();
        curves[0].addKnot(0.2431f, 0.4196f);
        curves[0].addKnot(0.498f, 0.7529f);
        output = curvesFilter(output,
                bitmap, curves);
        System.gc();

        return output;
    }

    /**
     * モノクロ.
     * @param out out
     * @param bitmap bitmap
     * @return 画像
     */
    private static int[] grayscaleFilter(final int[] out, final Bitmap bitmap) {
        // No curve step follows, so the grayscale pixels are returned as they come.
        GrayscaleFilter grayFilter = new GrayscaleFilter();
        int[] output = grayFilter.filter(
                 out, bitmap.getWidth(), bitmap.getHeight());

        return output;
    }

    /**
     * 明るさ/コントラストを変更する.
     * @param out Bitmapを変換した配列
     * @param bitmap 書き込む先の画像
     * @param brightness 明るさ
     * @param contrast コントラスト
     * @return 明るさを変更したint配列
     */
    public static int[] contrastFilter(final int[] out, final Bitmap bitmap,
            final float brightness, final float contrast) {
        // In the JH Labs ContrastFilter, brightness and contrast are multipliers, where 1 leaves
        // the image unchanged.
        ContrastFilter filter = new ContrastFilter();
        filter.setBrightness(brightness);
        filter.setContrast(contrast);

        return filter.filter(out, bitmap.getWidth(), bitmap.getHeight());
    }

    /**
     * 指定されたカーブを適用する.
     * @param out Bitmapを変換した配列
     * @param bitmap 書き込む先の画像
     * @param curves カーブ調整による色合わせ
     * @return カーブ補正されたint配列
     */
    public static int[] curvesFilter(final int[] out, final Bitmap bitmap,
            final Curve[] curves) {
        // A new CurvesFilter is built on each call. One curve maps all colour channels, while
        // three curves map red, green and blue separately.
        CurvesFilter filter = new CurvesFilter();
        filter.setCurves(curves);

        return filter.filter(out, bitmap.getWidth(), bitmap.getHeight());
    }

    /**
     * 平滑化.
     * @param out Bitmapを変換した配列
     * @param bitmap 書き込む先の画像
     * @param radius 半径
     * @param threshold 閾値
     * @return 平滑化
     */
    public static int[] smartBlurFilter(final int[] out, final Bitmap bitmap,
            final int radius, final int threshold) {
        // radius sets how far the blur reaches. Pixels differing from the centre by the threshold
        // or more are kept out of the average.
        SmartBlurFilter filter = new SmartBlurFilter();
        filter.setRadius(radius);
        filter.setThreshold(threshold);

        return filter.filter(out, bitmap.getWidth(), bitmap.getHeight());
    }

    /**
     * 影をつける.
     * @param out Bitmapを変換した配列
     * @param bitmap 書き込む先の画像
     * @return 影をつけたbmp
     */
    public static int[] shadowFilter(final int[] out, final Bitmap bitmap) {
        // No settings are applied, so ShadowFilter runs with its own defaults.
        ShadowFilter filter = new ShadowFilter();

        return filter.filter(out, bitmap.getWidth(), bitmap.getHeight());
    }

}
