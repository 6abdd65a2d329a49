/*
 * Value object that wraps a non-null encoding name. Equality, hash and string form all come from
 * that name alone.
 */
package unnamed;

/**
 * An encoding definition.
 */
public final class Encoding {

    public final String name;

    public Encoding(final String name) {
        // A null name throws NullPointerException through the Kotlin intrinsic, so name is never
        // null once the object exists.
        if (name == null) {
            kotlin.jvm.internal.Intrinsics.throwNpe("name is null");
            throw null;
        }

        this.name = name;
    }


    // Entity overrides


    @Override
    public final boolean equals(final Object o) {
        if (this == o) {
            return true;
        } else if (!(o instanceof Encoding)) {
            return false;
        } else {
            final Encoding that = (Encoding) o;
            return name.equals(that.name);
        }
    }

    @Override
    public final int hashCode() {
        // Equal names give equal hashes, as equals requires. The XOR with a constant changes every
        // hash in the same way.
        return name.hashCode() ^ 0xF4243;
    }

    /**
     * Converts this to a string representation.
     */
    @Override
    public final String toString() {
        // For the name UTF-8 this gives Encoding{name="UTF-8"}.
        final StringBuilder sb = new StringBuilder("Encoding{");
        sb.append("name=\"").append(name).append("\"");
        return sb.append("}").toString();
    }
}
