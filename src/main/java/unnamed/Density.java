/*
 * Converts between dp, px and sp using the implementer's density and font scale. The px and dp
 * steps are linear in density, while sp uses a nonlinear table converter once the font scale
 * reaches 1.03. The sp conversions chain through dp, so px↔sp always passes through pxToDp or
 * dpToPx. Packed sizes hold two float bit patterns in one long.
 */
package unnamed;

public interface Density {

    float getDensity();

    float getFontScale();

    /**
     * Rounds to the nearest pixel, for example 2 dp at density 2.625 gives 5.25 and then 5; an
     * infinite result maps to Integer.MAX_VALUE, since Math.round would otherwise saturate
     * silently.
     */
    default int dpToRoundedPx(float dp) {
        float pxValue = dpToPx(dp);
        if (Float.isInfinite(pxValue)) {
            return Integer.MAX_VALUE;
        }
        return Math.round(pxValue);
    }

    default float dpToPx(float dp) {
        return getDensity() * dp;
    }

    // Sizes pack two floats into one long; the sentinel value is passed through unchanged.
    default long dpSizeToPx(long dpSize) {
        if (dpSize != 9205357640488583168L) {
            // The width's float bits are in the high 32 bits and the height's in the low 32;
            // masking the low half keeps sign extension from leaking into the height.
            final int width = (int) (dpSize >> 32);
            final int height = (int) (dpSize & 4294967295L);
            float wid = Float.intBitsToFloat(width);
            float hei = Float.intBitsToFloat(height);
            // Each half is scaled separately and masked before the OR, so the height's bits cannot
            // overwrite the width in the upper word.
            return (long) Float.floatToRawIntBits(dpToPx(wid)) << 32 | Float.floatToRawIntBits(dpToPx(hei)) & 4294967295L;
        }
        return 9205357640488583168L;
    }

    default float pxToDp(float px) {
        return px / getDensity();
    }

    default long dpToSp(float dp) {
        final float[] scaleTable = FontScaleTables.scales;
        // Below 1.03 the conversion is a plain division by the font scale; from 1.03 up a table
        // converter is used if one exists, with division as the fallback.
        if (getFontScale() >= 1.03F) {
            ScaleConverter fontScaleConverter = FontScaleTables.forScale(getFontScale());
            // The result is packed with the same unit type that spToDp and spToPx require, so it
            // round-trips through them.
            return TextUnits.pack(4294967296L, fontScaleConverter != null ? fontScaleConverter.convertDpToSp(dp) : dp / getFontScale());
        } else {
            return TextUnits.pack(4294967296L, dp / getFontScale());
        }
    }

    default long pxSizeToDp(long pxSize) {
        if (pxSize != 9205357640488583168L) {
            final int width = (int) (pxSize >> 32);
            final int height = (int) (pxSize & 4294967295L);
            float wid = Float.intBitsToFloat(width);
            float hei = Float.intBitsToFloat(height);
            float x = pxToDp(wid);
            float y = pxToDp(hei);
            long dpSize = PrefUtils.packFloats(x, y);
            return dpSize;
        }
        return 9205357640488583168L;
    }

    default float spToDp(long sp) {
        // Values of any other unit type are passed to ArgumentChecks.illegalArgument before any
        // conversion takes place.
        if (!UnitTypes.equalsType(PackedUnits.typeOf(sp), 4294967296L)) {
            ArgumentChecks.illegalArgument("Only Sp can convert to Px");
        }
        final float[] scaleTable = FontScaleTables.scales;
        if (getFontScale() >= 1.03F) {
            ScaleConverter fontScaleConverter = FontScaleTables.forScale(getFontScale());
            float spValue = PackedUnits.rawValue(sp);
            // This mirrors dpToSp: the table converter when one exists, otherwise multiplication
            // by the font scale.
            return fontScaleConverter != null ? fontScaleConverter.convertSpToDp(spValue) : spValue * getFontScale();
        } else {
            float spValue = PackedUnits.rawValue(sp);
            return spValue * getFontScale();
        }
    }

    default float spToPx(long sp) {
        if (!UnitTypes.equalsType(PackedUnits.typeOf(sp), 4294967296L)) {
            ArgumentChecks.illegalArgument("Only Sp can convert to Px");
        }
        // Sp reaches px in two steps: at font scale 1.0 and density 2, 10 sp becomes 10 dp and
        // then 20 px.
        final float dp = spToDp(sp);
        return dpToPx(dp);
    }

    default long pxToSp(float px) {
        // The reverse of spToPx: at density 2, 20 px becomes 10 dp, which is then packed as sp
        // using the font scale.
        final float dp = pxToDp(px);
        return dpToSp(dp);
    }
}
