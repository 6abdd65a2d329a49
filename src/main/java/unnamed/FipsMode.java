/*
 * Joins strings for the app: every variant comes down to plain concatenation, and appendSuffix,
 * joinParts and the three-part format hand off to concat in turn.
 */
package unnamed;

import android.net.Uri;

import java.util.List;

/**
 * String joins the app builds keys, file names and messages with.
 */
public final class FipsMode {

    /**
     * String.valueOf turns a null side into the text null, so concat(null, "x") gives "nullx"
     * rather than failing.
     */
    public static String concat(String a, String b) {
        return String.valueOf(a).concat(String.valueOf(b));
    }

    public static String concat(String a, String b, String c) {
        return a + b + c;
    }

    public static String appendSuffix(String a, String suffix) {
        return concat(a, suffix);
    }

    public static String joinParts(String a, String b, String c) {
        return concat(concat(a, b), c);
    }

    public static String format(String a, String b, String c) {
        return joinParts(a, b, c);
    }

    public static String format(String a, String b, String c, String d) {
        return a + b + c + d;
    }

    /** The search URL: the template followed by the encoded query. */
    public static String buildUrl(String template, String query) {
        // Only the query is encoded, so "a b" becomes "a%20b"; the template stays as given.
        return concat(template, Uri.encode(query));
    }

    /**
     * The exception is built, not thrown; the caller throws it, with a message such as "Index: 5,
     * Size: 3".
     */
    public static IndexOutOfBoundsException outOfRange(int index, List list) {
        return new IndexOutOfBoundsException("Index: " + index + ", Size: " + list.size());
    }
}
