/*
 * Parcelable.Creator that knows only type 1: it rebuilds an IntArrayState from a parcel and
 * allocates IntArrayState arrays. Any other type makes both methods return null.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable creator of IntArrayState (type 1). (The library types R8 merged in are in
 * ParcelCreatorLibraries.)
 */
public final class ParcelCreator implements Parcelable.Creator {
    public final int type;

    public ParcelCreator(int type) {
        this.type = type;
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int type = this.type;
        int intValue = 0;
        byte[] bytesValue = null;
        String stringValue = null;
        switch (type) {
            case 1:
                return new IntArrayState(parcel);
        }
        return null;
    }

    @Override
    public final Object[] newArray(int i) {
        switch (this.type) {
            case 1:
                return new IntArrayState[i];
        }
        return null;
    }
}
