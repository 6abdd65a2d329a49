/*
 * Forwards touches on the menu to a gesture detector while the fragment's activity is alive and an
 * adapter exists. While the fragment has a refresh pending, moves are held back to track a start
 * point stored on the fragment. Once `shouldClosePopupMenu` reports the finger has moved far
 * enough, the adapter's open popups are closed. That start point is shared fragment state, reset
 * on ACTION_UP and after popups close.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

import jp.co.evbelio.android.launcher.home.menu.MenuFragment;

public final class MenuTouchListener implements View.OnTouchListener {

  public final MenuFragment fragment;
  public final Context context;
  public final GestureDetector gestureDetector;

  @Override public final boolean onTouch(View view, MotionEvent motionEvent) {
    MenuFragment menuFragment;
    Activity activity;
    MenuAdapter shuffleAdapter;
    menuFragment = fragment;
    activity = menuFragment.getHostActivity();
    if (activity != null) {
      if (!activity.isFinishing()) {
        // Returns false, leaving the event unconsumed, when the activity is null, finishing or
        // destroyed, or when the fragment has no adapter.
        if (!activity.isDestroyed() && (shuffleAdapter = menuFragment.getShuffleAdapter()) != null) {
          int x = (int) motionEvent.getX();
          int y = (int) motionEvent.getY();
          int action = motionEvent.getAction();
          // On ACTION_UP the start point is cleared before the event goes to the gesture
          // detector.
          if (action != MotionEvent.ACTION_UP) {
            // While a refresh is pending, the first ACTION_MOVE records the
            // start point, and these moves never reach the gesture detector.
            if (action == MotionEvent.ACTION_MOVE && menuFragment.pendingRefresh) {
              // Only the first move sets the point. Later moves are compared against that same
              // point until it is reset.
              if (menuFragment.lastTouchPoint == null) {
                Point point = new Point();
                menuFragment.lastTouchPoint = point;
                point.set(x, y);
              }
              // a move that leaves the start point closes any open popups
              if (jp.co.evbelio.android.launcher.popup.MenuDragListener.shouldClosePopupMenu(context, menuFragment.lastTouchPoint, x, y)) {
                androidx.appcompat.widget.PopupMenu componentHolder2 = shuffleAdapter.popupMenu;
                if (componentHolder2 != null) {
                  androidx.appcompat.widget.PopupMenu menuPopupHelper = componentHolder2;
                  menuPopupHelper.dismiss();
                }
                PopupWindow popupWindow = shuffleAdapter.popupWindow;
                if (popupWindow != null) {
                  popupWindow.dismiss();
                  // Only the popup window reference is cleared after dismissing. The popup menu
                  // reference stays on the adapter.
                  shuffleAdapter.popupWindow = null;
                }
                // Clearing the point lets the next move during the refresh record a fresh start
                // point.
                menuFragment.lastTouchPoint = null;
              }
              // Held-back moves report the event as not consumed.
              return false;
            }
          } else {
            menuFragment.lastTouchPoint = null;
          }
          // The detector's result decides whether the event counts as consumed.
          return gestureDetector.onTouchEvent(motionEvent);
        }
      }
    }
    return false;
  }
  public MenuTouchListener(MenuFragment fragment,Context context,GestureDetector gestureDetector) {
    this.fragment=fragment;
    this.context=context;
    this.gestureDetector=gestureDetector;
  }
}
