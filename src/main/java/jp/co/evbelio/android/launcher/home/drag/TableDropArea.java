/*
 * Handles drops onto a fixed grid of cells, such as a home page or the dock. onBegin snapshots the
 * area's items and the dragged item from Realm, then onOver and onMove turn each cursor position
 * into a column and row. When that cell holds an item the dragged shortcut or app may merge with,
 * that item is stored as the model of mInfo and highlighted. Otherwise the table picks a free spot
 * and the model is cleared. On drop, addRelation appends the dragged item to the list from
 * loadItems, and onComplete marks the target cells as used in mTable.
 */
package jp.co.evbelio.android.launcher.home.drag;

import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import io.realm.Realm;
import io.realm.RealmList;

import java.util.ArrayList;
import java.util.List;

import jp.co.evbelio.android.launcher.LifeCycle;
import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.home.dock.DockDropArea;
import jp.co.evbelio.android.launcher.home.item.ItemTable;
import jp.co.evbelio.android.launcher.home.item.OnLoopingPagedItemLongClickListener;
import jp.co.evbelio.android.launcher.model.Item;
import jp.co.evbelio.android.plushome.lib.v3.util.Log;
import jp.co.evbelio.android.plushome.lib.v3.util.Toaster;

public abstract class TableDropArea extends DropArea {
    public static final String TAG = TableDropArea.class.getName();

    private ViewGroup mGroup;

    private ItemTable mTable;

    private final DropArea.Info mInfo;

    private int mColIndex;

    private int mRowIndex;

    private final Rect mRect;

    private final int[] mSpace;

    /**
     * Immutable copies of the area's items taken in onBegin, so onMove can test occupancy on every
     * move without opening Realm.
     */
    private final List<Item> mItems;

    /**
     * Immutable copy of the dragged item, looked up by the target's uuid; onMove allows merging
     * only while it is non-null.
     */
    private Item mItem;

    /**
     * Cell of the current merge target, with -1 meaning none; since it is set only when a merge
     * target is chosen, onMove skips all work while the cursor stays in that cell.
     */
    private int mOldColIndex;

    private int mOldRowIndex;

    /**
     * View currently highlighted as the merge target; onMove compares it with the newly found view
     * to tell whether the hover changed.
     */
    private View mFindHoveredView;

    /**
     * Set by showCenterOfAnimated and cleared by hideCenterOfAnimated, so a hide is only issued
     * while a highlight is shown.
     */
    private boolean mShowCenterOfAnimated;

    private final OnLoopingPagedItemLongClickListener mLongClickListener;

    public TableDropArea(
            String name,
            ViewGroup group,
            LifeCycle lifeCycle,
            ItemTable table,
            DropArea.Info info,
            OnLoopingPagedItemLongClickListener longClickListener
    ) {
        super(name, group, lifeCycle);

        Log.d(TAG);

        mGroup = group;
        mRect = new Rect();
        mColIndex = 0;
        mRowIndex = 0;

        mOldColIndex = -1;
        mOldRowIndex = -1;

        mFindHoveredView = null;

        mTable = table;

        mInfo = info;

        mSpace = new int[2];

        mItems = new ArrayList<>();
        mItem = null;

        mLongClickListener = longClickListener;
    }

    @Override
    public void onBegin(final DragTarget target) {
        Log.d(TAG);

        super.onBegin(target);

        mItems.clear();

        Realm realm = null;

        try {
            // The transaction wraps the reads; on any exception it is cancelled if still open, and
            // the instance is closed on every path.
            realm = Realm.getDefaultInstance();
            realm.beginTransaction();

            RealmList<Item> items = loadItems(realm);
            if (items != null) {
                for (final Item item : items) {
                    mItems.add(Item.immutableItem(item));
                }
            }

            mItem = realm.where(Item.class)
                    .equalTo("uuid", target.getInfo().uuid).findFirst();
            mItem = Item.immutableItem(mItem);

            realm.commitTransaction();
        } catch (Exception e) {
            Log.e(TAG, e);
            if (realm != null) {
                if (realm.isInTransaction()) {
                    realm.cancelTransaction();
                }
            }
        } finally {
            if (realm != null) {
                realm.close();
            }
        }
    }

    /**
     * {@inheritDoc}
     *
     * @param x      {@inheritDoc}
     * @param y      {@inheritDoc}
     * @param target {@inheritDoc}
     * @param image  {@inheritDoc}
     */
    @Override
    public void onOver(final int x, final int y,
                       final DragTarget target, final ImageView image
    ) {
        Log.d(TAG);

        super.onOver(x, y, target, image);

        // ホーム画面座標を求める
        mGroup.getGlobalVisibleRect(mRect);
        // Only the top offset is removed from y later; x is used as given, measured from zero.
        mRect.left = 0;

        // ホストプライベートな変数を初期化
        mOldColIndex = -1;
        mOldRowIndex = -1;
        mFindHoveredView = null;

        onMove(x, y, target, image);
    }

    @Override
    public void onMove(final int x, final int y, final DragTarget target, final ImageView image) {
        super.onMove(x, y, target, image);

        DragTarget.Info dragTargetInfo = target.getInfo();

        // ドラッグ中のセルがどのセルにいるかを求めます。
        int cursorX = x - mRect.left;
        int cursorY = y - mRect.top;

        // Cell size is the group size split evenly, e.g. width 1000 with colSize 4 gives 250, so
        // cursorX 620 falls in column 2.
        float cellWidth = (float) mGroup.getMeasuredWidth() / mInfo.colSize;
        float cellHeight = (float) mGroup.getMeasuredHeight() / mInfo.rowSize;

        mColIndex = (int) (cursorX / cellWidth);
        mRowIndex = (int) (cursorY / cellHeight);

        View foundView = findHovered(cursorX, cursorY);

        do {
            // The do/while(false) lets each early exit break to the end; this first one skips
            // repeat work inside the cell already matched.
            if (mOldColIndex == mColIndex && mOldRowIndex == mRowIndex) {
                break; // 既に計算済み
            }

            // アイテムと重なっていた場合
            boolean isReleased = true;
            for (final Item item : mItems) {
                // With no hovered view or no dragged item there is no merge, so the loop ends and
                // the free-space search below runs.
                if (foundView == null || mItem == null) {
                    break;
                }

                if (item.getColIndex() != mColIndex || item.getRowIndex() != mRowIndex) {
                    continue;
                }

                // Merging needs a dragged shortcut or app over a shortcut, app or folder; other
                // pairs are treated as an empty cell.
                boolean isSpecialItem = ("shortcut".equals(mItem.getType()) || "app".equals(mItem.getType())) &&
                        ("shortcut".equals(item.getType()) || "app".equals(item.getType()) || "folder".equals(item.getType()));

                if (!isSpecialItem) {
                    continue;
                }

                Item otherItem = mInfo.getModel(Item.class);
                // A different item is already the target and the hovered view is unchanged, so the
                // current target is kept as is.
                if (otherItem != null && !item.getUuid().equals(otherItem.getUuid())) {
                    if (mFindHoveredView == foundView) {
                        isReleased = false;
                        break;
                    }
                }

                // Remove the old highlight before the new target replaces the model.
                if (otherItem != null && mShowCenterOfAnimated) {
                    hideCenterOfAnimated(mFindHoveredView, otherItem);
                }

                mInfo.colIndex = mColIndex;
                mInfo.rowIndex = mRowIndex;
                mInfo.setModel(item, Item.class);

                showCenterOfAnimated(foundView, item);

                mFindHoveredView = foundView;
                mOldColIndex = mColIndex;
                mOldRowIndex = mRowIndex;
                isReleased = false;
                break;
            }

            if (!isReleased) {
                break;
            }

            // 置く場所を探す
            mTable.findSpaceToPut(
                    mColIndex, mRowIndex,
                    dragTargetInfo.colSize, dragTargetInfo.rowSize,
                    mSpace
            );
            mInfo.colIndex = mSpace[0];
            mInfo.rowIndex = mSpace[1];

            Item otherItem = mInfo.getModel(Item.class);
            if (otherItem != null) {
                if (mShowCenterOfAnimated) {
                    hideCenterOfAnimated(mFindHoveredView, otherItem);
                }
            }

            // No merge target here: drop the model and hover state so entering an occupied cell
            // later starts fresh.
            mInfo.clearModel();
            mFindHoveredView = null;
            mOldColIndex = -1;
            mOldRowIndex = -1;
        } while (false);
    }

    @Override
    public void onOut(final int x, final int y,
                      final DragTarget target, final ImageView image
    ) {
        Log.d(TAG);

        super.onOut(x, y, target, image);

        // Leaving the area removes any highlight still shown for the merge target.
        Item item = mInfo.getModel(Item.class);
        if (item != null && mShowCenterOfAnimated) {
            hideCenterOfAnimated(mFindHoveredView, item);
        }
    }

    @Override
    public DropArea.Info getInfo() {
        return mInfo;
    }

    /**
     * {@inheritDoc}
     *
     * @param target {@inheritDoc}
     */
    @Override
    public void onComplete(final DragTarget target) {
        Log.d(TAG);

        super.onComplete(target);

        DragTarget.Info dragTargetInfo = target.getInfo();

        DropArea.Info dropAreaInfo = getInfo();

        // Marks the cells from the drop position across the dragged item's span as occupied.
        mTable.set(
                dropAreaInfo.colIndex, dropAreaInfo.rowIndex,
                dragTargetInfo.colSize, dragTargetInfo.rowSize,
                true
        );
    }

    @Override
    public boolean addRelation(final Realm realm, final DragTarget target) {
        Log.d(TAG);

        do {
            DragTarget.Info dragTargetInfo = target.getInfo();

            if (TextUtils.isEmpty(dragTargetInfo.uuid)) {
                break;
            }

            DropArea.Info dropAreaInfo = getInfo();

            // Refuses the drop when ItemTable.exclude flags the column against 0..colSize-1 or the
            // row against 0..rowSize-1.
            if (ItemTable.exclude(
                    dropAreaInfo.colIndex,
                    0,
                    dropAreaInfo.colSize - 1
            )
                    || ItemTable.exclude(
                    dropAreaInfo.rowIndex,
                    0,
                    dropAreaInfo.rowSize - 1
            )) {

                if (isShowNoEmptySpaceWarning()) {
                    Toaster.show(this.getApplicationContext(), R.string.no_empty_space_at_home_screen);
                }

                break;
            }

            RealmList<Item> items = this.loadItems(realm);
            if (items == null) {
                break;
            }

            Item item = dragTargetInfo.getModel(Item.class);
            if (item == null) {
                break;
            }

            // The dock refuses widgets; every other area accepts any type.
            if (this instanceof DockDropArea) {
                if (TextUtils.equals(item.getType(), "widget")) {
                    break;
                }
            }

            // Appends to whatever list loadItems returned; with the base loadItems that is a new
            // standalone list.
            items.add(item);

            return true;
        } while (false);

        return false;
    }

    /**
     * Hook for subclasses; the base returns false, so no toast appears for an out-of-range drop.
     */
    protected boolean isShowNoEmptySpaceWarning() {
        return false;
    }

    /**
     * Base returns a new empty list each call; areas that store items override this to return
     * their stored list.
     */
    public RealmList<Item> loadItems(final Realm realm) {
        Log.d(TAG);

        return new RealmList<>();
    }

    public OnLoopingPagedItemLongClickListener getLongClickListener() {
        return mLongClickListener;
    }

    protected View getFindHoveredView() {
        return mFindHoveredView;
    }

    /**
     * The base only records the flag; the view and item are unused here.
     */
    public void showCenterOfAnimated(final View foundView, final Item item) {
        mShowCenterOfAnimated = true;
    }

    public void hideCenterOfAnimated(final View foundView, final Item item) {
        mShowCenterOfAnimated = false;
    }
}
