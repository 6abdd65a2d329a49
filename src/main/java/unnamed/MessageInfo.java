/*
 * Holds a default instance, an info string and an object table, decoding a flags integer from the
 * start of the string; getSyntax maps those flags to 1, 2 or 3.
 */
package unnamed;

import com.google.android.gms.internal.measurement.zzafc;

public final class MessageInfo {
    public final zzafc defaultInstance;
    public final String info;
    public final Object[] objects;
    public final int flags;

    public MessageInfo(zzafc zzafcVar, String str, Object[] objArr) {
        this.defaultInstance = zzafcVar;
        this.info = str;
        this.objects = objArr;
        // The string must be non-empty, or charAt(0) throws.
        char charAt = str.charAt(0);
        if (charAt < 55296) {
            this.flags = charAt;
            return;
        }
        // Values from U+D800 upward carry 13 bits each, continued by the following chars
        int i = charAt & 8191;
        int i2 = 13;
        int i3 = 1;
        while (true) {
            int i4 = i3 + 1;
            char charAt2 = str.charAt(i3);
            if (charAt2 < 55296) {
                // For chars U+D805 then 3, i is 0x1805 = 6149 and flags become 6149 | 3 << 13 =
                // 30725.
                this.flags = i | (charAt2 << i2);
                return;
            } else {
                i |= (charAt2 & 8191) << i2;
                i2 += 13;
                i3 = i4;
            }
        }
    }

    public final int getSyntax() {
        int i = this.flags;
        if ((i & 1) != 0) {
            return 1;
        }
        // Flag bit 1 wins and gives 1, otherwise flag bit 4 gives 3, otherwise 2; for example,
        // flags 5 give 1 and flags 4 give 3.
        return (i & 4) == 4 ? 3 : 2;
    }
}
