package unnamed;

import java.util.Map;

/**
 * Apps chosen in the app selection screen: the chosen keys with their checked state, and the action (a string resource id)
 * the selection was made for.
 */
public final class CatalogEvent {
    public final Map<String, Boolean> values;
    public final int actionId;

    public CatalogEvent(Map<String, Boolean> values, int actionId) {
        this.values = values;
        this.actionId = actionId;
    }
}
