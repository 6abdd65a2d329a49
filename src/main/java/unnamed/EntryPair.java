/*
 * Holds one key together with the two values that collided under it, and builds the exception that
 * reports the duplicate.
 */
package unnamed;

public final class EntryPair {
    public final Object key;
    public final Object firstValue;
    public final Object secondValue;

    public EntryPair(Object obj, Object obj2, Object obj3) {
        this.key = obj;
        this.firstValue = obj2;
        this.secondValue = obj3;
    }

    /**
     * The exception is returned, not thrown. Its message names the key with each of its two
     * values, and String.valueOf turns null parts into the text null.
     */
    public final IllegalArgumentException duplicateKeyException() {
        Object obj = this.key;
        String valueOf = String.valueOf(obj);
        String valueOf2 = String.valueOf(this.firstValue);
        String valueOf3 = String.valueOf(obj);
        String valueOf4 = String.valueOf(this.secondValue);
        return new IllegalArgumentException(FipsMode.format(AdUtils.concatFive("Multiple entries with same key: ", valueOf, "=", valueOf2, " and "), valueOf3, "=", valueOf4));
    }
}
