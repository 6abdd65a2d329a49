/*
 * Immutable value holding a creation time, modification time and timescale as longs, with value
 * equality and Parcel support. The Parcel constructor reads the three fields in the same order
 * writeToParcel writes them, and CREATOR is built by ParcelCreatorFactory(6).
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class Mp4Timestamp implements ParcelableLike {
    public static final Parcelable.Creator<Mp4Timestamp> CREATOR = new ParcelCreatorFactory(6);
    public final long creationTime;
    public final long modificationTime;
    public final long timescale;

    public Mp4Timestamp(long creationTimestampSeconds, long modificationTimestampSeconds, long timescale) {
        this.creationTime = creationTimestampSeconds;
        this.modificationTime = modificationTimestampSeconds;
        this.timescale = timescale;
    }

    /**
     * Must read creation, modification, then timescale; changing this order without changing
     * writeToParcel mixes the fields up.
     */
    public Mp4Timestamp(Parcel parcel) {
        this.creationTime = parcel.readLong();
        this.modificationTime = parcel.readLong();
        this.timescale = parcel.readLong();
    }

    @Override
    public final int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Mp4Timestamp)) {
            return false;
        }
        Mp4Timestamp mp4Timestamp = (Mp4Timestamp) other;
        return this.creationTime == mp4Timestamp.creationTime && this.modificationTime == mp4Timestamp.modificationTime && this.timescale == mp4Timestamp.timescale;
    }

    @Override
    public final int hashCode() {
        // Expands to ((h(creation) + 527) * 31 + h(modification)) * 31 + h(timescale), where h is
        // BitmapRenderer.hashLong, the usual 31-multiplier fold seeded with 17 * 31.
        return BitmapRenderer.hashLong(this.timescale) + ((BitmapRenderer.hashLong(this.modificationTime) + ((BitmapRenderer.hashLong(this.creationTime) + 527) * 31)) * 31);
    }

    @Override
    public final String toString() {
        long j = this.creationTime;
        long j2 = this.modificationTime;
        long j3 = this.timescale;
        StringBuilder sb = new StringBuilder();
        sb.append("Mp4Timestamp: creation time=");
        sb.append(j);
        sb.append(", modification time=");
        sb.append(j2);
        sb.append(", timescale=");
        sb.append(j3);
        return sb.toString();
    }

    @Override
    public final void writeToParcel(Parcel parcel, int dest) {
        parcel.writeLong(this.creationTime);
        parcel.writeLong(this.modificationTime);
        parcel.writeLong(this.timescale);
    }
}
