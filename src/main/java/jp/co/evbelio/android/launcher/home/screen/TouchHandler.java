/*
 * Decides whether ScreenLayout takes the gesture from its children. A DOWN during a move between
 * pages is taken at once. Otherwise the gesture is taken only after the finger moves sideways past
 * the touch slop and further than it moves vertically. While an item is dragged, nothing is taken
 * and the state is cleared.
 */
package jp.co.evbelio.android.launcher.home.screen;

import android.view.MotionEvent;
import android.view.ViewConfiguration;

import jp.co.evbelio.android.launcher.home.HomeSettings;

/**
 * ScreenLayout のタッチイベントを横取りするかを決める。指が横に touch slop 以上動いた場合は
 * ページのスクロールとして ScreenLayout が受け取り、それまではアイコンなど子ビューへ渡す。
 * アイテムのドラッグ中は受け取らない(ページは DragAreaLayout が端で移動させる)。
 */
public class TouchHandler {

	private final ScreenLayout screen;

	private final int touchSlop;

	private float downX;

	private float downY;

	private boolean scrolling;

	public TouchHandler(final ScreenLayout screen) {
		this.screen = screen;
		touchSlop = ViewConfiguration.get(screen.getContext()).getScaledTouchSlop();
	}

	/**
	 * @return ScreenLayout がイベントを受け取る場合に true
	 */
	public final boolean handleTouch(final MotionEvent event) {
		if (HomeSettings.getInstance(screen.getContext()).dragging) {
			scrolling = false;
			return false;
		}
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				downX = event.getX();
				downY = event.getY();
				// ページの移動中に触れた場合はそのままスクロールを続ける
				scrolling = screen.isNotPageAligned();
				break;
			case MotionEvent.ACTION_MOVE:
				if (!scrolling) {
					final float dx = Math.abs(event.getX() - downX);
					final float dy = Math.abs(event.getY() - downY);
					// Example with slop 16: dx 20 and dy 10 start scrolling, but dx 20 and dy 25
					// do not; once true it stays true until the gesture ends.
					scrolling = dx > touchSlop && dx > dy;
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				// The release reports what the gesture decided, then clears it for the next one.
				final boolean result = scrolling;
				scrolling = false;
				return result;
			default:
				break;
		}
		return scrolling;
	}
}
