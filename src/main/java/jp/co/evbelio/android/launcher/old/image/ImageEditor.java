/*
 * Static bitmap helpers for the image editor: releasing a view's bitmap, turning drawables into
 * bitmaps, decoding from a URI, stream or resource, cropping, and making square thumbnails. The
 * creation and decoding methods share one retry rule: up to RETRY_COUNT attempts, where an
 * OutOfMemoryError is logged and retried. Any other Throwable is logged and returns null at once,
 * and null is also returned once the attempts run out.
 */
package jp.co.evbelio.android.launcher.old.image;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.widget.ImageView;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

import jp.co.evbelio.android.plushome.lib.v3.util.Log;

/**
 * 画像編集に関するセットアップクラス.
 *
 *
 */
@SuppressWarnings("PMD.AvoidInstantiatingObjectsInLoops")
public final class ImageEditor {

    /** ログ用タグ. */
    private static final String TAG = ImageEditor.class.getName();

    /** 画像読取時の再試行回数. */
    private static final int RETRY_COUNT = 3;

    /**
     * イメージリソースの解放.
     *
     * @param imageView イメージビュー
     */
    public static void recycleImage(final ImageView imageView) {
        if (imageView == null) {
            return;
        }
        if (imageView.getDrawable() == null) {
            return;
        }
        // ビットマップの回収
        final Drawable drawable = imageView.getDrawable();
        // The drawable is detached before its bitmap is recycled so the view never draws a
        // recycled bitmap; only BitmapDrawable bitmaps are recycled, so callers must not still use
        // that bitmap elsewhere.
        imageView.setImageDrawable(null);
        if (!(drawable instanceof BitmapDrawable)) {
            return;
        }
        final Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        bitmap.recycle();
    }

    /**
     * ドローアブルのビットマップ化.
     *
     * @param drawable ドローアブル
     * @return ビットマップ
     */
    public static Bitmap toBitmap(final Drawable drawable) {
        if (drawable == null) {
            return null;
        }

        // ビットマップの生成
        if (drawable instanceof BitmapDrawable) {
            // Returns the drawable's own bitmap, so recycling the result also affects the
            // drawable.
            return ((BitmapDrawable) drawable).getBitmap();

        } else if (drawable instanceof NinePatchDrawable) {
            return toBitmapByNinePatchDrawable(drawable);

        } else {
            // Any other drawable type yields null.
            return null;
        }
    }

    /**
     * ドローアブルのビットマップ化.
     *
     * @param drawable ドローアブル
     * @return ビットマップ
     */
    public static Bitmap toBitmapByNinePatchDrawable(final Drawable drawable) {
        // ビットマップの生成
        final int w = drawable.getIntrinsicWidth();
        final int h = drawable.getIntrinsicHeight();
        // The nine-patch is rendered at its intrinsic size, and the setBounds call below also
        // changes the drawable's own bounds.
        final Bitmap bitmap = createBitmap(w, h, Bitmap.Config.ARGB_8888);

        // ビットマップをキャンバスにレンダリング
        final Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);

        return bitmap;
    }

    /**
     * ビットマップの生成.
     *
     * @param width 幅
     * @param height 高さ
     * @param config ビットマッグコンフィグ情報
     * @return ビットマップ
     */
    public static Bitmap createBitmap(final int width, final int height, final Bitmap.Config config) {
        int count = RETRY_COUNT;
        // With RETRY_COUNT 3 the loop runs at most three times, as count goes 3, 2, 1.
        while (0 < count) {
            try {
                // ビットマップの生成
                return Bitmap.createBitmap(width, height, config);
            } catch (OutOfMemoryError e) {
                Log.e(TAG, e);
            } catch (Throwable e) {
                Log.e(TAG, e);
                return null;
            }
            --count;
        }
        return null;
    }

    /**
     * ビットマップのデコード.
     *
     * @param context コンテキスト
     * @param uri URI
     * @param opts オプション
     * @return ビットマップ
     */
    public static Bitmap decodeBitmap(final Context context, final Uri uri, final BitmapFactory.Options opts) {
        InputStream is = null;
        try {
            is = context.getContentResolver().openInputStream(uri);
            // A null decode result is returned here; the file fallback below is reached only when
            // opening or reading throws.
            return decodeStream(is, opts);
        } catch (Throwable e) {
            Log.e(TAG, e);
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (Throwable e) {
                    Log.e(TAG, e);
                }
            }
        }
        // コンテンツとして開けない場合はファイルとして読み込む
        try {
            // Treats the URI path as a local file path for URIs the content resolver cannot open;
            // a path that is not a readable file gives null.
            File file = new File(uri.getPath());
            if (file.isFile() && file.canRead()) {
                is = new FileInputStream(file);
                return decodeStream(is, opts);
            }
        } catch (Throwable e) {
            Log.e(TAG, e);
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (Throwable e) {
                    Log.e(TAG, e);
                }
            }
        }
        return null;
    }

    /**
     * ストリームからのビットマップのデコード.
     *
     * @param is 入力ストリーム
     * @param opts オプション
     * @return ビットマップ
     */
    public static Bitmap decodeStream(final InputStream is, final BitmapFactory.Options opts) {
        int count = RETRY_COUNT;
        while (0 < count) {
            try {
                // ビットマッグの生成
                return BitmapFactory.decodeStream(is, null, opts);
            } catch (OutOfMemoryError e) {
                Log.e(TAG, e);
            } catch (Throwable e) {
                Log.e(TAG, e);
                return null;
            }
            --count;
        }
        return null;
    }

    /**
     * クロップされたイメージの生成.
     *
     * @param src ソースイメージ
     * @param x クロップＸ位置
     * @param y クロップＹ位置
     * @param width クロップ幅
     * @param height クロップ高さ
     * @param matrix マトリクス
     * @param filter フィルタ
     * @return イメージ
     */
    public static Bitmap createBitmap(final Bitmap src, final int x, final int y, final int width, final int height, final Matrix matrix, final boolean filter) {
        if (src == null) {
            return null;
        }
        int count = RETRY_COUNT;
        // The optional matrix and filter pass straight to Bitmap.createBitmap; ImageCropper passes
        // no matrix, with filtering on.
        while (0 < count) {
            try {
                // ビットマッグの生成
                return Bitmap.createBitmap(src, x, y, width, height, matrix, filter);
            } catch (OutOfMemoryError oom) {
                Log.e(TAG, oom);
            } catch (Throwable e) {
                Log.e(TAG, e);
                return null;
            }
            --count;
        }
        return null;
    }

    /**
     * ビットマップからのサムネイル生成.
     *
     * @param context コンテキスト
     * @param bitmap サムネイルにするビットマップ
     * @return サムネイル
     */
    public static Bitmap createThumbnail(final Context context, final Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        // サムネイルサイズの取得
        final int size = context.getResources().getDimensionPixelSize(android.R.dimen.app_icon_size);
        return createThumbnail(bitmap, size);
    }

    /**
     * ビットマップからのサムネイル生成.
     *
     * @param src サムネイルにするビットマップ
     * @param size サムネイルの大きさ
     * @return サムネイル
     */
    public static Bitmap createThumbnail(final Bitmap src, final int size) {
        final int w = src.getWidth();
        final int h = src.getHeight();
        final int len = Math.min(w, h);
        // src is returned as is only when its shorter side already equals size. For example, a
        // 96×150 source with size 96 comes back unchanged and not square, while 200×300 becomes a
        // 96×96 center crop.
        if (size < len || size > len) {
            return ThumbnailUtils.extractThumbnail(src, size, size);
        }
        return src;
    }

    /**
     * リソースからのビットマップのデコード.
     *
     * @param res リソース
     * @param id ID
     * @param opts オプション
     * @return ビットマップ
     */
    public static Bitmap decodeResource(final Resources res, final int id, final BitmapFactory.Options opts) {
        int count = RETRY_COUNT;
        while (0 < count) {
            try {
                // ビットマッグの生成
                return BitmapFactory.decodeResource(res, id, opts);
            } catch (OutOfMemoryError e) {
                Log.e(TAG, e);

            } catch (Throwable e) {
                Log.e(TAG, e);
                return null;
            }
            --count;
        }
        return null;
    }

}
