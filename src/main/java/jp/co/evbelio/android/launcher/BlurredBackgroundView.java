/*
 * Paints a wallpaper bitmap scaled to fill the view height plus a status-bar allowance. It picks a
 * horizontal slice that follows the current page, or the centre slice when scrolling is off or
 * there is one page. Without a bitmap, it paints a color from resources. The setters only store
 * values and do not invalidate the view.
 */
package jp.co.evbelio.android.launcher;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import unnamed.ActivityViewUtils;

public class BlurredBackgroundView extends View {

	// ページサイズ
	public int pageSize = 1;
	// 表示ページ
	public int pageIndex = 0;
	// スクロール可否
	public boolean scroll = true;
	// 壁紙
	@Nullable
	public Bitmap wallpaper = null;

	public final int extraHeight;
	public final int fallbackColor;
	public final Rect srcRect = new Rect();
	public final Rect dstRect = new Rect();
	public final Paint paint = new Paint();

	public BlurredBackgroundView(@NonNull final Context context, @Nullable final AttributeSet attrs) {
		super(context, attrs);

		paint.setFilterBitmap(true);

		boolean ignoreInset = false;
		final Context applicationContext = context.getApplicationContext();
		final TypedArray a = applicationContext.obtainStyledAttributes(attrs, R.styleable.BlurredBackgroundView, 0, 0);
		try {
			// Index 0 is the first attribute of the BlurredBackgroundView styleable. When it is
			// true, no status-bar height is added.
			ignoreInset = a.getBoolean(0, false);
		} finally {
			a.recycle();
		}

		final int statusBarHeight = ActivityViewUtils.getStatusBarHeight(context);
		final int compensationCalc;
		if (ignoreInset) {
			// no compensation
			compensationCalc = 0;
		} else if (statusBarHeight == 0) {
			// retry the calculation
			final int alternativeOffset = ActivityViewUtils.getStatusBarHeight(context);
			compensationCalc = (alternativeOffset > 0) ? alternativeOffset : 0;
		} else {
			// as normal
			compensationCalc = statusBarHeight;
		}

		extraHeight = compensationCalc;
		fallbackColor = context.getColor(R.color.wallpaper_fallback);
	}

	public void setPageSize(final int size) {
		pageSize = size;
	}

	public void setPageIndex(final int index) {
		pageIndex = index;
	}

	public void setScroll(final boolean scroll) {
		this.scroll = scroll;
	}

	public void setWallpaper(@Nullable final Bitmap wallpaper) {
		this.wallpaper = wallpaper;
	}

	@Nullable
	public Bitmap getWallpaper() {
		return wallpaper;
	}

	@Override
	public final void onDraw(final Canvas canvas) {

		// 壁紙が取得できていないときはdefaultのColorを背景に
		if (wallpaper == null) {
			canvas.drawColor(fallbackColor);
			super.onDraw(canvas);
			return;
		}

		// スクロール量を算出
		final int cameraWidth = getMeasuredWidth();
		final int cameraHeight = getMeasuredHeight() + extraHeight;
		final float imageHeight = (float) wallpaper.getHeight();
		// Worked example: a 1080x1920 view with extraHeight 80 gives cameraHeight 2000. A
		// 2000x1000 wallpaper then gives imageWidthScaled 540 source pixels, verticalScaleRatio
		// 0.5 and imageWidth 4000. With 3 pages on page 1, offsetX = (4000-1080)/2*1*0.5 = 730, so
		// srcRect is 730,0,1270,1000. On page 2, the offset is 1460 and the slice ends exactly at
		// the bitmap's right edge.
		final float imageWidthScaled = (float) cameraWidth / cameraHeight * imageHeight;

		final float verticalScaleRatio = imageHeight / cameraHeight;
		final float imageWidth = (float) wallpaper.getWidth() / wallpaper.getHeight() * cameraHeight;
		final int offsetX;
		if (scroll && pageSize > 1) {
			offsetX = Math.round(((imageWidth - cameraWidth) / (float)(pageSize - 1) * (float) pageIndex) * verticalScaleRatio);
		} else {
			offsetX = Math.round((((imageWidth - cameraWidth) / 2) * verticalScaleRatio));
		}

		// A wallpaper narrower than the view's aspect gives a negative offset. The offset is
		// clamped to 0 so the slice starts at the bitmap's left edge.
		final int newOffsetX = (offsetX < 0) ? 0 : offsetX;
		final int right = newOffsetX + Math.round(imageWidthScaled);
		final int bottom = Math.round(imageHeight);
		srcRect.set(newOffsetX, 0, right, bottom);

		dstRect.set(0, 0, cameraWidth, cameraHeight);
		canvas.save();

		canvas.drawBitmap(wallpaper, srcRect, dstRect, paint);
		canvas.restore();
		super.onDraw(canvas);
	}
}
