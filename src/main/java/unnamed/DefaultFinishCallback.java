package unnamed;

import android.view.View;

/**
 * The finish callback AdPresenter uses when its caller gives none: the presenter's own wrapper
 * (AppHelper2 kind 5) styles, shows and hides the view, so nothing is left for it to do.
 */
public final class DefaultFinishCallback implements ViewListener {
    public final int kind;

    public DefaultFinishCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public void showView(View view) {
    }

    @Override
    public void hideView(View view) {
    }

    @Override
    public void releaseView(View view) {
    }
}
