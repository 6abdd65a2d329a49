/*
 * Divider spec for a primary container. It adds a drag range and a flag allowing a drag to
 * fullscreen to the inherited width and color. equals compares all four values. hashCode folds
 * them with multiplier 31, so it agrees with equals as long as the range's own equals and hashCode
 * agree.
 */
package unnamed;

public final class PrimaryContainerSpec extends DividerSpec {
    public final DividerDragRange primaryContainerDragRange;
    public final boolean isDraggingToFullscreenAllowed;

    /**
     * Nothing here checks dragRange for null. A null range makes equals, on a compared instance,
     * and hashCode throw NullPointerException.
     */
    public PrimaryContainerSpec(int i, int i2, DividerDragRange dragRange, boolean z) {
        super(i, i2);
        this.primaryContainerDragRange = dragRange;
        this.isDraggingToFullscreenAllowed = z;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof PrimaryContainerSpec) {
                PrimaryContainerSpec primaryContainerSpec = (PrimaryContainerSpec) obj;
                if (this.width != primaryContainerSpec.width || this.color != primaryContainerSpec.color || !this.primaryContainerDragRange.equals(primaryContainerSpec.primaryContainerDragRange) || this.isDraggingToFullscreenAllowed != primaryContainerSpec.isDraggingToFullscreenAllowed) {
                    return false;
                }
                return true;
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int hashCode = this.primaryContainerDragRange.hashCode();
        // Example: width 10 and color 0 give (10*31+0)*31 = 9610. The range hash is added to that,
        // the sum is multiplied by 31, and the flag's hash is added (1231 for true, 1237 for
        // false).
        return Boolean.hashCode(this.isDraggingToFullscreenAllowed) + ((hashCode + (((this.width * 31) + this.color) * 31)) * 31);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(PrimaryContainerSpec.class.getSimpleName());
        sb.append("{width=");
        sb.append(this.width);
        sb.append(", color=");
        sb.append(this.color);
        sb.append(", primaryContainerDragRange=");
        sb.append(this.primaryContainerDragRange);
        sb.append(", isDraggingToFullscreenAllowed=");
        // The flag and the closing '}' are handed to appendAndFinish, whose result is returned.
        return GeometryUtil.appendAndFinish(sb, this.isDraggingToFullscreenAllowed, '}');
    }
}
