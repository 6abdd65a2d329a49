package jp.co.evbelio.android.launcher.home.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import jp.co.evbelio.android.launcher.home.drag.DragAreaLayout;

/**
 * 最初のホームのリサイズ中のウィジェットを囲む枠。DragAreaLayout に重ねて置かれ、戻るキーや
 * メニューキーで外される(DragAreaLayout.removeWidgetIfPresent)。
 */
public class ResizeHandleView extends View {

	private final DragAreaLayout dragAreaLayout;

	private final View widgetView;

	private final Paint paint = new Paint();

	private final Rect widgetRect = new Rect();

	private final Rect areaRect = new Rect();

	public ResizeHandleView(final Context context, final DragAreaLayout dragAreaLayout, final View widgetView) {
		super(context);
		this.dragAreaLayout = dragAreaLayout;
		this.widgetView = widgetView;
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(3 * context.getResources().getDisplayMetrics().density);
		paint.setColor(0xff33b5e5);
	}

	@Override
	protected void onDraw(final Canvas canvas) {
		super.onDraw(canvas);
		if (!widgetView.getGlobalVisibleRect(widgetRect) || !dragAreaLayout.getGlobalVisibleRect(areaRect)) {
			return;
		}
		widgetRect.offset(-areaRect.left, -areaRect.top);
		canvas.drawRect(widgetRect, paint);
	}
}
