package unnamed;

/**
 * Looks up a MessageInfo2 adapter for a class, or reports whether one exists.
 */
public interface ClassRegistry {
    MessageInfo2 getAdapter(Class<?> cls);

    boolean hasAdapter(Class<?> cls);
}
