package unnamed;

import android.view.ViewTreeObserver;
import android.widget.ImageView;

import jp.co.evbelio.android.launcher.home.ContainerView;

/**
 * Kind 0: once ContainerView's floating icon is laid out at the start of a drag, it scales about
 * its centre.
 */
public final class DragStartLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final int kind;
    public final ContainerView container;
    public final ViewTreeObserver observer;

    public DragStartLayoutListener(int kind, ContainerView container, ViewTreeObserver observer) {
        this.kind = kind;
        this.container = container;
        this.observer = observer;
    }

    @Override
    public void onGlobalLayout() {
        if (observer.isAlive()) {
            observer.removeOnGlobalLayoutListener(this);
        }
        ImageView image = container.mMovingImageView;
        if (image != null) {
            image.setPivotX(image.getMeasuredWidth() / 2f);
            image.setPivotY(image.getMeasuredHeight() / 2f);
        }
    }
}
