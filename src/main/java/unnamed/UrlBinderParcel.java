/*
 * Carries a required url with an optional title, an optional IBinder and an extras Bundle across a
 * Parcel. writeToParcel writes title, url, a presence byte, the binder only when present, then the
 * bundle; the Parcel constructor reads them back in that exact order, so both must change
 * together. The public constructor always sets extras to Bundle.EMPTY, and a null bundle read back
 * also becomes Bundle.EMPTY.
 */
package unnamed;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import java.util.Objects;

public final class UrlBinderParcel implements Parcelable {

    public final IBinder binder;
    public final Bundle extras;
    public final String title;
    public final String url;

    public UrlBinderParcel(String str, String str2, IBinder iBinder) {
        this.title = str;
        Objects.requireNonNull(str2, "url cannot be null");
        this.url = str2;
        this.binder = iBinder;
        this.extras = Bundle.EMPTY;
    }

    public UrlBinderParcel(Parcel parcel) {
        String readString = parcel.readString();
        // The title may be null, as the public constructor allows; the url must be present, a
        // null throws NullPointerException.
        this.title = readString;
        String readString2 = parcel.readString();
        Objects.requireNonNull(readString2);
        this.url = readString2;
        // A nonzero byte means a binder follows; 0 means writeToParcel wrote none, so nothing more
        // is read for it.
        if (parcel.readByte() != 0) {
            this.binder = parcel.readStrongBinder();
        } else {
            this.binder = null;
        }
        Bundle readBundle = parcel.readBundle(UrlBinderParcel.class.getClassLoader());
        this.extras = readBundle == null ? Bundle.EMPTY : readBundle;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.title);
        parcel.writeString(this.url);
        IBinder iBinder = this.binder;
        if (iBinder != null) {
            parcel.writeByte((byte) 1);
            parcel.writeStrongBinder(iBinder);
        } else {
            parcel.writeByte((byte) 0);
        }
        parcel.writeBundle(this.extras);
    }

    @NonNull
    public static final Parcelable.Creator<UrlBinderParcel> CREATOR = new SharedParcelCreator(15);
}
