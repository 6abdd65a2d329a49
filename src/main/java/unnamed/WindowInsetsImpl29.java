/*
 * Window insets for Android 10 (API 29) platform insets. It adds the system gesture, mandatory
 * system gesture and tappable element insets, each converted from the platform object on first
 * request and then cached in a field. Both constructors start these caches empty.
 */
package unnamed;

import android.view.WindowInsets;

public class WindowInsetsImpl29 extends WindowInsetsImpl28 {
    public EdgeInsets systemGestureInsets;
    public EdgeInsets mandatorySystemGestureInsets;
    public EdgeInsets tappableElementInsets;

    public WindowInsetsImpl29(WindowInsetsCompat windowInsetsCompat, WindowInsets windowInsets) {
        super(windowInsetsCompat, windowInsets);
        this.systemGestureInsets = null;
        this.mandatorySystemGestureInsets = null;
        this.tappableElementInsets = null;
    }

    public WindowInsetsImpl29(WindowInsetsCompat windowInsetsCompat, final WindowInsetsImpl29 windowInsetsImpl29) {
        super(windowInsetsCompat, windowInsetsImpl29);
        this.systemGestureInsets = null;
        this.mandatorySystemGestureInsets = null;
        this.tappableElementInsets = null;
    }

    @Override
    public WindowInsetsCompat inset(final int left, final int top, final int right, final int bottom) {
        // The platform object does the arithmetic, and the result is wrapped in a new compat
        // object with no view attached. This instance is not changed.
        return WindowInsetsCompat.fromPlatformInsets(null, this.platformInsets.inset(left, top, right, bottom));
    }

    @Override
    public EdgeInsets getMandatorySystemGestureInsets() {
        // A null field means the value is not computed yet, so later calls return the cached
        // object without asking the platform again.
        if (this.mandatorySystemGestureInsets == null) {
            this.mandatorySystemGestureInsets = EdgeInsets.fromInsets(this.platformInsets.getMandatorySystemGestureInsets());
        }
        return this.mandatorySystemGestureInsets;
    }

    @Override
    public EdgeInsets getSystemGestureInsets() {
        if (this.systemGestureInsets == null) {
            this.systemGestureInsets = EdgeInsets.fromInsets(this.platformInsets.getSystemGestureInsets());
        }
        return this.systemGestureInsets;
    }

    @Override
    public EdgeInsets getTappableElementInsets() {
        if (this.tappableElementInsets == null) {
            this.tappableElementInsets = EdgeInsets.fromInsets(this.platformInsets.getTappableElementInsets());
        }
        return this.tappableElementInsets;
    }

    /**
     * Stable insets passed in here are ignored, so setting them has no effect on this instance.
     */
    @Override
    public void setStableInsets(final EdgeInsets edgeInsets) {
    }
}
