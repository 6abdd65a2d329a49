/*
 * Event object holding the list it was given, without copying.
 */
package unnamed;

import java.util.List;

public final class DiyItemsLoadedEvent {
    public final List items;

    public DiyItemsLoadedEvent(List list) {
        this.items = list;
    }
}
