/*
 * The default minimum size is PrefUtils.dpToPx(48, 48); implementers may override it.
 */
package unnamed;

public interface MinimumSizeProvider {
    default long getMinimumSize() {
        return PrefUtils.dpToPx(48.0f, 48.0f);
    }
}
