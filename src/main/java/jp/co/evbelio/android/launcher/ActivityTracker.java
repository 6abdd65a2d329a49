package jp.co.evbelio.android.launcher;

import com.squareup.otto.Bus;

/**
 * The event bus as the middle version's settings screens name it: the one Bus of BusProvider, so
 * a screen registered while in the foreground gets what the others post.
 */
public final class ActivityTracker {
    private ActivityTracker() {
    }

    public static Bus getInstance() {
        return BusProvider.getInstance();
    }
}
