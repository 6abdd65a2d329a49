package jp.co.evbelio.android.launcher.home.drag;

import android.view.View;

/**
 * ドラッグ中のアイテムが他のアイテムの上に乗っている間、そのアイテムに見せる動き。
 */
public interface HoverEffect {

	/** 動きを始める */
	void start();

	/** 動きをやめて元に戻す */
	void cancel();

	/** @return 下にあるアイテムのビュー */
	View getTargetView();
}
