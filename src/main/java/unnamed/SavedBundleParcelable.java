/*
 * Parcelable state that writes a Bundle after the superclass fields; the parcel constructor reads
 * it back in the same order with the given class loader, and CREATOR is a StateCreator with code
 * 6.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public final class SavedBundleParcelable extends ParcelableState {
    public static final Parcelable.Creator<SavedBundleParcelable> CREATOR = new StateCreator(6);
    public final Bundle bundle;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeBundle(this.bundle);
    }

    public SavedBundleParcelable(Parcel source, ClassLoader loader) {
        super(source, loader);
        this.bundle = source.readBundle(loader);
    }
}
