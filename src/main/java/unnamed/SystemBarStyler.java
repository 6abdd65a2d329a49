/*
 * Holds two semi-transparent scrim colors and a helper that enables edge-to-edge drawing for an
 * activity, using the given status bar and navigation bar styles.
 */
package unnamed;

import android.graphics.Color;

public abstract class SystemBarStyler {
    /**
     * An alpha of 230 out of 255 makes this white about 90% opaque, and the dark scrim's 128 makes
     * it about half opaque.
     */
    public static final int LIGHT_SCRIM_COLOR = Color.argb(230, 255, 255, 255);
    public static final int DARK_SCRIM_COLOR = Color.argb(128, 27, 27, 27);

    public static final void applySystemBarStyle(BaseActivity baseActivity, androidx.activity.SystemBarStyle statusBarStyle, androidx.activity.SystemBarStyle navigationBarStyle) {
        androidx.activity.EdgeToEdge.enable(baseActivity, statusBarStyle, navigationBarStyle);
    }
}
