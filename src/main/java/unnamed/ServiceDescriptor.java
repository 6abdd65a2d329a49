package unnamed;

/**
 * What a {@link ServiceLocator} hands back for a supported class (the first commit also calls it
 * ServiceInstance). Nothing in the app reads its members.
 */
public interface ServiceDescriptor {
}
