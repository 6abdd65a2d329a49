/*
 * Parcelable value for a GEOB metadata frame, holding a MIME type, a file name, a description and
 * raw bytes. The Parcel constructor reads the fields in the order writeToParcel writes them, and
 * CREATOR rebuilds frames through ParcelableCreator(22). Equality and hashing cover all four
 * fields, comparing the byte array by content.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public final class GeobFrame extends NamedParcelable {
    public static final Parcelable.Creator<GeobFrame> CREATOR = new ParcelableCreator(22);
    public final String mimeType;
    public final String filename;
    public final String description;
    public final byte[] data;

    public GeobFrame(String mimeType, String filename, String description, byte[] data) {
        super("GEOB");
        this.mimeType = mimeType;
        this.filename = filename;
        this.description = description;
        this.data = data;
    }

    /**
     * The read order must match writeToParcel exactly: three strings, then the byte array.
     * Changing one side without the other shifts every later field.
     */
    public GeobFrame(Parcel parcel) {
        super("GEOB");
        this.mimeType = parcel.readString();
        this.filename = parcel.readString();
        this.description = parcel.readString();
        this.data = parcel.createByteArray();
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other == null || getClass() != other.getClass()) {
            return false;
        }
        GeobFrame geobFrame = (GeobFrame) other;
        // Arrays.equals compares data by content, so two frames built from separate arrays holding
        // the same bytes are equal.
        return Util2.areEqual(this.mimeType, geobFrame.mimeType)
                && Util2.areEqual(this.filename, geobFrame.filename)
                && Util2.areEqual(this.description, geobFrame.description)
                && Arrays.equals(this.data, geobFrame.data);
    }

    @Override
    public int hashCode() {
        int result = 17;
        result = 31 * result + (mimeType != null ? mimeType.hashCode() : 0);
        result = 31 * result + (filename != null ? filename.hashCode() : 0);
        result = 31 * result + (description != null ? description.hashCode() : 0);
        // Arrays.hashCode also hashes by content, which keeps hashCode consistent with equals.
        // Null strings add 0.
        result = 31 * result + Arrays.hashCode(data);
        return result;
    }

    @Override
    public String toString() {
        // The data bytes are left out of the text.
        return name + ": mimeType=" + mimeType + ", filename=" + filename + ", description=" + description;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mimeType);
        dest.writeString(filename);
        dest.writeString(description);
        dest.writeByteArray(data);
    }
}
