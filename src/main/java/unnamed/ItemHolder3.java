package unnamed;

import java.util.List;

/**
 * Keeps the list as given; no copy is made here.
 */
public final class ItemHolder3 {
    public final List items;

    public ItemHolder3(List list) {
        this.items = list;
    }
}
