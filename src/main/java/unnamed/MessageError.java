package unnamed;

/**
 * Error type that passes its message string straight to the parent constructor.
 */
public final class MessageError extends ads_mobile_sdk.o6 {
    public MessageError(String str) {
        super(str);
    }
}
