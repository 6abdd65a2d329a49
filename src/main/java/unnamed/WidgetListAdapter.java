/*
 * Shows a list of ListSource rows in a RecyclerView, using views inflated from item_widget_list.
 * Each bound row displays its label and detail and gets click and long-click listeners that
 * receive this adapter and the row. The activity is held weakly and checked before each bind,
 * while inflation uses the application context. clear() dismisses the adapter's dialog if it is
 * showing.
 */
package unnamed;

import jp.co.evbelio.android.launcher.Clearable;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import androidx.appcompat.app.AlertDialog;
import jp.co.evbelio.android.launcher.R;

public final class WidgetListAdapter extends androidx.recyclerview.widget.RecyclerView.Adapter implements Clearable
{
    public static final int ITEM_TYPE;
    /**
     * Held weakly so the adapter does not keep the activity alive; binding is skipped once the
     * activity is gone or unusable.
     */
    public final WeakReference activityRef;
    public final Context appContext;
    public AlertDialog dialog;
    /**
     * The caller's list is stored directly, so getItemCount and later binds see any changes made
     * to it.
     */
    public final ArrayList items;
    
    static {
        ITEM_TYPE = 0;
    }
    
    public WidgetListAdapter(final BaseActivity baseActivity, final Context context, final ArrayList items) {
        this.appContext = context.getApplicationContext();
        this.activityRef = new WeakReference((Object)baseActivity);
        this.items = items;
    }
    
    @Override
    public final void clear() {
        // A null or hidden dialog is left untouched.
        final Dialog dialog = this.dialog;
        if (dialog != null && dialog.isShowing()) {
            this.dialog.dismiss();
        }
    }
    
    @Override
    public final int getItemCount() {
        return this.items.size();
    }
    
    @Override
    public final void onBindViewHolder(final androidx.recyclerview.widget.RecyclerView.ViewHolder holder, final int n) {
        final WidgetViewHolder onBindViewHolder = (WidgetViewHolder)holder;
        // When the activity is unavailable the holder keeps whatever it showed before.
        if (ActivityViewUtils.isUnavailable((BaseActivity)this.activityRef.get())) {
            return;
        }
        onBindViewHolder.itemView.setBackgroundResource(R.drawable.drawable_03b4);
        final ListSource listSource = (ListSource)this.items.get(n);
        onBindViewHolder.labelView.setText((CharSequence)listSource.label);
        onBindViewHolder.detailView.setText((CharSequence)listSource.detail);
        // Each bind creates new listeners, which replace the ones set by an earlier bind on the
        // recycled view.
        onBindViewHolder.itemView.setOnLongClickListener(new ViewLongClickListener(0, this, listSource));
        onBindViewHolder.itemView.setOnClickListener(new ActionClickListener2(10, this, listSource));
    }
    
    @Override
    public final androidx.recyclerview.widget.RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int n) {
        final LayoutInflater from = LayoutInflater.from(this.appContext);
        // A null inflater gives a null holder rather than an exception here.
        if (from == null) {
            return null;
        }
        return new WidgetViewHolder(from.inflate(R.layout.item_widget_list, viewGroup, false));
    }
}
