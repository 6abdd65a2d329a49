package unnamed;

import jp.co.evbelio.android.launcher.model.Item;

/**
 * Posted when a dock item was added or changed (AppStartupTask, AdCache). DockFragment receives it
 * and, after a short delay, replaces the view at the item's column on the shown dock page.
 */
public final class DelayedEvent {
    public final Item item;

    public DelayedEvent(Item item) {
        this.item = item;
    }
}
