/*
 * Stand-in for the in-house reading dictionary library (search.dictionary.reading.db), which is not
 * published: the search keys for a typed text.
 */
package search.dictionary.reading.db;

import java.util.Locale;

public final class DictionaryInitializer {
    private static final DictionaryInitializer INSTANCE = new DictionaryInitializer();

    private DictionaryInitializer() {
    }

    public static DictionaryInitializer getInstance() {
        return INSTANCE;
    }

    /** Sets the dictionary up for use: it is read from its database on each lookup, so it is ready. */
    public boolean initialize(android.content.Context context) {
        return true;
    }

    /** The dictionary is read from its database on each lookup, so there is nothing to reload. */
    public void reload() {
    }

    /**
     * The text as typed, then a common form to try when that is not found: lower case, with
     * katakana folded to hiragana.
     */
    public String[] getSearchKeys(String text) {
        StringBuilder common = new StringBuilder(text.length());
        for (char c : text.toLowerCase(Locale.ROOT).toCharArray()) {
            common.append(c >= '\u30a1' && c <= '\u30f6' ? (char) (c - 0x60) : c);
        }
        return new String[]{text, common.toString()};
    }
}
