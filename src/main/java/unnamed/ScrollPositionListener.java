/*
 * On every scroll, moves an overlay window so it follows an anchor layout's on-screen position. It
 * then hands the updated layout params to a launched task that also holds the window manager and
 * overlay. Nothing happens while the anchor has no visible area or the overlay has no window
 * token.
 */
package unnamed;

import android.graphics.Rect;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;

public final class ScrollPositionListener implements ViewTreeObserver.OnScrollChangedListener {
    public final FrameLayout anchorView;
    public final ads_mobile_sdk.zl1 scopeHolder;
    public final WindowManager.LayoutParams layoutParams;
    public final String gravityMode;
    public final int offset;
    public final ads_mobile_sdk.tx0 overlayView;
    public final WindowManager windowManager;

    public ScrollPositionListener(FrameLayout frameLayout, ads_mobile_sdk.tx0 overlayView, String str, WindowManager.LayoutParams layoutParams, int i, ads_mobile_sdk.zl1 scopeHolder, WindowManager windowManager) {
        this.anchorView = frameLayout;
        this.overlayView = overlayView;
        this.gravityMode = str;
        this.layoutParams = layoutParams;
        this.offset = i;
        this.scopeHolder = scopeHolder;
        this.windowManager = windowManager;
    }

    @Override
    public final void onScrollChanged() {
        Rect rect = new Rect();
        if (this.anchorView.getGlobalVisibleRect(rect)) {
            ads_mobile_sdk.tx0 overlay = this.overlayView;
            if (overlay.getWindowToken() != null) {
                String adSizeRaw = this.gravityMode;
                // Modes "1" and "2" track the anchor's bottom edge, and any other string or null
                // tracks its top; with rect.bottom 900 and offset 50, y becomes 850.
                if ("1".equals(adSizeRaw) || "2".equals(adSizeRaw)) {
                    this.layoutParams.y = rect.bottom - this.offset;
                } else {
                    this.layoutParams.y = rect.top - this.offset;
                }
                // The same layoutParams object is mutated in place and passed to the task.
                LauncherUtils.launch(this.scopeHolder.e, null, new ads_mobile_sdk.xl1(this.windowManager, overlay, this.layoutParams, null, 1), 3);
            }
        }
    }
}
