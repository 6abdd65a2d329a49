/*
 * Marker subtype of Tracker that adds no members.
 */
package unnamed;

public interface ExtendedTracker extends Tracker {

}
