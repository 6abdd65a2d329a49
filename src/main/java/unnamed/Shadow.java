/*
 * Immutable shadow value whose equality, hash and text form combine its color, packed offset and
 * blur radius.
 */
package unnamed;

/**
 * A shadow described by its color, offset and blur radius.
 */
public final class Shadow {
	/**
	 * NONE uses a fixed color, a zero offset and a blur radius of zero.
	 */
	public static final Shadow NONE = new Shadow(ColorUtils.toColor(4278190080L), 0L, 0.0F);

	/**
	 * Color of the shadow.
	 */
	public final long color;

	public Shadow(long color, long offset, float blurRadius) {
		this.color = color;
		this.offset = offset;
		this.blurRadius = blurRadius;
	}

	/**
	 * Packed offset of the shadow.
	 */
	public final long offset;
	/**
	 * Blur radius of the shadow.
	 */
	public final float blurRadius;

	@Override
	public final boolean equals(Object other) {
		if (this == other) {
			return true;
		}
		if (!(other instanceof Shadow)) {
			return false;
		}

		long otherColor = ((Shadow) other).color;
		long color = this.color;
		int flags;
		flags = ColorValues.FLAGS;
		// Color and offset are compared through their packed-value helpers. Blur radius is
		// compared with ==, so 0.0 and -0.0 count as equal.
		return PackedValues.areEqual(color, otherColor) && OffsetValues.areEqual(this.offset, ((Shadow) other).offset) && this.blurRadius == ((Shadow) other).blurRadius;
	}

	@Override
	public final int hashCode() {
		int flags = ColorValues.FLAGS;
		// The hash folds in color, then offset, then blur radius, with 31 as the multiplier passed
		// to combineHashLong.
		int result = Long.hashCode(this.color) * 31;
		result = AdUtils.combineHashLong(result, 31, this.offset);
		return Float.hashCode(this.blurRadius) + result;
	}

	@Override
	public final String toString() {
		// Produces Shadow(color=..., offset=..., blurRadius=...) from the described color and
		// offset and the raw radius.
		return AdUtils.concatFive("Shadow(color=", ColorValues.describe(this.color),
				", offset=", OffsetValues.describe(this.offset), ", blurRadius=").append(this.blurRadius).append(")").toString();
	}

}
