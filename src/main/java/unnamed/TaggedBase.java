package unnamed;

/**
 * Holds an int kind that is set once at construction and never changed afterwards.
 */
public abstract class TaggedBase {
    public final int kind;

    public TaggedBase(int i) {
        this.kind = i;
    }
}
