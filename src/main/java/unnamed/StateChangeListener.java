package unnamed;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

public interface StateChangeListener extends LifecycleObserver {
    /**
     * Receives the source whose state changed together with the event.
     */
    void onStateChanged(LifecycleOwner source, Lifecycle.Event event);
}
