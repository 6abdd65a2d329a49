/*
 * Keeps the home's wallpaper view in step with the home screen. The constructor and reset reload
 * the scroll settings, refresh copies the screen's horizontal scroll into the wallpaper offset,
 * and apply reloads the image while the activity is alive. handleTouchUp passes a lifted finger on
 * to the wallpaper as a tap command.
 */
package jp.co.evbelio.android.launcher.home.wallpaper;

import android.app.Activity;
import android.app.WallpaperManager;
import android.os.IBinder;
import android.view.MotionEvent;

import jp.co.evbelio.android.launcher.home.screen.ScreenLayout;

/**
 * ホーム画面(ScreenLayout)の壁紙(WallpaperView)を画面のスクロールに合わせて動かし、
 * 画面のタップを壁紙へ伝える。
 */
public class WallpaperController {

	private final ScreenLayout screen;

	private final WallpaperView wallpaperView;

	public WallpaperController(final ScreenLayout screen, final WallpaperView wallpaperView) {
		this.screen = screen;
		this.wallpaperView = wallpaperView;
		reset();
	}

	/**
	 * スクロールの設定を読み直し、表示中のページの位置へ戻す。
	 */
	public final void reset() {
		wallpaperView.updateScrollSettings();
	}

	/**
	 * 画面のスクロール位置に壁紙を合わせる。
	 */
	public final void refresh() {
		wallpaperView.setScrollOffset(screen.getScrollX());
	}

	/**
	 * 壁紙を読み込み直す(壁紙が変更された場合)。
	 */
	public final void apply(final Activity activity) {
		// A null or finishing activity skips the reload, so nothing is read for a home that is
		// closing.
		if (activity == null || activity.isFinishing()) {
			return;
		}
		wallpaperView.reloadWallpaper();
	}

	/**
	 * 指を離した位置を壁紙へタップとして伝える。
	 *
	 * @param position 画面上の位置を受け取る配列(x, y)
	 */
	public final void handleTouchUp(final int[] position, final MotionEvent event) {
		final IBinder token = screen.getWindowToken();
		// A detached screen has no window token, so the tap cannot be addressed to a window and is
		// dropped.
		if (token == null) {
			return;
		}
		// The event's x and y are relative to the screen view, so the view's on-screen origin is
		// added first: a view at (0, 75) with a touch at (100, 200) gives (100, 275). The caller's
		// array is overwritten.
		screen.getLocationOnScreen(position);
		position[0] += (int) event.getX();
		position[1] += (int) event.getY();
		WallpaperManager.getInstance(screen.getContext()).sendWallpaperCommand(token,
				WallpaperManager.COMMAND_TAP, position[0], position[1], 0, null);
	}
}
