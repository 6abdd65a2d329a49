/*
 * Parcelable view state that stores an error text and whether that error is shown, on top of
 * SavedStateBase. The parcel constructor must read in the same order writeToParcel writes: the
 * superclass state first, then the text, then the flag.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/** User interface state that is stored by a TextInputLayout for use in {@link View#onSaveInstanceState()}. */
public final class ErrorSavedState extends SavedStateBase {
    public static final Parcelable.Creator<ErrorSavedState> CREATOR = new SavedStateCreator(9);
    public CharSequence errorText;
    public boolean errorShown;

    public ErrorSavedState(final Parcel in, final ClassLoader loader) {
        super(in, loader);
        errorText = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(in);
        // The flag is written as 1 or 0, and only 1 reads back as true.
        errorShown = in.readInt() == 1;
    }

    public ErrorSavedState(final Parcelable superState) {
        super(superState);
    }

    @Override
    public final String toString() {
        return "TextInputLayout.SavedState" +
                "{" +
                Integer.toHexString(System.identityHashCode(this)) +
                " error=" +
                errorText +
                "}";
    }

    @Override
    public final void writeToParcel(final Parcel dest, final int flags) {
        super.writeToParcel(dest, flags);
        TextUtils.writeToParcel(errorText, dest, flags);
        // A shown error is written as 1 and a hidden one as 0, matching the read in the parcel
        // constructor.
        dest.writeInt(errorShown ? 1 : 0);
    }
}
