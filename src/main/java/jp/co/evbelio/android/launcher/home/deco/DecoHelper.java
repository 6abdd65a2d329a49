/*
 * Holds the saved stamps in memory, each with its drawable resolved from another package's
 * resources. It draws them over the home pages using each stamp's position, size, scale and
 * rotation, and reports whether a touch-down landed on one. init loads the stamps and show(Pair,
 * ...) adds and stores one, while drawDecorations and handlesTouch both read the same items list.
 * The screen is held only weakly, so show and drawDecorations do nothing once it is gone.
 */
package jp.co.evbelio.android.launcher.home.deco;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.app.OldHelpers;
import android.util.Pair;
import android.view.MotionEvent;

import java.lang.ref.WeakReference;
import java.util.List;

import jp.co.evbelio.android.launcher.home.HomeSettings;
import jp.co.evbelio.android.launcher.home.screen.ScreenLayout;
import jp.co.evbelio.android.launcher.model.db.StampItem;

/**
 * ホーム画面(ScreenLayout)のデコレーション(スタンプ)を描画し、デコレーションモードでのタッチを
 * 判定する。スタンプは StampItem として保存されている。
 */
public class DecoHelper {

	/** 通常モード */
	public static final int MODE_NORMAL = 0;

	/** デコレーションモード */
	public static final int MODE_DECO = 1;

	/**
	 * The application context is kept rather than the caller's, so an Activity passed in is not
	 * retained.
	 */
	private Context context;

	private WeakReference<ScreenLayout> screenReference;

	private List<StampItem> items;

	private final Matrix matrix = new Matrix();

	/** 最後に触れた位置にスタンプがあった場合に true */
	private boolean touchOnStamp;

	public DecoHelper(final Context context, final ScreenLayout screen) {
		init(context, screen);
	}

	/**
	 * 保存されているスタンプを読み込み直す。
	 */
	public final void init(final Context context, final ScreenLayout screen) {
		this.context = context.getApplicationContext();
		screenReference = new WeakReference<ScreenLayout>(screen);
		// A second init replaces the list outright; stamps whose drawable cannot be loaded stay in
		// it with a null drawable and are skipped when drawing.
		items = StampItem.queryForAll(this.context);
		for (StampItem item : items) {
			item.drawable = loadDrawable(item.packageName, item.resourceName);
			item.refreshRect();
		}
	}

	private BitmapDrawable loadDrawable(final String packageName, final String resourceName) {
		final Resources res = OldHelpers.getPackageResources(context, packageName);
		// A missing package (null Resources) and a missing resource both end as id 0, so the
		// single check below covers both cases.
		final int id = res == null ? 0 : res.getIdentifier(resourceName, "drawable", packageName);
		if (id == 0) {
			return null;
		}
		final Drawable drawable = res.getDrawable(id, null);
		// Only bitmap drawables are accepted; anything else counts as missing and the stamp is not
		// shown.
		if (!(drawable instanceof BitmapDrawable)) {
			return null;
		}
		// The bounds sit at the origin with the intrinsic size; drawDecorations moves the stamp
		// into place through the matrix.
		drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
		return (BitmapDrawable) drawable;
	}

	/**
	 * 表示中のページの中央にスタンプを追加して保存する。
	 *
	 * @param info パッケージ名、リソース名
	 * @param size サイズ (-1 の場合は画像の幅を使う)
	 * @param scale 拡縮率
	 * @param radian 回転角度
	 */
	public final void show(final Pair<String, String> info, final int size, final float scale, final float radian) {
		final ScreenLayout screen = screenReference.get();
		if (screen == null || info == null) {
			return;
		}
		final StampItem item = new StampItem();
		item.packageName = info.first;
		item.resourceName = info.second;
		item.drawable = loadDrawable(info.first, info.second);
		if (item.drawable == null) {
			return;
		}
		final HomeSettings settings = HomeSettings.getInstance(context);
		// x is measured across the whole strip of pages. With currentScreen 2 and a width of 1080,
		// it is 2*1080 + 540 = 2700, the centre of the third page.
		final int x = settings.currentScreen * screen.getMeasuredWidth() + screen.getMeasuredWidth() / 2;
		final int y = screen.getMeasuredHeight() / 2;
		// A size of -1 falls back to the drawable's intrinsic width. items.size() is taken before
		// the add, so it is one past the existing stamps.
		item.set(x, y, size == -1 ? item.drawable.getIntrinsicWidth() : size, scale, radian, items.size());
		StampItem.put(context, item);
		items.add(item);
		screen.invalidate();
	}

	/**
	 * 指定したモードでホームを表示する (デコレーション編集から戻ったときなど)。
	 *
	 * @param activity ホームの Activity
	 * @param mode MODE_NORMAL or MODE_DECO
	 * @param data データ
	 */
	public static void show(final Activity activity, final int mode, final Intent data) {
		// Does nothing beyond close: setting the mode and redrawing are the same step.
		close(activity, mode, data);
	}

	/**
	 * デコレーションモードを終えて指定したモードに戻す。
	 *
	 * @param activity ホームの Activity
	 * @param mode MODE_NORMAL or MODE_DECO
	 * @param data データ
	 */
	public static void close(final Activity activity, final int mode, final Intent data) {
		// Only MODE_DECO switches decoration mode on; any other value switches it off.
		HomeSettings.getInstance(activity).decorationMode = mode == MODE_DECO;
		activity.getWindow().getDecorView().invalidate();
	}

	/**
	 * スタンプを描画する。ページのループ中は反対端のページのスタンプも描く。
	 *
	 * @param scrollX 表示スクリーンの X スクロール値
	 */
	public final void drawDecorations(final Canvas canvas, final int scrollX) {
		final ScreenLayout screen = screenReference.get();
		if (screen == null || items.isEmpty()) {
			return;
		}
		final HomeSettings settings = HomeSettings.getInstance(context);
		final int pageWidth = screen.getWidth();
		// loopWidth is the width of all pages together; for example, 5 pages of 1080 gives 5400.
		final int loopWidth = pageWidth * settings.screenCount;
		for (StampItem item : items) {
			if (item.drawable == null) {
				continue;
			}
			int centerX = item.x;
			if (settings.screenLoopEnabled && settings.screenCount > 1) {
				// With looping on, scrollX < 0 means the view has moved left of page 0 and shows
				// the last page there. A stamp whose right edge passes 5400 - 1080 = 4320 is drawn
				// 5400 further left. Likewise, past the last page, stamps on page 0 (left < 1080)
				// are drawn 5400 further right.
				if (scrollX < 0 && item.rect.right > loopWidth - pageWidth) {
					centerX -= loopWidth;
				} else if (scrollX > loopWidth - pageWidth && item.rect.left < pageWidth) {
					centerX += loopWidth;
				}
			}
			final int half = item.size / 2;
			matrix.reset();
			// The translation puts the drawable's top-left corner half a size from the centre.
			// Scale and rotation are then applied about that centre, so the stamp grows and turns
			// in place rather than around the canvas origin.
			matrix.postTranslate(centerX - half, item.y - half);
			matrix.postScale(item.scale, item.scale, centerX, item.y);
			matrix.postRotate((float) Math.toDegrees(item.radian), centerX, item.y);
			// save and restore keep each stamp's matrix from adding to the next stamp's.
			canvas.save();
			canvas.concat(matrix);
			item.drawable.draw(canvas);
			canvas.restore();
		}
	}

	/**
	 * @return 触れた位置にスタンプがある場合に true (指を置いた時に判定する)
	 */
	public final boolean handlesTouch(final MotionEvent event) {
		final ScreenLayout screen = screenReference.get();
		if (event.getAction() == MotionEvent.ACTION_DOWN && screen != null) {
			touchOnStamp = false;
			// The screen scroll is added so the touch shares the strip-wide coordinates of
			// item.rect; y is used unchanged.
			final float x = event.getX() + screen.getScrollX();
			for (StampItem item : items) {
				if (item.rect.contains(x, event.getY())) {
					touchOnStamp = true;
					break;
				}
			}
		}
		// For moves and ups, the answer from the last ACTION_DOWN is returned, so a whole gesture
		// is treated the same way. With no screen, the previous answer is returned as well.
		return touchOnStamp;
	}
}
