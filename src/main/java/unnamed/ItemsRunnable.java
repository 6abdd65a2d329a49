package unnamed;

import android.view.View;

import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.home.screen.ScreenFragment;
import jp.co.evbelio.android.launcher.model.Item;

/**
 * Shows on the home screen the items an event names (kind 13), once the screen has settled: the
 * view of an item the pages already show is redrawn (with memoryOnly only its memory display); a
 * new item (a placed shortcut, a bound widget) has no view yet, so the pages are loaded again on
 * the event's page.
 */
public final class ItemsRunnable implements Runnable {
    public final ScreenFragment fragment;
    public final IndexedItems event;
    public final boolean memoryOnly;
    public final int kind;

    public ItemsRunnable(ScreenFragment fragment, IndexedItems event, boolean memoryOnly, int kind) {
        this.fragment = fragment;
        this.event = event;
        this.memoryOnly = memoryOnly;
        this.kind = kind;
    }

    @Override
    public void run() {
        final View view = this.fragment.getView();
        if (view == null || this.event.items == null) {
            return;
        }
        final View pages = view.findViewById(R.id.grid);
        boolean added = false;
        for (Object item : this.event.items) {
            final String uuid = item instanceof Item ? ((Item) item).getUuid() : String.valueOf(item);
            if (pages != null && pages.findViewWithTag(uuid) == null) {
                added = true;
                continue;
            }
            this.fragment.refreshItemView(uuid, this.memoryOnly);
        }
        if (added && !this.memoryOnly) {
            this.fragment.loadScreen(this.event.index);
        }
    }
}
