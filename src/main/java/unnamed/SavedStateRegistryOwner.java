package unnamed;

/**
 * Exposes a SavedStateRegistry from an owner that also has a lifecycle.
 */
public interface SavedStateRegistryOwner extends LifecycleOwner {
	SavedStateRegistry getSavedStateRegistry();
}
