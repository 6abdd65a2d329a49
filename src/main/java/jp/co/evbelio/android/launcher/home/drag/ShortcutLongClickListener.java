/*
 * One shared long-click listener that walks up from the pressed view through its parents to the
 * nearest DragAreaLayout. It then starts a drag of that view there.
 */
package jp.co.evbelio.android.launcher.home.drag;

import android.view.View;
import android.view.ViewParent;

/**
 * 最初のホームのアイテム(ホーム画面、ドックバー、ドロワー)を長押しすると、そのアイテムを
 * 含む DragAreaLayout でドラッグを始める。
 */
public class ShortcutLongClickListener implements View.OnLongClickListener {

	private static final ShortcutLongClickListener INSTANCE = new ShortcutLongClickListener();

	public static ShortcutLongClickListener getInstance() {
		return INSTANCE;
	}

	@Override
	public boolean onLongClick(final View view) {
		ViewParent parent = view.getParent();
		while (parent != null && !(parent instanceof DragAreaLayout)) {
			parent = parent.getParent();
		}
		// With no DragAreaLayout above the view, returning false leaves the long click unconsumed.
		if (parent == null) {
			return false;
		}
		((DragAreaLayout) parent).beginDrag(view);
		// Returning true consumes the long click once the drag has begun.
		return true;
	}
}
