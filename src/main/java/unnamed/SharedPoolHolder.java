/*
 * Holds one SharedPool, created at class load with a PoolSupplier and 0.
 */
package unnamed;

public abstract class SharedPoolHolder {
    public static final SharedPool POOL;

    static {
        POOL = new SharedPool(new PoolSupplier(25), 0);
    }
}
