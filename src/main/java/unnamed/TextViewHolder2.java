/*
 * RecyclerView holder whose item view is itself a TextView, kept with that type.
 */
package unnamed;

import android.widget.TextView;

public final class TextViewHolder2 extends androidx.recyclerview.widget.RecyclerView.ViewHolder {

    public final TextView textView;

    public TextViewHolder2(TextView itemView) {
        super(itemView);
        this.textView = itemView;
    }

}
