/*
 * Draws a white outline over a widget's bounds inside the drag area. A finger that comes down
 * outside those bounds removes this overlay from the drag area. Each time the bounds are needed
 * they are measured again, so the outline follows the widget as it moves.
 */
package jp.co.evbelio.android.launcher.home.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * The frame shown around a widget just placed on the old home (its resize mode), over the drag
 * area; a touch outside the widget ends it (DragAreaLayout.removeWidgetIfPresent does so too).
 */
public class ResizeHandleView extends View {

    private final ViewGroup dragArea;
    private final View widgetView;
    private final Paint paint = new Paint();
    /**
     * Reused on every draw and touch to avoid allocating; widgetBounds returns this same instance.
     */
    private final Rect bounds = new Rect();

    public ResizeHandleView(Context context, ViewGroup dragArea, View widgetView) {
        super(context);
        this.dragArea = dragArea;
        this.widgetView = widgetView;
        paint.setStyle(Paint.Style.STROKE);
        // The stroke is 4 dp in pixels: for example, a density of 2 gives an 8 px line.
        paint.setStrokeWidth(4f * context.getResources().getDisplayMetrics().density);
        paint.setColor(Color.WHITE);
        // Fills its parent so that it draws and gets touches over the whole drag area.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private Rect widgetBounds() {
        // Starts in the widget's own coordinates; the conversion below moves it into dragArea's
        // coordinates.
        widgetView.getDrawingRect(bounds);
        // A widget with no parent is not converted, so its rect stays in its own coordinates.
        if (widgetView.getParent() != null) {
            dragArea.offsetDescendantRectToMyCoords(widgetView, bounds);
        }
        return bounds;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRect(widgetBounds(), paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only a down event outside the widget counts; a down inside the widget returns false, so
        // the gesture goes on to the views below.
        if (event.getAction() == MotionEvent.ACTION_DOWN
                && !widgetBounds().contains((int) event.getX(), (int) event.getY())) {
            // Removing this view ends resize mode; true consumes the down so the tap does nothing
            // else.
            dragArea.removeView(this);
            return true;
        }
        return false;
    }
}
