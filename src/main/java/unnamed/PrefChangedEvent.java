/*
 * Immutable event holding one flag, set only by its constructor.
 */
package unnamed;

/**
 * Preferences were changed.
 */
public final class PrefChangedEvent {
    public final boolean changed;

    public PrefChangedEvent(boolean changed) {
        this.changed = changed;
    }
}
