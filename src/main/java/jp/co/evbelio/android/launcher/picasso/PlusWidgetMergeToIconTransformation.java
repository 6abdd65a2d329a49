/*
 * Picasso transformation that stretches a widget overlay image over the whole icon bitmap. Only
 * TYPE_MEMORY_RELEASE draws anything, and only when an overlay bitmap is available. Any other type
 * returns the source unchanged.
 */
package jp.co.evbelio.android.launcher.picasso;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import androidx.annotation.NonNull;

import com.squareup.picasso.Transformation;

import jp.co.evbelio.android.launcher.home.widget.MemoryReleaseViewFactory;

/**
 * プラスウィジェットの画像をアイコンに重ねる。
 */
public class PlusWidgetMergeToIconTransformation implements Transformation {

    public static final String TAG = PlusWidgetMergeToIconTransformation.class.getName();

    public static final int TYPE_MEMORY_RELEASE   = 0;

    @NonNull
    private final Context mContext;
    private final int mType;

    public PlusWidgetMergeToIconTransformation(@NonNull Context context, final int type) {
        mContext = context;
        mType = type;
    }

    @Override
    public String key() {
        // The key is the class name alone, so it is the same for every type.
        return TAG;
    }

    @Override
    public Bitmap transform(Bitmap source) {
        if (source == null || source.getWidth() <= 0 || source.getHeight() <= 0) {
            return source;
        }
        // A mutable copy is needed because a Canvas can only draw into a mutable bitmap.
        Bitmap result = source.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(result);

        switch (mType) {

            case TYPE_MEMORY_RELEASE: {
                Bitmap plusBitmap = MemoryReleaseViewFactory.getMemoryReleaseBitmap(mContext, false, false);
                if (plusBitmap != null) {
                    // The whole overlay is scaled into the full source bounds, so a 48x48 overlay
                    // on a 96x96 icon is drawn at double size.
                    canvas.drawBitmap(plusBitmap,
                            new Rect(0, 0, plusBitmap.getWidth(), plusBitmap.getHeight()),
                            new Rect(0, 0, source.getWidth(), source.getHeight()),
                            null);
                    if (result != source) {
                        // Picasso expects the source to be recycled when a different bitmap is
                        // returned.
                        source.recycle();
                    }
                    return result;
                }
                // With no overlay bitmap, the source is returned and the mutable copy
                // is dropped.
                break;
            }
        }

        // 変更なし
        return source;
    }
}
