package unnamed;

/**
 * Map key wrapper whose identity is its key alone; the other fields play no part in equality.
 */
public final class KeyWrapper2 {
    public final Object key;
    public EventLogger values;
    public boolean closed;
    public boolean flagged;

    public final boolean equals(Object obj) {
        if(this == obj) {
            return true;
        }
        if(obj == null) {
            return false;
        }
        if(KeyWrapper2.class != obj.getClass()) {
            return false;
        }
        // The key must be non-null, since equals and hashCode call it directly.
        return this.key.equals(((KeyWrapper2)obj).key);
    }

    public final int hashCode() {
        return this.key.hashCode();
    }

    public KeyWrapper2(Object obj) {
        this.key = obj;

        this.values = new EventLogger(4);
    }
}
