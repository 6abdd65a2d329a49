/*
 * Predicate tested against a target with the current time and index.
 */
package unnamed;

public interface PredicateFilter {

  boolean matches(FilterTarget predicate, int currentTime, int currentIndex);

}
