/*
 * Loader that reads every stored HomeItem in the background and keeps those whose container is the
 * screen. On delivery it makes a view for each item and adds it to that item's page of the
 * ScreenLayout. The layout is held only weakly.
 */
package jp.co.evbelio.android.launcher.home.screen;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.loader.content.AsyncTaskLoader;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import jp.co.evbelio.android.launcher.home.HomeController;
import jp.co.evbelio.android.launcher.model.db.HomeItem;

/**
 * ホーム画面のアイテム(保存されている HomeItem のうちスクリーンに置かれたもの)を読み込み、
 * 各アイテムのビューを作って ScreenLayout のそのページへ置く。
 */
class PageLoader extends AsyncTaskLoader<List<HomeItem>> {

	/**
	 * If the layout has been collected, deliverResult finds null here and does nothing.
	 */
	private final WeakReference<ScreenLayout> screenRef;

	PageLoader(final Context context, final ScreenLayout screen) {
		// Passing the application context keeps the loader from holding the activity.
		super(context.getApplicationContext());
		screenRef = new WeakReference<ScreenLayout>(screen);
	}

	@Override
	public List<HomeItem> loadInBackground() {
		final List<HomeItem> items = new ArrayList<HomeItem>();
		final List<HomeItem> stored = HomeItem.queryForAll(getContext());
		// A null query result gives an empty list, not null.
		if (stored != null) {
			for (HomeItem item : stored) {
				if (item.container == HomeItem.CONTAINER_SCREEN) {
					items.add(item);
				}
			}
		}
		return items;
	}

	@Override
	public void deliverResult(final List<HomeItem> items) {
		final ScreenLayout screen = screenRef.get();
		if (screen == null || items == null) {
			return;
		}
		final Activity activity = screen.getLauncherActivity();
		for (HomeItem item : items) {
			final View view = HomeController.createItemView(activity, item);
			// Items for which no view can be made are skipped.
			if (view != null) {
				HomeController.addViewToScreen(screen, item.screen, view);
			}
		}
	}
}
