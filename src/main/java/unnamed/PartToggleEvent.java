package unnamed;

/**
 * A DIY part was switched; {@code value} is the setting's value before the switch.
 */
public final class PartToggleEvent {
    public final boolean value;

    public PartToggleEvent(boolean value) {
        this.value = value;
    }
}
