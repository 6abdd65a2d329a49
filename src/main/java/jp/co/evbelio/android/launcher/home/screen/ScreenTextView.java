/*
 * Draws a filled, anti-aliased pill-shaped background behind a label, sized to the text and
 * centred in the view, and then draws the text over it. The colour comes from
 * setTextBackgroundColor, and bounds and paint are reused on every draw.
 */
package jp.co.evbelio.android.launcher.home.screen;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.popup.AnchorTextView;

/**
 * テキストの背後に角丸の背景を描画する TextView です
 */
public class ScreenTextView extends AnchorTextView {
    public final int extraPadding;
    public final int verticalOffset;
    public final RectF bounds = new RectF();
    public final Paint paint = new Paint();

    @SuppressWarnings("unused")
    public ScreenTextView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        final Resources r = context.getResources();
        // The resource dimension is doubled so that it pads both above and below the text height.
        extraPadding = r.getDimensionPixelSize(R.dimen.screen_text_extra_padding) * 2;
        verticalOffset = r.getDimensionPixelOffset(R.dimen.screen_text_vertical_offset);
    }

    @Override
    public final void onDraw(final Canvas canvas) {
        final float w = getMeasuredWidth();
        // The width is the measured text plus left and right padding, capped at the view width,
        // and left centres it; for example, a 200px view with 120px of text and 10px padding on
        // each side gives a width of 140 and a left of 30.
        final float left = (w - Math.min(w, getPaint().measureText(getText().toString()) + getPaddingLeft() + getPaddingRight())) / 2;
        final float width = Math.min(w, getPaint().measureText(getText().toString()) + getPaddingLeft() + getPaddingRight());
        final float height = getTextSize() + extraPadding;
        // Centres the pill in the height left below the top compound padding, then moves it by
        // verticalOffset.
        final float top = getCompoundPaddingTop() + ((getMeasuredHeight() - getCompoundPaddingTop() - height) / 2) + verticalOffset;
        bounds.set(left, top, left + width, top + height);
        // Using half the height as the corner radius makes both ends fully round.
        final float radius = height / 2;
        canvas.save();
        // 横方向のスクロール量だけずらして背景を描画する
        canvas.translate(getScrollX(), 0);
        canvas.drawRoundRect(bounds, radius, radius, paint);
        canvas.restore();


        // The text is drawn after the background so that it sits on top.
        super.onDraw(canvas);
    }

    /**
     * Sets the color of the text background
     *
     * @param color int color
     */
    public void setTextBackgroundColor(final int color) {
        paint.setColor(color);
    }
}
