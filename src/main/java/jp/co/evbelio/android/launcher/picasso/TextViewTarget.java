/*
 * Target that puts the image into one compound-drawable slot of a TextView, chosen by gravity and
 * sized to fixed bounds.
 */
package jp.co.evbelio.android.launcher.picasso;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class TextViewTarget extends AbstractTarget<TextView> {

    public static final String TAG = TextViewTarget.class.getName();

    private int mGravity;
    private int mWidth;
    private int mHeight;

    public TextViewTarget(@NonNull TextView textView, int gravity, int width, int height,
                          int animId) {
        super(textView, animId);
        mGravity = gravity;
        mWidth = width;
        mHeight = height;

        // Fields are assigned first because setDrawable reads them. The transparent drawable
        // reserves the icon's space before the image arrives.
        setDrawable(textView, new ColorDrawable(Color.TRANSPARENT));

        if (animId != 0) {
            // With an animation, the view stays hidden until startAnimation makes it visible.
            textView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onBitmapFailed(Exception e, Drawable errorDrawable) {
        super.onBitmapFailed(e, errorDrawable);
    }

    @Override
    public void setDrawable(@NonNull TextView textView, @Nullable Drawable drawable) {
        if (drawable != null) {
            // These fixed bounds replace any bounds the caller set, such as the bitmap size from
            // setBitmap.
            drawable.setBounds(0, 0, mWidth, mHeight);
        }

        // Gravity is compared for equality, so a combined value such as START|CENTER_VERTICAL
        // matches no branch and nothing is set.
        if (mGravity == Gravity.START) {
            textView.setCompoundDrawables(drawable, null, null, null);
        } else if (mGravity == Gravity.TOP) {
            textView.setCompoundDrawables(null, drawable, null, null);
        } else if (mGravity == Gravity.END) {
            textView.setCompoundDrawables(null, null, drawable, null);
        } else if (mGravity == Gravity.BOTTOM) {
            textView.setCompoundDrawables(null, null, null, drawable);
        }
    }
}
