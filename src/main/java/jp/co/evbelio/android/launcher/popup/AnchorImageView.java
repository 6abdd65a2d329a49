/*
 * Ties this image view's visible display frame to AnchorViewCompat, so the frame it reports is
 * passed through that helper.
 */
package jp.co.evbelio.android.launcher.popup;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;


public class AnchorImageView
extends AppCompatImageView {

    public AnchorImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void getWindowVisibleDisplayFrame(Rect outRect) {
        // The superclass fills outRect first, and the helper then gets this view and the filled
        // rect; final keeps subclasses from skipping that step.
        super.getWindowVisibleDisplayFrame(outRect);
        AnchorViewCompat.adjustWindowVisibleDisplayFrame(this, outRect);
    }

}
