/*
 * Shows the posting screen opened with a screenshot or a picked image, where the user writes a
 * message of up to 80 characters and picks Twitter and/or Facebook. The text watcher and both
 * toggle listeners update a remaining-character counter and call updatePostButtons, which enables
 * both Post buttons only when a toggle is on and the count is not negative. Saving or loading the
 * image runs in a ShareTask loader behind a progress dialog, using the intent's URI and page
 * extras. Facebook session handling goes through a UiLifecycleHelper that receives every lifecycle
 * call. Toggle states, the message and savedUri survive recreation via onSaveInstanceState and are
 * read back in onCreate.
 */
package jp.co.evbelio.android.launcher.home.share;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;
import android.support.v4.app.OldHelpers;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.Session;
import com.facebook.UiLifecycleHelper;
import com.facebook.model.GraphUser;
import com.facebook.widget.LoginButton;

import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.home.HomeController;
import jp.co.evbelio.android.launcher.util.BitmapCache;
import jp.co.evbelio.android.launcher.util.ExternalAppsChecker;
import jp.co.evbelio.android.plushome.lib.util.AnalyticsTracker;
import jp.co.evbelio.android.plushome.lib.util.Logger;

/**
 * スクリーンショット保存後に表示される投稿画面のActivity
 */
public class ShareActivity extends FragmentActivity {

	GraphUser facebookUser;
	boolean postDone;

	private UiLifecycleHelper uiLifecycleHelper;
	private Session.StatusCallback sessionCallback =
			new SessionStatusListener(this);

	/**
	 * Written back into the saved state so a recreated activity passes it to ShareTask again.
	 */
	Uri savedUri;

	/**
	 * ビットマップを保存してURIを取得する。
	 */
	public static Uri saveBitmapToUri(final Context ctx, final Bitmap bitmap) {
		// The file name is the current epoch milliseconds plus ".png", written to the shared
		// directory.
		final long dateTaken = System.currentTimeMillis();
		String name = dateTaken + ".png";
		String filename = name;
		return OldHelpers.savePng(ctx, bitmap, dateTaken,
				ExternalAppsChecker.shareDirectory, filename);
	}

	/**
	 * ボタン押下可否を更新する
	 */
	public static void refreshPostButtons(final Activity activity) {
		// Any failure, including an activity that is not a ShareActivity, is logged rather than
		// thrown.
		try {
			final EditText editText = (EditText) activity.findViewById(R.id.share_edit_text);
			final ImageView twitterToggle = (ImageView) activity.findViewById(R.id.share_toggle_twitter);
			final ImageView facebookToggle = (ImageView) activity.findViewById(R.id.share_toggle_facebook);
			final Button shareButton = (Button) activity.findViewById(R.id.share_post);
			final Button shareButtonBottom = (Button) activity.findViewById(R.id.share_post_bottom);
			// Passes the number of characters remaining out of 80, as onCreate does.
			final int count = 80 - editText.getText().toString().length();
			((ShareActivity) activity).updatePostButtons(
					twitterToggle, facebookToggle, shareButton, shareButtonBottom, count);
		} catch (Throwable th) {
			Logger.error("HomeShareActivity", th);
		}
	}

	public static void startShareWithImage(final Activity activity, final Intent intent) {
		final Context context = activity.getApplicationContext();
		if (intent == null || intent.getData() == null) {
			Toast.makeText(context, R.string.failed_pick_image, Toast.LENGTH_SHORT).show();
			return;
		}
		final Intent intentWithImage = new Intent(activity, ShareActivity.class);
		intentWithImage.setData(intent.getData());
		// Marks the image as coming from the gallery; both extras are read back in onCreate.
		intentWithImage.putExtra("addedWallpaper", true);
		intentWithImage.putExtra("byGallary", true);
		activity.startActivity(intentWithImage);
	}

	public static void updateTextCounter(final Context context, final TextView textLength, final int count) {
			textLength.setText(String.valueOf(count));
			// The counter turns red at 10 or fewer characters left, including negative counts once
			// the text exceeds 80.
			if (count <= 10) { // 残り文字数が10以下なら赤色にする
				textLength.setTextColor(Color.RED);
			} else { // それ以外は通常の文字色に戻す
				textLength.setTextColor(context.getResources().getColor(R.color.text_content));
			}
	}

	final void updatePostButtons(
			final View twitterToggle, final View facebookToggle,
			final View shareButton, final View shareButtonBottom,
			final int count) {
		// Example: Twitter on with 85 characters gives count -5, so both buttons are disabled and
		// greyed.
		if ((twitterToggle.isSelected() || facebookToggle.isSelected()) && count >= 0) {
			shareButton.setEnabled(true);
			((Button) shareButton).setTextColor(
					getApplicationContext().getResources().getColor(R.color.text_button));
			shareButtonBottom.setEnabled(true);
			((Button) shareButtonBottom).setTextColor(
					getApplicationContext().getResources().getColor(R.color.text_button));
		} else {
			shareButton.setEnabled(false);
			((Button) shareButton).setTextColor(
					getApplicationContext().getResources().getColor(R.color.text_button_disabled));
			shareButtonBottom.setEnabled(false);
			((Button) shareButtonBottom).setTextColor(
					getApplicationContext().getResources().getColor(R.color.text_button_disabled));
		}
	}

	/**
	 * アニメーションを設定してビューを表示する
	 */
	static void showWithAnimation(final View view, final Animation animation) {
		view.setAnimation(animation);
		view.setVisibility(View.VISIBLE);
	}

	/**
	 * スクリーンショットを撮影する。
	 */
	public static void captureScreenshot(final Activity activity) {
		final Context ctx = activity.getApplicationContext();

		if (!ExternalAppsChecker.isMounted()) {
			Toast.makeText(ctx, R.string.sdcard_unmounted, Toast.LENGTH_SHORT).show();
			return;
		}
		
		// A non-null WallpaperInfo means a live wallpaper is active; capture is refused with a
		// dialog instead.
		if (WallpaperManager.getInstance(ctx).getWallpaperInfo() != null) {
			new AlertDialog.Builder(activity).setIcon(android.R.drawable.ic_dialog_alert)
					.setTitle(R.string.screenshot_live_wallpaper_error_title)
					.setMessage(R.string.screenshot_live_wallpaper_error_message)
					.setPositiveButton(android.R.string.ok, new LiveWallpaperDialogListener()).create().show();
			return;
		}

		// Cached bitmaps are dropped and a GC is requested before the large drawing cache is
		// built.
		BitmapCache.getInstance(ctx).clear(ctx);
		System.gc();

		final View screenshotSource = activity.findViewById(R.id.dragarea).getRootView();
		// The view's original cache flag and quality are captured before changing them and passed
		// to the loader along with the bitmap.
		final boolean cache = screenshotSource.isDrawingCacheEnabled();
		final int quality = screenshotSource.getDrawingCacheQuality();
		screenshotSource.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
		// Disabling and then re-enabling the cache forces a new bitmap, and clearing the pressed
		// state keeps touch highlights out of it.
		screenshotSource.setDrawingCacheEnabled(false);
		screenshotSource.setDrawingCacheEnabled(true);
		screenshotSource.setPressed(false);
		screenshotSource.refreshDrawableState();
		final Bitmap b = screenshotSource.getDrawingCache();

		final ScreenshotLoader loader = new ScreenshotLoader(ctx, ctx,
				screenshotSource, cache, quality, b, activity);
		loader.forceLoad();
	}

	public final void showFailureAndFinish(final Context context) {
		Toast.makeText(context, R.string.failed_pick_image_restart_app, Toast.LENGTH_SHORT).show();
		finish();
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		try {
			// Back with the Twitter web view showing hides it, deselects the Twitter toggle and
			// refreshes the buttons. Returning false without calling super keeps the activity
			// open.
			if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
				final View webviewTwitter = findViewById(R.id.webview_twitter);
				if (webviewTwitter.getVisibility() == View.VISIBLE) {
					webviewTwitter.setVisibility(View.GONE);
					findViewById(R.id.share_toggle_twitter).setSelected(false);
					refreshPostButtons(this);
					return false;
				}
			}
			return super.dispatchKeyEvent(event);
		} catch (Throwable th) {
			Logger.error("HomeShareActivity", th);
			return false;
		}
	}

	@Override
	protected void onActivityResult(
			final int requestCode, final int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Forwarded so the Facebook login flow can finish its session after returning from another
		// screen.
		uiLifecycleHelper.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_share);
		final Context context = getApplicationContext();

		uiLifecycleHelper = new UiLifecycleHelper(this, sessionCallback);
		uiLifecycleHelper.onCreate(savedInstanceState);

		final EditText editText =
				(EditText) findViewById(R.id.share_edit_text);
		final TextView textLength =
				(TextView) findViewById(R.id.share_text_length);
		final ImageView twitterToggle =
				(ImageView) findViewById(R.id.share_toggle_twitter);
		final ImageView facebookToggle =
				(ImageView) findViewById(R.id.share_toggle_facebook);
		final Button shareButton =
				(Button) findViewById(R.id.share_post);
		final Button shareButtonBottom =
				(Button) findViewById(R.id.share_post_bottom);

		// Saved values are restored before the text watcher is added, so restoring the message
		// does not trigger it.
		if (savedInstanceState != null) {
			twitterToggle.setSelected(savedInstanceState.getBoolean("twitterToggle", false));
			facebookToggle.setSelected(savedInstanceState.getBoolean("facebookToggle", false));

			editText.setText(savedInstanceState.getString("message"));
		}

		editText.addTextChangedListener(new TextLengthWatcher(this, context, textLength,
						twitterToggle, facebookToggle, shareButton, shareButtonBottom));
		updateTextCounter(context, textLength, 80 - editText.getText().toString().length());

		twitterToggle.setOnClickListener(new TwitterToggleListener(this, context, twitterToggle,
				facebookToggle, shareButton, shareButtonBottom, textLength));

		facebookToggle.setOnClickListener(new FacebookToggleListener(this, context, twitterToggle,
				facebookToggle, shareButton, shareButtonBottom, textLength));

		final ShareClickHandler shareClickHandler = new ShareClickHandler(this,
						twitterToggle, context, facebookToggle);
		shareButton.setOnClickListener(shareClickHandler);
		shareButtonBottom.setOnClickListener(shareClickHandler);
		// Reads back the number updateTextCounter just wrote, so that call must come first.
		final int lengthCount = Integer.valueOf(
				textLength.getText().toString()).intValue();
		updatePostButtons(
				twitterToggle, facebookToggle, shareButton, shareButtonBottom, lengthCount);

		final ImageView settingButton = (ImageView) findViewById(R.id.share_setting);
		settingButton.setOnClickListener(new ShareSettingListener(this, twitterToggle, facebookToggle));

		((LoginButton) findViewById(R.id.button_dummy_facebook)).setUserInfoChangedCallback(new FacebookUserListener(this));

		final Intent intent = getIntent();
		if (intent == null) {
			Toast.makeText(context, R.string.failed_pick_image, Toast.LENGTH_SHORT).show();
			finish();
		} else {
			final ProgressDialog progress = OldHelpers.showProgressDialog(this, context, R.string.now_saving);

			final Uri uriExtra = intent.getData();
			// Missing extras default to 0 pages and page index -1; a null saved state means no
			// earlier URI.
			final int screenPages = intent.getIntExtra("pageSize", 0);
			final int defaultPage = intent.getIntExtra("pageIndex", -1);
			final boolean addedWallpaper = intent.getBooleanExtra("addedWallpaper", false);
			final boolean byGallery = intent.getBooleanExtra("byGallary", false);
			final Uri savedUriExtra =
					(savedInstanceState == null) ? null : (Uri) savedInstanceState.getParcelable("savedUri");
			final ShareTask loader = new ShareTask(this, context,
					savedUriExtra, context, uriExtra, byGallery, addedWallpaper,
					screenPages, defaultPage, progress);
			loader.forceLoad();
		}

		AnalyticsTracker.getInstance(context).trackScreen("/savedScreenshot");
	}

	@Override
	public void onDestroy() {
		uiLifecycleHelper.onDestroy();
		// Frees the screenshot view's resources before the activity is torn down.
		HomeController.recycle(findViewById(R.id.screenshot));
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
		uiLifecycleHelper.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		uiLifecycleHelper.onResume();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		uiLifecycleHelper.onSaveInstanceState(outState);

		// Keys match the ones onCreate reads when restoring.
		outState.putBoolean("twitterToggle",
				findViewById(R.id.share_toggle_twitter).isSelected());
		outState.putBoolean("facebookToggle",
				findViewById(R.id.share_toggle_facebook).isSelected());
		outState.putString("message",
				((EditText) findViewById(R.id.share_edit_text)).getText().toString());
		outState.putParcelable("savedUri", savedUri);

		super.onSaveInstanceState(outState);
	}

}
