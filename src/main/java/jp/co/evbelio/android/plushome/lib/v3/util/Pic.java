/*
 * Bitmap helpers that turn drawables and views into bitmaps, decode resources and gallery results
 * with power-of-two subsampling, scale bitmaps and build a gallery pick intent. Both decode paths
 * first read only the image bounds, pass them with the target size to sampleSize, then decode
 * again with that factor; the gallery path then scales the result to an exact square. Read
 * failures are logged under the class name and reported as null or false rather than thrown.
 */
package jp.co.evbelio.android.plushome.lib.v3.util;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 画像の読み込み・変換です。
 */
public final class Pic {

    private static final String TAG = Pic.class.getName();

    private Pic() {
    }

    /**
     * Drawable をビットマップにします。BitmapDrawable はそのビットマップを返します。
     *
     * @return ビットマップ（drawable が null か大きさがないときは null）
     */
    public static Bitmap bitmap(final Drawable drawable) {
        // A BitmapDrawable holding a bitmap gives that bitmap itself; any other drawable is drawn
        // at its intrinsic size.
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        if (drawable == null) {
            return null;
        }
        // A drawable with no intrinsic size, such as a ColorDrawable that reports -1, fails the
        // size check in the three-argument overload and gives null.
        return bitmap(drawable, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
    }

    /**
     * Drawable を指定の大きさで描いたビットマップです。
     *
     * @return ビットマップ（drawable が null か大きさがないときは null）
     */
    public static Bitmap bitmap(final Drawable drawable, final int width, final int height) {
        if (drawable == null || width <= 0 || height <= 0) {
            return null;
        }
        final Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(bitmap);
        // setBounds changes the drawable's own bounds, and they stay changed after this call.
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    public static Bitmap load(final Resources res, final int id, final BitmapFactory.Options options) {
        return BitmapFactory.decodeResource(res, id, options);
    }

    /**
     * 指定の大きさ以上を保つ範囲で間引いて読み込みます。
     */
    public static Bitmap load(final Resources res, final int id, final int width, final int height) {
        return load(res, id, width, height, new BitmapFactory.Options());
    }

    /**
     * 指定の大きさ以上を保つ範囲で間引いて読み込みます（options の inSampleSize は上書きします）。
     */
    public static Bitmap load(final Resources res, final int id, final int width, final int height,
            final BitmapFactory.Options options) {
        // The first pass fills only outWidth and outHeight without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(res, id, options);
        // Example: a 1000x800 image with a 200x200 target gives 4 (500x400, then 250x200; at 8 the
        // width would be 125, below 200).
        options.inSampleSize = sampleSize(options.outWidth, options.outHeight, width, height);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeResource(res, id, options);
    }

    /** 縦横とも目標以上を保つ最大の 2 のべき乗です。 */
    private static int sampleSize(final int outWidth, final int outHeight, final int width, final int height) {
        int sample = 1;
        // A zero or negative target turns subsampling off.
        if (width <= 0 || height <= 0) {
            return sample;
        }
        // Integer division is used; when the bounds pass failed the out sizes are -1, so the loop
        // never runs and 1 is returned.
        while (outWidth / (sample * 2) >= width && outHeight / (sample * 2) >= height) {
            sample *= 2;
        }
        return sample;
    }

    public static Bitmap resize(final Bitmap bitmap, final int width, final int height) {
        // Scales to exactly width by height with filtering, ignoring the aspect ratio.
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /** 正方形に切り抜く画像をギャラリーから選ぶインテントです。 */
    public static Intent createGalleryCallIntent(final int size) {
        return createGalleryCallIntent(size, size);
    }

    /**
     * 画像をギャラリーから選ぶインテントです。切り抜きに対応したアプリには出力の大きさも渡します。
     *
     * @param width  出力の幅（px）
     * @param height 出力の高さ（px）
     */
    public static Intent createGalleryCallIntent(final int width, final int height) {
        final Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        // The crop and output extras ask a supporting picker for a cropped result of width by
        // height; the aspect values are the same numbers, so 300x200 asks for a 3:2 crop.
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", width);
        intent.putExtra("aspectY", height);
        intent.putExtra("outputX", width);
        intent.putExtra("outputY", height);
        intent.putExtra("scale", true);
        return intent;
    }

    /**
     * ギャラリーの結果から画像を読み込み、size 四方にします。
     *
     * @return ビットマップ、読めないときは null
     */
    public static Bitmap loadBitmapByUri(final Context context, final Intent intent, final int size) {
        if (intent == null) {
            return null;
        }
        final Uri uri = intent.getData();
        // Without a URI, a picker may have returned a bitmap in the data extra, which is scaled to
        // a size-by-size square.
        if (uri == null) {
            final Bitmap data = intent.getParcelableExtra("data");
            return data == null ? null : resize(data, size, size);
        }
        try {
            final BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            // The stream is opened twice because the bounds pass consumes it; try-with-resources
            // closes each one.
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                BitmapFactory.decodeStream(in, null, options);
            }
            options.inSampleSize = sampleSize(options.outWidth, options.outHeight, size, size);
            options.inJustDecodeBounds = false;
            final Bitmap bitmap;
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                bitmap = BitmapFactory.decodeStream(in, null, options);
            }
            // Scaling to size by size ignores the aspect ratio, so a non-square image is
            // stretched.
            return bitmap == null ? null : resize(bitmap, size, size);
        } catch (IOException | SecurityException e) {
            Log.e(TAG, e);
            return null;
        }
    }

    /**
     * View の今の表示を画像にします。
     *
     * @return 画像、まだ大きさがないときは null
     */
    public static Drawable screenshot(final View view) {
        // A view that has not been laid out yet has zero size, and createBitmap throws for a zero
        // size.
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            return null;
        }
        final Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return new BitmapDrawable(view.getResources(), bitmap);
    }

    /**
     * 入力をすべて出力に写します。ストリームは閉じません。
     *
     * @return 写せたとき true
     */
    public static boolean copyStream(final InputStream in, final OutputStream out) {
        final byte[] buffer = new byte[8192];
        try {
            int length;
            // read returns -1 at the end of the stream; each write covers only the bytes actually
            // read.
            while ((length = in.read(buffer)) != -1) {
                out.write(buffer, 0, length);
            }
            // The flush pushes buffered output on, since both streams are left open for the caller
            // to close.
            out.flush();
            return true;
        } catch (IOException e) {
            Log.e(TAG, e);
            return false;
        }
    }
}
