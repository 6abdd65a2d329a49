package unnamed;

import java.math.BigDecimal;

/**
 * A {@link Number} that stores its value as a string and parses it as needed.
 * {@link #equals}, {@link #hashCode} and {@link #toString} work on the string.
 */
public final class StringNumber extends Number {
	/**
	 * Constructs a new {@code StringNumber}.
	 */
	public StringNumber(String text) {
		// The text is not checked here. A non-numeric string fails only when a value method parses
		// it, and a null text makes equals and hashCode throw.
		this.text = text;
	}

	@Override
	public final double doubleValue() {
		return Double.parseDouble(text);
	}

	@Override
	public final float floatValue() {
		return Float.parseFloat(text);
	}

	@Override
	public final int intValue() {
		try {
			return Integer.parseInt(text);
		} catch (NumberFormatException e) {
			// Not an int; tried as long next
		}
		try {
			// A wider integer is truncated; BigDecimal handles the rest
			long asLong = Long.parseLong(text);
			// For example, 4294967297 (2^32 + 1) becomes 1.
			return (int) asLong;
		} catch (NumberFormatException e) {
			// Not a long; parsed as BigDecimal below
		}
		// Decimals are truncated toward zero: "3.9" gives 3 and "-3.9" gives -3.
		return new BigDecimal(text).intValue();
	}

	@Override
	public final long longValue() {
		try {
			return Long.parseLong(text);
		} catch (NumberFormatException e) {
			// Not a long; parsed as BigDecimal below
		}
		return new BigDecimal(text).longValue();
	}

	@Override
	public final boolean equals(Object obj) {
		if (this == obj) return true;

		if (obj instanceof StringNumber) {
			StringNumber other = (StringNumber) obj;
			// Equality is textual, so "1" and "1.0" are unequal although they hold the same value.
			return this.text.equals(other.text);
		}

		return false;
	}

	@Override
	public final int hashCode() {
		return text.hashCode();
	}

	@Override
	public final String toString() {
		return text;
	}

	/**
	 * The string representation of the underlying number.
	 */
	public final String text;
}
