/*
 * Wraps the home screen and runs item dragging by intercepting touches before its children get
 * them. ACTION_DOWN records the press point and the hover target, and beginDrag then starts a drag
 * only while that press is active. On ACTION_MOVE it updates the trash state, closes the drag
 * menu, moves the overlay, runs folder hover effects and asks DropController to scroll pages. On
 * ACTION_UP or ACTION_CANCEL it picks a drop listener from the HomeSettings target container, then
 * either drops the item or animates it back. attachLayouts must run before any touch, because it
 * supplies homeState, drawerParams, the overlay, hitRect and the trash view that these paths use.
 */
package jp.co.evbelio.android.launcher.home.drag;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.TransitionDrawable;
import android.support.v4.app.SettingStore;
import android.util.AttributeSet;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import java.util.Timer;
import java.util.TimerTask;

import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.drawer.DrawerParams;
import jp.co.evbelio.android.launcher.drawer.DrawerSortListener;
import jp.co.evbelio.android.launcher.home.DragMenuWindow;
import jp.co.evbelio.android.launcher.home.HomeSettings;
import jp.co.evbelio.android.launcher.home.dockbar.DockbarHelper;
import jp.co.evbelio.android.launcher.home.dockbar.DockbarLayout;
import jp.co.evbelio.android.launcher.home.folder.FolderDropListener;
import jp.co.evbelio.android.launcher.home.folder.FolderHover;
import jp.co.evbelio.android.launcher.home.screen.ScreenDropListener;
import jp.co.evbelio.android.launcher.home.screen.ScreenLayout;
import jp.co.evbelio.android.launcher.home.trash.TrashDropListener;
import jp.co.evbelio.android.launcher.home.widget.ResizeHandleView;
import jp.co.evbelio.android.launcher.model.db.DrawerItem;
import jp.co.evbelio.android.launcher.model.db.HomeItem;

public class DragAreaLayout extends FrameLayout {
	/** ドラッグポップアップ枠の隠れる距離 */
	private int hideMenuDistance;
	/** タッチ位置による当たり判定に使用 */
	private Rect hitRect;
	/** ドックバーの領域 */
	private DockbarLayout dockbar;
	/** 選択中の情報 */
	private DragListener dragHandler;


	/** ドロップ管理用 */
	private DropController dropController;
	/** ドラッグオーバーレイ */
	private DragOverlay dragOverlay;
	/** ポップアップ */
	DragMenuWindow popup;
	/** タッチ中の場合に true */
	private boolean pressed;
	/** ゴミ箱領域の下端の補正値 */
	private int trashBottomAdjust;
	/** タッチ開始位置と現在のタッチ位置 */
	private int downX, downY, touchX, touchY;
	/** ドラッグ条件設定 */
	private HomeSettings homeState;
	/** ドロワ設定用 */
	private DrawerParams drawerParams;
	/** ドラッグ開始直前まで押されていたアイコンのビュー */
	View draggedView;
	/** ゴミ箱へ移動OKの場合に true */
	boolean overTrash;
	/** ゴミ箱の領域 */
	private ImageView trashView;
	/** ゴミ箱上にアイテムがある場合のアニメーション */
	TransitionDrawable trashTransition;
	/** ホーム画面部分 */
	ScreenLayout screenLayout;
	/** ドラッグ時のホバリングアニメーションを使用する場合に true */
	private boolean useDragAnimation;
	/** アイテムの上に乗っている際に他アイテムを浮かした際のビヘイビア */
	private HoverEffect hoverHandler;

	public DragAreaLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		hideMenuDistance = context.getResources().getDimensionPixelSize(R.dimen.drag_menu_window_hide_menu_distance);
		trashBottomAdjust = context.getResources().getDimensionPixelSize(R.dimen.drag_trash_area_bottom_adjust);
	}

	/**
	 * 現在指の位置下にあるアイコンのViewを返します。
	 *
	 * @param viewGroup 誰から検索を始めるか
	 * @param touchX 指のX座標
	 * @param touchY 指のY座標
	 * @return 指の位置にあるアイコンを表示しているView, 見つからない場合は null
	 */
	private View findItemViewAt(ViewGroup viewGroup, int touchX, int touchY) {
		// hitRect is shared with the recursive calls, which overwrite it. This works because this
		// level has already finished its contains check before it recurses.
		final Rect rect = hitRect;
		final int childCount = viewGroup.getChildCount();
		// Adding the scroll offsets turns touch coordinates into the group's content coordinates.
		// Subtracting the child's left and top below then makes them local to that child.
		final int targetX = touchX + viewGroup.getScrollX();
		final int targetY = touchY + viewGroup.getScrollY();
		// Children are scanned from last to first, so the topmost drawn child wins when hit
		// rectangles overlap.
		for (int i = childCount - 1 ; i >= 0 ; i--) {
			View v = viewGroup.getChildAt(i);
			if (v.getVisibility() == View.VISIBLE) {
				v.getHitRect(rect);
				if (rect.contains(targetX, targetY)) {
					ViewGroup nextScopeViewGroup;
					View nextChild;
					if (v instanceof ViewGroup) {
						nextScopeViewGroup = (ViewGroup) v;
						nextChild = findItemViewAt(nextScopeViewGroup, targetX - v.getLeft(), targetY - v.getTop());
					} else {
						nextChild = null;
					}
					// A deeper qualifying view is preferred over its container. A hit view itself
					// is returned only when its HomeItem tag has type 0, 1 or 2.
					if(nextChild != null) {
						return nextChild;
					}else if(v.getTag() instanceof HomeItem) {
						HomeItem homeItem = (HomeItem) v.getTag();
						if(homeItem.type == 2 ||
								homeItem.type == 0 ||
								homeItem.type == 1) {
							return v;
						}
					}
				}
			}
		}
		return null;
	}

	private void animateRelease(final View view, final DragListener listener) {
		 // With release animation turned off, the drag is cancelled and reset at once, and the
		 // view is shown again in place.
		 if(!SettingStore.getBoolean(this.getContext(), "animation.enabled.item.moving.release", true)) {
			 if(listener != null) {
				 listener.onCancel();
			 }
			 resetDrag();
			 view.setVisibility(View.VISIBLE);
		 }else{
			 view.setVisibility(View.INVISIBLE);
			 Rect r = dragOverlay.getReleaseRect();
			 float offset = dragOverlay.getReleaseScale();
			 Timer t = new Timer(true);
			 // The view stays hidden while ReleaseAnimationTask runs every 10 ms on a daemon
			 // Timer. The task is given that Timer instance.
			 t.schedule(new ReleaseAnimationTask(this,listener,t,view,r,offset), 10, 10);
		 }
	}

	/**
	 * ドラッグ中のアイテムのメニューを表示します。
	 */
	static void showMenuWindow(DragAreaLayout layout, View view) {
		// The popup field is replaced only when a menu window was created, so a null result keeps
		// any earlier popup.
		DragMenuWindow menuWindow = DragOverlay.createMenuWindow(layout, layout.draggedView);
		if (menuWindow != null) {
			layout.popup = menuWindow;
		}
	}

	/**
	 * 離したアイテムを元の位置へ戻すアニメーションを開始します。
	 */
	static void startReleaseAnimation(DragAreaLayout layout, View view, DragListener listener, Rect rect, float scale) {
		Rect layoutRect = new Rect();
		layout.getGlobalVisibleRect(layoutRect);
		Rect viewRect = new Rect();
		view.getGlobalVisibleRect(viewRect);
		// The release rectangle arrives in this layout's local coordinates and is shifted into
		// screen coordinates to match viewRect.
		rect.offset(layoutRect.left, layoutRect.top);
		AnimationSet set = new AnimationSet(true);
		set.setInterpolator(new OvershootInterpolator(3.0f));
		// The view starts only half the distance from the release point and slides to its place.
		// For example, a release left of 300 and a view left of 100 start it 100 px to the right.
		Animation translate = new TranslateAnimation((rect.left - viewRect.left) / 2, 0.0f, (rect.top - viewRect.top) / 2, 0.0f);
		translate.setDuration(140);
		set.addAnimation(translate);
		// The scale runs from the overlay's release scale to 1 about the view's centre (half its
		// width and height), taking 140 ms like the translation.
		Animation scaleAnimation = new ScaleAnimation(scale, 1.0f, scale, 1.0f, viewRect.width() >> 1, viewRect.height() >> 1);
		scaleAnimation.setDuration(140);
		set.addAnimation(scaleAnimation);
		set.setAnimationListener(new ReleaseAnimationListener(layout, listener));
		// Posting queues the animation start on the layout's UI message queue instead of starting
		// it directly here.
		layout.post(new AnimationStarter(layout, view, set));
	}

	/**
	 * ゴミ箱の状態を戻してアニメーションを開始します。
	 */
	static void animateTrashDown(DragAreaLayout layout) {
		layout.overTrash = false;
		if (layout.trashTransition != null) {
			layout.trashTransition.resetTransition();
		}
		Animation animation = AnimationUtils.loadAnimation(layout.getContext(), R.anim.trash_down);
		ImageView trash = (ImageView) layout.findViewWithTag("jp.co.evbelio.android.launcher.home.trasharea");
		// The trash view is found by the same tag attachLayouts uses; it is made visible before
		// the trash_down animation starts.
		trash.setVisibility(View.VISIBLE);
		trash.startAnimation(animation);
	}

	/**
	 * Runs the task once after the delay on its own daemon Timer, which is cancelled once the task has run.
	 */
	private static void scheduleOnce(final TimerTask task, long delay) {
		// The timer thread is a daemon, and the task runs on it rather than on the UI thread.
		final Timer timer = new Timer(true);
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				try {
					task.run();
				} finally {
					timer.cancel();
				}
			}
		}, delay);
	}

	private void invalidateDragRegion() {
		final Rect dirty = dragOverlay.getDirtyRect();
		// When the overlay reports no dirty rectangle, the whole layout is redrawn.
		if (dirty == null) {
			invalidate();
		} else {
			invalidate(dirty);
		}
	}

	/**
	 * ドラッグ状態をリセットします。
	 */
	final void resetDrag() {
		invalidate();
		// The controller is created before the drag state is cleared, so later moves always have a
		// DropController.
		ensureController();
		clearDragState();
	}

	/**
	 * ドラッグ状態をクリアします
	 */
	private void clearDragState() {
		draggedView = null;
		// homeState must already be set (by attachLayouts) here, or this line fails on null.
		homeState.dragging = false;
		if (null == dragOverlay) {
			// The overlay and hitRect are created lazily, so the first clearDragState call from
			// attachLayouts is what makes them available.
			dragOverlay = new DragOverlay(getContext().getApplicationContext());
		}
		dragOverlay.reset();
		if (null != dragHandler) {
			dragHandler = null;
		}
		if(null != hoverHandler) {
			hoverHandler.cancel();
			hoverHandler = null;
		}
		if(null == hitRect) {
			hitRect = new Rect();
		} else {
			hitRect.setEmpty();
		}
	}

	private void ensureController() {
		if (null == dropController) {
			dropController = new DropController(this.getContext(), this, screenLayout, dockbar);
		}
	}

	/**
	 * ドラッグオーバーレイの位置情報を取得して、タッチ位置を補正しドロップ先を更新
	 */
	private void updateHover() {
		// The raw touch point is used when no drag is running. It is also used for 1x1 items, so a
		// single cell can be swapped directly.
		if (homeState.dragging && null != dragOverlay.getBounds() && null != draggedView) {
			final DragItem dragItem = (DragItem) draggedView.getTag();
			if (dragItem.getColSize() == 1 && dragItem.getRowSize() == 1) {
				// 1x1のアイテムはそのまますげ替え可能にする
				homeState.updateTarget(this.screenLayout, this.dockbar, touchX, touchY);
			} else {
				// ドラッグオーバーレイから算出
				final Rect overlayRect = dragOverlay.getBounds();
				final int width = overlayRect.right - overlayRect.left;
				final int height = overlayRect.bottom - overlayRect.top;

				// サイズが0の場合は除算しない
				if (0 != dragItem.getColSize() && 0 != dragItem.getRowSize()) {
					// セルサイズ算出
					int cellWidth = width / dragItem.getColSize();
					int cellHeight = height / dragItem.getRowSize();
					// セル中心点サイズでヒットする様にタッチポイントを同じ値分調整
					int adjustX = overlayRect.left + touchX + (cellWidth >> 1);
					int adjustY = overlayRect.top + touchY + (cellHeight >> 1);
					homeState.updateTarget(this.screenLayout, this.dockbar, adjustX, adjustY);
				}
			}
		} else {
			homeState.updateTarget(this.screenLayout, this.dockbar, touchX, touchY);
		}
	}

	public final void beginDrag(View view) {
		// A drag starts only after attachLayouts has supplied screenLayout, while an ACTION_DOWN
		// press is active, and when no drag is running yet.
		if(this.screenLayout == null || this.pressed == false) {
			return;
		}
		if(homeState.dragging) {
			return;
		}
		final Context application = this.getContext().getApplicationContext();

		// draggedView is set before the listener is created and stays set even when canDrag
		// returns false.
		this.draggedView = view;
		final DragListener dragHandler = android.support.v4.app.OldHelpers.createDragListener(this, view);

		if(dragHandler.canDrag()) {
			// When onDrag refuses, the listener is cancelled and the drag state is never switched
			// on.
			if(!dragHandler.onDrag()) {
				dragHandler.onCancel();
				return;
			}
			this.useDragAnimation = SettingStore.getBoolean(application, "animation.enabled.item.dragging", true);
			this.dragHandler = dragHandler;
			this.homeState.dragging = true;
			this.draggedView = view;

			Rect rectangle = new Rect();
			this.getGlobalVisibleRect(rectangle);
			// The overlay starts at the last intercepted touch point; the layout's on-screen
			// rectangle is passed along with it.
			this.dragOverlay.start(application, this, this.draggedView, this.touchX, this.touchY, rectangle);
			this.invalidateDragRegion();

			if(dragHandler.isCloseFolders()) {
				screenLayout.processPages();
				FolderHover.closeFolders(this.dockbar);
			}

			// DragStartTask runs 140 ms later on a Timer thread, after the drag state above is
			// already in place.
			scheduleOnce(new DragStartTask(this, dragHandler, view),140);
			// ソフトキーボードを隠す

			((InputMethodManager)application.getSystemService(Context.INPUT_METHOD_SERVICE))
				.hideSoftInputFromWindow(this.getWindowToken(), 0);

			this.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS, HapticFeedbackConstants.FLAG_IGNORE_VIEW_SETTING);
		}
	}

	public final void attachLayouts(ScreenLayout screenLayout, DockbarLayout dockbar) {
		// The two settings singletons must be fetched before clearDragState, since it writes
		// homeState.dragging.
		homeState = HomeSettings.getInstance(this.getContext());
		drawerParams = DrawerParams.getInstance(getContext());
		this.screenLayout = screenLayout;
		this.dockbar = dockbar;

		this.clearDragState();
		this.ensureController();

		trashView = (ImageView) findViewWithTag("jp.co.evbelio.android.launcher.home.trasharea");
		// Only a TransitionDrawable background supports the trash highlight; otherwise
		// trashTransition stays null, and every use checks for that.
		if(trashView.getBackground() instanceof TransitionDrawable) {
			trashTransition = (TransitionDrawable) trashView.getBackground();
			trashTransition.setCrossFadeEnabled(true);
			trashTransition.resetTransition();
		}
		overTrash = false;
	}

	public final boolean removeWidgetIfPresent() {
		boolean removed = false;
		// Removes only the first ResizeHandleView found.
		for (int i = 0; i < this.getChildCount(); i++) {
			View v = getChildAt(i);
			if (v instanceof ResizeHandleView) {
				removeView(v);
				removed = true;
				break;
			}
		}
		return removed;
	}

	public final void dismissPopup() {
		if (popup != null) {
			// The reference is cleared in both cases, so a popup that was already closed is simply
			// forgotten.
			if (!popup.isShowing()) {
				popup = null;
			} else {
				popup.dismiss();
				popup = null;
			}
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		// The overlay is drawn after the children, so it appears above them during a drag.
		if (homeState.dragging) {
			dragOverlay.draw(canvas);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// Every intercepted event updates the touch fields that beginDrag and updateHover read.
		touchX = (int) event.getX();
		touchY = (int) event.getY();
		switch(event.getAction()) {
			default:
				break;
			case MotionEvent.ACTION_DOWN:
				pressed = true;
				downX = touchX;
				downY = touchY;
				updateHover();
				break;
			case MotionEvent.ACTION_MOVE:
				// Without a running drag, the move goes on to the normal interception.
				if(!homeState.dragging) {
					break;
				}
				if(!this.drawerParams.orderMode) {
					// リムーバー上の判定
					if(touchY >= (trashView.getBottom() - trashBottomAdjust)) {
						if(this.overTrash) {
							this.overTrash = false;
							if(trashTransition != null) {
								trashTransition.reverseTransition(250);
							}
						}
					} else {
						if(!this.overTrash) {
							this.overTrash = true;
							if(trashTransition != null) {
								trashTransition.startTransition(250);
							}
							Toast.makeText(getContext(), R.string.trash_drop_to_area, Toast.LENGTH_SHORT).show();
						}
					}
				}
				// The drag menu closes once the finger moves more than hideMenuDistance from the
				// press point on either axis.
				boolean hideMenu = popup != null && (Math.abs(touchX - downX) > hideMenuDistance || Math.abs(touchY - downY) > hideMenuDistance) && (popup.isShowing());
				if(hideMenu) {
					popup.dismiss();
					popup = null;
				}

				dragOverlay.move(touchX, touchY, overTrash);

				if(useDragAnimation) {
					View destination = findItemViewAt(this, touchX, touchY);
					if(destination == null) {
						if(hoverHandler != null) {
							hoverHandler.cancel();
							hoverHandler = null;
						}
					}else{
						HomeItem homeItem = (HomeItem) destination.getTag();
						// A new FolderHover is started only when the item under the finger
						// changes, and the old one is cancelled first. The cast is sound because
						// findItemViewAt returns only HomeItem-tagged views.
						if(hoverHandler == null || (!destination.equals(hoverHandler.getTargetView()))) {
							if(hoverHandler != null) {
								hoverHandler.cancel();
							}
							hoverHandler = new FolderHover(this.screenLayout.getContext().getApplicationContext(), destination, this.draggedView, homeItem);
							hoverHandler.start();
						}
					}
				}
				this.invalidateDragRegion();
				// Page-edge scrolling is requested only outside order mode and when there is more
				// than one screen.
				if(!this.drawerParams.orderMode && homeState.screenCount > 1) {
					this.dropController.onDragMove(touchX, touchY);
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				this.pressed = false;
				// The hover target is recomputed from the final touch point, so the drop goes to
				// where the finger lifted.
				this.updateHover();
				if(homeState.dragging) {
					if(this.draggedView != null) {
						DragListener dragHandler = this.dragHandler;
						View releasedView = this.draggedView;
						Context application = getContext().getApplicationContext();
						DragItem dragItem = (DragItem) releasedView.getTag();
						DragListener dropHandler;
						// Dropping on the trash takes priority over any container target.
						if(this.overTrash) {
							dropHandler = new TrashDropListener(this, dragItem);
						} else {
							final HomeSettings homeState = HomeSettings.getInstance(application);
							switch(homeState.targetContainer) {
								default:
									dropHandler = null;
									break;
								case -800:
									// The drawer container accepts a drop only in order mode and
									// only for a DrawerItem; otherwise the item is animated back.
									if(DrawerParams.getInstance(application).orderMode && dragItem instanceof DrawerItem) {
										dropHandler = new DrawerSortListener(application, this, releasedView, dragItem);
									} else {
										dropHandler = null;
									}
									break;
								case -600:
								case -500:
								case -400:
								case -300:
									DockbarLayout dockbar = (DockbarLayout) this.findViewWithTag("jp.co.evbelio.android.launcher.home.dockbar");
									View targetView = dockbar.getViewForContainer(homeState.targetContainer);
									// On a dock slot, a non-type-2 item dropped onto a type-2 item
									// goes to FolderDropListener, and every other case goes to
									// DockbarHelper.
									if(dragItem.getType() != 2 && targetView != null && targetView.getTag() instanceof DragItem && ((DragItem)targetView.getTag()).getType() == 2) {
										dropHandler = new FolderDropListener(application, (ScreenLayout)this.findViewById(R.id.screen), (DockbarLayout) this.findViewWithTag("jp.co.evbelio.android.launcher.home.dockbar"), releasedView, targetView, dragItem);
									} else {
										dropHandler = new DockbarHelper(application, dockbar, (ScreenLayout) findViewById(R.id.screen), releasedView, dragItem);
									}
									break;
								case -100:
									View parentFolder = ((ScreenLayout) findViewById(R.id.screen)).findItemView(homeState.targetScreen, homeState.targetCol, homeState.targetRow);
									// On the screen, an empty cell or a DragItem-tagged cell can
									// take the drop; a cell holding any other tag leaves
									// dropHandler null.
									if(parentFolder == null || (parentFolder.getTag() instanceof DragItem)) {
										if(parentFolder != null && ((DragItem)parentFolder.getTag()).getType() == 2) {
											dropHandler = new FolderDropListener(application, (ScreenLayout)this.findViewById(R.id.screen), (DockbarLayout) this.findViewWithTag("jp.co.evbelio.android.launcher.home.dockbar"), releasedView, parentFolder, dragItem);
										} else {
											dropHandler = new ScreenDropListener(application, (ScreenLayout)findViewById(R.id.screen), releasedView, dragItem);
										}
									} else {
										dropHandler = null;
									}
									break;
							}
						}
						// A missing handler, a refused drop or an unhandled result all animate the
						// dragged view back, and dragHandler decides how to cancel.
						if(dropHandler == null) {
							this.animateRelease(this.draggedView, dragHandler);
						} else if(!dropHandler.canDrop()) {
							this.animateRelease(this.draggedView, dragHandler);
						} else {
							DropResult dropResult = dropHandler.onDropByDestination();
							if(dropResult != null && dropResult.handled) {
								// A handled drop animates the result view without a listener, or
								// resets at once when there is no result view. The source listener
								// is told afterwards and is cancelled if it declines.
								if(dropResult != null && dropResult.view != null) {
									this.animateRelease(dropResult.view, null);
								} else {
									this.resetDrag();
								}
								if(!dragHandler.onDropBySource(dropResult)) {
									dragHandler.onCancel();
								}
							} else {
								this.animateRelease(this.draggedView, dragHandler);
							}
						}
						this.overTrash = false;
						// DropFinishTask runs 140 ms after every drop attempt, whichever path was
						// taken.
						scheduleOnce(new DropFinishTask(this),140);
					}
					// Consuming the event keeps the children from treating the release as a tap.
					return true;
				}
				// Outside a drag, a release over any dock container code realigns a half-scrolled
				// page and closes folders, consuming the event.
				if(homeState.targetContainer == -300 || homeState.targetContainer == -500 || homeState.targetContainer == -700 || homeState.targetContainer == -400 || homeState.targetContainer == -600) {
					if(this.screenLayout != null && this.screenLayout.hasMisalignedPage()) {
						this.screenLayout.processPages();
						FolderHover.closeFolders(dockbar);
						return true;
					}
				}
		}
		// All other events, and releases that match neither branch, go to the normal FrameLayout
		// interception.
		return super.onInterceptTouchEvent(event);
	}

	public void setDockbarLayout(DockbarLayout tmp ) {
		dockbar = tmp;
	}

}
