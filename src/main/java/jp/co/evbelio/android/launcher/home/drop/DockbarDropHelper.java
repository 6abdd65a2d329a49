/*
 * Static helpers that clear animations left on the direct children of a screen page or the dock
 * bar. For the dock bar they then request layout and a redraw, so each child is placed at its cell
 * again.
 */
package jp.co.evbelio.android.launcher.home.drop;

import android.view.View;
import android.view.ViewGroup;

import jp.co.evbelio.android.launcher.home.screen.ScreenPage;

/**
 * ドラッグ中にずらしたアイテム(ホバーのアニメーションで動かしたまま)を元のセルへ戻す。
 */
public class DockbarDropHelper {

	/**
	 * ページのアイテムに残っているアニメーションを外す。
	 */
	public static void prepareScreenPage(final ScreenPage page) {
		clearAnimations(page);
	}

	/**
	 * アイテムをセルの位置へ置き直す。
	 */
	public static void dropOnto(final ViewGroup group) {
		// requestLayout redoes the children's placement, and invalidate repaints the area they
		// leave.
		group.requestLayout();
		group.invalidate();
	}

	/**
	 * ドックバーのアイテムを元の位置へ戻す。
	 */
	public static void reset(final ViewGroup dockbar) {
		if (dockbar == null) {
			return;
		}
		clearAnimations(dockbar);
		dropOnto(dockbar);
	}

	private static void clearAnimations(final ViewGroup group) {
		// Only direct children are cleared, and nested views keep their animations.
		for (int i = 0; i < group.getChildCount(); i++) {
			final View child = group.getChildAt(i);
			child.clearAnimation();
		}
	}
}
