/*
 * Mutable holder of two Size references and an int; obtain reuses an instance from a shared pool
 * and allocates a new one when the pool yields null.
 */
package unnamed;

public final class RecycledEntry {
    public static final ObjectPool POOL = new ObjectPool(20);
    public Size head;
    public Size tail;
    public int value;

    public static RecycledEntry obtain() {
        RecycledEntry m = (RecycledEntry) POOL.acquire();
        return m == null ? new RecycledEntry() : m;
    }
}
