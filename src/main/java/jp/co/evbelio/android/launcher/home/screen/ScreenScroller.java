/*
 * Scrolls the home pages. handleTouch moves scrollX by each finger step, and on release it picks a
 * page from the position and the fling speed. moveToPage then starts a Scroller animation towards
 * that page, and computeScroll, called on every frame, copies the Scroller's position into the
 * layout. Once the animation ends, computeScroll moves a loop target back into range and records
 * it as currentScreen. targetPage carries the move's destination from moveToPage to that final
 * step. Settings such as the page count, width and loop flag are read from HomeSettings on every
 * call, so changes take effect on the next event.
 */
package jp.co.evbelio.android.launcher.home.screen;

import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import jp.co.evbelio.android.launcher.home.HomeSettings;

/**
 * ScreenLayout のページのスクロールを行う。指で動かしたぶんだけページを動かし、離すと近いページ
 * (速く払った場合はその方向の次のページ)へアニメーションで移動する。ループが有効な場合は最後の
 * ページの次に最初のページを描き、そこへ移動し終えたら最初のページへ戻す。
 */
public class ScreenScroller {

	/** 移動先ページが無い状態 */
	private static final int NO_PAGE = Integer.MIN_VALUE;

	/** ページ移動アニメーションの時間(ミリ秒) */
	private static final int SCROLL_DURATION = 400;

	/**
	 * The layout being scrolled; its scrollX is the one position that every method reads and
	 * writes.
	 */
	private ScreenLayout screen;

	private Scroller scroller;

	/**
	 * Obtained on the first event of a gesture and recycled on UP or CANCEL, so each gesture
	 * measures its own velocity.
	 */
	private VelocityTracker velocityTracker;

	/** 指で動かしている場合に true */
	private boolean tracking;

	/**
	 * X of the previous event; each MOVE scrolls by lastX minus the new x.
	 */
	private float lastX;

	/**
	 * Destination of the running animation, which can be -1 or screenCount in loop mode; NO_PAGE
	 * once settled, so the settle step in computeScroll runs once per move.
	 */
	private int targetPage = NO_PAGE;

	public ScreenScroller(final ScreenLayout screen, final Interpolator interpolator) {
		reset(screen, interpolator);
	}

	/**
	 * Also called by the constructor; a new Scroller is built with the interpolator, and any
	 * pending move is dropped.
	 */
	public final void reset(final ScreenLayout screen, final Interpolator interpolator) {
		this.screen = screen;
		scroller = new Scroller(screen.getContext(), interpolator);
		targetPage = NO_PAGE;
		tracking = false;
	}

	/**
	 * 指定したページへアニメーションで移動する。
	 */
	public final void moveToPage(int page) {
		final HomeSettings settings = HomeSettings.getInstance(screen.getContext());
		final int count = settings.screenCount;
		// In loop mode one page past either end is allowed, so the loop copy can be reached; e.g.
		// with 5 pages, 7 becomes 5 and -3 becomes -1, while without the loop the range is 0..4.
		if (settings.screenLoopEnabled && count > 1) {
			page = Math.max(-1, Math.min(page, count));
		} else {
			page = Math.max(0, Math.min(page, count - 1));
		}
		// Stopping first makes the new move start from where the layout is now, not from the old
		// move's end.
		if (!scroller.isFinished()) {
			scroller.abortAnimation();
		}
		targetPage = page;
		final int startX = screen.getScrollX();
		// The distance is the target offset minus the current one; e.g. width 1080, scrollX 1500,
		// page 1 gives -420.
		scroller.startScroll(startX, 0, page * settings.pageWidth - startX, 0, SCROLL_DURATION);
		screen.invalidate();
	}

	/**
	 * 戻る: ホームを開いた時のページ(defaultScreen)へ移動する。
	 */
	public final void scrollToPrevious() {
		moveToPage(HomeSettings.getInstance(screen.getContext()).defaultScreen);
	}

	public final void computeScroll() {
		if (scroller.computeScrollOffset()) {
			screen.scrollTo(scroller.getCurrX(), 0);
			screen.refreshWallpaper();
			screen.postInvalidate();
		} else if (targetPage != NO_PAGE) {
			final HomeSettings settings = HomeSettings.getInstance(screen.getContext());
			// Math.max keeps the modulo from dividing by zero when no pages are set.
			final int count = Math.max(settings.screenCount, 1);
			// ループで端の外側へ移動した場合は反対側の同じページへ置き直す
			final int page = (targetPage + count) % count;
			// The jump happens only when the page wrapped or the Scroller stopped off the exact
			// offset, such as after an abort.
			if (page != targetPage || screen.getScrollX() != page * settings.pageWidth) {
				screen.scrollTo(page * settings.pageWidth, 0);
			}
			targetPage = NO_PAGE;
			settings.currentScreen = page;
			screen.updatePageIndicator();
			screen.refreshWallpaper();
		}
	}

	/**
	 * ループが有効な場合、最初のページの前に最後のページを、最後のページの後に最初のページを描く。
	 */
	public final void draw(final Canvas canvas) {
		final HomeSettings settings = HomeSettings.getInstance(screen.getContext());
		final int count = settings.screenCount;
		if (!settings.screenLoopEnabled || count < 2) {
			return;
		}
		final int width = settings.pageWidth;
		final int scrollX = screen.getScrollX();
		// Left of page 0, the last page is drawn shifted back by count widths; right of the last
		// page, page 0 is drawn shifted forward, so the loop copy shows during the drag and the
		// move.
		if (scrollX < 0) {
			screen.drawPageWithOffset(count - 1, -count * width, canvas);
		} else if (scrollX > (count - 1) * width) {
			screen.drawPageWithOffset(0, count * width, canvas);
		}
	}

	/**
	 * Always returns true, so every event of the gesture keeps coming here.
	 */
	public final boolean handleTouch(final MotionEvent event) {
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(event);
		final HomeSettings settings = HomeSettings.getInstance(screen.getContext());
		final float x = event.getX();

		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// A touch stops the move where it is; clearing targetPage skips the settle step,
				// and release picks a page again.
				if (!scroller.isFinished()) {
					scroller.abortAnimation();
					targetPage = NO_PAGE;
				}
				lastX = x;
				tracking = true;
				break;
			case MotionEvent.ACTION_MOVE:
				// 最初の DOWN を子が受け取った場合は最初の MOVE から動かす
				if (!tracking) {
					lastX = x;
					tracking = true;
				}
				int dx = (int) (lastX - x);
				lastX = x;
				// Without the loop, dx is clipped to keep scrollX within 0..(count-1)*width; e.g.
				// at scrollX 0, dragging right gives dx -30, which is clipped to 0.
				if (!settings.screenLoopEnabled || settings.screenCount < 2) {
					final int max = (settings.screenCount - 1) * settings.pageWidth;
					dx = Math.max(-screen.getScrollX(), Math.min(dx, max - screen.getScrollX()));
				}
				screen.scrollBy(dx, 0);
				screen.refreshWallpaper();
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				// Pixels per second; a flick counts only above four times the system minimum fling
				// speed.
				velocityTracker.computeCurrentVelocity(1000);
				final float velocity = velocityTracker.getXVelocity();
				final int minVelocity = ViewConfiguration.get(screen.getContext()).getScaledMinimumFlingVelocity() * 4;
				final int width = Math.max(settings.pageWidth, 1);
				final int scrollX = screen.getScrollX();
				// Example with width 1080 and scrollX 1700: a slow release rounds 1.57 to page 2,
				// a fast swipe right floors to 1, and a fast swipe left gives 2; in loop mode
				// scrollX -200 floors to -1.
				int page = Math.round((float) scrollX / width);
				if (velocity > minVelocity) {
					page = (int) Math.floor((float) scrollX / width);
				} else if (velocity < -minVelocity) {
					page = (int) Math.floor((float) scrollX / width) + 1;
				}
				moveToPage(page);
				velocityTracker.recycle();
				velocityTracker = null;
				tracking = false;
				break;
			default:
				break;
		}
		return true;
	}
}
