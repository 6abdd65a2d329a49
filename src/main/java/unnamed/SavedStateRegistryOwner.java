/*
 * Adds access to a SavedStateRegistry on top of LifecycleOwner.
 */
package unnamed;

import androidx.lifecycle.LifecycleOwner;
import androidx.savedstate.SavedStateRegistry;

public interface SavedStateRegistryOwner extends LifecycleOwner {
	SavedStateRegistry getSavedStateRegistry();
}
