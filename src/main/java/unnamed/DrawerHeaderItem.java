package unnamed;

import android.view.View;

/**
 * A drawer piece being dragged that is not yet attached to any container; DrawerItemFilter lets
 * it match every drawer filter until it is.
 */
public abstract class DrawerHeaderItem extends PageDropTarget {
    public boolean attached;

    public DrawerHeaderItem(String uuid, View view, DragItemInfo info) {
        super(uuid, view, info);
    }
}
