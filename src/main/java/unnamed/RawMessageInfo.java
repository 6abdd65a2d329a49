/*
 * Holds a message's default instance, info string and object table. It decodes the leading flags
 * from the start of the info string, which uses a variable-length char encoding; getSyntax maps
 * flag bits to a syntax number.
 */
package unnamed;

public final class RawMessageInfo {
	public final com.google.crypto.tink.shaded.protobuf.a defaultInstance;
	public final String info;
	public final Object[] objects;
	public final int flags;

	public RawMessageInfo(com.google.crypto.tink.shaded.protobuf.a defaultInstance, String info, Object[] objects) {
		this.defaultInstance = defaultInstance;
		this.info = info;
		this.objects = objects;
		int i = 1;
		char cCharAt = info.charAt(0);
		// A first char below 0xD800 is the whole value, so a first char of 3 gives flags 3.
		if (cCharAt < 55296) {
			this.flags = cCharAt;
			return;
		}
		// Chars at or above 0xD800 carry 13 bits each; the first lower char ends the value.
		int i2 = cCharAt & 8191;
		int i3 = 13;
		while (true) {
			int i4 = i + 1;
			char cCharAt2 = info.charAt(i);
			if (cCharAt2 < 55296) {
				// For example, chars 0xE001 then 2 give 1 | (2 << 13) = 16385.
				this.flags = i2 | (cCharAt2 << i3);
				return;
			} else {
				i2 |= (cCharAt2 & 8191) << i3;
				i3 += 13;
				i = i4;
			}
		}
	}

	public final int getSyntax() {
		int i = this.flags;
		// Bit value 1 gives 1; otherwise bit value 4 gives 3, and 2 is the default.
		if ((i & 1) != 0) {
			return 1;
		}
		return (i & 4) == 4 ? 3 : 2;
	}
}
