package unnamed;

import java.util.List;

/**
 * String joins and list picks the compiled code spells as calls.
 */
public final class StringFormatter {
    public static String concat(String first, String second, String third) {
        return first + second + third;
    }

    /** first, the index, second, the length: e.g. "at index 3 of 5". */
    public static String format(int index, int length, String first, String second) {
        return first + index + second + length;
    }

    public static String join(String first, String second, String third) {
        return first + second + third;
    }

    /**
     * The element at that distance from the end: 1 is the last one.
     */
    public static Object getFromEnd(int distance, List list) {
        return list.get(list.size() - distance);
    }
}
