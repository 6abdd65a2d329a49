/*
 * A frame layout measured as a square whose side is the width it is offered, capped at
 * dialog_message_image_max_size pixels.
 */
package jp.co.evbelio.android.launcher.home.plusicon;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import jp.co.evbelio.android.launcher.R;

public class SquareFrameLayout extends FrameLayout {
	public SquareFrameLayout(@NonNull final Context context, @Nullable final AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public final void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
		final int width = View.MeasureSpec.getSize(widthMeasureSpec);
		final Context context = getContext();
		final int maxWidth = context.getResources().getDimensionPixelSize(R.dimen.dialog_message_image_max_size);
		// For example, a width of 800 with a 600 cap gives exactly 600×600, while a width of 400
		// passes the original width spec as both dimensions.
		final int spec = width > maxWidth ? View.MeasureSpec.makeMeasureSpec(maxWidth, View.MeasureSpec.EXACTLY) : widthMeasureSpec;
		super.onMeasure(spec, spec);
	}
}
