/*
 * In-memory list of stored items whose container is the screen. It is filled from the database on
 * construction and on each refresh, and add appends one item without a query.
 */
package jp.co.evbelio.android.launcher.home.screen;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import jp.co.evbelio.android.launcher.model.db.HomeItem;

/**
 * ホーム画面(スクリーン)に置かれているアイテムの一覧。保存されている HomeItem から作り、
 * アイテムを置いた時に追加する(空きセルの判定に使う)。
 */
public class ScreenItemIndexes {

	private final Context context;

	/** スクリーン上のアイテム */
	public final List<HomeItem> items = new ArrayList<HomeItem>();

	public ScreenItemIndexes(final Context context) {
		this.context = context.getApplicationContext();
		refresh();
	}

	/**
	 * 保存されているアイテムから読み直す。
	 */
	public final void refresh() {
		// Clearing first means a null query result leaves the list empty rather than stale.
		items.clear();
		final List<HomeItem> stored = HomeItem.queryForAll(context);
		if (stored == null) {
			return;
		}
		for (HomeItem item : stored) {
			if (item.container == HomeItem.CONTAINER_SCREEN) {
				items.add(item);
			}
		}
	}

	public final void add(final HomeItem item) {
		// No duplicate check is done, and the next refresh replaces the list with the stored rows.
		items.add(item);
	}
}
