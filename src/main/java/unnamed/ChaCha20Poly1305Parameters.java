/*
 * Immutable parameter value for ChaCha20Poly1305 keys whose only state is the variant. Two
 * instances are equal exactly when they hold the same variant. The hash mixes in the class, so it
 * differs from a plain hash of the variant. hasNonDefaultVariant is true for every variant other
 * than NO_PREFIX, null included.
 */
package unnamed;

import java.util.Objects;

/** Parameters of ChaCha20Poly1305 keys. */
public final class ChaCha20Poly1305Parameters extends AccessibleBaseParameters {
    public final ChaCha20Poly1305Variant variant;

    public ChaCha20Poly1305Parameters(ChaCha20Poly1305Variant variant) {
        this.variant = variant;
    }

    @Override
    public boolean hasNonDefaultVariant() {
        return variant != ChaCha20Poly1305Variant.NO_PREFIX;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ChaCha20Poly1305Parameters)) return false;
        ChaCha20Poly1305Parameters that = (ChaCha20Poly1305Parameters) o;
        return that.variant == variant;
    }

    @Override
    public int hashCode() {
        return Objects.hash(ChaCha20Poly1305Parameters.class, variant);
    }

    @Override
    public String toString() {
        return "ChaCha20Poly1305 Parameters (variant: " + variant + ")";
    }
}
