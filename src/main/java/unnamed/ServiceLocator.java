/*
 * Looks up service descriptors by interface and can check whether a service is present.
 */
package unnamed;

public interface ServiceLocator {
	boolean hasService(Class serviceInterface);
	ServiceDescriptor getService(Class serviceInterface);
}
