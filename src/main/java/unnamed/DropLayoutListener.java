/*
 * Runs once, as a global layout listener: on its first layout callback it removes itself, then
 * passes its stored view, flags and values to ContainerView.startDropAnimation. Every field is
 * final and set in the constructor.
 */
package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;

import java.util.ArrayList;

import jp.co.evbelio.android.launcher.home.ContainerView;

/**
 * Starts ContainerView's drop animation once the view the icon drops into has been laid out.
 */
public final class DropLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final ContainerView container;
    public final View view;
    public final boolean changed;
    public final boolean returning;
    public final ArrayList values;
    public final ViewTreeObserver observer;

    public DropLayoutListener(ContainerView container, View view, boolean changed, boolean returning,
                              ArrayList values, ViewTreeObserver observer) {
        this.container = container;
        this.view = view;
        this.changed = changed;
        this.returning = returning;
        this.values = values;
        this.observer = observer;
    }

    /**
     * A ViewTreeObserver that is no longer alive cannot be used, so removal falls back to the
     * view's current observer. Removing before starting the animation keeps later layout passes
     * from starting it again.
     */
    @Override
    public void onGlobalLayout() {
        (observer.isAlive() ? observer : view.getViewTreeObserver()).removeOnGlobalLayoutListener(this);
        container.startDropAnimation(view, changed, returning, values);
    }
}
