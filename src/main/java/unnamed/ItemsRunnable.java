package unnamed;

import jp.co.evbelio.android.launcher.home.screen.ScreenFragment;
import jp.co.evbelio.android.launcher.model.Item;

/**
 * Shows on the home screen the items an event names (kind 13), once the screen has settled: new
 * items come with their pages, which are loaded again on the event's page; with memoryOnly only
 * their memory display is refreshed.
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
        if (this.fragment.getView() == null || this.event.items == null) {
            return;
        }
        if (!this.memoryOnly) {
            this.fragment.loadScreen(this.event.index);
            return;
        }
        for (Object item : this.event.items) {
            final String uuid = item instanceof Item ? ((Item) item).getUuid() : String.valueOf(item);
            this.fragment.refreshItemView(uuid, true);
        }
    }
}
