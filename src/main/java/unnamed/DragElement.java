package unnamed;

import android.content.Context;
import android.view.View;

import java.lang.ref.WeakReference;

/**
 * A participant in a home drag (ContainerView): the dragged object (PageDropTarget) or a well it
 * leaves or drops on (DropWell, HoverWell). A drop target on the home grid: the uuid of the page or item it stands for and the view it
 * covers. The view is held weakly, so getView gives null once the view is gone.
 */
public abstract class DragElement {
    public final String uuid;
    public final Context context;
    private final WeakReference<View> view;

    public DragElement(View view, String uuid) {
        this.uuid = uuid;
        this.context = view.getContext();
        this.view = new WeakReference<>(view);
    }

    public final View getView() {
        return this.view.get();
    }

    /**
     * A drag ended elsewhere (ContainerView's cancel of the other participants).
     */
    public void onDragExit(PageDropTarget target) {
    }

    public void onDragStart(PageDropTarget target) {
    }

    public void onDrop(PageDropTarget target) {
    }

    public void onDragCancel(PageDropTarget target) {
    }

    /**
     * The dragged object was dropped on another participant.
     */
    public void onOtherDrop(BaseActivity activity, PageDropTarget target) {
    }
}
