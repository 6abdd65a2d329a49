/*
 * Volley network image view that hides an attached progress bar each time a bitmap is set.
 */
package jp.co.evbelio.android.launcher.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;

import com.android.volley.toolbox.NetworkImageView;

public class GCMNetworkImageView extends NetworkImageView {

	/**
	 * Stays null until setProgressBar is called; while null, setting a bitmap hides nothing.
	 */
	private ProgressBar progressBar;

	public GCMNetworkImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void setImageBitmap(Bitmap bitmap) {
		super.setImageBitmap(bitmap);
		// Hide the loading indicator once an image has been set
		if (progressBar != null)
			progressBar.setVisibility(View.GONE);
	}

	/**
	 * Attach before the image loads; a bar attached afterwards stays visible until the next bitmap
	 * is set.
	 */
	public void setProgressBar(ProgressBar progressBar) {
		this.progressBar = progressBar;
	}
}
