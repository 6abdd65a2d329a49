/*
 * Key that pairs an object, compared by identity rather than equals, with an int.
 */
package unnamed;

import com.google.android.gms.internal.measurement.zzafc;

public final class IdentityIntKey {
    public final int number;
    public final Object object;

    public IdentityIntKey(int i, zzafc zzafcVar) {
        this.object = zzafcVar;
        this.number = i;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof IdentityIntKey) {
            IdentityIntKey identityIntKey = (IdentityIntKey) obj;
            return this.object == identityIntKey.object && this.number == identityIntKey.number;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Example: an identity hash of 2 and number 3 give 2 × 65535 + 3 = 131073. Overflow wraps,
        // and equal keys share both parts, so their hashes match.
        return (System.identityHashCode(this.object) * 65535) + this.number;
    }
}
