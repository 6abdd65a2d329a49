/*
 * A home-screen widget view that shows an image inside a nine-patch frame. The constructor parses
 * the item's intent, inflates the layout and shows a loading view, then starts a FrameLoadTask
 * with the frame image view. bindFrame sets the bitmap and frame drawable and hides the loading
 * view. loadFrameBitmap returns either a default logo bitmap or one decoded from the intent's data
 * URI. deleteOwnedFile removes the image file of a user-made frame.
 */
package jp.co.evbelio.android.launcher.old.image;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.annotation.WorkerThread;

import java.io.File;

import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.home.widget.PlusWidgetView;
import jp.co.evbelio.android.launcher.model.Item;

import unnamed.AnimUtils;
import unnamed.AppHelper;
import unnamed.BaseActivity;
import unnamed.FrameLoadTask;
import unnamed.NetworkUtils;
import unnamed.Utf8Processor;
import unnamed.ViewStateManager;

@UiThread
public final class PhotoFrameView extends PlusWidgetView {
  /** The key the plus widget host (MainActivity) keeps this view under. */
  public static final String TAG = PhotoFrameView.class.getName();

  /** デフォルトのフレーム番号 */
  public static final int DEFAULT_FRAME_NO = 0;

  public PhotoFrameView(final BaseActivity context, @Nullable final Item item) {
    super(context);

    // A null item leaves intent null; loadFrameBitmap and bindFrame both treat a null intent as
    // the default case.
    final Intent intent = (item == null) ? null : Utf8Processor.parseIntentUri(item.getIntent());

    final Context applicationContext = context.getApplicationContext();
    final LayoutInflater inflater = (LayoutInflater) applicationContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    View root = inflater.inflate(R.layout.plus_frame_layout, null);
    addView(root);

    // stateManager already exists here because field initializers run before the constructor body,
    // even though it is declared last.
    stateManager.put(R.id.view_loading, (ViewGroup) findViewById(R.id.view_loading));
    stateManager.show(applicationContext, R.id.view_loading);
    // フレーム
    final WidgetPhotoFrameImageView frame = root.findViewById(R.id.widget_photo_frame_image_view);
    if (frame != null) {
      NetworkUtils.clearImage(frame);

      new FrameLoadTask(this, applicationContext, intent, applicationContext, root, frame).start();
    }

    root.setTag(intent);
  }

  /**
   * ユーザが作成したフレーム画像ならばそのファイルを削除する
   */
  public static void deleteOwnedFile(final Context context, final Item item) {
    // Acts only when the second part returned by AnimUtils.splitKey matches the custom-user prefix
    // string; any other key deletes nothing.
    final String[] metaInfo = AnimUtils.splitKey(2, item.getKey());
    if (!TextUtils.isEmpty(metaInfo[1])) {
      if (TextUtils.equals(context.getString(R.string.plus_frame_profix_custom_user), metaInfo[1])) {
        final Intent intent = Utf8Processor.parseIntentUri(item.getIntent());
        if (intent != null) {
          final Uri data = intent.getData();
          // A missing data URI or a failing file access throws here and is swallowed, and the
          // result of delete is ignored, so callers never see a failure.
          try {
            final File file = new File(data.getPath());
            if (file.isFile()) {
              file.delete();
            }
          } catch (Throwable ignore) {
          }
        }
      }
    }
  }

  @WorkerThread
  public static Bitmap loadFrameBitmap(final Context context, final Intent intent) {
    // Without an intent the default logo drawable is converted to a bitmap; otherwise the intent's
    // data URI is decoded as ARGB_8888 with density scaling on and dithering off.
    if (intent == null) {
      return NetworkUtils.drawableToBitmap(context.getResources().getDrawable(R.drawable.ic_drat_frame_logo, null));
    } else {
      final BitmapFactory.Options options = new BitmapFactory.Options();
      options.inPreferredConfig = Bitmap.Config.ARGB_8888;
      options.inScaled = true;
      options.inDither = false;
      return NetworkUtils.decodeBitmap(context, intent.getData(), options);
    }
  }

  /**
   * Takes a decoded bitmap plus an intent, context and frame view like those the constructor gives
   * FrameLoadTask. If the resolved drawable is not a NinePatchDrawable, the view keeps its earlier
   * frame.
   */
  public final void bindFrame(final Intent intent, final Context context, final WidgetPhotoFrameImageView frame, final Bitmap result) {
    { // イメージ
      frame.setImageBitmap(result);
    }
    { // フレーム
      if (intent == null) {
        // デフォルトのフレームを使用
        final int iconImageId = 12;
        final Drawable drawable = AppHelper.loadIconById(context, iconImageId);
        if (drawable instanceof NinePatchDrawable) {
          frame.setFrameDrawable((NinePatchDrawable) drawable);
        }
      } else {
        // イメージにあったフレーム
        final int iconImageId = intent.getIntExtra("frameNo", DEFAULT_FRAME_NO);
        final Drawable drawable = AppHelper.loadIconById(context, iconImageId);
        if (drawable instanceof NinePatchDrawable) {
          frame.setFrameDrawable((NinePatchDrawable) drawable);
        }
      }
    }

    // Hides the loading view only if it was registered with stateManager.
    if (stateManager.views.indexOfKey(R.id.view_loading) >= 0) {
      stateManager.hide(R.id.view_loading);
    }
  }

  public final ViewStateManager stateManager = new ViewStateManager();
}
