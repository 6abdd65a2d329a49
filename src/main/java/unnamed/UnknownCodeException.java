package unnamed;

/**
 * Thrown by AdConfigParser when a code in an ad response matches no constant of the enum it names.
 */
public final class UnknownCodeException extends Exception {
    public UnknownCodeException(int code, Class type) {
        super("unknown code " + code + " for " + type.getSimpleName());
    }
}
