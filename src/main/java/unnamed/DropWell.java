package unnamed;

import android.view.View;

import io.realm.Realm;

/**
 * Where a home drag can start from (ContainerView's drop wells: a home page, a dock bar): on a
 * drop it saves the dragged object's leaving inside ContainerView's transaction. groupKey names
 * the fragment the well belongs to; a drop between wells of different groups redraws the icon.
 */
public abstract class DropWell extends DragElement {
    public final String groupKey;

    public DropWell(View view, String uuid) {
        super(view, uuid);
        this.groupKey = null;
    }

    public DropWell(String uuid, String groupKey, View view) {
        super(view, uuid);
        this.groupKey = groupKey;
    }

    public String getGroupKey() {
        return groupKey;
    }

    public abstract boolean save(Realm realm, PageDropTarget target);
}
