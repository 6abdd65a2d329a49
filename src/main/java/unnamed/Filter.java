/*
 * Predicate that decides whether a given Candidate is accepted.
 */
package unnamed;

public interface Filter {

    boolean accept(Candidate candidate);

}
