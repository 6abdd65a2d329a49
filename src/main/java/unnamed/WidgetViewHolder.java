package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import jp.co.evbelio.android.launcher.R;

/**
 * A row of WidgetListAdapter: the widget's label and its detail line.
 */
public final class WidgetViewHolder extends RecyclerView.ViewHolder {
    public final TextView labelView;
    public final TextView detailView;

    public WidgetViewHolder(View itemView) {
        super(itemView);
        this.labelView = itemView.findViewById(R.id.widget_label);
        this.detailView = itemView.findViewById(R.id.widget_detail);
    }
}
