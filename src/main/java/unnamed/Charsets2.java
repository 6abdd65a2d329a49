/*
 * Resolves UTF-8, UTF-16BE, UTF-16LE and ISO-8859-1 once when the class loads and keeps them in
 * constants; UTF-16 and US-ASCII are looked up without being stored.
 */
package unnamed;

import java.nio.charset.Charset;

public abstract class Charsets2 {
    public static volatile Charset defaultCache;
    public static volatile Charset utf8Cache;
    public static final Charset UTF_8;
    public static final Charset UTF_16BE;
    public static final Charset UTF_16LE;
    public static final Charset ISO_8859_1;

    static {
        UTF_8 = Charset.forName("UTF-8");
        Charset.forName("UTF-16");
        UTF_16BE = Charset.forName("UTF-16BE");
        UTF_16LE = Charset.forName("UTF-16LE");
        Charset.forName("US-ASCII");
        ISO_8859_1 = Charset.forName("ISO-8859-1");
    }
}
