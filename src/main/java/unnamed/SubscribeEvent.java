package unnamed;

/**
 * An app was chosen for a preference: {@code key} is the preference key (may be null), {@code value} the chosen
 * component as a string. The poster sets both fields.
 */
public final class SubscribeEvent {
    public String key;
    public String value;
}
