/*
 * View holder that keeps the root view as a ViewGroup and its R.id.icon child as an ImageView.
 */
package unnamed;

import android.view.View;
import jp.co.evbelio.android.launcher.R;
import android.view.ViewGroup;
import android.widget.ImageView;

public final class IconViewHolder extends DiyViewHolder {
    public final ViewGroup container;
    public final ImageView icon;

    public IconViewHolder(View view) {
        super(view);
        // The cast throws ClassCastException if the given view is not a ViewGroup.
        container = (ViewGroup) view;
        icon = (ImageView) view.findViewById(R.id.icon);
    }
}
