package unnamed;

/**
 * The setup flow goes on with this theme package (null for the default); the poster sets {@code packageName}.
 */
public final class SetupEvent {
    public String packageName;
}
