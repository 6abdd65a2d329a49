package unnamed;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import java.lang.ref.WeakReference;

import jp.co.evbelio.android.launcher.home.edit.widget.PlusWidgetPreviewsAdapter;
import jp.co.evbelio.android.launcher.home.edit.widget.WidgetPreviewer;

/**
 * Asks the edit list's panel to open its sub list, the plus widgets' previews, for the activity
 * that asked.
 */
public final class SubListRequest implements WidgetPreviewer.Previewer {
    public WeakReference activityRef;

    @Override
    public String getKey() {
        return SubListRequest.class.getName();
    }

    @Override
    public RecyclerView.Adapter<? extends RecyclerView.ViewHolder> createAdapter(Context context) {
        return new PlusWidgetPreviewsAdapter((BaseActivity) this.activityRef.get());
    }
}
