package unnamed;

/**
 * The inlined string concatenation NetworkClient starts a URL with.
 */
public final class StringBuilderHelper {

    public static StringBuilder begin(String first, String second) {
        StringBuilder sb = new StringBuilder(first);
        sb.append(second);
        return sb;
    }
}
