/*
 * A parcelable frame named "----" that carries three strings, domain, description and value, any
 * of which may be null. Both constructors fix the name, so only the three strings travel through a
 * Parcel, written and read in the same order. equals and hashCode compare all three strings, while
 * toString leaves out value.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class FreeformFrame extends FrameBase {
    public static final Parcelable.Creator<FreeformFrame> CREATOR;
    public final String domain;
    public final String description;
    public final String value;

    @Override
    public final String toString() {
        return this.name + ": domain=" + this.domain + ", description=" + this.description;
    }

    /**
     * The order must match the Parcel constructor, which reads domain, description, value; the
     * name is set there again rather than written.
     */
    @Override
    public final void writeToParcel(Parcel out, int flags) {
        out.writeString(this.domain);
        out.writeString(this.description);
        out.writeString(this.value);
    }

    @Override
    public final boolean equals(Object other) {
        boolean result;
        if (this == other) {
            result = true;
        }
        else if (other != null && (FreeformFrame.class == other.getClass())) {
            FreeformFrame that = (FreeformFrame) other;
            // Checks description, then domain, then value through Util2.areEqual; the first
            // mismatch gives false.
            result = (Util2.areEqual(this.description, that.description)) ? Util2.areEqual(this.domain, that.domain) ? Util2.areEqual(this.value, that.value) ? true : false : false : false;
        }
        else {
            return false;
        }

        return result;
    }

    @Override
    public final int hashCode() {
        // Starts at 17*31 = 527 and folds in each string with multiplier 31, null counting as 0;
        // with all three null the hash is 527*31*31 = 506447.
        return (((527 + (this.domain != null ? this.domain.hashCode() : 0)) * 0x1f + (this.description != null ? this.description.hashCode() : 0)) * 0x1f + (this.value != null ? this.value.hashCode() : 0));
    }

    public FreeformFrame(String domain, String description, String value) {
        super("----");
        this.domain = domain;
        this.description = description;
        this.value = value;
    }

    public FreeformFrame(Parcel in) {
        super("----");
        int sdk = Util2.sdkInt;
        this.domain = in.readString();
        this.description = in.readString();
        this.value = in.readString();
    }

    static {
        CREATOR = new ParcelableCreators(26);
    }
}
