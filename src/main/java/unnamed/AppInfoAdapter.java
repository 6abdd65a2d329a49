/*
 * Shows one row that reports how many applications appList holds. appList is a delegated property,
 * read by passing this adapter and PROPERTIES[0] to its getValue. onCreateViewHolder inflates the
 * list-item binding and wraps it in a MemoryReleaseAppInfoHolder. onBindViewHolder formats the
 * list size into that holder's countText, and onViewRecycled blanks the text again.
 */
package unnamed;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBinderMapperImpl;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Collection;
import java.util.List;

public final class AppInfoAdapter extends RecyclerView.Adapter {
    /**
     * The single property reference appList.getValue needs to resolve the list; onBindViewHolder
     * reads it at index 0.
     */
    public static final PropertyDescriptor[] PROPERTIES = new PropertyDescriptor[]{new ReflectivePropertyReference(AppInfoAdapter.class, "applicationInfoList", "getApplicationInfoList()Ljava/util/List;", 0)};

    public final ListDelegate appList = new ListDelegate(this);

    @Override
    public final int getItemCount() {
        // The list's size is shown as text inside one row, so the item count is 1 however many
        // applications there are.
        return 1;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getClass throws NullPointerException on a null parent, so a missing parent fails here
        // rather than during inflation.
        parent.getClass();
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        int layoutRes = AppInfoItemBinding.layoutId;
        DataBinderMapperImpl dataBindingComponent = BinderMapperHolder.mapper;
        AppInfoItemBinding params = (AppInfoItemBinding) BindingInflater.inflate(R.layout.applicationinfo_activity_appinfo_listitem, inflater, parent);
        params.getClass();
        return new MemoryReleaseAppInfoHolder(params);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MemoryReleaseAppInfoHolder itemHolder = (MemoryReleaseAppInfoHolder) holder;
        itemHolder.getClass();
        // The size becomes the format argument of the count string, e.g. a list of 3 apps passes
        // 3.
        int size = ((Collection) (List) appList.getValue(this, PROPERTIES[0])).size();

        TextView textView = itemHolder.params.countText;
        Resources resources = (itemHolder.params.root).getResources();
        Object[] objects = new Object[1];
        objects[0] = size;
        CharSequence count = resources.getString(R.string.common_text_number_of_applications, objects);
        textView.setText(count);
    }

    @Override
    public final void onViewRecycled(RecyclerView.ViewHolder holder) {
        MemoryReleaseAppInfoHolder itemHolder = (MemoryReleaseAppInfoHolder) holder;
        itemHolder.getClass();
        super.onViewRecycled(itemHolder);
        // Blanks the count so a reused holder never shows a stale number before its next bind.
        itemHolder.params.countText.setText("");
    }

    @Override
    public final int getItemViewType(int position) {
        // Every row has view type 2.
        return 2;
    }
}
