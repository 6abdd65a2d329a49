/*
 * Menu label view that measures square and shrinks its top compound icon when the icon plus one
 * text line would overflow. onMeasure reuses the width spec for the height. onLayout compares the
 * top compound padding plus the line height with the content height and, on overflow, sets a
 * negative drawable padding and stores reduced icon bounds. onDraw applies those bounds to the top
 * drawable before the normal draw.
 */
package jp.co.evbelio.android.launcher.home.menu;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import jp.co.evbelio.android.launcher.popup.AnchorTextView;

import unnamed.ActivityUtil;

/**
 * Menu内部のTextView
 */
public class MenuTextView extends AnchorTextView {

	/* ---------- Constructor ---------- */

	public MenuTextView(Context context, AttributeSet attrs) {
		super(context, attrs);

		initialize();
	}

	/* ---------- Setup ---------- */

	/** アイコン描画範囲 */
	public Rect compoundDrawableBounds;

	/**
	 * 初期化する
	 */
	private void initialize() {
		int mode = ActivityUtil.mode;

		// Typeface を null にする
		setTypeface(null);

		// 描画範囲を未設定にする
		compoundDrawableBounds = null;
	}

	/* ---------- Layout ---------- */

	@Override
	public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// 幅と高さは同一 (正方形)
		super.onMeasure(widthMeasureSpec, widthMeasureSpec);
	}

	/**
	 * Example: content height 100, compound top 80, plain top padding 10 and line height 40 give
	 * inner 70 and iconHeight 110; padding is then -10, iconSize 60, offset 5 and bounds (5, 0,
	 * 65, 60).
	 */
	@Override
	public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
		// top padding area
		int paddingTop = getCompoundPaddingTop();
		// content height area
		int textHeight = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();

		float lineHeight = getLineHeight();
		int inner = paddingTop - getPaddingTop();
		int iconHeight = Math.round(inner + lineHeight);

		// Calculate the bounds for the drawable.
		if (iconHeight > textHeight) {
			// Negative whenever this branch runs, pulling the text up over the icon area.
			int padding = textHeight - iconHeight;

			setCompoundDrawablePadding(padding);

			int iconSize = inner + padding;
			int offset = Math.abs(padding / 2);

			Rect bounds = compoundDrawableBounds;
			if (bounds == null) {
				compoundDrawableBounds = bounds = new Rect();
			}

			// アイコンの描画範囲を設定する
			bounds.set(offset, 0, inner - offset, iconSize);
		}

		// サイズを確定させる
		super.onLayout(changed, left, top, right, bottom);
	}

	/* ---------- Draw ---------- */

	@Override
	public final void onDraw(Canvas canvas) {
		// Without stored bounds, drawing is left entirely to the parent class.
		if (compoundDrawableBounds == null) {
			super.onDraw(canvas);
			return;
		}

		Drawable[] drawables = getCompoundDrawables();
		if (drawables.length < 2) {
			super.onDraw(canvas);
			return;
		}

		// Index 1 of getCompoundDrawables is the top drawable, the only one resized.
		Drawable iconDrawable = drawables[1];
		if (iconDrawable == null) {
			super.onDraw(canvas);
			return;
		}

		// アイコンのサイズを再設定する
		iconDrawable.setBounds(compoundDrawableBounds);

		// 各種描画を行う
		super.onDraw(canvas);
	}
}
