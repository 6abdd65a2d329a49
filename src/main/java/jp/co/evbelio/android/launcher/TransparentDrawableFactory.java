/*
 * Builds a BitmapDrawable of the requested pixel size, filled with the placeholder background
 * color. It takes either raw pixel sizes or two dimension resources, which are converted to pixels
 * and passed to the same builder. A width or height below one pixel and an out-of-memory failure
 * both give null, so callers must handle a null drawable.
 */
package jp.co.evbelio.android.launcher;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

/**
 * 背景の透明のドロワブルを作成するファクトリークラス。
 */
public class TransparentDrawableFactory {

	public static final String TAG = TransparentDrawableFactory.class.getName();

	/**
	 * 指定された幅と高さの透明のドロワブルを作成する。
	 *
	 * @param context コンテキスト
	 * @param width 幅
	 * @param height 高さ
	 * @return ドロワブルのインスタンス
	 */
	@Nullable
	public static Drawable create(final Context context, final int width, final int height) {
		if (width < 1 || height < 1) {
			// 幅や高さが 1 より小さい場合には null を返す。
			return null;
		}
		final Resources res = context.getResources();
		try {
			int transparent_color = ContextCompat.getColor(context, R.color.background_of_placeholder);
			Drawable colorDrawable = new ColorDrawable(transparent_color);
			// ALPHA_8 stores one byte of alpha per pixel and no color channels, so only the alpha
			// of the drawn color is kept; a 100 by 50 request takes 5000 bytes.
			final Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ALPHA_8);
			final Canvas canvas = new Canvas(bitmap);
			colorDrawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
			colorDrawable.draw(canvas);
			return new BitmapDrawable(res, bitmap);
		} catch (OutOfMemoryError e) {
			return null;
		}
	}

	/**
	 * 指定された幅と高さのリソース ID の幅と高さの透明のドロワブルを作成する。
	 *
	 * @param context コンテキスト
	 * @param widthResId 幅
	 * @param heightResId 高さ
	 * @return ドロワブルのインスタンス
	 */
	@Nullable
	public static Drawable createWithResourceId(final Context context, final int widthResId, final int heightResId) {
		final Resources res = context.getResources();
		// Each dimension resource is read in pixels, and one that resolves to 0 makes create
		// return null.
		return create(context, res.getDimensionPixelSize(widthResId), res.getDimensionPixelSize(heightResId));
	}
}
