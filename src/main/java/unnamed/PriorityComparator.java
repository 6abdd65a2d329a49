package unnamed;

import java.util.Comparator;

import jp.co.evbelio.android.launcher.model.Item;
import jp.co.evbelio.android.launcher.theme.ThemeLoader.ThemeInfo;

/**
 * Drawer sort orders. Kind 10: most launched first; kind 11: by install time, oldest first (the
 * drawer reverses it for newest first); kind 16: installed themes, newest install first.
 */
public final class PriorityComparator implements Comparator<Object> {
    public final int kind;

    public PriorityComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(Object x, Object y) {
        if (this.kind == 16) {
            return Long.compare(((ThemeInfo) y).firstInstallTime, ((ThemeInfo) x).firstInstallTime);
        }
        Item a = (Item) x, b = (Item) y;
        if (this.kind == 10) {
            return Integer.compare(b.getStartedCount(), a.getStartedCount());
        }
        return Long.compare(a.getCreatedAt(), b.getCreatedAt());
    }
}
