/*
 * Saved view state that adds one boolean to its superclass state. The boolean is written as an int
 * 1 or 0 after the superclass data and read back in the same order. CREATOR rebuilds instances
 * through SavedStateCreator kind 5.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableFlagState extends SavedStateBase {
    public static final Parcelable.Creator<ParcelableFlagState> CREATOR;
    public boolean flag;

    static {
        CREATOR = new SavedStateCreator(5);
    }

    public ParcelableFlagState(Parcelable parcelable) {
        super(parcelable);
    }

    public ParcelableFlagState(Parcel parcel, ClassLoader classLoader) {
        super(parcel, classLoader);
        if (classLoader == null) {
            ParcelableFlagState.class.getClassLoader();
        }
        // Any stored value other than 1 reads back as false.
        this.flag = parcel.readInt() == 1;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        super.writeToParcel(parcel, i);
        parcel.writeInt(this.flag ? 1 : 0);
    }
}
