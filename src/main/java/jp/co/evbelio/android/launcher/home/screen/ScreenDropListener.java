/*
 * Serves both ends of a drag for home-screen items. As destination, canDrop checks the target cell
 * from HomeSettings against the grid and ScreenItemIndexes, and onDropByDestination stores the
 * item there and places a view. As source, onDropBySource removes the original view unless it
 * became the result's view, and puts any pushed-out item into the vacated cell. Each drop path
 * ends by refreshing ScreenItemIndexes so later checks see the stored rows. Every drag from the
 * screen shows the trash and the menu and closes folders.
 */
package jp.co.evbelio.android.launcher.home.screen;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import jp.co.evbelio.android.launcher.home.HomeController;
import jp.co.evbelio.android.launcher.home.HomeSettings;
import jp.co.evbelio.android.launcher.home.drag.DragItem;
import jp.co.evbelio.android.launcher.home.drag.DragListener;
import jp.co.evbelio.android.launcher.home.drag.DropResult;
import jp.co.evbelio.android.launcher.model.db.HomeItem;

/**
 * ホーム画面のアイテムのドラッグ(ドラッグ元)と、ホーム画面のセルへのドロップ(ドロップ先)。
 * ドロップ先はアイテムをドロップしたページのセル(HomeSettings の target)へ置いて保存する。
 * ドラッグ元は、アイテムが別の場所へ移った場合にそのビューをページから外し、ドロップ先から
 * 押し出されたアイテム(DropResult.item)を元のセルへ置く。
 */
public class ScreenDropListener implements DragListener {

	private final Context context;

	private final ScreenLayout screen;

	private final View fromView;

	private final DragItem dragItem;

	public ScreenDropListener(final Context context, final ScreenLayout screen, final View fromView, final DragItem dragItem) {
		this.context = context;
		this.screen = screen;
		this.fromView = fromView;
		this.dragItem = dragItem;
	}

	@Override
	public boolean canDrag() {
		return true;
	}

	@Override
	public boolean onDrag() {
		return true;
	}

	@Override
	public void onCancel() {
		// The original view is made visible again and any animation left on it is removed.
		fromView.clearAnimation();
		fromView.setVisibility(View.VISIBLE);
	}

	@Override
	public boolean onDropBySource(final DropResult result) {
		// The drag item must be a HomeItem here; any other type throws ClassCastException.
		final HomeItem from = (HomeItem) dragItem;
		// When the destination placed a different view, or none, the original view is taken off
		// its parent. A view the destination reused stays where it is.
		if (result.view != fromView && fromView.getParent() instanceof ViewGroup) {
			((ViewGroup) fromView.getParent()).removeView(fromView);
		}
		// 押し出されたアイテムはドラッグしたアイテムのあったセルへ
		if (result.item instanceof HomeItem) {
			final HomeItem pushed = (HomeItem) result.item;
			// The pushed item is given the screen, column and row held on from, then stored and
			// given a new view on that page.
			pushed.container = HomeItem.CONTAINER_SCREEN;
			pushed.screen = from.screen;
			pushed.col = from.col;
			pushed.row = from.row;
			HomeItem.put(context, pushed);
			final View view = HomeController.createItemView(screen.getLauncherActivity(), pushed);
			if (view != null) {
				HomeController.addViewToScreen(screen, pushed.screen, view);
			}
		}
		// Re-reading keeps the index in line with the stored rows after the move.
		screen.getScreenItemIndexes().refresh();
		return true;
	}

	@Override
	public boolean canDrop() {
		final HomeSettings settings = HomeSettings.getInstance(context);
		final int col = settings.targetCol;
		final int row = settings.targetRow;
		final int colSize = dragItem.getColSize();
		final int rowSize = dragItem.getRowSize();
		// Say the grid is 4 columns by 5 rows. A 2x1 item at column 3 needs 3 + 2 = 5 > 4 and is
		// refused, while at column 2 it fits. A negative target is refused as well.
		if (col < 0 || row < 0 || col + colSize > settings.colSize || row + rowSize > settings.rowSize) {
			return false;
		}
		// ドロップ先のセルがそのページに置かれている他のアイテム(表示していないものも)と重ならないこと
		final Integer id = dragItem instanceof HomeItem ? ((HomeItem) dragItem).getId() : null;
		// Overlap is checked against the in-memory index, not a fresh query, so the index must
		// already be current.
		for (HomeItem other : screen.getScreenItemIndexes().items) {
			if (other.screen != settings.targetScreen || (id != null && id.equals(other.getId()))) {
				continue;
			}
			// Two rectangles are apart when one ends at or before the other starts on either axis.
			// An item at column 1 of width 2 covers columns 1 and 2, so a 1-wide item at column 3
			// is apart, while at column 2 it overlaps.
			final boolean apart = other.col + other.colSize <= col || col + colSize <= other.col
					|| other.row + other.rowSize <= row || row + rowSize <= other.row;
			if (!apart) {
				return false;
			}
		}
		return true;
	}

	@Override
	public DropResult onDropByDestination() {
		final HomeSettings settings = HomeSettings.getInstance(context);
		final DropResult result = new DropResult();
		// If convert gives null, the result goes back unhandled.
		final HomeItem item = HomeItem.convert(dragItem);
		if (item == null) {
			return result;
		}
		item.container = HomeItem.CONTAINER_SCREEN;
		item.screen = settings.targetScreen;
		item.col = settings.targetCol;
		item.row = settings.targetRow;
		// If storing fails, nothing is placed and handled stays false.
		if (!HomeItem.put(context, item)) {
			return result;
		}
		// ホーム画面の中での移動はそのビューを、それ以外は新しいビューを置く
		View view = fromView;
		// A view dragged from a page is reused, while items from elsewhere get a newly created
		// view.
		if (fromView.getParent() instanceof ScreenPage) {
			((ViewGroup) fromView.getParent()).removeView(fromView);
			// The tag is replaced with the stored item because ScreenPage reads column, row and
			// size from the tag.
			fromView.setTag(item);
		} else {
			view = HomeController.createItemView(screen.getLauncherActivity(), item);
		}
		// createItemView may give null. The drop then still counts as handled, with a null result
		// view.
		if (view != null) {
			HomeController.addViewToScreen(screen, item.screen, view);
		}
		screen.getScreenItemIndexes().refresh();
		result.handled = true;
		// Returning the reused fromView tells onDropBySource not to remove it.
		result.view = view;
		return result;
	}

	@Override
	public boolean isShowTrash() {
		return true;
	}

	@Override
	public boolean isCloseFolders() {
		return true;
	}

	@Override
	public boolean isShowMenu() {
		return true;
	}
}
