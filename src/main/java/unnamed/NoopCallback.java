/*
 * Declares no members, so whatever it does as a Callback comes from the interface itself.
 */
package unnamed;

public final class NoopCallback implements Callback {}
