/*
 * Builds objects from a Parcel, and arrays to hold them, with the int field type choosing the
 * class for both methods. createFromParcel reads plain sequential fields (types 0 and 2), hands
 * the whole parcel to a constructor (3 to 6, 14 and default), reads a strong binder (13), or walks
 * a safe-parcel object whose fields are tagged by id (7 to 12). newArray returns an array of the
 * matching class for each type, so a case added to one method needs the same case in the other.
 */
package unnamed;

// Library internals moved out of a kind hub. Not in the build (README, "Not in the build").

import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.cloudmessaging.zzd;
import com.google.android.gms.common.internal.BinderWrapper;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/**
 * The library types R8 merged into unnamed.ParcelCreator (moved out verbatim): Google Mobile Ads
 * safe-parcel creators (7-12), GMS cloud messaging and BinderWrapper (13, 14), and creators of
 * unidentified libraries (0, 2-6, default). No app file constructs them (the app's is type 1,
 * IntArrayState). Not in the build (README, "Not in the build").
 */
final class ParcelCreatorLibraries {
    /**
     * Starts at 0, which selects ThemeInfo; any value without its own case, such as 1 or a
     * negative number, goes to the default branch in both methods.
     */
    public int type;

    /**
     * Each branch builds one object and returns it, leaving the parcel's position just past that
     * object's data.
     */
    public final Object createFromParcel(Parcel parcel) {
        int type = this.type;
        // Shared by several safe-parcel cases; a field id absent from the parcel leaves 0 or null
        // in the built object.
        int intValue = 0;
        byte[] bytesValue = null;
        String stringValue = null;
        switch (type) {
            case 0:
                ThemeInfo themeInfo = new ThemeInfo();
                // The three strings and then the long are read in the order they were written;
                // reading them in another order misreads every later field.
                themeInfo.first = parcel.readString();
                themeInfo.second = parcel.readString();
                themeInfo.third = parcel.readString();
                themeInfo.value = parcel.readLong();
                return themeInfo;
            case 2:
                return new LongPairParcel(parcel.readLong(), parcel.readLong());
            case 3:
                return new ParcelData(parcel);
            case 4:
                return new ParcelRecord(parcel);
            case 5:
                return new ParcelEntry(parcel);
            case 6:
                return new ParcelState(parcel);
            case 7: {
                // validateObjectHeader reads the object's header and returns its end position; the
                // loop takes one tagged field per pass until the position reaches that end.
                int end = SafeParcelReader.validateObjectHeader(parcel);
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    // The field id sits in the low 16 bits of the header, and the char cast keeps
                    // exactly those bits; example: a header whose low 16 bits are 2 takes the int
                    // branch.
                    char fieldId = (char) header;
                    if (fieldId == 1) {
                        stringValue = SafeParcelReader.createString(parcel, header);
                    } else if (fieldId != 2) {
                        // Unknown ids are skipped by their encoded size, so a parcel with extra
                        // fields still reads.
                        SafeParcelReader.skipUnknownField(parcel, header);
                    } else {
                        intValue = SafeParcelReader.readInt(parcel, header);
                    }
                }
                // ensureAtEnd throws when the reads did not stop exactly at end, which catches a
                // length that does not match the fields.
                SafeParcelReader.ensureAtEnd(parcel, end);
                return new ads_mobile_sdk.al0(stringValue, intValue);
            }
            case 8: {
                int end = SafeParcelReader.validateObjectHeader(parcel);
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    if (((char) header) != 1) {
                        SafeParcelReader.skipUnknownField(parcel, header);
                    } else {
                        stringValue = SafeParcelReader.createString(parcel, header);
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end);
                return new ads_mobile_sdk.gg0(stringValue);
            }
            case 9: {
                int end = SafeParcelReader.validateObjectHeader(parcel);
                // Ids 1, 2 and 5 are ints and ids 3 and 4 are strings; id 5's value is the last
                // constructor argument, after both strings.
                int firstInt = 0;
                int secondInt = 0;
                int thirdInt = 0;
                String firstString = null;
                String secondString = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId == 1) {
                        firstInt = SafeParcelReader.readInt(parcel, header);
                    } else if (fieldId == 2) {
                        secondInt = SafeParcelReader.readInt(parcel, header);
                    } else if (fieldId == 3) {
                        firstString = SafeParcelReader.createString(parcel, header);
                    } else if (fieldId == 4) {
                        secondString = SafeParcelReader.createString(parcel, header);
                    } else if (fieldId != 5) {
                        SafeParcelReader.skipUnknownField(parcel, header);
                    } else {
                        thirdInt = SafeParcelReader.readInt(parcel, header);
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end);
                return new ads_mobile_sdk.tm2(firstInt, secondInt, firstString, secondString, thirdInt);
            }
            case 10: {
                int end = SafeParcelReader.validateObjectHeader(parcel);
                // Ids 1 and 2 use the shared intValue and stringValue, and id 3 this local string.
                String secondString = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId == 1) {
                        intValue = SafeParcelReader.readInt(parcel, header);
                    } else if (fieldId == 2) {
                        stringValue = SafeParcelReader.createString(parcel, header);
                    } else if (fieldId != 3) {
                        SafeParcelReader.skipUnknownField(parcel, header);
                    } else {
                        secondString = SafeParcelReader.createString(parcel, header);
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end);
                return new ads_mobile_sdk.ut0(intValue, stringValue, secondString);
            }
            case 11: {
                int end = SafeParcelReader.validateObjectHeader(parcel);
                // The byte array from id 2 is the first constructor argument, before the ints from
                // ids 1 and 3.
                byte[] bytes = null;
                int secondInt = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId == 1) {
                        intValue = SafeParcelReader.readInt(parcel, header);
                    } else if (fieldId == 2) {
                        bytes = SafeParcelReader.createByteArray(parcel, header);
                    } else if (fieldId != 3) {
                        SafeParcelReader.skipUnknownField(parcel, header);
                    } else {
                        secondInt = SafeParcelReader.readInt(parcel, header);
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end);
                return new ads_mobile_sdk.vm2(bytes, intValue, secondInt);
            }
            case 12: {
                int end = SafeParcelReader.validateObjectHeader(parcel);
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId == 1) {
                        intValue = SafeParcelReader.readInt(parcel, header);
                    } else if (fieldId != 2) {
                        SafeParcelReader.skipUnknownField(parcel, header);
                    } else {
                        // A missing id 2 leaves bytesValue null in the built object.
                        bytesValue = SafeParcelReader.createByteArray(parcel, header);
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end);
                return new ads_mobile_sdk.wt0(intValue, bytesValue);
            }
            case 13:
                // Reads one strong binder reference directly; no safe-parcel header or length is
                // read here.
                IBinder binder = parcel.readStrongBinder();
                return new zzd(binder);
            case 14:
                return new BinderWrapper(parcel);
            default:
                return new UrlBinderParcel(parcel);
        }
    }

    /**
     * Returns an array of length i whose element class matches what createFromParcel builds for
     * the same type; a negative i throws NegativeArraySizeException.
     */
    public final Object[] newArray(int i) {
        switch (this.type) {
            case 0:
                return new ThemeInfo[i];
            case 2:
                return new LongPairParcel[i];
            case 3:
                return new ParcelData[i];
            case 4:
                return new ParcelRecord[i];
            case 5:
                return new ParcelEntry[i];
            case 6:
                return new ParcelState[i];
            case 7:
                return new ads_mobile_sdk.al0[i];
            case 8:
                return new ads_mobile_sdk.gg0[i];
            case 9:
                return new ads_mobile_sdk.tm2[i];
            case 10:
                return new ads_mobile_sdk.ut0[i];
            case 11:
                return new ads_mobile_sdk.vm2[i];
            case 12:
                return new ads_mobile_sdk.wt0[i];
            case 13:
                return new zzd[i];
            case 14:
                return new BinderWrapper[i];
            default:
                // Matches the default branch of createFromParcel, so types without their own case
                // still get arrays of the class they are read as.
                return new UrlBinderParcel[i];
        }
    }
}
