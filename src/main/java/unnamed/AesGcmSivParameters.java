/*
 * Immutable pair of a key size in bytes and a KeyVariant; equality, hashing and the text form all
 * use both fields, and hasVariant is true for every variant except DEFAULT.
 */
package unnamed;

import java.util.Objects;

public final class AesGcmSivParameters extends BaseParameters {

    public final int keySizeBytes;

    public final KeyVariant variant;

    public AesGcmSivParameters(int keySizeBytes, KeyVariant variant) {
        this.keySizeBytes = keySizeBytes;
        this.variant = variant;
    }

    /**
     * Returns an AppHelper2 made with 6, with primary null and secondary KeyVariant.DEFAULT,
     * rather than an AesGcmSivParameters.
     */
    public static AppHelper2 createDefault() {
        AppHelper2 builder = new AppHelper2(6);
        builder.primary = null;
        builder.secondary = KeyVariant.DEFAULT;
        return builder;
    }

    @Override
    public final boolean hasVariant() {
        return this.variant != KeyVariant.DEFAULT;
    }

    @Override
    public final boolean equals(Object o) {
        if (!(o instanceof AesGcmSivParameters)) {
            return false;
        }
        AesGcmSivParameters other = (AesGcmSivParameters) o;
        return other.keySizeBytes == this.keySizeBytes && other.variant == this.variant;
    }

    @Override
    public final int hashCode() {
        // Mixing in the class object separates this hash from other types that hash the same two
        // values.
        return Objects.hash(AesGcmSivParameters.class, this.keySizeBytes, this.variant);
    }

    @Override
    public final String toString() {
        return "AesGcmSiv Parameters (variant: " + this.variant + ", " + this.keySizeBytes + "-byte key)";
    }
}
