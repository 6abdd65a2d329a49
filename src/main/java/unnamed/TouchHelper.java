package unnamed;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The area around an edit list: touching it closes the list.
 */
public final class TouchHelper {
    public final Context context;
    public final View touchView;

    public TouchHelper(Context context, View touchView) {
        this.context = context;
        this.touchView = touchView;
    }

    public void attach(BaseActivity activity, Fragment fragment, View root, RecyclerView list) {
        if (this.touchView == null) {
            return;
        }
        this.touchView.setOnClickListener(v -> {
            if (fragment.isAdded()) {
                fragment.getParentFragmentManager().popBackStack();
            }
        });
    }
}
