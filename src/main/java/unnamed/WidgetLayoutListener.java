package unnamed;

import android.content.pm.ResolveInfo;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;

import jp.co.evbelio.android.launcher.home.diy.DiySelectFragment;
import jp.co.evbelio.android.launcher.home.widget.PlusWidgetView;

/**
 * Waits until a widget preview added by DiySelectFragment has been laid out, then leaves the
 * observer and adds the next widget of the list. The preview is held weakly.
 */
public final class WidgetLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final DiySelectFragment fragment;
    public final WeakReference<PlusWidgetView> viewRef;
    public final int id;
    public final ResolveInfo info;
    public final int position;

    public WidgetLayoutListener(DiySelectFragment fragment, WeakReference<PlusWidgetView> viewRef, int id, ResolveInfo info, int position) {
        this.fragment = fragment;
        this.viewRef = viewRef;
        this.id = id;
        this.info = info;
        this.position = position;
    }

    @Override
    public final void onGlobalLayout() {
        PlusWidgetView view = viewRef.get();
        if (view == null || view.getWidth() == 0) {
            return;
        }
        view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        fragment.addWidgetAt(id, position + 1);
    }
}
