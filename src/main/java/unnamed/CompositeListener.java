/*
 * Marker type adding no members to those it inherits from BaseListener.
 */
package unnamed;

public interface CompositeListener extends BaseListener {}
