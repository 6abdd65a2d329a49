/*
 * A popup label showing the dragged item's title, centred above the item's view. The constructor
 * builds a padded white-on-translucent-black TextView from a HomeItem or DrawerItem title. show
 * then measures that label and places it above the anchor.
 */
package jp.co.evbelio.android.launcher.home;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import jp.co.evbelio.android.launcher.home.drag.DragItem;
import jp.co.evbelio.android.launcher.model.db.DrawerItem;
import jp.co.evbelio.android.launcher.model.db.HomeItem;

/**
 * ドラッグを始めたアイテムの上に出す枠。アイテムの名前を表示し、指が離れると閉じられる。
 */
public class DragMenuWindow extends PopupWindow {

	public DragMenuWindow(final Context context, final DragItem item) {
		super(context);
		final TextView title = new TextView(context);
		// Any other item type leaves the label empty.
		if (item instanceof HomeItem) {
			title.setText(((HomeItem) item).title);
		} else if (item instanceof DrawerItem) {
			title.setText(((DrawerItem) item).title);
		}
		// The padding is 8 dp, so at density 2.0 it is 16 pixels.
		final int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
		title.setPadding(padding, padding, padding, padding);
		title.setBackgroundColor(0xcc000000);
		title.setTextColor(Color.WHITE);
		setContentView(title);
		setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// The popup takes no touch events.
		setTouchable(false);
	}

	/**
	 * アイテムのビューの上に表示する。
	 */
	public final void show(final View anchor) {
		final int[] location = new int[2];
		anchor.getLocationInWindow(location);
		// The label is measured without size limits, because it has no size before it is first
		// shown.
		getContentView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
		final int x = location[0] + (anchor.getWidth() - getContentView().getMeasuredWidth()) / 2;
		final int y = location[1] - getContentView().getMeasuredHeight();
		// y is clamped at 0 when the anchor sits near the window's top. For example, an anchor at
		// y 20 with a label 50 high gives -30, so the label is shown at 0.
		showAtLocation(anchor, Gravity.NO_GRAVITY, x, Math.max(y, 0));
	}
}
