package unnamed;

import android.view.View;

/**
 * The drawer banner's finish callback on Dispatcher's kind 6 path (the larger ad failed and the
 * banner is loaded in its place): once the banner is shown, the button under it is shown as
 * AdSwipeListener does for the other ad (ConfigCallbackHolder does the same on DrawerFragment's
 * banner path). A failed banner changes nothing.
 */
public final class AdRendition implements ViewListener {
    public final Dispatcher dispatcher;
    public final int kind;

    public AdRendition(Dispatcher dispatcher, int kind) {
        this.dispatcher = dispatcher;
        this.kind = kind;
    }

    @Override
    public final void showView(View view) {
        AdSwipeListener listener = (AdSwipeListener) dispatcher.second;
        listener.adGroup.post(new AdSwipeTask(listener, view, listener.adGroup, listener.view, listener.animate, 0));
    }

    @Override
    public final void hideView(View view) {
    }

    @Override
    public final void releaseView(View view) {
    }
}
