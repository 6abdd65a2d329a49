package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;

import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.home.diy.DiyFragment;

/**
 * Waits for a layout pass of DiyFragment's preview. Kind 0 (the background view was laid out)
 * clips the background to the preview; kind 1 (the preview was laid out) refreshes the preview.
 * Either way the listener leaves the observer first.
 */
public final class LayoutChangeListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final DiyFragment fragment;
    public final int kind;

    public LayoutChangeListener(DiyFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onGlobalLayout() {
        DiyFragment fragment = this.fragment;
        fragment.removeLayoutListener();
        if (kind == 1) {
            fragment.refreshPreview();
            return;
        }
        View root = fragment.getView();
        if (root == null) {
            return;
        }
        View preview = root.findViewById(R.id.screen_container);
        if (preview != null) {
            fragment.updatePreviewBackground(preview, false);
        }
    }
}
