/*
 * Immutable drawer entry that bundles a resolved activity, its icon, a list position and a
 * launcher model item with pinned and hidden flags; the six-argument constructor delegates with
 * both flags false.
 */
package unnamed;

import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;

import jp.co.evbelio.android.launcher.model.Item;

public final class AppDrawerItem extends DiyItem {
    public final Drawable icon;
    public final boolean hidden;
    public final Item item;
    public final boolean pinned;
    public final int position;
    public final ResolveInfo resolveInfo;

    public AppDrawerItem(int id, String title, ResolveInfo resolveInfo, Drawable icon, int position, Item item) {
        this(id, title, resolveInfo, icon, position, item, false, false);
    }

    public AppDrawerItem(int id, String title, ResolveInfo resolveInfo, Drawable icon, int position, Item item, boolean pinned, boolean hidden) {
        // Passes false for both of the superclass's boolean arguments, whichever constructor was
        // used.
        super(false, id, title, false);
        this.resolveInfo = resolveInfo;
        this.icon = icon;
        this.position = position;
        this.item = item;
        this.pinned = pinned;
        this.hidden = hidden;
    }
}
