package unnamed;

import android.content.Context;
import android.view.View;

import java.lang.ref.WeakReference;

/**
 * A drop target on the home grid: the uuid of the page or item it stands for and the view it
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

    public void onDragExit(PageDropTarget target) {
    }
}
