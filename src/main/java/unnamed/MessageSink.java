/*
 * Interface for a target that logs text, dispatches messages and reports whether it is available.
 */
package unnamed;

public interface MessageSink {
    void log(String str);

    void dispatch(Message... messages);

    boolean isAvailable();
}
