/*
 * A Parcelable holding a SparseIntArray of int keys to int values plus a version number.
 * writeToParcel writes a count, then the key/value pairs, then the version, and the Parcel
 * constructor reads them back in that same order.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.SparseIntArray;

import androidx.annotation.NonNull;

public final class IntArrayState implements Parcelable {
    @NonNull
    public static final Parcelable.Creator<IntArrayState> CREATOR = new ParcelCreator(1);
    public final SparseIntArray values;
    public final int version;

    public IntArrayState(Parcel parcel) {
        this.values = new SparseIntArray();
        // The count comes first; a count of zero yields an empty array, and the next int read is
        // the version.
        int i = parcel.readInt();
        for (int i2 = 0; i2 < i; i2++) {
            this.values.put(parcel.readInt(), parcel.readInt());
        }
        this.version = parcel.readInt();
    }

    public IntArrayState(SparseIntArray sparseIntArray, int i) {
        this.values = sparseIntArray;
        this.version = i;
    }

    @Override // android.os.Parcelable
    public final int describeContents() {
        return 0;
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int i) {
        SparseIntArray sparseIntArray = this.values;
        // The size is written before the pairs so the reader knows how many to take; for example,
        // {3→7, 9→1} with version 2 writes 2, 3, 7, 9, 1, 2.
        parcel.writeInt(sparseIntArray.size());
        for (int i2 = 0; i2 < sparseIntArray.size(); i2++) {
            parcel.writeInt(sparseIntArray.keyAt(i2));
            parcel.writeInt(sparseIntArray.valueAt(i2));
        }
        parcel.writeInt(this.version);
    }
}
