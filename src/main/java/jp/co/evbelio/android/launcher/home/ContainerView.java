/*
 * Runs drag and drop for launcher items inside a RelativeLayout. It watches touch events without
 * consuming them and moves a snapshot ImageView (R.id.moving_image) to follow the pointer that
 * started the drag. For each drag it resolves the registered DropWell the item came from and the
 * HoverWell under the item's first-cell centre. On release it either asks for confirmation over a
 * DeleteWell or commits the move in one Realm transaction, then animates the snapshot onto the
 * resulting view. Left and right edge strips post delayed page scrolls on a registered
 * AbstractPagedView. startDrag fills the shared drag fields that every later step reads, and
 * finishDrag or commitDrop resets them.
 */
package jp.co.evbelio.android.launcher.home;

import android.animation.ObjectAnimator;
import androidx.appcompat.app.AlertDialog;
import android.animation.PropertyValuesHolder;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import io.realm.Realm;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.co.evbelio.android.launcher.model.Item;
import jp.co.evbelio.android.launcher.model.Page;

import unnamed.ActivityUtils;
import unnamed.LauncherUtils;
import androidx.appcompat.app.AlertDialog;
import unnamed.BaseActivity;
import jp.co.evbelio.android.launcher.Clearable;
import unnamed.ContainerDialogClickListener;
import unnamed.ConfirmDismissListener;
import unnamed.ContainerRunnable;
import unnamed.ContextUtils;
import unnamed.DeleteWell;
import unnamed.DragItemInfo;
import unnamed.ItemMergeTask;
import unnamed.DragListener;
import unnamed.DragElement;
import unnamed.PageDropTarget;
import unnamed.DragStartLayoutListener;
import unnamed.ViewBitmapUtils;
import unnamed.DropAnimatorListener;
import unnamed.DropLayoutListener;
import unnamed.DropWell;
import unnamed.EdgeIndicatorListener;
import unnamed.EdgeScrollRunnable;
import unnamed.EdgeTouchListener;
import unnamed.HoverWell;
import unnamed.PrefUtils;
import unnamed.QuintInterpolator;
import unnamed.AnimUtils;
import jp.co.evbelio.android.launcher.R;

/**
 * ドラッグアンドドロップの機能をもつコンテナビュー<br>
 */
public class ContainerView extends RelativeLayout implements Clearable {

    public static final int DIRECTION_NONE = 0;

    /**
     * Edge-strip directions produced by updateTargetWell: -1 for the left strip, 1 for the right
     * one.
     */
    private static final int SIDE_LEFT = -1;
    private static final int SIDE_RIGHT = 1;

    /**
     * Confirmation dialog built by showConfirmDialog; it is dismissed before a new one is shown
     * and dropped in clear.
     */
    public AlertDialog mAlertDialog = null;

    // デバイス領域との座標変換を行うため画面領域を保持
    public final Rect mBaseRect = new Rect();

    // ドラッグ中のアイコンの移動量に関するデータ
    public boolean mIsDragging = false;
    /**
     * Found by id in startDrag. Its translation is kept equal to the top-left of
     * mDraggableRectFOnContainerView during the drag.
     */
    public ImageView mMovingImageView = null;

    // ドラッグ中のアイコン座標データ
    public final RectF mDraggableRectFOnContainerView = new RectF();
    // 当たり判定を取るための座標
    public final Point mTouchedPoint = new Point();
    /**
     * Half of one cell of the dragged item in pixels, per axis, set in startDrag.
     */
    public final Point mTargetCellDimension = new Point();
    /**
     * Child R.id.release_disposal, resized in startDrag to the dragged item's rect.
     */
    public View mReleaseDisposalView = null;

    // ドラッグ中のアイコンのアニメーションに関するデータ
    public ObjectAnimator mScalingAnimation = null;
    /**
     * Animator that flies the snapshot to its destination; built in startDropAnimation and
     * cancelled before any new scale or drop animation.
     */
    public ObjectAnimator mReleaseDisposalAnimation = null;

    // ドラッグ中のアイテムの核となるデータ
    public PageDropTarget mDraggableItem = null;
    /**
     * Span, type, uuid and optional drop animation values of the dragged item; always set and
     * cleared together with mDraggableItem.
     */
    public DragItemInfo mDraggableItemInfo = null;

    /**
     * Well the drag started from; if none is found, startDrag ends the drag at once.
     */
    public DropWell mSourceDropWell = null;
    /**
     * Hover well currently under mTouchedPoint, kept up to date by updateTargetCell; commitDrop
     * saves into it.
     */
    public HoverWell mHoverWell = null;

    // ターゲット保持用の変数
    public final HashMap<String, DropWell> mDropWells = new HashMap<>();
    /**
     * Hover targets keyed by tag; only the values are searched when hit testing.
     */
    public final HashMap<String, HoverWell> mHoverWells = new HashMap<>();
    /**
     * Scratch rect handed to the hit test in findParticipantAt.
     */
    public final Rect mTargetCellRect = new Rect();

    // イベント通知先
    public final HashMap<String, DragListener> mListeners = new HashMap<>();

    /**
     * Paged views held weakly, in registration order; updateTargetWell scans them newest first.
     */
    public final ArrayList<WeakReference<AbstractPagedView>> mPagedViews = new ArrayList<>();
    /**
     * Reference to the paged view whose edge scroll was last posted, so its edge highlight can be
     * cleared.
     */
    public WeakReference<AbstractPagedView> mFocusedPagedView = null;
    /**
     * Scratch rect reused by updateTargetWell for each paged view's bounds.
     */
    public final Rect mTemporaryRect = new Rect();

    /**
     * Width in pixels of each edge strip that triggers page scrolling.
     */
    public final int mContainerViewEdgeWidth;
    /**
     * Left edge strip, rebuilt on every startDrag from mBaseRect and the edge width.
     */
    public final Rect mEdgeRegionRect = new Rect();
    /**
     * Right edge strip: the last mContainerViewEdgeWidth pixels of mBaseRect, e.g. 1032 to 1080
     * for a right edge of 1080 and a width of 48.
     */
    public final Rect mNextEdgeRegionRect = new Rect();
    /**
     * Becomes true once an edge scroll has been posted, so staying in a strip posts nothing more.
     * It is reset only by releaseFocusedPagedView.
     */
    public boolean mIsCompletelyEdgeStopped = false;
    /**
     * Horizontal direction that startDropAnimation uses to shift a returning destination by one
     * container width; startDrag resets it to 0.
     */
    public int mXDirection = 0;
    /**
     * Id of the pointer recorded on ACTION_DOWN; moves from any other pointer are ignored, and UP
     * or CANCEL resets it.
     */
    public int mDraggablePointerId = MotionEvent.INVALID_POINTER_ID;
    /**
     * Last position of the tracked pointer in this view's event coordinates; move deltas and the
     * edge-strip test are taken from it.
     */
    public final PointF mLastMotionPoint = new PointF();

    /**
     * Scale bounds for the lifted snapshot, chosen by computeScale.
     */
    public final float TARGET_SCALE_MAX;
    public final float TARGET_SCALE_MIN;
    /**
     * Thresholds that computeScale compares with a view's width plus height.
     */
    public final int TARGET_CELL_DIMENSION_MAX;
    public final int TARGET_CELL_DIMENSION_MIN;
    /**
     * Hover well the drag last left; scheduleFinishDrag waits for the delay its finishHover
     * returns before finishing the drag.
     */
    public HoverWell mDeferredForRemove;

    public ContainerView(final Context context, final AttributeSet attrs) {
        super(context, attrs);

        final Resources resources = context.getResources();
        // Resources are read once here into final fields; a drag never reloads them.
        mContainerViewEdgeWidth = resources.getDimensionPixelSize(R.dimen.container_edge_width);

        mIsCompletelyEdgeStopped = false;
        mXDirection = 0;
        mDraggablePointerId = MotionEvent.INVALID_POINTER_ID;

        // The scale bounds are string resources parsed as floats, so a non-numeric string makes
        // Float.parseFloat throw during construction.
        TARGET_SCALE_MAX = Float.parseFloat(context.getString(R.string.drag_scale_max));
        TARGET_SCALE_MIN = Float.parseFloat(context.getString(R.string.drag_scale_min));
        TARGET_CELL_DIMENSION_MAX = resources.getDimensionPixelSize(R.dimen.drag_target_cell_dimension_max);
        TARGET_CELL_DIMENSION_MIN = resources.getDimensionPixelSize(R.dimen.drag_target_cell_dimension_min);

        mDeferredForRemove = null;
    }

    @Override
    public final boolean onInterceptTouchEvent(final MotionEvent ev) {
        // Coordinates come from the pointer at the action index, in this view's own coordinate
        // space.
        final int action = ev.getActionMasked();
        final int activePointerIndex = ev.getActionIndex();
        final int activePointerId = ev.getPointerId(activePointerIndex);

        final float x = ev.getX(activePointerIndex);
        final float y = ev.getY(activePointerIndex);

        final PointF lastMotionPoint = mLastMotionPoint;
        switch (action) {
            case MotionEvent.ACTION_MOVE: {
                if (mDraggablePointerId != activePointerId) {
                    // ドラッグを開始したポインター以外は処理しない
                    break;
                } else {
                    // The snapshot moves only while a drag is active, but the last point below is
                    // still updated. As a result, the first move after startDrag yields only the
                    // distance since the previous event.
                    if (mIsDragging && mMovingImageView != null) {
                        // Moves are applied as deltas, e.g. from (100,200) to (130,190) the rect
                        // shifts by (30,-10).
                        final float deltaX = x - lastMotionPoint.x;
                        final float deltaY = y - lastMotionPoint.y;

                        final RectF rect = mDraggableRectFOnContainerView;
                        rect.offset(deltaX, deltaY);

                        mMovingImageView.setTranslationX(rect.left);
                        mMovingImageView.setTranslationY(rect.top);

                        // The touched point must be refreshed before updateTargetCell, which hit
                        // tests with it. updateTargetWell reads mLastMotionPoint, which at this
                        // point still holds the previous event's position.
                        updateTouchedPointOnContainerView();

                        updateTargetCell();
                        updateTargetWell();

                        final HashMap<String, DragListener> listeners = mListeners;
                        for (final Map.Entry<String, DragListener> listener : listeners.entrySet()) {
                            // Listeners get the raw pointer position, not the touched point.
                            listener.getValue().onDragMove(x, y);
                        }
                    }

                    lastMotionPoint.x = x;
                    lastMotionPoint.y = y;
                }

                break;
            }

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP: {
                // UP and CANCEL are also handled in dispatchTouchEvent; onDragEnd returns early
                // once mIsDragging is false, so the second call does nothing.
                mDraggablePointerId = MotionEvent.INVALID_POINTER_ID;
                onDragEnd();
                break;
            }

            case MotionEvent.ACTION_DOWN: {
                // Every gesture starts by choosing the pointer that may drive a drag started
                // later, for example from a long click.
                mDraggablePointerId = activePointerId;

                lastMotionPoint.x = x;
                lastMotionPoint.y = y;

                break;
            }

            default:
                break;
        }

        // Never intercepts, so children keep receiving the whole gesture while this view only
        // observes it.
        return false;
    }

    @Override
    public final boolean dispatchTouchEvent(final MotionEvent ev) {
        // Children handle the event first. onInterceptTouchEvent is not consulted for every event,
        // for example when no child took the ACTION_DOWN, so the end of a drag is also caught
        // here.
        final boolean value = super.dispatchTouchEvent(ev);

        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                mDraggablePointerId = MotionEvent.INVALID_POINTER_ID;
                onDragEnd();
                break;
            }

            default:
                break;
        }

        return value;
    }

    @Override
    public final void clear() {
        // Drops every drag reference and registration so nothing outlives the screen that owns
        // this view.
        mSourceDropWell = null;
        mHoverWell = null;
        mDraggableItem = null;
        mDraggableItemInfo = null;
        mDeferredForRemove = null;

        mDropWells.clear();
        mHoverWells.clear();
        mListeners.clear();
        mPagedViews.clear();
        if (mFocusedPagedView != null) {
            // This clears the weak reference's referent; the field itself stays non-null until
            // releaseFocusedPagedView runs.
            mFocusedPagedView.clear();
        }

        // アニメーション終了
        LauncherUtils.cancelAnimator(mScalingAnimation);
        LauncherUtils.cancelAnimator(mReleaseDisposalAnimation);

        // The dialog is dismissed before the field is nulled; otherwise a showing dialog could no
        // longer be reached.
        dismissDialog();

        mAlertDialog = null;
        mMovingImageView = null;
        mReleaseDisposalView = null;
    }

    /**
     * The older drag sources (OnFolderItemLongClickListener, ...) start their target's drag here; the target goes
     * with the drag in its info, for the areas it meets (GridDropTarget, RegionDropTarget).
     */
    public final void beginDrag(final jp.co.evbelio.android.launcher.home.drag.DragTarget target) {
        // Copies the target's type, uuid, grid position and size into a new DragItemInfo. It then
        // stores the target itself under DragTarget.class so wells can read it back, and wraps
        // key, view and info in an ItemMergeTask, the PageDropTarget that startDrag expects.
        final jp.co.evbelio.android.launcher.home.drag.DragTarget.Info info = target.getInfo();
        final DragItemInfo dragInfo = new DragItemInfo(info.tClass, info.uuid, info.colIndex, info.rowIndex, info.colSize, info.rowSize);
        dragInfo.put(jp.co.evbelio.android.launcher.home.drag.DragTarget.class, target);
        startDrag(new ItemMergeTask(target.getKey(), target.getView(), dragInfo, 0));
    }

    /**
     * ドラッグ開始時の処理.<br>
     *
     * @param view ドラッグ対象オブジェクト
     */
    public final void startDrag(final PageDropTarget view) {
        // A second start while dragging is ignored, so the running drag keeps its state.
        if (mIsDragging) {
            // ドラッグ中は処理しない
            return;
        }

        // Without the moving image child no drag can be shown, so the start is dropped silently
        // before any state changes.
        mMovingImageView = (ImageView) findViewById(R.id.moving_image);
        if (mMovingImageView == null) {
            return;
        }

        final View floatingView = view.getView();
        final DragItemInfo info = view.info;
        if (floatingView == null) {
            return;
        }
        // 移動アイコンは指定のViewの画像を使う
        mMovingImageView.setImageDrawable(ViewBitmapUtils.createViewSnapshot(floatingView));
        // Removes any colour filter so the snapshot shows without a tint.
        mMovingImageView.clearColorFilter();

        // 現在のタッチされた位置をセット
        final Rect rect = view.getVisibleRect();

        // スクリーン全体からコンテナビューの座標へ変換
        final Rect baseRect = mBaseRect;
        // mBaseRect becomes this view's visible rect on screen; every later coordinate conversion
        // subtracts or adds its top-left.
        getGlobalVisibleRect(baseRect);

        final int paddingLeft = getPaddingLeft();
        final int paddingTop = getPaddingTop();
        // Padding is folded into the origin, e.g. global (0,100)-(1080,1900) with top padding 24
        // becomes (0,124)-(1080,1924), and an item at screen y 400 ends up at local y 276.
        baseRect.offset(paddingLeft, paddingTop);

        rect.offset(-baseRect.left, -baseRect.top);

        final RectF draggableRectFOnContainerView = mDraggableRectFOnContainerView;
        draggableRectFOnContainerView.set(rect);

        if (mMovingImageView != null) {
            mMovingImageView.setTranslationX(draggableRectFOnContainerView.left);
            mMovingImageView.setTranslationY(draggableRectFOnContainerView.top);
        }

        // 1セルの1/2の大きさとして使うので2倍で割っておく
        final int newCellWidth = rect.width() / (info.spanX * 2);
        final int newCellHeight = rect.height() / (info.spanY * 2);
        mTargetCellDimension.set(newCellWidth, newCellHeight);

        mReleaseDisposalView = findViewById(R.id.release_disposal);
        // Only the size is changed here; the view stays where the layout puts it.
        if (mReleaseDisposalView != null) {
            // ドラッグ後のアニメーションで必要になるのでサイズだけ変えておく
            final ViewGroup.LayoutParams lp = mReleaseDisposalView.getLayoutParams();
            lp.width = (int) draggableRectFOnContainerView.width();
            lp.height = (int) draggableRectFOnContainerView.height();
            mReleaseDisposalView.setLayoutParams(lp);
        }

        // The left strip keeps mBaseRect's left and vertical extent, with its right side set to
        // the edge width.
        this.mEdgeRegionRect.left = baseRect.left;
        this.mEdgeRegionRect.top = baseRect.top;
        this.mEdgeRegionRect.right = mContainerViewEdgeWidth;
        this.mEdgeRegionRect.bottom = baseRect.bottom;

        this.mNextEdgeRegionRect.left = baseRect.right - mContainerViewEdgeWidth;
        this.mNextEdgeRegionRect.top = baseRect.top;
        this.mNextEdgeRegionRect.right = baseRect.right;
        this.mNextEdgeRegionRect.bottom = baseRect.bottom;

        mDraggableItem = view;
        mDraggableItemInfo = info;

        // The application context is used here only to read resources.
        final Context context = getContext().getApplicationContext();

        // アニメーション終了
        LauncherUtils.cancelAnimator(mScalingAnimation);
        LauncherUtils.cancelAnimator(mReleaseDisposalAnimation);

        final PageDropTarget currentTarget = mDraggableItem;
        final View draggableView = currentTarget == null ? null : currentTarget.getView();
        // ドラッグ開始したアイテムの大きさを基準に拡大率を決定する
        final float scale = computeScale(draggableView);

        final float transitionAlpha = AnimUtils.getFloat(context, R.string.drag_alpha);

        final ImageView movingImageView = mMovingImageView;

        // 移動オブジェクトのアニメーションセット
        mScalingAnimation = ObjectAnimator.ofPropertyValuesHolder(
                movingImageView,
                // 元の大きさ --> 拡大後
                PropertyValuesHolder.ofFloat(View.SCALE_X, 1.0f, scale),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, 1.0f, scale),
                // アルファ値は少し薄めに表示
                PropertyValuesHolder.ofFloat(View.ALPHA, 1.0f, transitionAlpha)
        );
        mScalingAnimation.setInterpolator(new QuintInterpolator(1));
        final Resources res = context.getResources();
        mScalingAnimation.setDuration(res.getInteger(R.integer.drag_scale_duration));

        if (mMovingImageView != null) {
            final ViewTreeObserver viewTreeObserver = mMovingImageView.getViewTreeObserver();
            // The DragStartLayoutListener is given the view's tree observer together with this
            // container.
            viewTreeObserver.addOnGlobalLayoutListener(new DragStartLayoutListener(0, this, viewTreeObserver));
        }

        mScalingAnimation.start();
        // The snapshot becomes visible only after the lift animation has started, so it appears
        // already animating.
        mMovingImageView.setVisibility(View.VISIBLE);

        final View targetView = mDraggableItem.getView();
        // If the item no longer has a view, the snapshot is animated back onto floatingView and
        // mIsDragging stays false, so no drag runs.
        if (targetView == null) {
            animateDrop(floatingView, false, true, null);
            return;
        }

        // The original view is hidden so only the floating snapshot is visible during the drag.
        targetView.setVisibility(View.INVISIBLE);
        final PageDropTarget item = mDraggableItem;
        item.onDragStart(item);

        // Set only after the item has been told the drag started; onDragEnd does nothing until
        // this is true.
        mIsDragging = true;

        // ドラッグ中のアイコンのポジションを取得
        updateTouchedPointOnContainerView();

        final HashMap<String, DropWell> dropWells = mDropWells;
        // タッチ位置に重なるドロップ元を取得する
        mSourceDropWell = (DropWell) findParticipantAt(
                dropWells.values(),
                this,
                mTouchedPoint.x, mTouchedPoint.y,
                mTargetCellRect,
                DropWell.class
        );
        if (mSourceDropWell == null) {
            // Fallback: walk up from the item's view to, but not past, a ContainerView, taking the
            // first ancestor registered as a DropWell.
            for (ViewParent parent = targetView.getParent(); parent instanceof View; parent = parent.getParent()) {
                final View view1 = (View) parent;
                if (parent instanceof ContainerView) {
                    break;
                }
                final DropWell v = (DropWell) findParticipant(dropWells.values(), view1);
                mSourceDropWell = v;
                if (v != null) {
                    break;
                }
            }
        }

        // With no source well the drag is unwound at once: mIsDragging is already true, so
        // onDragEnd runs and goes straight to scheduleFinishDrag because the source is null.
        if (mSourceDropWell == null) {
            onDragEnd();
            return;
        }

        mSourceDropWell.onDragStart(mDraggableItem);

        final HashMap<String, DragListener> listeners = mListeners;
        for (final Map.Entry<String, DragListener> entry : listeners.entrySet()) {
            entry.getValue().onDragStarted(mDraggableItem);
        }

        // Resolves the initial hover well, so a release without any move still has a drop target.
        updateTargetCell();

        // スクロール方向の初期化
        mXDirection = 0;

        // 移動中のIDを記録
        if (getContext() instanceof MainActivity) {
            ((MainActivity) getContext()).draggedItemUuid = view.uuid;
        }
    }

    /**
     * ドラッグ中の処理終了を通知.<br>
     */
    public final void finishDrag() {
        // First sends cancel callbacks to the item and to every well, then flies the snapshot back
        // onto the item's view. begin is passed as true, so the destination may be shifted by
        // mXDirection.
        cancelDragOnWells();

        final PageDropTarget dragAdapter = mDraggableItem;
        if (dragAdapter != null) {
            // ドラッグ中アイコンを表示
            final View iconView = dragAdapter.getView();
            if (iconView != null) {
                animateDrop(iconView, false, true, null);
            }

            // リスナーに通知
            final HashMap<String, DragListener> listeners = mListeners;
            for (final Map.Entry<String, DragListener> listener : listeners.entrySet()) {
                listener.getValue().onDragFinished(mDraggableItem);
            }
        }

        // mIsDragging is not touched here; onDragEnd has already cleared it on every path that
        // reaches this method.
        mSourceDropWell = null;
        mHoverWell = null;

        mDraggableItem = null;
        mDraggableItemInfo = null;

        mDeferredForRemove = null;
    }

    /**
     * ドラッグ終了処理をスケジューリングするメソッド<br>
     */
    public final void scheduleFinishDrag() {
        // The delay comes from the hover well the drag last left. For example, a finishHover that
        // returns 300 makes the finish run 300 ms later through a ContainerRunnable posted on this
        // view, while 0 finishes at once.
        long delay = 0;

        final HoverWell deferredForRemove = mDeferredForRemove;
        if (deferredForRemove != null) {
            delay = deferredForRemove.finishHover();
            // Cleared before the branch so the same well is not finished twice.
            mDeferredForRemove = null;
        }

        if (delay == 0) {
            finishDrag();
        } else {
            final ContainerRunnable task = new ContainerRunnable(this, 1);
            postDelayed(task, delay);
        }
    }

    public final void notifyOthersDropped(final BaseActivity context, final DragElement newDropWell,
                                          final HashMap<String, ? extends DragElement> filterWells) {
        // Only meaningful during a drag; with no dragged item nothing is notified.
        final PageDropTarget item = mDraggableItem;
        if (item == null) {
            return;
        }

        final Collection<? extends DragElement> wells = filterWells.values();
        for (final DragElement dropWell : wells) {
            // Skips the well that took part in the drop. TextUtils.equals treats two null uuids as
            // equal, so wells without a uuid are also skipped when newDropWell has none.
            if (TextUtils.equals(newDropWell.uuid, dropWell.uuid)) {
                continue;
            }
            dropWell.onOtherDrop(context, item);
        }
    }

    public final void showConfirmDialog(final String tag) {
        final Context baseContext = getContext();
        // A context that is not a BaseActivity is passed on as null to both utility checks.
        final BaseActivity context = baseContext instanceof BaseActivity ? (BaseActivity) getContext() : null;
        if (ActivityUtils.isFinishing(context)) {
            return;
        }

        final Context baseActivityContext = ContextUtils.getActivityContext(context);
        if (baseActivityContext == null) {
            return;
        }

        boolean isFull;
        // With the preference on, every drop asks first. With it off, only page drags or a drag
        // with no info ask; an item drag, for example, commits at once.
        if (PrefUtils.getBoolean(baseActivityContext, R.string.key_confirm_before_drop, R.bool.confirm_before_drop_default)) {
            isFull = true;
        } else {
            final DragItemInfo draggableItemInfo = mDraggableItemInfo;
            isFull = draggableItemInfo == null || Page.class.equals(draggableItemInfo.type);
        }
        if (!isFull) {
            commitDrop();
            return;
        }

        final AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AppTheme_Dialog_Alert);
        builder.setMessage(tag);
        builder.setPositiveButton(android.R.string.ok, new ContainerDialogClickListener(this, 1));
        builder.setNegativeButton(android.R.string.cancel, new ContainerDialogClickListener(this, 0));
        // The dismiss listener is installed as well, so the dialog's outcome can also be handled
        // when it closes without a button.
        builder.setOnDismissListener(new ConfirmDismissListener(this, 0));

        // Any earlier dialog is closed so only one confirmation is on screen and the field never
        // loses a showing dialog.
        dismissDialog();

        mAlertDialog = builder.show();
    }

    @NonNull
    public List<WeakReference<AbstractPagedView>> getPagedViews() {
        // Returns the live list, so callers that change it change this view's registrations.
        return mPagedViews;
    }

    public final void dismissDialog() {
        final Dialog dialog = mAlertDialog;
        // The field stays set after dismissal; only clear nulls it.
        if (dialog != null && dialog.isShowing()) {
            mAlertDialog.dismiss();
        }
    }

    public final void onDragEnd() {
        // Makes the method idempotent: both touch paths call it on UP or CANCEL.
        if (!mIsDragging) {
            // 既に終了している
            return;
        }
        // Cleared first so a re-entrant call during the steps below returns immediately.
        mIsDragging = false;

        // Without a complete source, target and item there is nothing to commit, so the drag is
        // cancelled and the item restored.
        if (mSourceDropWell == null || mHoverWell == null || mDraggableItem == null || mDraggableItemInfo == null) {
            scheduleFinishDrag();
            releaseFocusedPagedView();
            LauncherUtils.cancelAnimator(mScalingAnimation);
            return;
        }

        final Context context = ContextUtils.getActivityContext(getContext());
        if (context == null) {
            scheduleFinishDrag();
            releaseFocusedPagedView();
            LauncherUtils.cancelAnimator(mScalingAnimation);
            return;
        }

        // Re-resolves the hover well at the last touched point. commitDrop checks the fields again
        // because this call can clear mHoverWell.
        updateTargetCell();

        // Dropping on a DeleteWell asks for confirmation first. The dialog then takes over, and
        // the drag state is kept for it.
        if (mHoverWell instanceof DeleteWell) {
            if (Page.class.equals(mDraggableItemInfo.type)) {
                // try-with-resources closes this Realm instance on every path out of the block.
                try (Realm realm = Realm.getDefaultInstance()) {
                    final Page page = realm.where(Page.class)
                            .equalTo("uuid", mDraggableItemInfo.uuid)
                            .findFirst();
                    // Only a page that still holds items asks first; an empty or missing page
                    // falls through to commitDrop.
                    if (page != null && page.getItems().size() > 0) {
                        // アイテムが残っているページは確認してから削除する
                        final String reason = context.getString(
                                R.string.confirm_delete_page_with_items,
                                context.getString(R.string.word_page),
                                AnimUtils.formatString(context, R.string.confirm_delete_item, R.string.word_page)
                        );
                        // Focus and the lift animation are released here because onDragEnd returns
                        // without reaching the common tail.
                        showConfirmDialog(reason);
                        releaseFocusedPagedView();
                        LauncherUtils.cancelAnimator(mScalingAnimation);
                        return;
                    }
                }
            } else if (Item.class.equals(mDraggableItemInfo.type)) {
                try (Realm realm = Realm.getDefaultInstance()) {
                    final Item item = realm.where(Item.class)
                            .equalTo("uuid", mDraggableItemInfo.uuid)
                            .findFirst();
                    if (item == null) {
                        return;
                    }
                    // The confirmation names the item by its loaded title.
                    final String title = Item.loadTitle(context, item);
                    final String reason = context.getString(R.string.confirm_delete_item, title);
                    showConfirmDialog(reason);
                    releaseFocusedPagedView();
                    LauncherUtils.cancelAnimator(mScalingAnimation);
                    return;
                }
            }
        }

        // データ部品の移動（入れ替え）処理
        commitDrop();

        // Runs after the commit so any edge highlight left by the drag is removed.
        releaseFocusedPagedView();
        LauncherUtils.cancelAnimator(mScalingAnimation);
    }

    public final void releaseFocusedPagedView() {
        if (mFocusedPagedView != null) {
            // The paged view may already have been collected; then only the fields are reset.
            final AbstractPagedView view = mFocusedPagedView.get();
            if (view != null) {
                view.clearEdgeFocus();
            }
        }
        mFocusedPagedView = null;
        // Allows updateTargetWell to post a new edge scroll later.
        mIsCompletelyEdgeStopped = false;
    }

    /**
     * ドラッグ中のアイテムがドロップされた際の移動or置換処理の実装部.<br>
     */
    public final void commitDrop() {
        // Also reached from the dialog, so the fields are checked again; if any is missing the
        // drag is only cancelled.
        if (mSourceDropWell == null || mHoverWell == null || mDraggableItem == null || mDraggableItemInfo == null) {
            scheduleFinishDrag();
            return;
        }

        // モデルの更新は一つのトランザクション内で行う
        boolean saved = false;
        Realm realm = null;
        try {
            realm = Realm.getDefaultInstance();
            realm.beginTransaction();
            // All three steps must succeed, evaluated left to right and stopping at the first
            // false: the source releases the item, the item accepts the hover well's destination
            // page, and the hover well stores it. Otherwise the whole transaction is rolled back.
            if (mSourceDropWell.save(realm, mDraggableItem)
                    && mDraggableItem.matchesPage(realm, mHoverWell.getDestination())
                    && mHoverWell.save(realm, mDraggableItem)) {
                realm.commitTransaction();
                saved = true;
            } else {
                realm.cancelTransaction();
            }
        } catch (Exception e) {
            // Any exception rolls back an open transaction and is swallowed; saved stays false, so
            // the drop is handled as failed.
            if (realm != null && realm.isInTransaction()) {
                realm.cancelTransaction();
            }
        } finally {
            if (realm != null) {
                realm.close();
            }
        }

        final View view;
        if (saved) {
            final Context baseContext = getContext();
            final BaseActivity context = baseContext instanceof BaseActivity ? (BaseActivity) getContext() : null;
            if (ActivityUtils.isFinishing(context)) {
                return;
            }
            // A successful drop discards custom animation values, so the default fly-in is used.
            mDraggableItemInfo.dropAnimationValues = null;
            // The hover well builds the view that will show the item at its new place; it may be
            // null.
            view = mHoverWell.createDroppedView(context, mDraggableItem);

            final PageDropTarget item = mDraggableItem;
            if (item != null && mSourceDropWell != null && mHoverWell != null) {
                // onDrop runs for the item, then the source, then the hover well; all other
                // registered wells are told afterwards.
                item.onDrop(item);
                mSourceDropWell.onDrop(mDraggableItem);
                mHoverWell.onDrop(mDraggableItem);

                notifyOthersDropped(context, mSourceDropWell, mDropWells);
                notifyOthersDropped(context, mHoverWell, mHoverWells);
            }
        } else {
            // On failure the snapshot returns to the item's own view. Empty custom animation
            // values are nulled so the default animation is used.
            view = mDraggableItem.getView();
            if (mDraggableItem.info.dropAnimationValues.size() < 1) {
                mDraggableItemInfo.dropAnimationValues = null;
            }
            cancelDragOnWells();
        }

        final PageDropTarget item = mDraggableItem;
        if (item != null && mSourceDropWell != null && mHoverWell != null) {
            // With no destination view, a successful drop just hides the snapshot; a failed one
            // flies it back to the item.
            if (view == null) {
                if (saved) {
                    if (mMovingImageView != null) {
                        mMovingImageView.setVisibility(View.INVISIBLE);
                        mMovingImageView.clearAnimation();
                    }
                } else {
                    final View itemView = item.getView();
                    if (itemView != null) {
                        animateDrop(itemView, false, true, null);
                    }
                }
            } else {
                view.setVisibility(View.INVISIBLE);
                // When the two wells' group keys differ, the snapshot is re-taken from the
                // destination view. returning is true only for a failed drop.
                animateDrop(
                        view,
                        !TextUtils.equals(mSourceDropWell.getGroupKey(), mHoverWell.getGroupKey()),
                        !saved,
                        mDraggableItem.info.dropAnimationValues
                );
            }

            final HashMap<String, DragListener> listeners = mListeners;
            for (final Map.Entry<String, DragListener> listener : listeners.entrySet()) {
                listener.getValue().onDragFinished(mDraggableItem);
            }
        }

        // Resets the drag state on both success and failure.
        mSourceDropWell = null;
        mHoverWell = null;
        mDraggableItem = null;
        mDraggableItemInfo = null;
        mDeferredForRemove = null;
    }

    public final void cancelDragOnWells() {
        final PageDropTarget item = mDraggableItem;
        if (item != null) {
            // Order: the item, then the source well, then every other drop well, then the hover
            // well and the other hover wells.
            item.onDragCancel(item);
        }
        if (mSourceDropWell != null) {
            mSourceDropWell.onDragCancel(mDraggableItem);
            cancelOthers(mSourceDropWell, mDropWells);
        }
        if (mHoverWell != null) {
            mHoverWell.onDragCancel(mDraggableItem);
        }
        // Runs even when mHoverWell is null; in that case cancelOthers sends onDragExit to every
        // hover well.
        cancelOthers(mHoverWell, mHoverWells);
    }

    public final void removeLastPagedView() {
        final ArrayList<WeakReference<AbstractPagedView>> references = mPagedViews;
        if (references.size() == 0) {
            return;
        }
        // Removes the newest registration, which updateTargetWell would otherwise check first. An
        // empty list is left as is.
        references.remove(references.size() - 1);
    }

    public final void addPagedView(final AbstractPagedView view) {
        for (final WeakReference<AbstractPagedView> pagedViewWeakReference : mPagedViews) {
            final AbstractPagedView pagedView = pagedViewWeakReference.get();
            // Duplicates are rejected by equals; references that were cleared never match and are
            // not pruned.
            if (view.equals(pagedView)) {
                return;
            }
        }
        mPagedViews.add(new WeakReference<>(view));
    }

    public final void addDropTarget(final String tag, final DropWell dropWell) {
        // A tag that is already used replaces the earlier well.
        mDropWells.put(tag, dropWell);
    }

    public final void addHoverTarget(final String tag, final HoverWell hoverWell) {
        // Same replacement rule as drop targets: one hover well per tag.
        mHoverWells.put(tag, hoverWell);
    }

    public final void replaceListener(final String tag, final DragListener listener) {
        final HashMap<String, DragListener> listeners = mListeners;
        // One listener per tag. HashMap iteration gives no fixed order when listeners are
        // notified.
        listeners.remove(tag);
        listeners.put(tag, listener);
    }

    public final void updateTouchedPointOnContainerView() {
        if (mMovingImageView == null || mDraggableItemInfo == null) {
            return;
        }

        final RectF rect = mDraggableRectFOnContainerView;
        // The point is the centre of the dragged item's top-left cell in screen coordinates. For
        // example, base (0,124), rect left 300 and top 500, 240x120 spanning 2x1 gives w = h = 60,
        // x = 360 and y = 684.
        final float w = rect.width() / mDraggableItemInfo.spanX / 2;
        final float h = rect.height() / mDraggableItemInfo.spanY / 2;

        final Rect baseRect = mBaseRect;
        final float x = baseRect.left + rect.left + w;
        final float y = baseRect.top + rect.top + h;

        final Point point = mTouchedPoint;
        // Clamped into mBaseRect, right and bottom exclusive, so the hit test never leaves the
        // container.
        if (x < baseRect.left) {
            point.x = baseRect.left;
        } else if (x >= baseRect.right) {
            point.x = baseRect.right - 1;
        } else {
            point.x = (int) x;
        }

        if (y < baseRect.top) {
            point.y = baseRect.top;
        } else if (y >= baseRect.bottom) {
            point.y = baseRect.bottom - 1;
        } else {
            point.y = (int) y;
        }
    }

    public final void updateTargetCell() {
        final PageDropTarget item = mDraggableItem;
        // Needs an active item and snapshot; the callbacks below pass both to the wells.
        if (item == null || mDraggableItemInfo == null || mMovingImageView == null) {
            return;
        }

        // タッチされている座標を保持
        final Point touchedPoint = mTouchedPoint;
        int x = touchedPoint.x;
        int y = touchedPoint.y;

        // タッチ座標にあるホバーウェルを取得
        final HoverWell newHoverWell = (HoverWell) findParticipantAt(
                mHoverWells.values(),
                this,
                x, y,
                mTargetCellRect,
                HoverWell.class
        );

        final HoverWell oldHoverWell = mHoverWell;
        // Four transitions follow: leaving every well, entering one from none, moving within the
        // same well, and switching between wells.
        if (newHoverWell == null && oldHoverWell != null) {
            // 外れたら「出る」を発行して戻す
            oldHoverWell.onHoverExit(x, y, item, mMovingImageView);
            // The well's finishHover is called here, and again later by scheduleFinishDrag, whose
            // return value becomes the finish delay.
            oldHoverWell.finishHover();

            mDeferredForRemove = oldHoverWell;
            mHoverWell = null;
        } else if (newHoverWell != null) {
            if (oldHoverWell == null) {
                mHoverWell = newHoverWell;
                // Entering a well cancels any pending wait for the well the drag left.
                mDeferredForRemove = null;
                newHoverWell.onDragStart(item);
                newHoverWell.onHoverEnter(x, y, item, mMovingImageView);
            } else {
                if (mHoverWell.equals(newHoverWell)) {
                    oldHoverWell.onHoverMove(x, y, item, mMovingImageView);
                } else {
                    // 元居た側は「出る」を発行して戻す
                    oldHoverWell.onHoverExit(x, y, item, mMovingImageView);

                    // 新しい側には「入った」を発行する
                    mHoverWell = newHoverWell;
                    mDeferredForRemove = null;
                    newHoverWell.onDragStart(item);
                    newHoverWell.onHoverEnter(x, y, item, mMovingImageView);
                }
            }
        }
    }

    public final void updateTargetWell() {
        // 実行結果の方向を格納する変数
        int newDirection = 0;

        // 現在のタッチ座標
        final PointF lastMotionPoint = mLastMotionPoint;
        // The strip test uses the raw last motion point, not the clamped touched point.
        final int x = (int) lastMotionPoint.x;
        final int y = (int) lastMotionPoint.y;

        // 判定に使う左右のリージョンのRect
        final Rect leftRegion = mEdgeRegionRect;
        final Rect rightRegion = mNextEdgeRegionRect;

        // 判定実行
        if (leftRegion.contains(x, y)) {
            newDirection = SIDE_LEFT;
        } else if (rightRegion.contains(x, y)) {
            newDirection = SIDE_RIGHT;
        }

        if (newDirection == 0) {
            // リージョン外であれば変数初期化のみして終了
            if (mIsCompletelyEdgeStopped) {
                releaseFocusedPagedView();
            }
            return;
        }

        if (!mIsDragging || mIsCompletelyEdgeStopped) {
            return;
        }

        // Set before scanning, so even when no paged view contains the point, nothing more is
        // posted until the pointer leaves the strips.
        mIsCompletelyEdgeStopped = true;

        final List<WeakReference<AbstractPagedView>> references = mPagedViews;
        // Scans newest first, so the most recently registered paged view that contains the point
        // wins.
        for (int i = references.size() - 1; i >= 0; i--) {
            final WeakReference<AbstractPagedView> reference = references.get(i);
            final AbstractPagedView pagedView = reference.get();
            if (pagedView == null) {
                continue;
            }

            if (pagedView.getChildCount() <= 1) {
                // ページが１つのみの場合
                if (pagedView.overflowDisabled) {
                    return;
                }
                continue;
            }

            final Rect viewRect = mTemporaryRect;
            pagedView.getGlobalVisibleRect(viewRect);
            final Rect baseRect = mBaseRect;
            // Shifts the paged view's on-screen rect by the same origin used for this container's
            // coordinates before testing the point.
            viewRect.offset(-baseRect.left, -baseRect.top);

            if (viewRect.contains(x, y)) {
                final EdgeTouchListener pagedViewOnEdgesTouchListener = pagedView.edgeTouchListener;
                if (pagedViewOnEdgesTouchListener != null) {
                    // The edge indicator for the side being approached is shown, and the scroll
                    // itself is posted on the paged view after edge_scroll_delay milliseconds.
                    final EdgeIndicatorListener onEdgesTouchListener =
                            (EdgeIndicatorListener) pagedViewOnEdgesTouchListener;
                    if (newDirection < 0) {
                        final View leftView = (View) ((WeakReference) onEdgesTouchListener.leftViewRef).get();
                        if (leftView != null) {
                            leftView.setVisibility(View.VISIBLE);
                        }
                    } else {
                        final View rightView = (View) ((WeakReference) onEdgesTouchListener.rightViewRef).get();
                        if (rightView != null) {
                            rightView.setVisibility(View.VISIBLE);
                        }
                    }
                }

                final Context context = getContext();
                final Resources res = context.getResources();
                final int animationDuration = res.getInteger(R.integer.edge_scroll_delay);

                pagedView.postDelayed(
                        new EdgeScrollRunnable(this, pagedView, newDirection),
                        animationDuration
                );

                mFocusedPagedView = reference;
                break;
            }
        }
    }

    public final void removeHoverTarget(final String tag) {
        // Removing the well that is currently hovered does not reset mHoverWell.
        mHoverWells.remove(tag);
    }

    public final void animateDrop(final View view, final boolean changed,
                                  final boolean begin, final ArrayList arrayList) {
        // アニメーション終了
        LauncherUtils.cancelAnimator(mScalingAnimation);
        LauncherUtils.cancelAnimator(mReleaseDisposalAnimation);

        // Three cases: a detached view is shown at once and the snapshot hidden; a measured view
        // animates now; an unmeasured one waits for the next global layout with the same
        // arguments.
        if (!view.isAttachedToWindow()) {
            // ウィンドウに無いViewはアニメーションしない
            view.setVisibility(View.VISIBLE);
            if (mMovingImageView != null) {
                mMovingImageView.setVisibility(View.INVISIBLE);
                mMovingImageView.clearAnimation();
            }
        } else if (view.getMeasuredWidth() > 0 && view.getMeasuredHeight() > 0) {
            // begin is passed on as startDropAnimation's returning flag.
            startDropAnimation(view, changed, begin, arrayList);
        } else {
            // 計測後にアニメーションを開始する
            final ViewTreeObserver viewTreeObserver = view.getViewTreeObserver();
            final DropLayoutListener onGlobalLayoutListener =
                    new DropLayoutListener(this, view, changed, begin, arrayList, viewTreeObserver);
            viewTreeObserver.addOnGlobalLayoutListener(onGlobalLayoutListener);
        }
    }

    public final void startDropAnimation(final View view, final boolean changed,
                                         final boolean returning, final List propertyValuesHolders) {
        final ImageView movingImageView = mMovingImageView;
        if (movingImageView == null) {
            return;
        }

        // The destination stays hidden while the snapshot flies to it.
        view.setVisibility(View.INVISIBLE);

        if (mReleaseDisposalAnimation != null &&
                (mReleaseDisposalAnimation.isStarted() || mReleaseDisposalAnimation.isRunning())) {
            LauncherUtils.cancelAnimator(mReleaseDisposalAnimation);
        }

        final Context context = getContext().getApplicationContext();

        final float scale = computeScale(view);

        final Resources resources = context.getResources();
        final float alpha = AnimUtils.getFloat(context, R.string.drag_alpha);

        // Scale is reset to 1 before the on-screen rect is read, so movingRect is measured at the
        // snapshot's natural size.
        movingImageView.setScaleX(1.0f);
        movingImageView.setScaleY(1.0f);

        if (changed) {
            // Re-snapshots the destination so the flying image matches its new look.
            movingImageView.setImageDrawable(ViewBitmapUtils.createViewSnapshot(view));
        }

        final Rect movingRect = new Rect();
        movingImageView.getGlobalVisibleRect(movingRect);
        final Rect overlayRect = this.mBaseRect;
        movingRect.offset(-overlayRect.left, -overlayRect.top);

        final Rect destinationRect = new Rect();
        view.getGlobalVisibleRect(destinationRect);
        destinationRect.offset(-overlayRect.left, -overlayRect.top);

        if (returning) {
            // A returning drop is shifted one container width against mXDirection, e.g. width 1080
            // and direction 1 moves the target x by -1080; direction 0 leaves it.
            destinationRect.offset(getMeasuredWidth() * -mXDirection, 0);
        }

        if (propertyValuesHolders == null) {
            // Default fly-in: shrink from the destination view's computed scale to 1, restore
            // alpha to 1, and translate from the snapshot's position to the destination's.
            mReleaseDisposalAnimation = ObjectAnimator.ofPropertyValuesHolder(
                    movingImageView,
                    // 拡大後 --> 元の大きさ
                    PropertyValuesHolder.ofFloat(View.SCALE_X, scale, 1.0f),
                    PropertyValuesHolder.ofFloat(View.SCALE_Y, scale, 1.0f),
                    // アルファ値を戻す
                    PropertyValuesHolder.ofFloat(View.ALPHA, alpha, 1.0f),
                    // 移動
                    PropertyValuesHolder.ofFloat(View.TRANSLATION_X, movingRect.left, destinationRect.left),
                    PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, movingRect.top, destinationRect.top)
            );
            mReleaseDisposalAnimation.setInterpolator(new QuintInterpolator(1));
        } else {
            final int size = propertyValuesHolders.size();
            final PropertyValuesHolder[] array = new PropertyValuesHolder[size];
            for (int i = 0; i < size; i++) {
                // Custom values arrive as a raw list; each element is cast to
                // PropertyValuesHolder, so any other element type throws.
                array[i] = (PropertyValuesHolder) propertyValuesHolders.get(i);
            }
            mReleaseDisposalAnimation = ObjectAnimator.ofPropertyValuesHolder(movingImageView, array);
        }

        mReleaseDisposalAnimation.setDuration(resources.getInteger(R.integer.drag_scale_duration));
        mReleaseDisposalAnimation.addListener(new DropAnimatorListener(0, this, view));

        // ピボット指定
        movingImageView.setPivotX(view.getMeasuredWidth() / 2);
        movingImageView.setPivotY(view.getMeasuredHeight() / 2);

        mReleaseDisposalAnimation.start();
    }

    public final float computeScale(final View view) {
        if (view == null) {
            // With no view the minimum scale is used.
            return TARGET_SCALE_MIN;
        }
        final int size = view.getMeasuredWidth() + view.getMeasuredHeight();
        if (size < TARGET_CELL_DIMENSION_MAX) {
            return TARGET_SCALE_MIN;
        }
        if (size > TARGET_CELL_DIMENSION_MIN) {
            return TARGET_SCALE_MAX;
        }

        // 大きさに応じて線形に補間する
        return (size - TARGET_CELL_DIMENSION_MAX) *
                ((TARGET_SCALE_MIN - TARGET_SCALE_MAX) / (TARGET_CELL_DIMENSION_MIN - TARGET_CELL_DIMENSION_MAX)) +
                TARGET_SCALE_MAX;
    }

    public final void cancelOthers(final DragElement newDropWell,
                                   final HashMap<String, ? extends DragElement> filterWells) {
        final PageDropTarget item = mDraggableItem;
        // Without a dragged item no well is told anything.
        if (item == null) {
            return;
        }
        for (final DragElement dropWell : filterWells.values()) {
            // A null newDropWell means no well is exempt; otherwise the well whose uuid matches is
            // skipped.
            if (newDropWell == null) {
                dropWell.onDragExit(item);
            } else if (TextUtils.equals(newDropWell.uuid, dropWell.uuid)) {
                // 該当キー以外を実行
            } else {
                dropWell.onDragExit(item);
            }
        }
    }

    public static DragElement findParticipant(final Collection<? extends DragElement> collection,
                                                  final View test) {
        for (final DragElement dropTarget : collection) {
            // Matches by identity of the well's view and returns the first match in iteration
            // order, or null.
            if (dropTarget.getView() == test) {
                return dropTarget;
            }
        }
        return null;
    }

    public static DragElement findParticipantAt(final Collection<? extends DragElement> collection,
                                                    final ContainerView containerView,
                                                    final int x, final int y,
                                                    final Rect temporaryEdgesRect,
                                                    final Class<?> type) {
        // 入れ替え対象オブジェクトを取得
        final View atView = ViewFinder.findHovered(
                containerView,
                x, y,
                temporaryEdgesRect, R.id.moving_image
        );
        if (atView != null) {
            DragElement target = findParticipant(collection, atView);
            if (target == null) {
                View v = atView;
                // If the hit view itself is not registered, its ancestors are tried up to, but not
                // including, a ContainerView.
                for (ViewParent parent = v.getParent(); parent != null; parent = parent.getParent()) {
                    if (!(parent instanceof View) || parent instanceof ContainerView) {
                        break;
                    }

                    target = findParticipant(collection, (View) parent);
                    if (target != null) {
                        break;
                    }
                }
            }
            if (target != null) {
                // A registered element of the wrong class yields null rather than continuing the
                // search.
                if (!type.isInstance(target)) {
                    // 型が一致しない場合はnull
                    return null;
                }
                return target;
            }
        }
        return null;
    }
}
