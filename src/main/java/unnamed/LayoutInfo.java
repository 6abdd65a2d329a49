/*
 * Holds an immutable width, height and enabled flag, all set once by the constructor.
 */
package unnamed;

public final class LayoutInfo {
    public final int width;
    public final boolean enabled;
    public final int height;

    public LayoutInfo(int width, boolean enabled, int height) {
        this.width = width;
        this.enabled = enabled;
        this.height = height;
    }
}
