package unnamed;

/**
 * The static that ClampUtil's fragment helpers read first ({@code int loadMarker =
 * RuntimeHooks.loadMarker;}); the value is not used.
 */
public final class RuntimeHooks {

    public static int loadMarker;

    private RuntimeHooks() {
    }
}
