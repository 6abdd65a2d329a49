/*
 * Exposes a whole char array as a CharSequence.
 */
package unnamed;

public final class CharBuffer implements CharSequence {
    public char[] chars;
    public String cachedString;

    @Override
    public final char charAt(int i) {
        return chars[i];
    }

    @Override
    public final int length() {
        return chars.length;
    }

    @Override
    public final CharSequence subSequence(int i, int i1) {
        // Copies i1 - i characters, starting at index i, into a new String.
        return new String(chars, i, i1 - i);
    }

    @Override
    public final String toString() {
        // The String is built on the first call and reused on later calls.
        if (this.cachedString == null) {
            this.cachedString = new String(chars);
        }
        return cachedString;
    }
}
