/*
 * Walks a Menu2's top-level items and counts visible entries. visibleItems counts visible plain
 * items and visible submenu children. visibleTopItems counts only visible plain top-level items,
 * and submenu headers are never counted. It also builds a flat list with EmptyMenuItem separators
 * around each submenu group. A hidden submenu hides all of its children.
 */
package unnamed;

import android.view.Menu;
import android.view.MenuItem;

import java.util.ArrayList;
import java.util.List;

public final class MenuItemFlattener {

    public int visibleItems;
    public int visibleTopItems;

    public MenuItemFlattener(final Menu2 menu2) {
        this.visibleItems = 0;
        this.visibleTopItems = 0;
        final List list = new ArrayList();
        list.clear();
        this.visibleItems = 0;
        this.visibleTopItems = 0;
        int n = 0;
        // Example: [A, S{x, y}, B], all visible, yields A, separator, S, x, y, separator, B, with
        // visibleItems 4 and visibleTopItems 2.
        for (int i = 0; i < menu2.items.size(); i = n) {
            final MenuItem item = menu2.getItem(i);
            if (item.hasSubMenu()) {
                if (!list.isEmpty()) {
                    final Object e = GeometryUtil.getFromEnd(1, list);
                    // A separator goes before a submenu only when something precedes it, that
                    // entry is not already a separator, and the submenu is visible, so separators
                    // never double up.
                    if (!(e instanceof EmptyMenuItem) && item.isVisible()) {
                        list.add(new EmptyMenuItem());
                    }
                }
                list.add(item);
                final Menu subMenu = item.getSubMenu();
                for (int j = 0; j < subMenu.size(); ++j) {
                    final MenuItem item2 = subMenu.getItem(j);
                    // setVisible changes the child menu item itself, so the hiding lasts beyond
                    // this pass, and the hidden child is then not counted.
                    if (!item.isVisible()) {
                        item2.setVisible(false);
                    }
                    list.add(item2);
                    if (item2.isVisible()) {
                        ++this.visibleItems;
                    }
                }
                // Each submenu group is closed with a separator, even a hidden one.
                list.add(new EmptyMenuItem());
            }
            else {
                list.add(item);
                if (item.isVisible()) {
                    ++this.visibleItems;
                    ++this.visibleTopItems;
                }
            }
            n = i + 1;
        }
        // A separator left at the end by a final submenu is dropped.
        if (!list.isEmpty()) {
            final Object e2 = GeometryUtil.getFromEnd(1, list);
            if (e2 instanceof EmptyMenuItem) {
                list.remove(list.size() - 1);
            }
        }
    }
}
