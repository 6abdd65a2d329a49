/*
 * Builds, once at class load, a table sized to GeometryUtil.values(4) that maps index 2 to 1 and
 * index 1 to 2; every other entry stays 0.
 */
package unnamed;

public abstract class ModeIndexMap {
    public static final int[] indexMap;

    static {
        int[] mapping = new int[GeometryUtil.values(4).length];

        try {
            mapping[2] = 1;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            mapping[1] = 2;
        } catch (NoSuchFieldError ignored) {
        }

        indexMap = mapping;
    }
}
