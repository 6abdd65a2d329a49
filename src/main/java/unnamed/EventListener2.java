package unnamed;

/**
 * Callback with a start hook and an event hook that takes an int code and a payload.
 */
public interface EventListener2 {
    void onEvent(int event, Object data);

    void onStart();
}
