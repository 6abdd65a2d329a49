package unnamed;

/**
 * String joins the compiled code spells as calls.
 */
public final class Strings {
    public static String concat(String first, String second) {
        return first + second;
    }

    /** prefix, the value, suffix: a value class's toString. */
    public static String wrap(int value, String prefix, String suffix) {
        return prefix + value + suffix;
    }

    public static String appendQuery(String url, String query) {
        return url + query;
    }
}
