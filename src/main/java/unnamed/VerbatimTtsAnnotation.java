/*
 * Value object around one string: equals and hashCode both use verbatim alone, so two annotations
 * with the same text compare equal.
 */
package unnamed;

public final class VerbatimTtsAnnotation implements TextAnnotation {
    public final String verbatim;

    public VerbatimTtsAnnotation(String str) {
        this.verbatim = str;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // A null verbatim throws NullPointerException here and in hashCode.
        if ((obj instanceof VerbatimTtsAnnotation) && this.verbatim.equals(((VerbatimTtsAnnotation) obj).verbatim)) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.verbatim.hashCode();
    }

    @Override
    public final String toString() {
        // Passes the prefix, the value and the closing parenthesis to FipsMode.format.
        return FipsMode.format("VerbatimTtsAnnotation(verbatim=", this.verbatim, ")");
    }
}
