/*
 * Static wrappers for two newer platform calls: one turns off bounds-based width on a StaticLayout
 * builder, and the other sets a scroll view's frame content velocity, ignoring any LinkageError it
 * throws.
 */
package unnamed;

import android.text.StaticLayout;

import androidx.core.widget.NestedScrollView;

public abstract class LayoutCompatHelper {

    public static final void disableBoundsForWidth(final StaticLayout.Builder builder) {
        builder.setUseBoundsForWidth(false);
    }

    public static void setFrameVelocity(final NestedScrollView scrollView,
            final float velocity) {
        try {
            scrollView.setFrameContentVelocity(velocity);
        } catch (final LinkageError e) {
            // ignored
        }
    }
}
