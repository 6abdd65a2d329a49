/*
 * Runs one step on an ad presenter. Kind 0 resets it; any other kind marks it pending, turns off
 * the fallback and cancels the pending timeout before hiding the container through the listener.
 */
package unnamed;

import android.view.ViewGroup;

public final class TransitionRunnable implements Runnable {
    public final int kind;
    public final AdPresenter host;

    public TransitionRunnable(AdPresenter host, int kind) {
        this.kind = kind;
        this.host = host;
    }

    @Override
    public final void run() {
        AdPresenter presenter = this.host;
        switch (this.kind) {
            case 0:
                presenter.reset();
                return;
            default:
                presenter.isPending = true;
                presenter.useFallback = false;
                presenter.cancelPendingTimeout();
                // Hiding is skipped unless both the listener and the container are set.
                if (presenter.listener != null && presenter.container != null) {
                    AppHelper2 listener = presenter.listener;
                    ViewGroup container = presenter.container;
                    listener.hideView(container);
                }

        }

    }
}
