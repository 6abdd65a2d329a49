package unnamed;

import android.view.View;
import android.widget.ImageView;

/**
 * Where a home drag can end (ContainerView's hover wells): told when the dragged icon enters,
 * moves over and leaves it, gives the cell the object moves to (getDestination), saves it there,
 * and makes the view the dropped icon animates into. finishHover returns how long its own
 * animations still run, in ms.
 */
public abstract class HoverWell extends DropWell {

    public HoverWell(View view, String uuid) {
        super(view, uuid);
    }

    public HoverWell(String uuid, String groupKey, View view) {
        super(uuid, groupKey, view);
    }

    public abstract GridCell getDestination();

    public View createDroppedView(BaseActivity activity, PageDropTarget target) {
        return null;
    }

    public void onHoverEnter(int x, int y, PageDropTarget target, ImageView image) {
    }

    public void onHoverMove(int x, int y, PageDropTarget target, ImageView image) {
    }

    public void onHoverExit(int x, int y, PageDropTarget target, ImageView image) {
    }

    public long finishHover() {
        return 0L;
    }
}
