/*
 * Value object pairing an Android Context with optional FileOverrides, giving equality, hashing
 * and a readable string over both fields. The context must be non-null, because equals, hashCode
 * and toString call it directly, while the overrides may be null.
 */
package unnamed;

import android.content.Context;

public final class FlagsContext {
    public final Context context;
    public final FileOverrides hermeticFileOverrides;
    public FlagsContext(Context context, FileOverrides hermeticFileOverrides) {
        this.context = context;
        this.hermeticFileOverrides = hermeticFileOverrides;
    }
    @Override
    public final boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof FlagsContext)) {
            return false;
        }
        FlagsContext that = (FlagsContext)other;
        if (!this.context.equals(that.context)) {
            return false;
        } else {
            FileOverrides otherOverrides = that.hermeticFileOverrides;
            FileOverrides overrides = this.hermeticFileOverrides;
            // Two null overrides count as equal, but a null here against a non-null one does not.
            if (overrides == null) {
                return otherOverrides == null;
            }
            return overrides.equals(otherOverrides);
        }
    }
    @Override
    public final int hashCode() {
        int hash = this.context.hashCode();

        // Mixes the context hash with 1000003 before folding in the overrides hash, so the two
        // fields are not combined symmetrically; null overrides contribute 0.
        hash = (hash ^ 1000003) * 1000003;
        FileOverrides overrides = this.hermeticFileOverrides;
        int overridesHash = 0;

        if (overrides != null) {
            overridesHash = overrides.hashCode();
        }

        hash ^= overridesHash;
        return hash;
    }
    @Override
    public final String toString() {
        String contextStr = this.context.toString();
        String overridesStr = String.valueOf(this.hermeticFileOverrides);
        // The capacity covers both field strings plus 45 characters for the two labels and 1 for
        // the closing brace, so the builder does not need to grow.
        StringBuilder value = new StringBuilder(contextStr.length() + 45 + overridesStr.length() + 1);
        value.append("FlagsContext{context=");
        value.append(contextStr);
        value.append(", hermeticFileOverrides=");
        value.append(overridesStr);
        value.append("}");
        return value.toString();
    }

}
