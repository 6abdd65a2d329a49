/*
 * A Volley NetworkImageView that hides an optional ProgressBar once a bitmap is set.
 */
package jp.co.evbelio.android.launcher.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;

public class NetworkImageView extends com.android.volley.toolbox.NetworkImageView {

    private ProgressBar progressBar;

    public NetworkImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        // With no bar attached through setProgressBar, the bitmap is simply set. Otherwise the bar
        // goes GONE, which frees its layout space.
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }

    public void setProgressBar(ProgressBar progressBar) {
        this.progressBar = progressBar;
    }
}
