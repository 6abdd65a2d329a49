package unnamed;

/**
 * Immutable set of track groups that answers whether any selected track has a given type. Equality
 * and hashCode both delegate to the same track list, which keeps them consistent.
 */
public final class TrackTypeSet {
    public static final TrackTypeSet EMPTY;
    public final ImmutableList tracks;

    static {
        EMPTY = new TrackTypeSet(RegularList.EMPTY);
        Util2.intToKey(0);
    }

    public TrackTypeSet(RegularList trackGroups) {
        this.tracks = ImmutableList.copyOf(trackGroups);
    }

    public final boolean hasTrackType(int trackType) {
        boolean z = false;
        // Every group is scanned, even after a match. A group counts only when one of its selected
        // flags is true and its group type equals trackType: a type 2 group with selected [false,
        // true] counts for hasTrackType(2), while [false, false] does not.
        for (int i = 0; i < this.tracks.size(); i++) {
            TrackGroupInfo groupInfo = (TrackGroupInfo) this.tracks.get(i);
            boolean z2 = false;
            for (int i2 = 0; i2 < groupInfo.selected.length; i2++) {
                if (groupInfo.selected[i2]) {
                    z2 |= groupInfo.group.type == trackType;
                }
            }
            if (z2) {
                z = true;
            }
        }
        return z;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        return this.tracks.equals(((TrackTypeSet) obj).tracks);
    }

    public final int hashCode() {
        return this.tracks.hashCode();
    }
}
