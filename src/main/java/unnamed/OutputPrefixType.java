/*
 * String-backed constants naming four output prefix types; toString returns the stored name.
 */
package unnamed;

public final class OutputPrefixType {
    public static final OutputPrefixType TINK = new OutputPrefixType("TINK");
    public static final OutputPrefixType CRUNCHY = new OutputPrefixType("CRUNCHY");
    public static final OutputPrefixType LEGACY = new OutputPrefixType("LEGACY");
    public static final OutputPrefixType NO_PREFIX = new OutputPrefixType("NO_PREFIX");
    public final String value;

    /**
     * The constructor is public and equals is not overridden, so a new instance with the same name
     * is not equal to the matching constant.
     */
    public OutputPrefixType(String value) {
        this.value = value;
    }

    @Override
    public final String toString() {
        return this.value;
    }
}
