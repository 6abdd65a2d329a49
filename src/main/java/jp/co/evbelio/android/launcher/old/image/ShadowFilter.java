/*
 * Darkens an ARGB image toward its edges in a round vignette and returns a new pixel array. filter
 * takes the centre and half-diagonal of the image, sets the shadow to start at 53% of that
 * distance, and passes these per pixel to filterRGB. It goes row by row through the front of the
 * input array, the same as the sepia filter, so the input's first row is overwritten.
 */
package jp.co.evbelio.android.launcher.old.image;

import com.jabistudio.androidjhlabs.filter.util.PixelUtils;

/**
 * 影フィルタ
 */
public class ShadowFilter
{
	/** TAG */
	public static final String TAG = ShadowFilter.class.getName();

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
		int[] line;
		int[] pixelResult = new int[ width * height ];
		int cx = width / 2;
		int cy = height / 2; 

		line = new int[ width ];

		// cx² + cy² is the squared distance from the centre to a corner, so scale is the
		// half-diagonal. For a 200x100 image this is sqrt(12500), about 111.8.
		double distance = Math.abs( cx * cx );
		distance += Math.abs( cy * cy );

		double scale = Math.sqrt( distance );

		double shadowScale = 0.530d;
		// With scale 111.8, shadowing starts at radius 59.25 and fades over the remaining 52.55 to
		// the corner.
		double shadowRadius = scale * shadowScale;
		double shadowRange = scale - shadowRadius;

		for( y = 0 ; y < height ; y++ )
		{
			index = y * width;

			for( i = index , x = 0 ; i < index + width ; i++ , x++ )
			{
				pixels[x] = pixels[i];
			}

			for( x = 0 ; x < width ; x++ )
			{
				src = pixels[x];

				pixels[x] = this.filterRGB( x , y , cx , cy , src , shadowRadius , scale , shadowRange );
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
	 * @param cx
	 * @param cy
	 * @param rgb
	 * @param shadowRadius
	 * @param scale
	 * @param shadowRange
	 * @return 変換後の RGB 値
	 */
	public int filterRGB( int x , int y , int cx , int cy , int rgb , double shadowRadius , double scale , double shadowRange )
	{
		int a = rgb & 0xff000000;
		int r = ( rgb >> 16 ) & 0xff;
		int g = ( rgb >> 8 ) & 0xff;
		int b = rgb & 0xff;
		
		int tmp_x = Math.abs( x - cx );
		int tmp_y = Math.abs( y - cy );
		double tmp_s = Math.sqrt( tmp_x * tmp_x + tmp_y * tmp_y );

		// Pixels at or inside the radius keep their colour; only pixels beyond it are scaled.
		if( tmp_s > shadowRadius )
		{
			// l falls from 256 at the radius to 0 at the corner distance. For the 200x100 example,
			// corner pixel (0,0) has tmp_s 111.8, so l is 0.
			int l = ( int )( ( 1.0 - ( ( tmp_s - shadowRadius ) / shadowRange ) ) * 256.0 );

			// Adding 32 keeps corners at about 1/8 brightness instead of black. The JHLabs clamp
			// caps the value at 255, so just past the radius l is 255, not 288.
			l = PixelUtils.clamp( l + 32 );

			r *= l;
			r >>= 8;

			g *= l;
			g >>= 8;

			b *= l;
			b >>= 8;
		}

		return a | ( r << 16 ) | ( g << 8 ) | b;
	}
}
