/*
 * Wraps a DragItemDrawer for DragAreaLayout. start records the touch point, works out the release
 * scale and hands drawing to the drawer, and move keeps the touch point and the drawer in step.
 * draw and the rect getters read back from the drawer, and reset returns both to their initial
 * state between drags. The release rect and scale give the start of the return animation, and a
 * static helper shows the item's menu above the dragged view.
 */
package jp.co.evbelio.android.launcher.home.drag;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v4.app.OldHelpers;
import android.view.View;

import jp.co.evbelio.android.launcher.home.DragMenuWindow;

/**
 * DragAreaLayout のドラッグ中のアイテム画像(DragItemDrawer が描く)の位置と、離した時に元へ戻す
 * アニメーションの開始位置・拡大率を持つ。
 */
class DragOverlay {

	/** ドラッグ中のアイテムアイコンが拡大される値(dp) DragItemDrawer と同じ */
	private static final int SCALE_DRAGGING_VIEW_DP = 24;

	private final DragItemDrawer drawer;

	/** 最後のタッチ位置 */
	private int touchX, touchY;

	/** 離した時の拡大率 */
	private float releaseScale = 1.0f;

	DragOverlay(final Context context) {
		drawer = new DragItemDrawer(context);
	}

	final void reset() {
		drawer.initialize();
		touchX = 0;
		touchY = 0;
		releaseScale = 1.0f;
	}

	/**
	 * ドラッグ画像の描画を始める。
	 *
	 * @param layoutRect DragAreaLayout の画面上の領域
	 */
	final void start(final Context context, final DragAreaLayout layout, final View view,
			final int touchX, final int touchY, final Rect layoutRect) {
		this.touchX = touchX;
		this.touchY = touchY;
		// Clamping to at least 1 keeps an unmeasured view (width 0) from dividing by zero.
		final int width = Math.max(view.getWidth(), 1);
		// The scale is the width grown by the dp margin over the width. If 24 dp is 48 px and the
		// view is 96 px wide, (48 + 96) / 96 = 1.5.
		releaseScale = (OldHelpers.dpToPx(context, SCALE_DRAGGING_VIEW_DP) + width) / (float) width;
		drawer.startDrawing(context, layout, view, touchX, touchY, layoutRect);
	}

	final void move(final int touchX, final int touchY, final boolean overTrash) {
		this.touchX = touchX;
		this.touchY = touchY;
		drawer.refreshDrawingInfomation(touchX, touchY, overTrash);
	}

	final void draw(final Canvas canvas) {
		drawer.draw(canvas);
	}

	/** @return 再描画が必要な領域 (まだ無い場合は null) */
	final Rect getDirtyRect() {
		return drawer.getDraggingDrawAreaRect();
	}

	/** @return タッチ位置からのドラッグ画像の領域 */
	final Rect getBounds() {
		return drawer.getDraggingImageRect();
	}

	/** @return 離した位置のドラッグ画像の領域 (DragAreaLayout の座標) */
	final Rect getReleaseRect() {
		// A copy is offset, so the drawer's own rect is left unchanged.
		final Rect rect = new Rect(drawer.getDraggingImageRect());
		// The image rect is relative to the touch point, so offsetting by the last touch gives
		// layout coordinates. For example, (-40, -40, 40, 40) at touch (200, 300) becomes (160,
		// 260, 240, 340).
		rect.offset(touchX, touchY);
		return rect;
	}

	final float getReleaseScale() {
		return releaseScale;
	}

	/**
	 * ドラッグ中のアイテムのメニューを、アイテムの上に表示する。
	 *
	 * @return 表示したメニュー。アイテムが無い場合は null
	 */
	static DragMenuWindow createMenuWindow(final DragAreaLayout layout, final View view) {
		// Null comes back when there is no view, when its tag is not a DragItem, or when the
		// layout has no window token, which a popup window needs in order to show.
		if (view == null || !(view.getTag() instanceof DragItem) || layout.getWindowToken() == null) {
			return null;
		}
		final DragMenuWindow window = new DragMenuWindow(layout.getContext(), (DragItem) view.getTag());
		window.show(view);
		return window;
	}
}
