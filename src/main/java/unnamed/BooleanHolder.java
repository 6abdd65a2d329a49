package unnamed;

/**
 * A boolean a Realm transaction hands back to the code that ran it.
 */
public final class BooleanHolder {
    public boolean result;
}
