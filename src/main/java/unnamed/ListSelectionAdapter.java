/*
 * Lists a menu's non-action entries while leaving out the one equal to the menu's expandedItem, by
 * remembering that entry's index and shifting later positions past it. syncSelection recomputes
 * the index at construction and before every notifyDataSetChanged; every read first calls
 * updateItems on the menu.
 */
package unnamed;

// A copy of AppCompat's ListMenuPresenter.MenuAdapter (the list adapter of MenuPopupPresenter); nothing in the app makes it. Not in the build (README, "Not in the build").

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

/**
 * 選択中のアイテムを除くアダプター
 */
public final class ListSelectionAdapter extends BaseAdapter {

    public final MenuPopupPresenter menuPopupPresenter;

    /**
     * -1 means nothing is hidden; otherwise the index in nonActionItems of the hidden entry.
     */
    public int selectedIndex = -1;

    public ListSelectionAdapter(final MenuPopupPresenter presenter) {
        menuPopupPresenter = presenter;
        syncSelection();
    }

    public final void syncSelection() {

        MenuEntry checkedItem = this.menuPopupPresenter.menu.expandedItem;

        if (checkedItem != null) {
            Menu2 p = this.menuPopupPresenter.menu;
            p.updateItems();
            ArrayList<MenuEntry> items = p.nonActionItems;
            int index = 0;
            // Entries are compared by identity; with no match, selectedIndex falls through to -1.
            for (int count = items.size(); index < count; index++) {
                if (items.get(index) == checkedItem) {
                    selectedIndex = index;
                    return;
                }
            }
        }

        selectedIndex = -1;
    }

    @Override
    public final MenuEntry getItem(final int position) {
        Menu2 i = this.menuPopupPresenter.menu;
        i.updateItems();
        ArrayList<MenuEntry> items = i.nonActionItems;
        int index = this.selectedIndex;
        // Example: entries A, B, C with selectedIndex 1 map position 0 to A and position 1 to C.
        if (index >= 0 && position >= index) {
            return items.get(position + 1);
        }
        return items.get(position);
    }

    @Override
    public final int getCount() {
        Menu2 i = this.menuPopupPresenter.menu;
        i.updateItems();
        int count = i.nonActionItems.size();
        // One fewer than the entry count when an entry is hidden.
        return selectedIndex < 0 ? count : count - 1;
    }

    @Override
    public final long getItemId(final int position) {
        return position;
    }

    @Override
    public final View getView(final int position, View convertView, final ViewGroup parent) {

        if (convertView == null) {
            // The new view is inflated against parent without being attached; a given convertView
            // is reused as is.
            convertView = this.menuPopupPresenter.inflater.inflate(
                    2131492880, parent, false);
        }

        // The inflated layout's root must be a MenuItemRenderer, or the cast throws
        // ClassCastException.
        MenuItemRenderer itemView = (MenuItemRenderer) convertView;
        itemView.bind(this.getItem(position));

        return convertView;
    }

    @Override
    public final void notifyDataSetChanged() {
        syncSelection();
        super.notifyDataSetChanged();
    }
}
