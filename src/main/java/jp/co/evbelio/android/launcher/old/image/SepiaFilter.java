/*
 * Turns an ARGB pixel array into sepia tones row by row and returns a new array of the same size.
 * Each row is copied into the front of the input array, converted pixel by pixel with filterRGB,
 * then copied to the result at the same offset. As a side effect, the input's first width entries
 * end up holding the last row's converted values.
 */
package jp.co.evbelio.android.launcher.old.image;

/**
 * セピアフィルタ
 */
public class SepiaFilter
{
	/** TAG */
	public static final String TAG = SepiaFilter.class.getName();

	/**
	 * フィルタを掛ける
	 *
	 * @param pixels ピクセル情報
	 * @param width 橫幅
	 * @param height 縦幅
	 * @return 変換ピクセル情報
	 */
	public int[] filter( int[] pixels , int width , int height )
	{
		int i;
		int x , y;
		int index , src;
		int[] line = new int[ width ];
		int[] pixelResult = new int[ width * height ];

		for( y = 0 ; y < height ; y++ )
		{
			index = y * width;

			for( i = index , x = 0 ; i < index + width ; i++ , x++ )
			{
				// Row y is copied into indexes 0 to width-1 of the input itself; row 0 was already
				// read when y was 0, so later rows can overwrite that space.
				pixels[x] = pixels[i];
			}

			for( x = 0 ; x < width ; x++ )
			{
				src = pixels[x];

				pixels[x] = this.filterRGB( x , y , src );
			}

			for( i = index , x = 0 ; i < index + width ; i++ , x++ )
			{
				pixelResult[i] = pixels[x];
			}
		}

		return pixelResult;
	}

	/**
	 * フィルタ変換
	 *
	 * @param x
	 * @param y
	 * @param rgb
	 * @return 変換後のRGB値
	 */
	public int filterRGB( int x , int y , int rgb )
	{
		int a = rgb & 0xff000000;
		int r = ( rgb >> 16 ) & 0xff;
		int g = ( rgb >> 8 ) & 0xff;
		int b = rgb & 0xff;
		
		// The weights 77, 151 and 28 add up to 256, so shifting right by 8 keeps gray within 0 to
		// 255.
		int gray = ( r * 77 + g * 151 + b * 28 ) >> 8;
		
		// Gray is tinted by factors of 189, 136 and 94 over 256; white at 255 becomes 188, 135,
		// 93, and alpha passes through unchanged.
		r = gray * 189 >> 8;
		g = gray * 136 >> 8;
		b = gray * 94 >> 8;
		
		return a | ( r << 16 ) | ( g << 8 ) | b;
	}
}
