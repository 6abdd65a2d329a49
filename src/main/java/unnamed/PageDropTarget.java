/*
 * Drag element for one home-screen page, carrying the page's DragItemInfo (uuid and position). It
 * requires a non-empty tag, reports the view's on-screen rectangle, and leaves subclasses to
 * decide whether a Realm grid cell belongs to this page.
 */
package unnamed;

import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;

import io.realm.Realm;

public abstract class PageDropTarget extends DragElement {
    public final DragItemInfo info;

    public PageDropTarget(String str, View view, DragItemInfo dragItemInfo) {
        super(view, str);
        // A null or empty tag makes the constructor fail through ErrorUtils.fail; the throw null
        // after it ensures the constructor never continues.
        if (TextUtils.isEmpty(str)) {
            ErrorUtils.fail("Arguments error.");
            throw null;
        }
        this.info = dragItemInfo;
    }

    public final Rect getVisibleRect() {
        Rect rect = new Rect();
        // When the view is gone, an empty Rect is returned instead of null.
        View view = getView();
        if (view != null) {
            view.getGlobalVisibleRect(rect);
        }
        return rect;
    }

    public abstract boolean matchesPage(Realm realm, GridCell task);
}
