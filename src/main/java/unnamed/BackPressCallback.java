/*
 * Back-press callback that hands each back press to FullScreenWebViewDisplay.d with itself; the
 * boolean goes unchanged to the base constructor.
 */
package unnamed;

import com.unity3d.ads.adplayer.FullScreenWebViewDisplay;

public final class BackPressCallback extends BackPressCallbackBase {
    @Override
    public final void handleOnBackPressed() {
        FullScreenWebViewDisplay.d(this);
    }

    public BackPressCallback(boolean z) {
        super(z);
    }
}
