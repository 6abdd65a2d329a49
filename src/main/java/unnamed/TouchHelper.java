package unnamed;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

/**
 * The sub-list panel of the edit list (the "touch" view): open shows it, and a touch on it while
 * it shows hides it again. listRef holds the panel weakly for the list adapter, which hides it
 * before running another action.
 */
public final class TouchHelper {
    public final Context context;
    public final View touchView;
    public Reference listRef = new WeakReference<>(null);

    public TouchHelper(Context context, View touchView) {
        this.context = context;
        this.touchView = touchView;
    }

    public void attach(BaseActivity activity, Fragment fragment, View root, RecyclerView list) {
        if (this.touchView instanceof RecyclerView) {
            this.listRef = new WeakReference<>(this.touchView);
        }
        if (this.touchView != null) {
            this.touchView.setOnClickListener(v -> v.setVisibility(View.INVISIBLE));
        }
    }

    public void open(SubListRequest request) {
        final View panel = (View) this.listRef.get();
        if (panel != null) {
            panel.setVisibility(View.VISIBLE);
        }
    }
}
