package unnamed;

/** Keeping a crop or shape rectangle on its aspect line while one edge is dragged. */
public final class GeometryUtil {

    private GeometryUtil() {
    }

    /** base + (value - origin) * ratio: e.g. the top that goes with a moved left edge. */
    public static float applyRatio(float value, float origin, float ratio, float base) {
        return (value - origin) * ratio + base;
    }

    public static float scaledOffset(float value, float origin, float ratio, float base) {
        return applyRatio(value, origin, ratio, base);
    }

    /** The number followed by the suffix: 99 and "+" give "99+" (a badge count over its cap). */
    public static String appendSuffix(int value, String suffix) {
        return value + suffix;
    }

    /** Appends the number and the closing character and returns the whole text (a toString's end). */
    public static String appendAndClose(StringBuilder sb, int value, char end) {
        sb.append(value);
        sb.append(end);
        return sb.toString();
    }
}
