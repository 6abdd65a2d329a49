package unnamed;

// A copy of AppCompat's panel feature state (it holds MenuPopupPresenter and the panel menu); nothing in the app makes it. DispatchHandler.hideView names it, but that is Material's snackbar swipe-dismiss. Not in the build (README, "Not in the build").

import android.os.Bundle;
import android.view.View;

/**
 * Mutable holder with public fields, which stay false, zero or null until a caller sets them.
 */
public final class ViewState {
    public StateCallback callback;
    public boolean isDirty;
    public boolean isExpanded;
    public boolean isEnabled;
    public boolean isAttached;
    public boolean isSelected;
    public int startX;
    public int startY;
    public int endX;
    public int endY;
    public Bundle savedState;
    public View contentView;
    public MenuPopupPresenter model;
    public Menu2 presenter;
    public ViewController controller;
    public View anchorView;

    public ViewState() {
    }

}
