/*
 * Loader key compared by its int value; equal keys get equal hashes of value times 31.
 */
package unnamed;

public final class IntKey extends BaseLoader {

	public final int value;

	public IntKey(int value) {
		this.value = value;
	}

	@Override
	public boolean equals(Object obj) {
		return obj instanceof IntKey && ((IntKey) obj).value == value;
	}

	@Override
	public int hashCode() {
		return value * 31;
	}

}
