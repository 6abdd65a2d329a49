package unnamed;

/**
 * String joins the compiled code spells as calls.
 */
public final class Strings {
    public static String concat(String first, String second) {
        return first + second;
    }

    public static String appendQuery(String url, String query) {
        return url + query;
    }
}
