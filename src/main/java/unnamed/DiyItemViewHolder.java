package unnamed;

import android.view.View;
import android.widget.TextView;

import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.home.screen.ScreenTextView;

/**
 * A DIY card row: its label (icon drawn above the text) and its on/off badge.
 */
public final class DiyItemViewHolder extends DiyViewHolder {
    public final TextView label;
    public final ScreenTextView badge;

    public DiyItemViewHolder(View view) {
        super(view);
        label = view.findViewById(android.R.id.title);
        badge = view.findViewById(R.id.badge);
    }
}
