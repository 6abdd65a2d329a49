/*
 * Immutable track selection parameters copied from a builder on top of BaseTrackSelectionOptions.
 * They add bitrate, mixed-MIME, seamlessness, capability and tunneling flags, per-renderer
 * overrides and disabled renderers. equals compares the base fields, every flag, the disabled
 * renderer keys and the override maps entry by entry. hashCode mixes the base hash with the
 * boolean flags only, so the sparse arrays do not change the hash. The static initializer builds
 * one instance from a fresh builder.
 */
package unnamed;

import android.util.SparseArray;
import android.util.SparseBooleanArray;

import java.util.Map;
import java.util.Set;

public final class TrackSelectionOptions extends BaseTrackSelectionOptions {
    public static final int NONE;
    public final boolean allowAudioMixedMimeTypes;
    public final boolean allowVideoMixedMimeTypes;
    public final boolean allowVideoNonSeamless;
    public final boolean exceedRendererCapabilities;
    public final boolean forceHighestBitrate;
    public final boolean forceLowestBitrate;
    /**
     * Maps a renderer index to a Map from TrackGroupKey to an override value; equals compares it
     * entry by entry.
     */
    public final SparseArray selectionOverrides;
    /**
     * Indices of disabled renderers; equals checks only which keys are present, not the stored
     * booleans.
     */
    public final SparseBooleanArray rendererDisabled;
    public final boolean tunnelingEnabled;

    public TrackSelectionOptions(TrackSelectionOptionsBuilder builder) {
        super(builder);
        this.forceLowestBitrate = builder.forceLowestBitrate;
        this.forceHighestBitrate = builder.forceHighestBitrate;
        this.allowVideoMixedMimeTypes = builder.allowVideoMixedMimeTypes;
        this.allowAudioMixedMimeTypes = builder.allowAudioMixedMimeTypes;
        this.allowVideoNonSeamless = builder.allowVideoNonSeamless;
        this.exceedRendererCapabilities = builder.exceedRendererCapabilities;
        this.tunnelingEnabled = builder.tunnelingEnabled;
        // Both sparse arrays are assigned by reference from the builder, not copied.
        this.selectionOverrides = builder.selectionOverrides;
        this.rendererDisabled = builder.rendererDisabled;
    }

    @Override // unnamed.BaseTrackSelectionOptions
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Requires an exact class match, so a BaseTrackSelectionOptions with equal base fields is
        // not equal.
        if (obj != null && TrackSelectionOptions.class == obj.getClass()) {
            TrackSelectionOptions trackSelectionOptions = (TrackSelectionOptions) obj;
            if (!super.equals(obj) || this.forceLowestBitrate != trackSelectionOptions.forceLowestBitrate || this.forceHighestBitrate != trackSelectionOptions.forceHighestBitrate || this.allowVideoMixedMimeTypes != trackSelectionOptions.allowVideoMixedMimeTypes || this.allowAudioMixedMimeTypes != trackSelectionOptions.allowAudioMixedMimeTypes || this.allowVideoNonSeamless != trackSelectionOptions.allowVideoNonSeamless || this.exceedRendererCapabilities != trackSelectionOptions.exceedRendererCapabilities || this.tunnelingEnabled != trackSelectionOptions.tunnelingEnabled) {
                return false;
            }
            SparseBooleanArray sparseBooleanArray = trackSelectionOptions.rendererDisabled;
            SparseBooleanArray sparseBooleanArray2 = this.rendererDisabled;
            // Equal sizes plus each of this object's keys being present in the other means the key
            // sets match; e.g. {1,3} against {1,4} fails at key 3.
            int size = sparseBooleanArray2.size();
            if (sparseBooleanArray.size() != size) {
                return false;
            }
            for (int i = 0; i < size; i++) {
                if (sparseBooleanArray.indexOfKey(sparseBooleanArray2.keyAt(i)) < 0) {
                    return false;
                }
            }
            SparseArray sparseArray = trackSelectionOptions.selectionOverrides;
            SparseArray sparseArray2 = this.selectionOverrides;
            int size2 = sparseArray2.size();
            if (sparseArray.size() != size2) {
                return false;
            }
            for (int index = 0; index < size2; index++) {
                // For each renderer the other object needs the same key and a map of equal size.
                // Every TrackGroupKey in it must map to a value that Util2.areEqual accepts.
                int indexOfKey = sparseArray.indexOfKey(sparseArray2.keyAt(index));
                if (indexOfKey < 0) {
                    return false;
                }
                Map valueAt = (Map) sparseArray2.valueAt(index);
                Map valueAt2 = (Map) sparseArray.valueAt(indexOfKey);
                int size3 = valueAt.size();
                if (valueAt2.size() != size3) {
                    return false;
                }
                for (Map.Entry entry : (Set<Map.Entry>) valueAt.entrySet()) {
                    TrackGroupKey key = (TrackGroupKey) entry.getKey();
                    if (!valueAt2.containsKey(key) || !Util2.areEqual(entry.getValue(), valueAt2.get(key))) {
                        return false;
                    }
                }
            }
            return true;
        }
        return false;
    }

    @Override // unnamed.BaseTrackSelectionOptions
    public final int hashCode() {
        // Mixes the base hash and each flag as 1 or 0 with multipliers of 31; 961 is 31*31 and
        // 28629151 is 31 to the fifth.
        return (((((((((((((((super.hashCode() + 31) * 31) + (this.forceLowestBitrate ? 1 : 0)) * 961) + (this.forceHighestBitrate ? 1 : 0)) * 961) + (this.allowVideoMixedMimeTypes ? 1 : 0)) * 28629151) + (this.allowAudioMixedMimeTypes ? 1 : 0)) * 31) + (this.allowVideoNonSeamless ? 1 : 0)) * 31) + (this.exceedRendererCapabilities ? 1 : 0)) * 961) + (this.tunnelingEnabled ? 1 : 0)) * 31;
    }

    static {
        NONE = 0;
        // Runs at class load, so an exception from the builder or the constructor surfaces as an
        // initialization error of this class.
        TrackSelectionOptionsBuilder builder = new TrackSelectionOptionsBuilder();
        new TrackSelectionOptions(builder);
        // keyFor and keysFor are called with the consecutive ints 1000 through 1018 during class
        // load; their results are not stored here.
        Util2.keyFor(1000);
        Util2.keyFor(1001);
        Util2.keyFor(1002);
        Util2.keyFor(1003);
        GeometryUtil.keysFor(1004, 1005, 1006, 1007, 1008);
        GeometryUtil.keysFor(1009, 1010, 1011, 1012, 1013);
        GeometryUtil.keysFor(1014, 1015, 1016, 1017, 1018);
    }
}
