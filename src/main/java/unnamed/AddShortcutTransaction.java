package unnamed;

import android.content.Intent;

import io.realm.Realm;
import io.realm.RealmList;

import jp.co.evbelio.android.launcher.model.Item;

/**
 * Realm transaction that places a shortcut another app asked to install (its intent, name and
 * saved icon file) in a free cell of a container page, reporting back through the caller's
 * one-element arrays as ShortcutTransaction does.
 */
public final class AddShortcutTransaction implements Realm.Transaction {
    public final int containerId;
    public final String tag;
    public final int cellX;
    public final int cellY;
    public final int spanX;
    public final int spanY;
    public final boolean[] successFlags;
    public final Intent intent;
    public final String title;
    public final String iconFileName;
    public final String[] uuidOut;

    /**
     * itemCreator is not kept, because only static ItemCreator helpers are used.
     */
    public AddShortcutTransaction(final ItemCreator itemCreator, final int containerId, final String tag, final int cellX, final int cellY, final int spanX, final int spanY, final boolean[] successFlags, final Intent intent, final String title, final String iconFileName, final String[] uuidOut) {
        this.containerId = containerId;
        this.tag = tag;
        this.cellX = cellX;
        this.cellY = cellY;
        this.spanX = spanX;
        this.spanY = spanY;
        this.successFlags = successFlags;
        this.intent = intent;
        this.title = title;
        this.iconFileName = iconFileName;
        this.uuidOut = uuidOut;
    }

    @Override
    public final void execute(final Realm realm) {
        // With no item list for this container and tag, both outputs are left untouched.
        final RealmList items = ItemCreator.queryItemsForIndex(realm, this.containerId, this.tag);
        if (items == null) {
            return;
        }
        final int[] freePosition = ItemCreator.findFreePosition(items, this.cellX, this.cellY, this.spanX, this.spanY, this.tag);
        if (freePosition == null) {
            return;
        }
        // No free cell: the flag is set and nothing is added.
        if (freePosition[0] == -1 || freePosition[1] == -1) {
            this.successFlags[0] = true;
            return;
        }
        // The icon is the file saved among the icons; it has no name of its own.
        final Item shortcut = Item.createShortcut(realm, this.intent, freePosition[0], freePosition[1], this.title, true, "", this.iconFileName, true, true);
        items.add(shortcut);
        this.uuidOut[0] = shortcut.getUuid();
    }
}
