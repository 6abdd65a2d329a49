/*
 * Saved state that adds one nested Parcelable to SavedStateBase. It is written after the base
 * state and read back in the same order, so the two stay aligned.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableSavedState extends SavedStateBase {
    public static final Parcelable.Creator<ParcelableSavedState> CREATOR = new ParcelableCreator(6);
    public Parcelable parcelable;

    public ParcelableSavedState(Parcelable parcelable) {
        super(parcelable);
    }

    public ParcelableSavedState(Parcel parcel, ClassLoader classLoader) {
        super(parcel, classLoader);
        // A null loader falls back to the one that loaded RecyclerView.LayoutManager, so
        // readParcelable still has a loader to resolve the nested class with.
        classLoader = classLoader == null ? androidx.recyclerview.widget.RecyclerView.LayoutManager.class.getClassLoader() : classLoader;
        this.parcelable = parcel.readParcelable(classLoader);
    }

    @Override // unnamed.SavedStateBase
    public final void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        parcel.writeParcelable(this.parcelable, 0);
    }
}
