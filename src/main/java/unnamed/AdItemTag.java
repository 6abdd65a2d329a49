package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.libraries.ads.mobile.sdk.common.BaseAdAssetViewContainer;

/**
 * Set as the tag of an ad's root view, so the ad can later be bound to the views built for it:
 * the root, the ad's asset container, its icon view and its headline view (null if none).
 */
public final class AdItemTag {
    public final View root;
    public final BaseAdAssetViewContainer adContainer;
    public final ImageView iconView;
    public final TextView headlineView;

    public AdItemTag(View root, BaseAdAssetViewContainer adContainer, ImageView iconView, TextView headlineView) {
        this.root = root;
        this.adContainer = adContainer;
        this.iconView = iconView;
        this.headlineView = headlineView;
    }
}
