/*
 * Wraps a non-null string so that it compares, hashes and prints as that string while remaining a
 * separate type.
 */
package unnamed;

public final class StringWrapper {
	public final String value;

	public StringWrapper(String value) {
		// getClass throws NullPointerException on null, which hashCode relies on never seeing.
		value.getClass();
		this.value = value;
	}

	@Override
	public final boolean equals(Object obj) {
		if (!(obj instanceof StringWrapper)) {
			return false;
		}
		String str = ((StringWrapper) obj).value;
		return ObjectUtils.areEqual(this.value, str);
	}

	@Override
	public final int hashCode() {
		return this.value.hashCode();
	}

	@Override
	public final String toString() {
		return this.value;
	}
}
