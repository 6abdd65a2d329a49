/*
 * Abstract drop target for a grid container that decides which cell a dragged item would land in
 * and whether it lands on an existing item. onDragStart copies the container's items and the
 * dragged item out of Realm. Hover events then turn screen coordinates into a column and row, and
 * either snap onto a compatible item through placeItem or fall back to the nearest free cell.
 * gridState carries the chosen column (pageIndex), row (cellY) and snapped item between hover,
 * onDrop, save and getDestination. onHoverEnter must run before onHoverMove, because it measures
 * hitRect and resets the last-cell tracking.
 */
package unnamed;

import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import io.realm.Realm;
import io.realm.RealmList;

import java.util.ArrayList;

import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.home.ViewFinder;
import jp.co.evbelio.android.launcher.model.Item;

public abstract class ItemDropTarget extends HoverWell {
	public final ViewGroup container;
	public final Rect hitRect;
	public final PageItemAdapter dragHandler;
	/**
	 * Column and row under the pointer, recomputed on every hover move.
	 */
	public int colIndex = 0;
	public int rowIndex = 0;
	/**
	 * Cell of the current snap target; -1 means no snap, which forces the next move to
	 * re-evaluate.
	 */
	public int lastColIndex = -1;
	public int lastRowIndex = -1;
	public View targetView = null;
	public boolean autoRemove;
	public final CellOccupancyGrid gridLayout;
	public final GridCell gridState;
	/**
	 * Two-slot output of findNearestCell: [0] is the column and [1] is the row.
	 */
	public final int[] cellBuffer;
	/**
	 * Detached copies, so hover checks can read items after the Realm instance is closed.
	 */
	public final ArrayList<Item> itemBuffer;
	public Item dragItem = null;
	public ItemDropTarget(String viewGridLayout, ViewGroup container, CellOccupancyGrid gridLayout, GridCell gridState, PageItemAdapter dragHandler) {
		super(container, viewGridLayout);
		this.container = container;
		this.hitRect = new Rect();
		this.gridLayout = gridLayout;
		this.gridState = gridState;
		cellBuffer = new int[2];
		itemBuffer = new ArrayList<>();
		this.dragHandler = dragHandler;
	}

	public abstract RealmList<Item> getItemList(Realm realm);
	public abstract void placeItem(View view, Item item);
	public abstract void restoreItem(View view, Item item);

	@Override
	public final void onDragStart(PageDropTarget parent) {
		// Cleared first so a repeat load does not duplicate entries. If the load fails, the buffer
		// is left empty.
		itemBuffer.clear();
		Realm realm = null;
		try {
			realm = Realm.getDefaultInstance();
			realm.beginTransaction();
			RealmList<Item> items = getItemList(realm);
			if (items != null) {
				for (Item item : items)
					itemBuffer.add(Item.immutableItem(item));
			}
			// The dragged item is looked up by the uuid carried in the drag info.
			dragItem = Item.immutableItem(realm.where(Item.class).equalTo("uuid", parent.info.uuid).findFirst());
			realm.commitTransaction();
		} catch (Exception e) {
			// Any failure cancels the open transaction and clears dragItem and the buffer.
			if (realm != null && realm.isInTransaction())
				realm.cancelTransaction();
			itemBuffer.clear();
			dragItem = null;
		} finally {
			if (realm != null)
				realm.close();
		}
	}

	@Override
	public void onDrop(PageDropTarget dropTarget) {
		DragItemInfo info = dropTarget.info;
		GridCell state = gridState;
		// Marks the chosen column and row as occupied for the dragged item's span.
		gridLayout.occupy(state.pageIndex, state.cellY, info.spanX, info.spanY, true);
	}

	@Override
	public final boolean save(Realm realm, PageDropTarget parent) {
		DragItemInfo info = parent.info;
		if (TextUtils.isEmpty(info.uuid))
			return false;
		// Checks the chosen column against spanX - 1 and the row against widgetId - 1, the last
		// indices that the hover math can produce; only ErrorNotifyTarget subclasses show a
		// message.
		if (CellOccupancyGrid.isOutOfRange(gridState.pageIndex, gridState.spanX - 1) || CellOccupancyGrid.isOutOfRange(gridState.cellY, gridState.widgetId - 1)) {
			if (this instanceof ErrorNotifyTarget)
				NodeUtils.showMessage(context, R.string.msg_cannot_place_here);
			return false;
		}
		RealmList<Item> items = getItemList(realm);
		if (items == null)
			return false;

		Item item = (Item) info.get(Item.class);
		// ItemMoveCallback targets refuse widget items.
		if (item == null || (this instanceof ItemMoveCallback && TextUtils.equals(item.getType(), "widget")))
			return false;

		items.add(item);
		return true;
	}

	@Override
	public final GridCell getDestination() {
		return gridState;
	}

	@Override
	public final void onHoverEnter(int rawX, int rawY, PageDropTarget parent, ImageView adjustedDragImage) {
		container.getGlobalVisibleRect(hitRect);
		// With left forced to 0, localX equals rawX, while localY stays relative to the visible
		// top: with a top of 200 and a rawY of 450, localY is 250.
		hitRect.left = 0;
		lastColIndex = -1;
		lastRowIndex = -1;
		targetView = null;
		onHoverMove(rawX, rawY, parent, adjustedDragImage);
	}

	@Override
	public final void onHoverMove(int rawX, int rawY, PageDropTarget parent, ImageView adjustedDragImage) {
		DragItemInfo info = parent.info;
		int localX = rawX - hitRect.left;
		int localY = rawY - hitRect.top;
		// spanX and widgetId act as the column and row counts. For a width of 1000 and spanX 4,
		// cellW is 250, so a localX of 620 gives column 2; the int cast truncates toward zero.
		float cellW = (float)container.getMeasuredWidth() / (float)gridState.spanX;
		float cellH = (float)container.getMeasuredHeight() / (float)gridState.widgetId;
		colIndex = (int)((float)localX / cellW);
		rowIndex = (int)((float)localY / cellH);
		View view = getView();
		int id = 0;
		if (view != null) {
			// no view skipped (item cells carry no id, View.NO_ID would skip each of them)
			view = ViewFinder.findHovered(view, localX, localY, new Rect(), android.content.res.Resources.ID_NULL);
			if (view != null) {
				id = view.getId();
				if (id != 0) {
					// a hit on a part of a cell stands for the enclosing cell layout
					if (id == R.id.drop_widget || id == R.id.drop_icon || id == R.id.drop_shortcut) {
						View cellView = (View) ViewFinder.findParent(view, RelativeLayout.class);
						if (cellView != null) {
							id = cellView.getId();
							view = cellView;
						}
					}
					// For these ids the view becomes its enclosing RelativeLayout while id keeps
					// the hit view's id.
					if (id == R.id.drop_folder_grid || id == R.id.drop_action || id == R.id.drop_action_grid)
						view = (View) ViewFinder.findParent(view, RelativeLayout.class);
				}
			}
		}
		// Snap logic runs only when the cell changes; the -1 set on enter or fallback forces a
		// pass.
		if (lastColIndex != colIndex || lastRowIndex != rowIndex) {
			for (Item item : itemBuffer) {
				// Snaps only when an app or shortcut is dragged onto an app, shortcut or folder in
				// the same cell and a hovered view was found.
				if (view != null && dragItem != null && item.getColIndex() == colIndex && item.getRowIndex() == rowIndex && ("shortcut".equals(dragItem.getType()) || "app".equals(dragItem.getType())) && ("shortcut".equals(item.getType()) || "app".equals(item.getType()) || "folder".equals(item.getType()))) {
						
					Item target = (Item) gridState.getItem();
					if (target != null && !item.getUuid().equals(target.getUuid())) {
						// Another item is already snapped to this same view, so the state is kept
						// and the method returns without recording the new cell.
						if (targetView == view)
							return;
					}
					// With autoRemove set, the previous snap is undone before the new one is
					// placed.
					if (target != null && autoRemove)
						restoreItem(targetView, target);

					gridState.pageIndex = colIndex;
					gridState.cellY = rowIndex;

					if (Item.class.isInstance(item))
						gridState.target = item;

					placeItem(view, item);
					targetView = view;
					lastColIndex = colIndex;
					lastRowIndex = rowIndex;
					return;
				}
			}
			// No snap target here, so the nearest cell that fits the dragged span is chosen and
			// any snap is cleared.
			gridLayout.findNearestCell(colIndex, rowIndex, info.spanX, info.spanY, cellBuffer);
			gridState.pageIndex = cellBuffer[0];
			gridState.cellY = cellBuffer[1];
			Item target = (Item) gridState.getItem();
			if (target != null && autoRemove)
				restoreItem(targetView, target);
			gridState.target = null;
			targetView = null;
			// Reset so the next move re-checks for a snap even within the same cell.
			lastColIndex = -1;
			lastRowIndex = -1;
		}
	}

	@Override
	public final void onHoverExit(int rawX, int rawY, PageDropTarget parent, ImageView adjustedDragImage) {
		// Undoes a snap on exit only when autoRemove is set; gridState.target is left as it is.
		Item target = (Item) gridState.getItem();
		if (target != null && autoRemove)
			restoreItem(targetView, target);
	}

}
