package unnamed;

import android.view.View;

/**
 * Posted to show or hide a view later: sets the view's visibility (0 visible, 4 invisible) when run.
 */
public final class ViewRunnable implements Runnable {
    public final View view;
    public final int visibility;

    public ViewRunnable(View view, int visibility) {
        this.view = view;
        this.visibility = visibility;
    }

    @Override
    public final void run() {
        this.view.setVisibility(this.visibility);
    }
}
