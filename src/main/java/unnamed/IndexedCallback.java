package unnamed;

import android.view.View;

import jp.co.evbelio.android.launcher.theme.DetailFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * A callback a screen hands to its content. Kind 14: DetailFragment's icon banner is shown, so the
 * banner's frame (bannerView, hidden for a theme without an icon set) shows again.
 */
public final class IndexedCallback implements Function0<Unit> {
    public final Object target;
    public final int kind;

    public IndexedCallback(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public Unit invoke() {
        View banner = ((DetailFragment) target).bannerView;
        if (banner != null) {
            banner.setVisibility(View.VISIBLE);
        }
        return Unit.INSTANCE;
    }
}
