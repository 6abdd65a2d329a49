/*
 * Mutable holder with public state, offset, value and mode fields and a fixed source object; each
 * constructor rejects a null source through getClass before storing it.
 */
package unnamed;

import com.google.android.gms.internal.measurement.zzadf;
import com.google.android.gms.internal.play_billing.zzgc;
import com.google.protobuf.ExtensionRegistryLite;

public final class ChunkState {
	public int state;
	public long offset;
	public Object value;
	public int mode;
	public final Object source;

	public ChunkState(zzadf zzadf) {
		zzadf.getClass();
		this.source = zzadf;
	}

	/**
	 * Builds prefix, indexOfDelimiter, leftPartOfErrorMessage and rightLength in that order; the
	 * digit counts of both numbers plus maybeIncluded only set the builder's starting capacity.
	 * Example: (12, 3, 10, "at ", " of ") gives "at 3 of 12".
	 */
	public static String concatArgs(int rightLength, int indexOfDelimiter, byte maybeIncluded, String prefix, String leftPartOfErrorMessage) {
		int sepLength = String.valueOf(indexOfDelimiter)
				.length() + maybeIncluded + String.valueOf(rightLength).length();
		StringBuilder sb = new StringBuilder(sepLength);
		sb.append(prefix);
		sb.append(indexOfDelimiter);
		sb.append(leftPartOfErrorMessage);
		sb.append(rightLength);
		return sb.toString();
	}

	public ChunkState(zzgc zzgc) {
		zzgc.getClass();
		this.source = zzgc;
	}

	public ChunkState(ExtensionRegistryLite extensionRegistryLite) {
		extensionRegistryLite.getClass();
		this.source = extensionRegistryLite;
	}
}
