package unnamed;

import android.content.Context;
import android.view.LayoutInflater;

import androidx.recyclerview.widget.RecyclerView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Base of the DIY selector adapters: the items (kept as given, not copied), an inflater and the
 * icon size. Context and inflater come from the application context and the activity is held
 * weakly, so the adapter does not keep the activity alive.
 */
public abstract class BaseDiyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final WeakReference<BaseActivity> activityRef;
    public final Context context;
    public final LayoutInflater inflater;
    public final ArrayList items;
    public final int iconWidth;
    public final int iconHeight;

    public BaseDiyAdapter(BaseActivity activity, List items, int iconWidth, int iconHeight) {
        this.activityRef = new WeakReference<>(activity);
        this.context = activity.getApplicationContext();
        this.inflater = LayoutInflater.from(this.context);
        this.items = (ArrayList) items;
        this.iconWidth = iconWidth;
        this.iconHeight = iconHeight;
    }

    /**
     * The activity the adapter was made for, or null once it is gone.
     */
    public final BaseActivity getHostActivity() {
        return activityRef.get();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
