/*
 * Deletes a home item dropped on the trash. canDrop accepts only HomeItem. For a stored folder,
 * every stored item whose container is the folder's id is deleted first, then the folder itself.
 */
package jp.co.evbelio.android.launcher.home.trash;

import android.content.Context;

import java.util.List;

import jp.co.evbelio.android.launcher.home.drag.DragAreaLayout;
import jp.co.evbelio.android.launcher.home.drag.DragItem;
import jp.co.evbelio.android.launcher.home.drag.DragListener;
import jp.co.evbelio.android.launcher.home.drag.DropResult;
import jp.co.evbelio.android.launcher.model.db.HomeItem;

/**
 * ゴミ箱へのドロップ: ホームのアイテムを削除する(フォルダは中のアイテムも)。ドラッグ元の
 * ビューはドラッグ元が片付ける。
 */
public class TrashDropListener implements DragListener {

	private final Context context;

	private final DragItem dragItem;

	public TrashDropListener(final DragAreaLayout layout, final DragItem dragItem) {
		// The application context is kept instead of the layout's own.
		this.context = layout.getContext().getApplicationContext();
		this.dragItem = dragItem;
	}

	@Override
	public boolean canDrop() {
		// onDropByDestination casts without checking, so it relies on this check having passed.
		return dragItem instanceof HomeItem;
	}

	@Override
	public DropResult onDropByDestination() {
		final DropResult result = new DropResult();
		final HomeItem item = (HomeItem) dragItem;
		// A folder without an id was never stored, so there are no children to look up.
		if (item.type == HomeItem.TYPE_USER_FOLDER && item.getId() != null) {
			final List<HomeItem> stored = HomeItem.queryForAll(context);
			if (stored != null) {
				for (HomeItem child : stored) {
					if (child.container.equals(item.getId())) {
						HomeItem.delete(context, child);
					}
				}
			}
		}
		// The result reflects only the deletion of the dropped item, not of its children.
		result.handled = HomeItem.delete(context, item);
		return result;
	}
}
