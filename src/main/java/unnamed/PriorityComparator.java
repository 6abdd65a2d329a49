package unnamed;

import java.util.Comparator;

import jp.co.evbelio.android.launcher.model.Item;

/**
 * Drawer sort orders. Kind 10: most launched first; kind 11: by install time, oldest first (the
 * drawer reverses it for newest first).
 */
public final class PriorityComparator implements Comparator<Item> {
    public final int kind;

    public PriorityComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(Item a, Item b) {
        if (this.kind == 10) {
            return Integer.compare(b.getStartedCount(), a.getStartedCount());
        }
        return Long.compare(a.getCreatedAt(), b.getCreatedAt());
    }
}
