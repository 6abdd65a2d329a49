package unnamed;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

/**
 * Views a screen shows and hides by id (loading panels, overlays, markers): each is registered
 * under an id, then shown (VISIBLE) or hidden (GONE); states keeps the last visibility set per id.
 */
public final class ViewStateManager {

    public final SparseArray<View> views = new SparseArray<View>();
    public final SparseArray<Integer> states = new SparseArray<Integer>();
    public final SparseArray<View> roots = new SparseArray<View>();
    private static final String OVERLAY = "overlay";

    public void register(int id, View view) {
        views.put(id, view);
    }

    public void attach(int id, View view) {
        register(id, view);
    }

    /** The view with the id is looked up under the root (a fragment's whole view) when it is shown or hidden. */
    public void bind(int id, View root) {
        roots.put(id, root);
    }

    public void put(int id, View view) {
        register(id, view);
    }

    public void registerView(int id, View view) {
        register(id, view);
    }

    public void addContainer(int id, View view) {
        register(id, view);
    }

    /** Forgets the view under the id. */
    public void bind(int id) {
        views.remove(id);
        roots.remove(id);
        states.remove(id);
    }

    private void setVisibility(int id, int visibility) {
        final View view = roots.get(id) != null ? roots.get(id).findViewById(id) : views.get(id);
        if (view == null) {
            return;
        }
        view.setVisibility(visibility);
        states.put(id, visibility);
    }

    /** Shows the view; the flag is the callers' "visible" and changes nothing here. */
    public void show(Context context, int id, boolean visible) {
        setVisibility(id, View.VISIBLE);
    }

    public void show(Context context, int id) {
        setVisibility(id, View.VISIBLE);
    }

    public void show(int id) {
        setVisibility(id, View.VISIBLE);
    }

    public void showLoading(Context context, int id) {
        show(context, id);
    }

    /** A loading indicator over the group registered under the id; the state is kept while it shows. */
    public void showOverlay(Context context, int id) {
        final View group = views.get(id);
        if (group instanceof ViewGroup && group.findViewWithTag(OVERLAY) == null) {
            final ProgressBar overlay = new ProgressBar(context);
            overlay.setTag(OVERLAY);
            ((ViewGroup) group).addView(overlay);
        }
        states.put(id, View.VISIBLE);
    }

    public void showView(Context context, int id) {
        show(context, id);
    }

    public void start(Context context, int id) {
        show(context, id);
    }

    public void refresh(Context context, int id) {
        show(context, id);
    }

    public void restore(Context context, int id) {
        show(context, id);
    }

    public void prepare(Context context, int id) {
        show(context, id);
    }

    public void hide(int id) {
        setVisibility(id, View.GONE);
    }

    /** Takes the group's loading indicator away and forgets its state. */
    public void hideOverlay(int id) {
        final View group = views.get(id);
        if (group instanceof ViewGroup) {
            ((ViewGroup) group).removeView(group.findViewWithTag(OVERLAY));
        }
        states.remove(id);
    }

    public void hideView(int id) {
        hide(id);
    }
}
