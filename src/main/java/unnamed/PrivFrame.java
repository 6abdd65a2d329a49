/*
 * Parcelable metadata entry named "PRIV" that carries an owner string and raw private bytes.
 * Equality and hashing use both the owner and the byte contents, and the parcel constructor reads
 * fields in the order writeToParcel writes them.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

/**
 * Contains private data specified by an application.
 */
public final class PrivFrame extends NamedParcelable {

    public static final Parcelable.Creator<PrivFrame> CREATOR = new ParcelCreatorFactory(16);

    public final String owner;
    public final byte[] privateData;

    public PrivFrame(String owner, byte[] privateData) {
        super("PRIV");
        this.owner = owner;
        this.privateData = privateData;
    }

    public PrivFrame(Parcel in) {
        super("PRIV");
        // Read order must match writeToParcel: owner first, then the byte array.
        String owner = in.readString();
        int sdkInt = Util2.SDK_INT;
        this.owner = owner;
        privateData = in.createByteArray();
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        PrivFrame other = (PrivFrame) obj;
        return Util2.areEqual(owner, other.owner)
                && Arrays.equals(privateData, other.privateData);
    }

    @Override
    public final int hashCode() {
        // Worked case: a null owner gives 31*17+0 = 527, then 527*31 plus Arrays.hashCode of the
        // data, which is 0 for null data.
        int result = 17;
        result = 31 * result + (owner != null ? owner.hashCode() : 0);
        result = 31 * result + Arrays.hashCode(privateData);
        return result;
    }

    @Override
    public final String toString() {
        // The payload bytes are left out of the text.
        return name + ": owner=" + owner;
    }

    // Parcelable implementation

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeString(owner);
        dest.writeByteArray(privateData);
    }

}
