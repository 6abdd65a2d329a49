/*
 * A Holder that adds a single reset operation for implementers to define.
 */
package unnamed;

public interface Resettable extends Holder {
  void reset();
}
