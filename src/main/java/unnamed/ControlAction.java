/*
 * Control actions with fixed integer codes; fromCode searches values() in order and throws
 * UnknownCodeException for a code that matches none.
 */
package unnamed;

public enum ControlAction {
    NONE(0),
    PAUSE_RESUME(1),
    REDIRECT(2),
    DISPLAY_ELEMENTS(3);

    public final int code;

    ControlAction(int code) {
        this.code = code;
    }

    public static ControlAction fromCode(int code)
            throws UnknownCodeException {
        for (ControlAction action : values()) {
            if (action.code == code) {
                return action;
            }
        }
        throw new UnknownCodeException(code, ControlAction.class);
    }
}
