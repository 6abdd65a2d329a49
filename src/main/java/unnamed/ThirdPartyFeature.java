package unnamed;

import android.view.View;

/**
 * A callback bound to the object that made it: kind picks the role. Kind 11 is the wallpaper
 * detail screen's native-ad callback (host: WallpaperDetailFragment); CallbackTask kind 15 reads
 * host as the ShuffleAdFragment to reload. As the native ad's finish callback (kind 11) it leaves
 * styling, showing and hiding the ad view to the presenter's own wrapper (AppHelper2 kind 5).
 */
public final class ThirdPartyFeature implements ViewListener {
    public final Object host;
    public final int kind;

    public ThirdPartyFeature(Object host, int kind) {
        this.host = host;
        this.kind = kind;
    }

    @Override
    public void showView(View view) {
    }

    @Override
    public void hideView(View view) {
    }

    @Override
    public void releaseView(View view) {
    }
}
