/*
 * Base type for callbacks that receive an EventData through handle.
 */
package unnamed;

public abstract class EventHandler {
    public abstract void handle(EventData data);
}
