/*
 * Holds the constant ZERO_INDEX. Class initialization builds four new ThreadLocal instances in a
 * local array that is not kept.
 */
package unnamed;

public abstract class ThreadLocalPool {
    public static final int ZERO_INDEX = 0;

    static {
        ThreadLocal[] threadLocalArray;
        threadLocalArray = new ThreadLocal[4];
        for (int i = 0; i < 4; i++) {
            threadLocalArray[i] = new ThreadLocal();
        }
    }
}
