package unnamed;

import java.nio.charset.Charset;

/**
 * Shared {@link Charset} constant.
 */
public abstract class Charsets {

    /**
     * Every Java platform must support UTF-8, so this lookup cannot fail.
     */
    public static final Charset UTF_8 = Charset.forName("UTF-8");

}
