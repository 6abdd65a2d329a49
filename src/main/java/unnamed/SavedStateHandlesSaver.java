/*
 * Saves and restores the saved-state handles under one registry key. restoreIfNeeded acts only
 * while isDirty is false: it merges the cached restoredState and the bundle consumed from the
 * registry for that key into a new cache, then sets isDirty. getBundle starts from that cache,
 * adds each handle's freshly saved bundle under the handle's key, skips empty ones, and clears
 * isDirty so a later restoreIfNeeded merges again.
 */
package unnamed;

import android.os.Bundle;

import java.util.Arrays;
import java.util.Map;
import java.util.Set;

public final class SavedStateHandlesSaver implements BundleProvider {
    public final StateRegistry registry;
    public final SynchronizedLazy handlesLazy;
    public boolean isDirty;
    public Bundle restoredState;

    public SavedStateHandlesSaver(StateRegistry registry, StoreOwner sequenceSource) {
        registry.getClass();
        this.registry = registry;
        // The handles view model is built lazily from the given owner.
        handlesLazy = new SynchronizedLazy(new ParentSequenceFactory(sequenceSource, 9));
    }

    @Override
    public final Bundle getBundle() {
        Bundle state = HandlerFactory.bundleOf(Arrays.copyOf(new KeyValuePair[0], 0));
        Bundle bundle = restoredState;
        if (bundle != null) {
            state.putAll(bundle);
        }
        for (Map.Entry entry : (Set<Map.Entry>) ((HandlesViewModel) handlesLazy.getValue()).handles.entrySet()) {
            String str = (String) entry.getKey();
            Bundle saved = ((BundleHolder) ((ConfigHolder) entry.getValue()).config.provider).saveState();
            // Skipping empty bundles means handles with nothing saved add no key. Any cached value
            // under that key from restoredState is left in place.
            if (!saved.isEmpty()) {
                str.getClass();
                state.putBundle(str, saved);
            }
        }
        isDirty = false;
        return state;
    }

    public final void restoreIfNeeded() {
        if (!isDirty) {
            Bundle consumed = registry.consumeRestoredState("androidx.lifecycle.internal.SavedStateHandlesProvider");
            Bundle state = HandlerFactory.bundleOf(Arrays.copyOf(new KeyValuePair[0], 0));
            Bundle bundle = restoredState;
            if (bundle != null) {
                state.putAll(bundle);
            }
            if (consumed != null) {
                // Added after the cached values, so on a key clash the consumed value wins,
                // because putAll overwrites.
                state.putAll(consumed);
            }
            restoredState = state;
            isDirty = true;
            HandlesViewModel handlesViewModel = (HandlesViewModel) handlesLazy.getValue();
        }
    }
}
