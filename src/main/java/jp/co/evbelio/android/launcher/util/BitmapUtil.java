/*
 * Copies a bitmap into a new immutable one that stays usable after the source is recycled.
 */
package jp.co.evbelio.android.launcher.util;

import android.graphics.Bitmap;

/**
 * ビットマップの操作。
 */
public class BitmapUtil {

	/**
	 * ビットマップの複製(元のビットマップが破棄されても使える)を作る。
	 *
	 * @return 複製。作れない場合は null
	 */
	public static Bitmap copyBitmap(final Bitmap bitmap) {
		if (bitmap == null || bitmap.isRecycled()) {
			return null;
		}
		// getConfig can be null for some formats; ARGB_8888 is used then.
		final Bitmap.Config config = bitmap.getConfig() != null ? bitmap.getConfig() : Bitmap.Config.ARGB_8888;
		return bitmap.copy(config, false);
	}
}
