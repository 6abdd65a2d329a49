/*
 * Hover effect for the item under the dragged one. start scales a user folder up by HOVER_SCALE
 * about its centre over HOVER_DURATION and keeps it enlarged, and cancel clears the animation to
 * restore its size. closeFolders clears the animation of every dock bar child at once.
 */
package jp.co.evbelio.android.launcher.home.folder;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import jp.co.evbelio.android.launcher.home.dockbar.DockbarLayout;
import jp.co.evbelio.android.launcher.home.drag.HoverEffect;
import jp.co.evbelio.android.launcher.model.db.HomeItem;

/**
 * ドラッグ中のアイテムがフォルダの上に乗っている間、フォルダを大きくして(開きかけて)入れられる
 * ことを示す。
 */
public class FolderHover implements HoverEffect {

	/** 大きくする割合 */
	private static final float HOVER_SCALE = 1.2f;

	/**
	 * Length of the enlarging animation, in milliseconds.
	 */
	private static final long HOVER_DURATION = 200;

	private final Context context;

	private final View targetView;

	private final View draggedView;

	private final HomeItem homeItem;

	public FolderHover(final Context context, final View targetView, final View draggedView, final HomeItem homeItem) {
		this.context = context;
		this.targetView = targetView;
		this.draggedView = draggedView;
		this.homeItem = homeItem;
	}

	@Override
	public void start() {
		// フォルダ以外のアイテム、フォルダ自身のドラッグでは何もしない
		if (homeItem.type != HomeItem.TYPE_USER_FOLDER || targetView == draggedView
				|| (draggedView.getTag() instanceof HomeItem
						&& ((HomeItem) draggedView.getTag()).type == HomeItem.TYPE_USER_FOLDER)) {
			return;
		}
		// A pivot of 0.5 relative to self scales about the centre. For example, a 100 px icon
		// grows to 120 px, 10 px past each side.
		final Animation animation = new ScaleAnimation(1.0f, HOVER_SCALE, 1.0f, HOVER_SCALE,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		animation.setDuration(HOVER_DURATION);
		// fillAfter keeps the enlarged size after the animation ends, until cancel or closeFolders
		// clears it.
		animation.setFillAfter(true);
		targetView.startAnimation(animation);
	}

	@Override
	public void cancel() {
		// Clearing the animation drops the fill-after, so the view is drawn at its normal size
		// again.
		targetView.clearAnimation();
	}

	@Override
	public View getTargetView() {
		return targetView;
	}

	/**
	 * ドックバーの開きかけたフォルダを閉じる(元の大きさに戻す)。
	 */
	public static void closeFolders(final DockbarLayout dockbar) {
		if (dockbar == null) {
			return;
		}
		// Every child is cleared, whether or not it is a folder.
		for (int i = 0; i < dockbar.getChildCount(); i++) {
			dockbar.getChildAt(i).clearAnimation();
		}
	}
}
