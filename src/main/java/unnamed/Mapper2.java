/*
 * Single-method function mapping one untyped model object to another.
 */
package unnamed;

public interface Mapper2 {
  Object apply(Object model);
}
