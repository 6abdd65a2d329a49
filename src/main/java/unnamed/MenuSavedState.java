/*
 * Saved state that appends a selected index and an expanded flag after the base state. Writing and
 * reading use the same order: base state, index int, flag int.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class MenuSavedState extends SavedStateBase {

  public static final Parcelable.Creator<MenuSavedState> CREATOR = new CreatorFactory(10);
  public int selectedIndex;
  public boolean expanded;

  @Override public final void writeToParcel(Parcel parcel,int flags) {
    MenuSavedState.super.writeToParcel(parcel, flags);
    parcel.writeInt(selectedIndex);
    // The flag is stored as 1 or 0. The reading constructor treats any nonzero value as true.
    parcel.writeInt(expanded ? 1 : 0);
  }

  public MenuSavedState(Parcel parcel, ClassLoader classLoader) {
    super(parcel, classLoader);
    boolean z;
    selectedIndex = parcel.readInt();
    if (parcel.readInt() != 0) {
      z = true;
    } else {
      z = false;
    }
    expanded = z;
  }

  /**
   * Used when saving. The index stays 0 and the flag stays false until the caller sets them.
   */
  public MenuSavedState(Parcelable parcelable) {
    super(parcelable);
  }
}
