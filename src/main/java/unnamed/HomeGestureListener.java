/*
 * Gesture handler whose mode selects its behaviour. Mode 1 treats target as the home MainActivity
 * and maps double taps and vertical flings to configured intents or to closing the menu fragment.
 * Mode 0 treats target as a View and keeps its parent from intercepting scrolls, and every other
 * mode and event pair defers to the default listener. The activity cases read activity state, such
 * as the back stack, swipeActive, pointerCount, touchSlop and the grid and resize views, each time
 * an event arrives, and all handled paths return false.
 */
package unnamed;

import android.content.Context;
import androidx.core.util.Pair;
import android.content.Intent;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.util.Pair;

import jp.co.evbelio.android.launcher.home.MainActivity;
import jp.co.evbelio.android.launcher.home.widget.WidgetResizeView;
import jp.co.evbelio.android.launcher.old.home.deco.DecoLoopingPagedView;
import androidx.fragment.app.FragmentManager;
import jp.co.evbelio.android.launcher.R;

public final class HomeGestureListener extends GestureDetector.SimpleOnGestureListener {

	/**
	 * 1 for the home activity and 0 for a scrolling view; target is cast to the matching type
	 * without a check.
	 */
	public final int mode;
	public final KeyEvent.Callback target;

	public HomeGestureListener(KeyEvent.Callback target, int mode) {
		this.mode = mode;
		this.target = target;
	}

	@Override
	public boolean onDoubleTap(MotionEvent e) {
		switch (this.mode) {
			case 1: {

				int unusedMarker = MainActivity.defaultValue;
				MainActivity mainActivity = (MainActivity) this.target;

				FragmentManager backStackHost = mainActivity.getSupportFragmentManager();
				// Double taps act only when no fragment is on the back stack.
				if (backStackHost.getBackStackEntryCount() != 0) {
					return false;
				}
				// resolveIntentTarget pairs an intent with a string for the configured gesture
				// key; both parts must be non-null before launching.
				Pair intentTarget = ViewDragCallbackUtils.resolveIntentTarget(mainActivity.getApplicationContext(), R.string.key_configured_gesture_double_tap);
				Object first;
				Object second;
				if (intentTarget != null && (first = intentTarget.first) != null && (second = intentTarget.second) != null) {
					ViewDragCallbackUtils.launchIntent(mainActivity, (Intent) first, null, (String) second);
				}
				return false;
			}
			default: {
				return super.onDoubleTap(e);
			}
		}
	}

	@Override
	public boolean onFling(MotionEvent motionEventStart, MotionEvent motionEventEnd, float velocityX, float velocityY) {
		switch (this.mode) {
			case 1: {

				int unusedMarker = MainActivity.defaultValue;
				final MainActivity activity = (MainActivity) this.target;
				// A set swipe flag is cleared and this fling ignored, so the flag suppresses one
				// fling.
				if (activity.swipeActive) {
					activity.swipeActive = false;
					return false;
				}
				// GestureDetector can pass a null start event, and no direction can be computed
				// without both.
				if (motionEventStart == null || motionEventEnd == null) {
					return false;
				}
				FragmentManager backStackHost = activity.getSupportFragmentManager();
				// Flings go on only with an empty back stack or with the menu fragment showing.
				if (!(backStackHost.getBackStackEntryCount() == 0 || MainActivity.isFragmentShown(backStackHost, "jp.co.evbelio.android.launcher.home.menu.MenuFragment"))) {
					return false;
				}
				DecoLoopingPagedView decoLoopingPagedView = (DecoLoopingPagedView) activity.findViewById(R.id.grid);
				if (decoLoopingPagedView != null && decoLoopingPagedView.decorating) {
					return false;
				}
				View widgetResizeView = (WidgetResizeView) activity.findViewById(R.id.widget_resize_view);
				// Flings are ignored while the resize view is shown.
				if (widgetResizeView != null && widgetResizeView.getVisibility() == View.VISIBLE) {
					return false;
				}
				// Finger count chooses between the one- and two-finger gesture keys; any other
				// count maps to -1 and does nothing.
				int pointerCount = activity.pointerCount;

				Context applicationContext = activity.getApplicationContext();
				int actionIndex = motionEventStart.getActionIndex();
				int actionIndex2 = motionEventEnd.getActionIndex();
				// Deltas use each event's action-index pointer. Example: dx 10, dy 120, touchSlop
				// 24 and velocities 100 and 900 count as vertical, since 120 > 10, 120 > 24 and
				// 900 > 100.
				float deltaX = motionEventEnd.getX(actionIndex2) - motionEventStart.getX(actionIndex);
				float deltaY = motionEventEnd.getY(actionIndex2) - motionEventStart.getY(actionIndex);
				float absDeltaX = Math.abs(deltaX);
				float absDeltaY = Math.abs(deltaY);
				float absVelocityX = Math.abs(velocityX);
				float absVelocityY = Math.abs(velocityY);
				boolean horizontal = absDeltaX > absDeltaY && absDeltaX > activity.touchSlop && absVelocityX > absVelocityY;
				boolean vertical = absDeltaX < absDeltaY && absDeltaY > activity.touchSlop && absVelocityX < absVelocityY;
				// Only vertical flings are handled.
				if (horizontal || !vertical) {
					return false;
				}
				FragmentManager currentHost = activity.getSupportFragmentManager();
				// Screen y grows downward, so a positive deltaY is a downward fling.
				if (deltaY > 0.0f) {
					// With the menu showing, a downward fling removes it if the opposite slide-up
					// gesture has a configured intent and the activity is not destroyed; without
					// the menu it launches the slide-down target.
					if (MainActivity.isFragmentShown(currentHost, "jp.co.evbelio.android.launcher.home.menu.MenuFragment")) {
						int intentTarget1 = pointerCount != 1
								? pointerCount == 2 ? R.string.key_configured_gesture_slide_up_two_finger : -1
								: R.string.key_configured_gesture_slide_up;
						if (intentTarget1 != -1 && ViewDragCallbackUtils.isLauncherIntentSet(applicationContext, intentTarget1)) {
							int unusedUtilsMarker = ActivityViewUtils.initMarker;
							if (!activity.isDestroyed()) {
								ActivityUtils.removeFragmentByTag(activity.getSupportFragmentManager(), "jp.co.evbelio.android.launcher.home.menu.MenuFragment");
								return false;
							}
						}
					} else {
						int intentTarget3 = pointerCount != 1
								? pointerCount == 2 ? R.string.key_configured_gesture_slide_down_two_finger : -1
								: R.string.key_configured_gesture_slide_down;
						if (intentTarget3 != -1) {
							Pair resolved = ViewDragCallbackUtils.resolveIntentTarget(applicationContext, intentTarget3);
							Object first;
							Object second;
							if (resolved != null && (first = resolved.first) != null && (second = resolved.second) != null) {
								ViewDragCallbackUtils.launchIntent(activity, (Intent) first, null, (String) second);
								return false;
							}
						}
					}
				} else if (deltaY < 0.0f) {
					// Upward flings mirror this: close the menu when slide-down is configured,
					// otherwise launch the slide-up target.
					if (MainActivity.isFragmentShown(currentHost, "jp.co.evbelio.android.launcher.home.menu.MenuFragment")) {
						int intentTarget1 = pointerCount != 1
								? pointerCount == 2 ? R.string.key_configured_gesture_slide_down_two_finger : -1
								: R.string.key_configured_gesture_slide_down;
						if (intentTarget1 != -1 && ViewDragCallbackUtils.isLauncherIntentSet(applicationContext, intentTarget1)) {
							int unusedUtilsMarker = ActivityViewUtils.initMarker;
							if (!activity.isDestroyed()) {
								ActivityUtils.removeFragmentByTag(activity.getSupportFragmentManager(), "jp.co.evbelio.android.launcher.home.menu.MenuFragment");
								return false;
							}
						}
					} else {
						int intentTarget5 = pointerCount != 1
								? pointerCount == 2 ? R.string.key_configured_gesture_slide_up_two_finger : -1
								: R.string.key_configured_gesture_slide_up;
						if (intentTarget5 != -1) {
							Pair resolved2 = ViewDragCallbackUtils.resolveIntentTarget(applicationContext, intentTarget5);
							Object first2;
							Object second2;
							if (resolved2 != null && (first2 = resolved2.first) != null && (second2 = resolved2.second) != null) {
								ViewDragCallbackUtils.launchIntent(activity, (Intent) first2, null, (String) second2);
								return false;
							}
						}
					}
				}
				return false;
			}
			default: {
				return super.onFling(motionEventStart, motionEventEnd, velocityX, velocityY);
			}
		}
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		switch (this.mode) {
			case 0: {
				View listItemLayout = (View) this.target;
				if (listItemLayout.getParent() != null) {
					// Stops ancestors from intercepting the rest of this touch gesture, so the
					// view keeps receiving it.
					listItemLayout.getParent().requestDisallowInterceptTouchEvent(true);
					return false;
				}
				return false;
			}
			default: {
				return super.onScroll(e1, e2, distanceX, distanceY);
			}
		}
	}
}
