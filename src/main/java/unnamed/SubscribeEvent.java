package unnamed;

/**
 * An app was chosen for a preference: {@code key} is the preference key (may be null), {@code value} the chosen
 * component as a string. The poster sets both fields (SelectAppFragment.Event, an app tapped in the
 * app selector, is one).
 */
public class SubscribeEvent {
    public String key;
    public String value;
}
