/*
 * Holds a long timestamp and a DropReason payload, both fixed when the object is created.
 */
package unnamed;

public final class TimedEntry
{
    public final long timestamp;
    public final DropReason payload;
    
    public TimedEntry(final long timestamp, final DropReason payload) {
        this.timestamp = timestamp;
        this.payload = payload;
    }
}
