/*
 * Lists event types with the number each one carries, and getNumber returns that number.
 */
package unnamed;

public enum EventType2 implements ProtoEnum {
    EVENT_TYPE_UNKNOWN(0),
    SESSION_START(1);

    public final int number;

    private EventType2(int number) {
        this.number = number;
    }

    @Override
    public final int getNumber() {
        return this.number;
    }
}
