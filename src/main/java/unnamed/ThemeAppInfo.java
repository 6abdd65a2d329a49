package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An installed theme package and one of its wallpapers: when it was installed, its package name,
 * its label and the name of the wallpaper resource (null where no wallpaper is meant). Screens keep
 * lists of these in their saved state, so it is Parcelable.
 */
public final class ThemeAppInfo implements Parcelable {

    public static final Creator<ThemeAppInfo> CREATOR = new Creator<ThemeAppInfo>() {
        @Override
        public ThemeAppInfo createFromParcel(Parcel in) {
            return new ThemeAppInfo(in.readLong(), in.readString(), in.readString(), in.readString());
        }

        @Override
        public ThemeAppInfo[] newArray(int size) {
            return new ThemeAppInfo[size];
        }
    };

    public final long timestamp;
    public final String packageName;
    public final String label;
    public final String wallpaperName;

    public ThemeAppInfo(long timestamp, String packageName, String label, String wallpaperName) {
        this.timestamp = timestamp;
        this.packageName = packageName;
        this.label = label;
        this.wallpaperName = wallpaperName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(timestamp);
        dest.writeString(packageName);
        dest.writeString(label);
        dest.writeString(wallpaperName);
    }
}
