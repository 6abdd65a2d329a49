/*
 * Saves an edited photo as a PNG, reduced to the size chosen in the photo frame settings. save
 * takes the bitmap shown in an ImageView and applies the caller's matrix plus any shrink factor to
 * make a new bitmap. It writes that bitmap under one external directory, then writes it again
 * under a second directory and registers that copy in MediaStore. Both copies share a millisecond
 * timestamp as name and capture time.
 */
package jp.co.evbelio.android.launcher.old.image;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ImageView;

import java.io.File;

import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.Storage;
import jp.co.evbelio.android.plushome.lib.v3.util.Log;
import jp.co.evbelio.android.plushome.lib.v3.util.Pref;

/**
 * 画像保存
 */
public final class ImageStorager
{
	/** TAG */
	public static final String TAG = ImageStorager.class.getName();

	/** コンストラクタ */
	private ImageStorager()
	{
		// 何もしない
	}

	/**
	 * 編集後の画像を保存
	 *
	 * @param context コンテキスト
	 * @param imageView イメージ
	 * @param matrix 画像の表示状態
	 * @return 保存先
	 */
	public static Uri save( Context context , ImageView imageView , Matrix matrix )
	{
		// Only a BitmapDrawable has a Bitmap to save, so any other drawable or an empty view gives
		// null.
		if( imageView.getDrawable() == null || !( imageView .getDrawable() instanceof BitmapDrawable ) )
		{
			return null;
		}

		Bitmap bitmap = ( ( BitmapDrawable )imageView.getDrawable() ).getBitmap();

		// The matrix is copied so that the postScale below changes only the save transform, not
		// the caller's display matrix.
		Matrix saveMatrix = new Matrix( matrix );

		// If no size has been chosen, the medium setting is used.
		String sizeKey = Pref.s( context , R.string.key_widget_photo_frame_size , R.string.widget_photo_frame_size_medium );

		int saveSize;

		// The low and medium strings map to 320 and 480 pixels; any other stored value, including
		// the high setting, maps to 720.
		if( context.getResources().getString( R.string.widget_photo_frame_size_low ).equals( sizeKey ) )
		{
			saveSize = 320;
		}
		else if( context.getResources().getString( R.string.widget_photo_frame_size_medium ).equals( sizeKey ) )
		{
			saveSize = 480;
		}
		else
		{
			saveSize = 720;
		}

		// 小さくなるようにスケーリング
		int max = Math.max( bitmap.getWidth() , bitmap.getHeight() );

		// The limit is checked against the source bitmap's longer side, not the size after the
		// matrix. For example, a 1000x800 bitmap at medium gives scale 480/1000 = 0.48, applied
		// after the existing transform. A bitmap at or below the limit is never scaled up.
		if( max > saveSize )
		{
			float scale = ( float )saveSize / ( float )max;
			saveMatrix.postScale( scale , scale );
		}

		Bitmap saveBitmap = createSaveBitmap( bitmap , saveMatrix );

		if( saveBitmap == null )
		{
			return null;
		}

		// One timestamp supplies both the file name, such as 1700000000000.png, and the album
		// entry's DATE_TAKEN, so the two copies match.
		long saveTimeMillis = System.currentTimeMillis();

		String fileName = saveTimeMillis + ".png";

		// Only this first location is returned; the result of the album insert below is not
		// checked.
		Uri uri = saveExternalStorage( context , saveBitmap , "photoFrameImage" , fileName );

		insertAlbum( context , saveBitmap , saveTimeMillis , "photoFrameAlbumImage" , fileName );

		// The bitmap is recycled only after both writes have used it.
		if( !saveBitmap.isRecycled() )
		{
			saveBitmap.recycle();
		}

		return uri;
	}

	/**
	 * 設定に基づき保存
	 *
	 * @param context コンテキスト
	 * @param bitmap ビットマップ
	 * @param parentPath 親ディレクトリ
	 * @param fileName ファイル名
	 * @return 保存先
	 */
	public static Uri saveExternalStorage( Context context , Bitmap bitmap , String parentPath , String fileName )
	{
		return Storage.writeToExternalStorage( context , parentPath , fileName , bitmap );
	}

	/**
	 * アルバム保存
	 *
	 * @param context コンテキスト
	 * @param bitmap ビットマップ
	 * @param datetaken 画像保存時刻
	 * @param parentPath 親ディレクトリ
	 * @param fileName ファイル名
	 * @return 保存先
	 */
	public static Uri insertAlbum( Context context , Bitmap bitmap , long datetaken , String parentPath , String fileName )
	{
		Uri insertUri;

		try
		{
			// The path stored in MediaStore's DATA column points into this app-specific external
			// directory, under the same parentPath and file name that saveExternalStorage gets.
			File parentDir = context.getExternalFilesDir( parentPath );
			File saveFile = new File( parentDir , fileName );

			// The file is written before the MediaStore row is inserted, so the row refers to a
			// file that already exists; this call's return value is not used.
			saveExternalStorage( context , bitmap , parentPath , fileName );

			ContentValues contentValues = new ContentValues( 7 );
			contentValues.put( MediaStore.Images.Media.TITLE , fileName );
			contentValues.put( MediaStore.Images.Media.DISPLAY_NAME , fileName );
			contentValues.put( MediaStore.Images.Media.DATE_TAKEN , Long.valueOf( datetaken ) );
			contentValues.put( MediaStore.Images.Media.MIME_TYPE , "image/png" );
			contentValues.put( MediaStore.Images.ImageColumns.DATA , saveFile.toString() );

			insertUri = context.getContentResolver().insert( MediaStore.Images.Media.EXTERNAL_CONTENT_URI , contentValues );
		}
		catch( Throwable e )
		{
			Log.e( TAG , e );

			return null;
		}

		return insertUri;
	}

	/**
	 * ビット画像作成
	 *
	 * @param btm ビットマップ
	 * @param matrix マトリクス
	 * @return ビットマップ
	 */
	private static Bitmap createSaveBitmap( Bitmap btm , Matrix matrix )
	{
		if( matrix == null || btm == null )
		{
			return null;
		}

		return ImageEditor.createBitmap( btm , 0 , 0 , btm.getWidth() , btm.getHeight() , matrix , false );
	}
}
