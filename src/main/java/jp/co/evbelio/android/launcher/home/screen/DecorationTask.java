/*
 * Timer task polled until ScreenLayout has been measured, which then cancels itself and applies
 * the theme decoration on the UI thread. It also cancels itself without applying anything if the
 * activity is finishing.
 */
package jp.co.evbelio.android.launcher.home.screen;

import android.app.Activity;
import android.util.Pair;

import java.util.TimerTask;

/**
 * ScreenLayout の大きさが決まるまで待ってテーマのデコレーションを表示する。大きさが決まった
 * 時点で UI スレッドで表示し、以降は繰り返さない。
 */
class DecorationTask extends TimerTask {

	private final ScreenLayout screen;

	private final Activity activity;

	private final Pair<String, String> themePackageInfo;

	DecorationTask(final ScreenLayout screen, final Activity activity, final Pair<String, String> themePackageInfo) {
		this.screen = screen;
		this.activity = activity;
		this.themePackageInfo = themePackageInfo;
	}

	@Override
	public void run() {
		if (activity.isFinishing()) {
			// TimerTask.cancel stops only this task, not the Timer it runs on.
			cancel();
			return;
		}
		// A measured width of 0 means layout has not happened yet, so the task retries on the next
		// tick.
		if (screen.getMeasuredWidth() == 0) {
			return;
		}
		// The task is cancelled before posting, so a later tick cannot apply the decoration twice.
		cancel();
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				screen.applyDecoration(themePackageInfo);
			}
		});
	}
}
