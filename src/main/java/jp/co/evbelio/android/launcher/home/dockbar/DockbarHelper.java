/*
 * A single instance serves one drag: it holds the dragged DragItem and the view it came from. The
 * same object answers as the source (canDrag, onCancel, onDropBySource) and as the destination
 * (canDrop, onDropByDestination). Both drop paths write to HomeItem storage and then call
 * dockbar.refreshItems. The static init builds the cells beforehand.
 */
package jp.co.evbelio.android.launcher.home.dockbar;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import java.util.List;

import jp.co.evbelio.android.launcher.R;

import jp.co.evbelio.android.launcher.home.HomeController;
import jp.co.evbelio.android.launcher.home.HomeSettings;
import jp.co.evbelio.android.launcher.home.drag.DragItem;
import jp.co.evbelio.android.launcher.home.drag.DragListener;
import jp.co.evbelio.android.launcher.home.drag.DropResult;
import jp.co.evbelio.android.launcher.home.drag.ShortcutLongClickListener;
import jp.co.evbelio.android.launcher.home.screen.ScreenLayout;
import jp.co.evbelio.android.launcher.model.db.HomeItem;

/**
 * ドックバーのアイテムのドラッグ(ドラッグ元)と、ドックバーの枠へのドロップ(ドロップ先)。
 * ドロップ先は枠(HomeSettings.targetContainer)のアイテムを入れ替えて保存し、押し出した
 * アイテムを DropResult.item でドラッグ元へ渡す。中央の枠(-700)は入れ替えない。
 */
public class DockbarHelper implements DragListener {

	private final Context context;

	private final DockbarLayout dockbar;

	private final ScreenLayout screen;

	/**
	 * The view where the drag began; a cancelled drag makes it visible again.
	 */
	private final View fromView;

	private final DragItem dragItem;

	public DockbarHelper(final Context context, final DockbarLayout dockbar, final ScreenLayout screen,
			final View fromView, final DragItem dragItem) {
		this.context = context;
		this.dockbar = dockbar;
		this.screen = screen;
		this.fromView = fromView;
		this.dragItem = dragItem;
	}

	/**
	 * ドックバーの枠を作る: 枠ごとに保存されているアイテムを置き、タップは listener へ、長押しは
	 * ドラッグへ。アイテムの絵柄は DockbarLayout.refreshItems で付く。
	 */
	public static void init(final Activity activity, final DockbarLayout dockbar, final View.OnClickListener listener) {
		final List<HomeItem> items = HomeItem.queryForAll(activity.getApplicationContext());
		dockbar.removeAllViews();
		for (final int container : DockbarLayout.containers) {
			final View cell = LayoutInflater.from(activity).inflate(R.layout.layout_shortcut_screen, dockbar, false);
			for (final HomeItem item : items) {
				// If several saved items share one container, the last one wins the cell's tag; a
				// container with no item leaves the tag null.
				if (item.container == container) {
					cell.setTag(item);
				}
			}
			cell.setOnClickListener(listener);
			cell.setOnLongClickListener(ShortcutLongClickListener.getInstance());
			dockbar.addView(cell);
		}
	}

	@Override
	public boolean canDrag() {
		// An item in the middle slot cannot be dragged.
		return dragItem.getContainer() != HomeItem.CONTAINER_DOCKBAR_MAB;
	}

	@Override
	public boolean onDrag() {
		return true;
	}

	@Override
	public void onCancel() {
		fromView.clearAnimation();
		fromView.setVisibility(View.VISIBLE);
	}

	@Override
	public boolean onDropBySource(final DropResult result) {
		final int container = dragItem.getContainer();
		// Dropping back onto the view the drag came from changes nothing.
		if (result.view == fromView) {
			return true;
		}
		// 空いた枠には押し出されたアイテムか空のビューを置く
		View view = null;
		// The displaced item moves into the slot just left. For example, dragging A from slot 1
		// onto slot 3, which holds B, saves B under slot 1 and shows it there. With no displaced
		// item, or no view for it, an empty View fills the slot instead.
		if (result.item instanceof HomeItem) {
			final HomeItem pushed = (HomeItem) result.item;
			pushed.container = container;
			HomeItem.put(context, pushed);
			view = HomeController.createItemView(screen.getLauncherActivity(), pushed);
		}
		if (view == null) {
			view = new View(context);
		}
		dockbar.replaceItem(view, container);
		dockbar.refreshItems();
		return true;
	}

	@Override
	public boolean canDrop() {
		final int container = HomeSettings.getInstance(context).targetContainer;
		// A drop is refused onto the middle slot, onto the slot the drag came from, and for any
		// item larger than one cell.
		return container != HomeItem.CONTAINER_DOCKBAR_MAB && container != dragItem.getContainer()
				&& dragItem.getColSize() == 1 && dragItem.getRowSize() == 1;
	}

	@Override
	public DropResult onDropByDestination() {
		final DropResult result = new DropResult();
		final int container = HomeSettings.getInstance(context).targetContainer;
		final HomeItem item = HomeItem.convert(dragItem);
		if (item == null) {
			return result;
		}
		item.container = container;
		// Dock items have no page or grid cell, so screen is 0 and col and row are -1.
		item.screen = 0;
		item.col = -1;
		item.row = -1;
		// If conversion, saving or view creation fails, the result is returned as first created,
		// without the handled flag being set.
		if (!HomeItem.put(context, item)) {
			return result;
		}
		final View view = HomeController.createItemView(screen.getLauncherActivity(), item);
		if (view == null) {
			return result;
		}
		// replaceItem hands back the item it pushed out, which the source then places in its own
		// slot.
		result.item = dockbar.replaceItem(view, container);
		dockbar.refreshItems();
		screen.getScreenItemIndexes().refresh();
		result.handled = true;
		result.view = view;
		return result;
	}

	/**
	 * The trash, folder closing and menu are requested for every dock drag, with no condition.
	 */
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
