/*
 * Holds one shared MultiTypeHolder, built once at class load from fixed factories.
 */
package unnamed;

public abstract class SharedFactoryHolder {
    public static final MultiTypeHolder INSTANCE;

    static {
        INSTANCE = new MultiTypeHolder(6, new EntryFactory(17), new ValueFactory(21));
    }
}
