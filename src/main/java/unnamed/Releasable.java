/*
 * Single-method contract for releasing an object's held resources.
 */
package unnamed;

public interface Releasable {
    void release();
}
