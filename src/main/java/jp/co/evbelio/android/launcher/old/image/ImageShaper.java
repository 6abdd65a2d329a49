/*
 * Supplies the built-in photo shapes in two forms from two parallel resource-ID tables that share
 * the same position index: a thumbnail drawable for showing choices and a full bitmap decoded for
 * the chosen shape. A position from the user's selection picks the same shape in both tables, so
 * the two arrays must keep the same order and length.
 */
package jp.co.evbelio.android.launcher.old.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;

import androidx.core.content.res.ResourcesCompat;

import jp.co.evbelio.android.launcher.R;

/**
 * 画像の型
 */
public class ImageShaper
{
	/** TAG */
	public static final String TAG = ImageShaper.class.getName();

	/** 図形の項目 ID 一覧 */
	public static final int[] SHAPE_ITEM_IDS =
	{
		R.drawable.image_shape_heart,
		R.drawable.image_shape_flower,
		R.drawable.image_shape_star,
		R.drawable.image_shape_fluffy,
		R.drawable.image_shape_circle,
		R.drawable.image_shape_ellipse,
		R.drawable.image_shape_collage1,
		R.drawable.image_shape_collage2,
	};

	/** 図形の項目のサムネイル ID 一覧 */
	public static final int[] SHAPE_ITEM_THUMBNAIL_IDS =
	{
		R.drawable.image_shape_heart_thumbnail,
		R.drawable.image_shape_flower_thumbnail,
		R.drawable.image_shape_star_thumbnail,
		R.drawable.image_shape_fluffy_thumbnail,
		R.drawable.image_shape_circle_thumbnail,
		R.drawable.image_shape_ellipse_thumbnail,
		R.drawable.image_shape_collage1_thumbnail,
		R.drawable.image_shape_collage2_thumbnail,
	};

	/**
	 * 図形のサムネイルを読み込み
	 *
	 * @param context コンテキスト
	 * @param position ユーザ選択位置
	 * @return 図形のドローイングオブジェクト
	 */
	public static Drawable loadShapeThumbnail( Context context , int position )
	{
		// A position outside 0 to 7 throws ArrayIndexOutOfBoundsException here, since no range
		// check is made first.
		int id = SHAPE_ITEM_THUMBNAIL_IDS[ position ];

		// A zero entry counts as no thumbnail and gives null before any resource lookup.
		if( id == 0 )
		{
			return null;
		}

		// Bounds use the platform launcher icon size, so every thumbnail is drawn as the same
		// square, for example 48 by 48 pixels if that dimension resolves to 48.
		int defaultIconSize = context.getResources().getDimensionPixelSize( android.R.dimen.app_icon_size );

		Drawable drawable = ResourcesCompat.getDrawable( context.getResources() , id , null );

		if( drawable == null )
		{
			return null;
		}

		drawable.setBounds( 0 , 0 , defaultIconSize , defaultIconSize );

		return drawable;
	}

	/**
	 * 図形を読み込み
	 *
	 * @param context コンテキスト
	 * @param position ユーザ選択位置
	 * @return ビットマップ
	 */
	public static Bitmap loadShape( Context context , int position )
	{
		BitmapFactory.Options options = new BitmapFactory.Options();
		// ALPHA_8 asks the decoder for an alpha-only bitmap with one byte per pixel, so only the
		// shape's transparency is kept, not its colours.
		options.inPreferredConfig = Bitmap.Config.ALPHA_8;
		options.inDither = false;

		return ImageEditor.decodeResource( context.getResources() , SHAPE_ITEM_IDS[ position ] , options );
	}
}
