package unnamed;

import jp.co.evbelio.android.launcher.BusProvider;

/**
 * A step posted to the main thread, picked by kind.
 * Kind 4: every page thumbnail of the home screen is saved (TaggedHandler's queue is empty), so
 * the edit screen is told to take its thumbnails again.
 */
public final class DeferredRunnable implements Runnable {
    public final int kind;

    public DeferredRunnable(int kind) {
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 4:
                BusProvider.getInstance().post(new ScreenUpdatedEvent());
                return;
            default:
                return;
        }
    }
}
