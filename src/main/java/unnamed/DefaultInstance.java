/*
 * Stateless InstanceKind singleton, shared through INSTANCE.
 */
package unnamed;

public final class DefaultInstance extends InstanceKind {
    public static final DefaultInstance INSTANCE = new DefaultInstance();
}
