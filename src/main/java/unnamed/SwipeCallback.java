/*
 * Keeps the menu grid's drag order in step with the stored Menu. onMove checks both adapter
 * positions, moves the entry inside a Realm transaction on the default instance, and only then
 * tells the adapter, so the grid and the stored list change together. Swiping does nothing.
 */
package unnamed;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import io.realm.Realm;

import jp.co.evbelio.android.launcher.home.menu.MenuFragment;
import jp.co.evbelio.android.launcher.model.Menu;

/**
 * Drag-to-reorder of the menu grid: a dragged entry moves in the grid and in the stored menu.
 */
public final class SwipeCallback extends ItemTouchHelper.SimpleCallback {
    public final MenuFragment fragment;

    public SwipeCallback(MenuFragment fragment) {
        // All four drag directions are allowed because entries sit in a grid; the swipe flags are
        // 0, so no swipe is started.
        super(ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0);
        this.fragment = fragment;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder from, RecyclerView.ViewHolder to) {
        final int fromPosition = from.getAdapterPosition();
        final int toPosition = to.getAdapterPosition();
        if (fromPosition == RecyclerView.NO_POSITION || toPosition == RecyclerView.NO_POSITION) {
            return false;
        }
        try (Realm realm = Realm.getDefaultInstance()) {
            final Menu menu = realm.where(Menu.class).findFirst();
            // Positions past the stored list's end are refused, so the RealmList move never runs
            // out of range.
            if (menu == null || toPosition >= menu.getItems().size() || fromPosition >= menu.getItems().size()) {
                return false;
            }
            realm.executeTransaction(r -> menu.getItems().move(fromPosition, toPosition));
        }
        recyclerView.getAdapter().notifyItemMoved(fromPosition, toPosition);
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }
}
