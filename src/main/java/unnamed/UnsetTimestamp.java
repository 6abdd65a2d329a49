/*
 * Holds a shared DEFAULT instance with a sentinel timestamp and the flag off; its fields are
 * public and mutable, so any holder can change the shared default.
 */
package unnamed;

public final class UnsetTimestamp {

    public static final UnsetTimestamp DEFAULT;

    public long lastTimestamp;
    public boolean active;

    static {
        UnsetTimestamp ts = new UnsetTimestamp();
        ts.lastTimestamp = -9223372036854775807L;
        ts.active = false;
        DEFAULT = ts;
    }
}
