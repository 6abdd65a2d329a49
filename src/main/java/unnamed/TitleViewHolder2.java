/*
 * RecyclerView holder that looks up its title TextView once, when constructed, so binding code can
 * reuse it.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import jp.co.evbelio.android.launcher.R;

public class TitleViewHolder2 extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
    public final TextView titleView;

    public TitleViewHolder2(View view) {
        super(view);
        this.titleView = (TextView) view.findViewById(R.id.title);
    }
}
