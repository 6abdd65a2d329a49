package unnamed;

public abstract class DefaultValues {
    public static final int DEFAULT_VALUE = 0;

    static {
        new IntIntMap(DefaultValues.DEFAULT_VALUE);
    }
}
