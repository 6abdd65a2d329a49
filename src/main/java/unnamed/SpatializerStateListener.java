/*
 * Listens to the platform Spatializer and asks the owning track selector to refresh whenever
 * spatialization becomes enabled or disabled, or available or unavailable.
 */
package unnamed;

import android.media.Spatializer;

public final class SpatializerStateListener implements Spatializer.OnSpatializerStateChangedListener {
    public final AudioTrackSelector owner;

    public SpatializerStateListener(AudioTrackSelector owner) {
        this.owner = owner;
    }

    @Override
    public final void onSpatializerEnabledChanged(Spatializer spatializer, boolean enabled) {
        AudioTrackSelector owner = this.owner;
        ComparatorBase comparator = AudioTrackSelector.formatOrdering;
        // The new enabled value is not read; refresh runs on every change.
        owner.refresh();
    }

    @Override
    public final void onSpatializerAvailableChanged(Spatializer spatializer, boolean available) {
        AudioTrackSelector owner = this.owner;
        ComparatorBase comparator = AudioTrackSelector.formatOrdering;
        // As above, every availability change triggers a refresh whatever its direction.
        owner.refresh();
    }
}
