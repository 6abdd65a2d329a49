package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;

/**
 * Lays a native ad out once its container has been measured (AdPresenter.populateNativeAd adds it
 * when the container has no width yet): on the first layout with a width it stops listening and
 * runs AdPresenter.adjustAdLayout. Both views are held weakly; once either is gone it only stops
 * listening.
 */
public final class MediaLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final AdPresenter presenter;
    public final WeakReference containerRef;
    public final WeakReference viewRef;
    public final int slotType;
    public final float ratio;
    public final float mediaAspectRatio;
    public final AdCallbacks size;
    public final ViewTreeObserver observer;

    public MediaLayoutListener(AdPresenter presenter, WeakReference containerRef, WeakReference viewRef, int slotType, float ratio, float mediaAspectRatio, AdCallbacks size, ViewTreeObserver observer) {
        this.presenter = presenter;
        this.containerRef = containerRef;
        this.viewRef = viewRef;
        this.slotType = slotType;
        this.ratio = ratio;
        this.mediaAspectRatio = mediaAspectRatio;
        this.size = size;
        this.observer = observer;
    }

    @Override
    public void onGlobalLayout() {
        ViewGroup container = (ViewGroup) this.containerRef.get();
        View view = (View) this.viewRef.get();
        if (container != null && view != null && container.getMeasuredWidth() <= 0) {
            return;
        }
        if (this.observer.isAlive()) {
            this.observer.removeOnGlobalLayoutListener(this);
        }
        if (container != null && view != null) {
            this.presenter.adjustAdLayout(this.slotType, container, view, this.ratio, this.mediaAspectRatio, this.size);
        }
    }
}
