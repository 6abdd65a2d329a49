/*
 * ViewGroup for one home page. onMeasure takes the full given size and sizes each child to its
 * item's span of cells, a cell being the page size divided by HomeSettings' column and row counts.
 * onLayout places each visible child tagged with a HomeItem at its column and row. isMisaligned
 * compares each child's position with where its cell puts it.
 */
package jp.co.evbelio.android.launcher.home.screen;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import jp.co.evbelio.android.launcher.home.HomeSettings;
import jp.co.evbelio.android.launcher.model.db.HomeItem;

/**
 * ホーム画面の1ページ。子ビューはタグの HomeItem の列・行・サイズに従ってページの格子
 * (HomeSettings の colSize x rowSize)に並べる。
 */
public class ScreenPage extends ViewGroup {

	public ScreenPage(final Context context, final AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 子ビューがセルからずれている(アニメーションで動かされたまま)場合に true
	 */
	public final boolean isMisaligned() {
		for (int i = 0; i < getChildCount(); i++) {
			final View child = getChildAt(i);
			// Any child with an animation counts as misaligned, even if its frame matches its
			// cell.
			if (child.getAnimation() != null) {
				return true;
			}
			// Children without a HomeItem tag, or a page not laid out yet (width 0), are not
			// compared.
			if (!(child.getTag() instanceof HomeItem) || getWidth() == 0) {
				continue;
			}
			final HomeItem item = (HomeItem) child.getTag();
			// A 1080 px wide page with 4 columns has 270 px cells, so an item at column 2 must
			// have left 540.
			if (child.getLeft() != cellLeft(item.col) || child.getTop() != cellTop(item.row)) {
				return true;
			}
		}
		return false;
	}

	private int cellWidth() {
		// Integer division leaves any leftover pixels at the right edge, and the max of 1 guards
		// against a column count of 0. For example, 1080 / 5 = 216.
		return getMeasuredWidth() / Math.max(HomeSettings.getInstance(getContext()).colSize, 1);
	}

	private int cellHeight() {
		return getMeasuredHeight() / Math.max(HomeSettings.getInstance(getContext()).rowSize, 1);
	}

	private int cellLeft(final int col) {
		return col * cellWidth();
	}

	private int cellTop(final int row) {
		return row * cellHeight();
	}

	@Override
	protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
		// The spec sizes are taken as given, whatever their mode.
		final int width = MeasureSpec.getSize(widthMeasureSpec);
		final int height = MeasureSpec.getSize(heightMeasureSpec);
		setMeasuredDimension(width, height);

		for (int i = 0; i < getChildCount(); i++) {
			final View child = getChildAt(i);
			// Children without a HomeItem tag are measured as one cell.
			int colSize = 1;
			int rowSize = 1;
			if (child.getTag() instanceof HomeItem) {
				colSize = ((HomeItem) child.getTag()).colSize;
				rowSize = ((HomeItem) child.getTag()).rowSize;
			}
			// EXACTLY forces each child to its span. With 270 px cells, a colSize of 2 gives 540
			// px.
			child.measure(MeasureSpec.makeMeasureSpec(cellWidth() * colSize, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(cellHeight() * rowSize, MeasureSpec.EXACTLY));
		}
	}

	@Override
	protected void onLayout(final boolean changed, final int l, final int t, final int r, final int b) {
		for (int i = 0; i < getChildCount(); i++) {
			final View child = getChildAt(i);
			// Children without a HomeItem tag are measured but not laid out here, so they keep
			// their previous frame.
			if (child.getVisibility() == GONE || !(child.getTag() instanceof HomeItem)) {
				continue;
			}
			final HomeItem item = (HomeItem) child.getTag();
			final int left = cellLeft(item.col);
			final int top = cellTop(item.row);
			// The size comes from onMeasure, so both size and position follow the same cell grid.
			child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
		}
	}
}
