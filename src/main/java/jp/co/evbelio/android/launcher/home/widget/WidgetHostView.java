/*
 * Hosts an app widget view and routes touches through a SwipeTouchHandler. Each dispatched event
 * goes to the handler after normal dispatch, interception is decided by the handler alone, and
 * cancelling a long press also cancels the handler's pending work. The visible display frame is
 * adjusted through AnchorViewCompat. A widget key set with setWidgetKey selects a centered
 * wrap-content layout for one specific widget provider instead of the default layout.
 */
package jp.co.evbelio.android.launcher.home.widget;

import android.appwidget.AppWidgetHostView;
import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import jp.co.evbelio.android.launcher.popup.AnchorViewCompat;
import unnamed.SwipeTouchHandler;

public class WidgetHostView extends AppWidgetHostView {

  public final SwipeTouchHandler gestureHandler;
  @Nullable public String widgetKey;

  public WidgetHostView(Context context) {
    super(context);

    this.gestureHandler = new SwipeTouchHandler(context, this);
    this.widgetKey = null;
  }

  @Override
  public final void cancelLongPress() {
    super.cancelLongPress();

    this.gestureHandler.cancelPending();
  }

  @Override
  public final boolean dispatchTouchEvent(MotionEvent ev) {
    // The handler sees the event only after the children and this view have handled it, and its
    // own result does not change the value returned.
    boolean res = super.dispatchTouchEvent(ev);
    this.gestureHandler.onTouchEnd(ev);

    return res;
  }

  @Override
  public final void getWindowVisibleDisplayFrame(Rect outRect) {
    super.getWindowVisibleDisplayFrame(outRect);
    AnchorViewCompat.adjustWindowVisibleDisplayFrame(this, outRect);
  }

  @Override
  public final boolean onInterceptTouchEvent(MotionEvent ev) {
    return this.gestureHandler.onInterceptTouch(ev);
  }

  @Override
  public final void prepareView(View view) {
    // For that one provider the content view is centered at its natural size; any other key, or no
    // key at all, keeps the host's default layout params.
    if (this.widgetKey != null
        && TextUtils.equals(this.widgetKey,
            "com.android.chrome/com.google.android.apps.chrome.appwidget.bookmarks.BookmarkThumbnailWidgetProvider")) {

      FrameLayout.LayoutParams params =
          new FrameLayout.LayoutParams(
              ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
      params.gravity = Gravity.CENTER;
      view.setLayoutParams(params);
    } else {
      super.prepareView(view);
    }
  }

  public void setWidgetKey(@NonNull String widgetKey) {
    this.widgetKey = widgetKey;
  }
}
