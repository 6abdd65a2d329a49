/*
 * Runnable for the UI thread that makes a released item's view visible again and starts the given
 * return animation on it. It then invalidates the drag area layout so the layout is redrawn.
 */
package jp.co.evbelio.android.launcher.home.drag;

import android.view.View;
import android.view.animation.AnimationSet;

/**
 * 離したアイテムのビューを表示して、元の位置へ戻るアニメーションを始める(UI スレッドで)。
 */
class AnimationStarter implements Runnable {

	private final DragAreaLayout layout;

	private final View view;

	private final AnimationSet animation;

	AnimationStarter(final DragAreaLayout layout, final View view, final AnimationSet animation) {
		this.layout = layout;
		this.view = view;
		this.animation = animation;
	}

	@Override
	public void run() {
		view.setVisibility(View.VISIBLE);
		view.startAnimation(animation);
		layout.invalidate();
	}
}
