/*
 * Two-argument function that casts its arguments to a ProgressScope and a Float and returns
 * LauncherUtils.maxOrDefault over the stored segments, passing false for mode 0 and true for any
 * other mode.
 */
package unnamed;

public final class PathProgressFunction implements ComposeInvoker {
    public final int mode;
    public final PathSegment[] segments;

    public PathProgressFunction(PathSegment[] segmentArray, int i) {
        this.mode = i;
        this.segments = segmentArray;
    }

    @Override // unnamed.ComposeInvoker
    public final Object invoke(Object arg0, Object arg1) {
        int i = this.mode;
        PathSegment[] segmentArray = this.segments;
        ProgressScope scope = (ProgressScope) arg0;
        // Unboxing throws NullPointerException if arg1 is null, and ClassCastException if it is
        // not a Float.
        float then = (Float) arg1;
        float result;
        switch (i) {
            case 0:
                result = LauncherUtils.maxOrDefault(scope, false, segmentArray, then);
                break;
            default:
                result = LauncherUtils.maxOrDefault(scope, true, segmentArray, then);
                break;
        }
        return result;
    }
}
