/*
 * Captures a key seen with two different values and turns it into the exception reported for
 * duplicate keys.
 */
package unnamed;

public final class KeyValueConflict {

    public final Object key;
    public final Object firstValue;
    public final Object secondValue;

    public KeyValueConflict(Object key, Object firstValue, Object secondValue) {
        this.key = key;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
    }

    public final IllegalArgumentException duplicateKeyError() {
        // Example: key "a" with values 1 and 2 gives "Multiple entries with same key: a=1 and
        // a=2".
        return new IllegalArgumentException("Multiple entries with same key: " + String.valueOf(this.key) + "=" + this.firstValue + " and " + this.key + "=" + this.secondValue);
    }
}
