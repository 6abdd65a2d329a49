/*
 * Drop target for a folder view. canDrop accepts applications and shortcuts dropped onto another
 * view tagged with a HomeItem. onDropByDestination converts the dragged item, sets the folder's id
 * as its container and clears its cell, stores it, then shrinks the dock bar folders and re-reads
 * the screen's item index.
 */
package jp.co.evbelio.android.launcher.home.folder;

import android.content.Context;
import android.view.View;

import jp.co.evbelio.android.launcher.home.dockbar.DockbarLayout;
import jp.co.evbelio.android.launcher.home.drag.DragItem;
import jp.co.evbelio.android.launcher.home.drag.DragListener;
import jp.co.evbelio.android.launcher.home.drag.DropResult;
import jp.co.evbelio.android.launcher.home.screen.ScreenLayout;
import jp.co.evbelio.android.launcher.model.db.HomeItem;

/**
 * フォルダ(ホーム画面またはドックバー)へのドロップ: アプリ・ショートカットをフォルダに入れて
 * 保存する。ドラッグ元のビューはドラッグ元が片付ける。
 */
public class FolderDropListener implements DragListener {

	private final Context context;

	private final ScreenLayout screen;

	private final DockbarLayout dockbar;

	private final View fromView;

	private final View folderView;

	private final DragItem dragItem;

	public FolderDropListener(final Context context, final ScreenLayout screen, final DockbarLayout dockbar,
			final View fromView, final View folderView, final DragItem dragItem) {
		this.context = context;
		this.screen = screen;
		this.dockbar = dockbar;
		this.fromView = fromView;
		this.folderView = folderView;
		this.dragItem = dragItem;
	}

	@Override
	public boolean canDrop() {
		// Only applications and shortcuts are accepted, and dropping onto the dragged item's own
		// view is refused.
		return fromView != folderView && folderView.getTag() instanceof HomeItem
				&& (dragItem.getType() == HomeItem.TYPE_APPLICATION || dragItem.getType() == HomeItem.TYPE_SHORTCUT);
	}

	@Override
	public DropResult onDropByDestination() {
		final DropResult result = new DropResult();
		final HomeItem folder = (HomeItem) folderView.getTag();
		final HomeItem item = HomeItem.convert(dragItem);
		// Without a converted item or a stored folder id, the result goes back unhandled and
		// nothing is written.
		if (item == null || folder.getId() == null) {
			return result;
		}
		// フォルダの中のアイテムはフォルダの ID をコンテナに持つ
		item.container = folder.getId();
		// Inside a folder the item has no cell on a page, so screen is 0 and column and row are
		// -1.
		item.screen = 0;
		item.col = -1;
		item.row = -1;
		// handled follows whether storing succeeded. result.view stays null, so the drag just
		// ends.
		result.handled = HomeItem.put(context, item);
		folderView.clearAnimation();
		FolderHover.closeFolders(dockbar);
		// Re-reading the index drops the item from the screen's occupied cells, since its
		// container is now the folder.
		screen.getScreenItemIndexes().refresh();
		return result;
	}
}
