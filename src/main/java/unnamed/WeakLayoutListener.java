package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;

import jp.co.evbelio.android.launcher.home.diy.DiyFragment;

/**
 * Waits until DiyFragment's preview, held weakly, has a width, then leaves the observer and
 * updates the preview background.
 */
public final class WeakLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final int kind;
    public final DiyFragment fragment;
    public final WeakReference<View> viewRef;

    public WeakLayoutListener(int kind, DiyFragment fragment, WeakReference<View> viewRef) {
        this.kind = kind;
        this.fragment = fragment;
        this.viewRef = viewRef;
    }

    @Override
    public final void onGlobalLayout() {
        View view = viewRef.get();
        if (view == null || view.getWidth() <= 0) {
            return;
        }
        fragment.removeLayoutListener();
        fragment.updatePreviewBackground(view, true);
    }
}
