/*
 * Mutable set of layout, text, colour and count settings that is written to a Parcel field by
 * field. Reading back is left to CREATOR, a ConfigCreator built with 6.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Locale;

public final class ThemeConfig implements Parcelable {
    public int gravity;
    public int state;
    public int mode;
    public Integer marginEnd;
    public Integer marginStart;
    public Integer marginTop;
    public Integer marginBottom;
    public Integer paddingEnd;
    public Integer paddingStart;
    public Integer iconRes;
    public CharSequence title;
    public CharSequence subtitle;
    public Integer width;
    public Integer height;
    public Integer textSize;
    public Integer textColor;
    public Integer backgroundColor;
    public Integer strokeColor;
    public Integer strokeWidth;
    public int alpha;
    public int maxCount;
    public int minCount;
    public int countOffset;
    public String label;
    public Integer shadow;
    public Integer elevation;
    public Integer radius;
    public Boolean visible;
    public Locale locale;
    public Boolean enabled;
    public Integer order;
    public static final Parcelable.Creator<ThemeConfig> CREATOR = new ConfigCreator(6);

    /**
     * Sets alpha to 255, the three counts to -2 and visible to true; every other field starts as
     * null or 0.
     */
    public ThemeConfig() {
        this.alpha = 255;
        this.maxCount = -2;
        this.minCount = -2;
        this.countOffset = -2;
        this.visible = true;
    }

    // Leaves every field at its Java default.
    public ThemeConfig(int ignored) {}

    /**
     * 0 declares that the parcel content holds no file descriptors.
     */
    public final int describeContents() {
        return 0;
    }

    public final void writeToParcel(Parcel parcel, int flags) {
        // Fields are written in this fixed order, mixing ints, strings and serialized objects, so
        // whatever reads the parcel must consume them in exactly the same order. state is not
        // written.
        parcel.writeInt(this.mode);
        // Boxed values go through writeSerializable, so a null field is written as null rather
        // than failing or turning into 0.
        parcel.writeSerializable(this.width);
        parcel.writeSerializable(this.height);
        parcel.writeSerializable(this.textSize);
        parcel.writeSerializable(this.textColor);
        parcel.writeSerializable(this.backgroundColor);
        parcel.writeSerializable(this.strokeColor);
        parcel.writeSerializable(this.strokeWidth);
        parcel.writeInt(this.alpha);
        parcel.writeString(this.label);
        parcel.writeInt(this.maxCount);
        parcel.writeInt(this.minCount);
        parcel.writeInt(this.countOffset);
        CharSequence titleText = this.title;
        // Title and subtitle are written as plain strings, so any styling on them is dropped; null
        // stays null.
        parcel.writeString(titleText != null ? titleText.toString() : null);
        CharSequence subtitleText = this.subtitle;
        parcel.writeString(subtitleText != null ? subtitleText.toString() : null);
        parcel.writeInt(this.gravity);
        parcel.writeSerializable(this.iconRes);
        parcel.writeSerializable(this.paddingStart);
        parcel.writeSerializable(this.paddingEnd);
        parcel.writeSerializable(this.marginTop);
        parcel.writeSerializable(this.marginBottom);
        parcel.writeSerializable(this.marginStart);
        parcel.writeSerializable(this.marginEnd);
        parcel.writeSerializable(this.shadow);
        parcel.writeSerializable(this.elevation);
        parcel.writeSerializable(this.radius);
        parcel.writeSerializable(this.visible);
        parcel.writeSerializable(this.locale);
        parcel.writeSerializable(this.enabled);
        parcel.writeSerializable(this.order);
    }
}
