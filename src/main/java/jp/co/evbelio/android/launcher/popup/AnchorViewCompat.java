/*
 * Replaces a window's visible display frame with the real screen size when the frame comes back as
 * the placeholder ±10000 in all four sides; any other frame is left as it is. The size is the
 * screen size less the navigation bar height, capped at the display's width and height in pixels.
 * Left and top stay at -10000, and the right edge differs by platform version.
 */
package jp.co.evbelio.android.launcher.popup;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;

import jp.co.evbelio.android.launcher.DisplayInfo;
import jp.co.evbelio.android.plushome.lib.v3.util.ContextGetter;
import jp.co.evbelio.android.plushome.lib.v3.util.ViewCompat;

/**
 * アンカービュー
 */
public final class AnchorViewCompat
{
	/** TAG */
	public static final String TAG = AnchorViewCompat.class.getName();

	/** コンストラクタ */
	private AnchorViewCompat()
	{
		// no instancing
	}

	/**
	 * ウィンドウサイズを設定
	 *
	 * @param anchor アンカービュー
	 * @param outRect ウィンドウの位置情報
	 */
	public static void adjustWindowVisibleDisplayFrame( View anchor , Rect outRect )
	{
		// 表示領域が±10000に設定されている場合のみ調整する
		if( outRect.left != -10000
			|| outRect.top != -10000
			|| outRect.right != 10000
			|| outRect.bottom != 10000
		)
		{
			// 何もしない
			return;
		}

		// The context comes from the anchor view; without one, the frame is left unchanged.
		Context context = ContextGetter.get( anchor );

		if( context == null )
		{
			// 何もしない
			return;
		}

		WindowManager windowManager = ( WindowManager )context.getSystemService( Context.WINDOW_SERVICE );

		if( windowManager == null )
		{
			// 何もしない
			return;
		}

		DisplayInfo mDisplayInfo = DisplayInfo.getInstance( context );

		// ナビゲーションバーの高さを除く
		Point screenSize = ViewCompat.getSize( context );
		// For example, a 1080x2340 screen with a 126-pixel navigation bar gives 1080x2214.
		screenSize.y -= mDisplayInfo.navigationBarHeight;

		// 実画面サイズを超えている場合、補正する
		if( screenSize.x >= mDisplayInfo.widthPixels )
		{
			// Each side is capped so that the frame never reaches beyond the display size from
			// DisplayInfo.
			screenSize.x = mDisplayInfo.widthPixels;
		}

		if( screenSize.y >= mDisplayInfo.heightPixels )
		{
			screenSize.y = mDisplayInfo.heightPixels;
		}

		// 画面サイズを設定
		if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.N )
		{
			// On Android 7.0 and later, the example becomes right 1080 and bottom 2214. On earlier
			// versions the right edge is 1080 - 10000 = -8920, while the bottom is the same.
			outRect.set( -10000 , -10000 , screenSize.x , screenSize.y );
		}
		else
		{
			// Android 7.0 より前は右端のみ -10000 を加算する
			outRect.set( -10000 , -10000 , screenSize.x - 10000 , screenSize.y );
		}
	}
}
